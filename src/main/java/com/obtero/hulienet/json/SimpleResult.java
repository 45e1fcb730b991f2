/*
 * Parses a reply into the shared tips, status and data fields, then reads a boolean state and,
 * when idKey passes the StringUtil.isNullOrEmpty check, an integer stored under that key.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.util.StringUtil;

public class SimpleResult extends BaseResult {
	private boolean mState;
	private int mId;
	private String idKey;

	public boolean ismState() {
		return mState;
	}

	public int getmId() {
		return mId;
	}

	public SimpleResult(String result, String idKey) {
		// idKey must be set before parseFromString runs, since the parse reads it; mId stays 0
		// when the check fails or data is absent.
		this.idKey = idKey;
		parseFromString(result);
	}

	@Override
	protected boolean parseFromString(String content) {
		JSONObject jsonObj = JSONObject.parseObject(content);
		if (!super.parseFromJsonObject(jsonObj)) {
			return false;
		}
		if (mDataObj != null) {
			// getBooleanValue gives false when state is missing, the same as an explicit false.
			mState = mDataObj.getBooleanValue("state");
			if (!StringUtil.isNullOrEmpty(idKey)) {
				mId = mDataObj.getIntValue(idKey);
			}
		}
		return true;
	}
}
