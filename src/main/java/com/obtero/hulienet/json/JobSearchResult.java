/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's list
 * array to JobInfo objects, as the message screen's attention list consumes them.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.JobInfo;

import java.util.List;

public class JobSearchResult extends BaseResult {

    private List<JobInfo> list;

    public JobSearchResult(String content) {
        parseFromString(content);
    }

    public List<JobInfo> getList() {
        return list;
    }

    // 查询结果
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        // list stays null when data is absent or the shared fields fail, and getList() returns it
        // as is.
        if (mDataObj != null){
            list=JSONObject.parseArray(mDataObj.getString("list"),JobInfo.class);

        }
        return true;
    }
}
