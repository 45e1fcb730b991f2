/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's list
 * value to a single ResumeInfo.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.ResumeInfo;

public class ResumeDetailResult extends BaseResult {

    private ResumeInfo info;

    public ResumeDetailResult(String content){
        parseFromString(content);
    }
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        // info stays null when data is absent or the shared fields fail; the constructor ignores
        // the returned flag.
        if (mDataObj != null){
            info=JSONObject.parseObject(mDataObj.getString("list"),ResumeInfo.class);
        }
        return true;
    }

    public ResumeInfo getInfo() {
        return info;
    }
}
