/*
 * Base for reply parsers: a subclass turns the text into JSON, calls parseFromJsonObject for the
 * shared tips, status and data fields, then reads its own values from mDataObj.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;

/**
 * BaseResult解析类
 */
public abstract class BaseResult {
    public String mDesc;
    public int mReturnCode;
    protected JSONObject mDataObj;

    protected abstract boolean parseFromString(String content);

    /**
     * 解析公共字段 tips、status、data
     *
     * @param jsonObj
     * @return
     */
    protected boolean parseFromJsonObject(JSONObject jsonObj) {
        // Any exception, such as a missing status that cannot unbox into mReturnCode, returns
        // false, with earlier fields already set.
        try {
            mDesc = jsonObj.getString("tips");
            mReturnCode = jsonObj.getInteger("status");
            mDataObj =jsonObj.getJSONObject("data");
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
