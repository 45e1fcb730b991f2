/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's detail
 * value to a single JobInfo.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.JobInfo;

public class JobDetailsResult extends BaseResult {

    private JobInfo jobInfo;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public JobDetailsResult(String content){
        parseFromString(content);
    }
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        // jobInfo stays null when data is absent or the shared fields fail; the constructor
        // ignores the returned flag.
        if (mDataObj != null){
            jobInfo=JSONObject.parseObject(mDataObj.getString("detail"),JobInfo.class);
        }
        return true;
    }

}
