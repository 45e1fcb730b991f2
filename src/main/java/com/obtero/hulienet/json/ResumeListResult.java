/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's list
 * array to ResumeInfo objects.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.ResumeInfo;

import java.util.List;

public class ResumeListResult extends BaseResult {

    private List<ResumeInfo> list;

    public ResumeListResult(String content){
        parseFromString(content);
    }
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        // list stays null when data is absent or the shared fields fail; the constructor ignores
        // the returned flag, so that shows only as null.
        if (mDataObj != null){
            list=JSONObject.parseArray(mDataObj.getString("list"),ResumeInfo.class);
        }
        return true;
    }

    public List<ResumeInfo> getList() {
        return list;
    }
}
