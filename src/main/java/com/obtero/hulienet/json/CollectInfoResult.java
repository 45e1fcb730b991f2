/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's list
 * array to CollectInfo objects.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.CollectInfo;

import java.util.List;

public class CollectInfoResult extends BaseResult {

    private List<CollectInfo> list;

    public List<CollectInfo> getList() {
        return list;
    }

    public CollectInfoResult(String content){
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
            list=JSONObject.parseArray(mDataObj.getString("list"),CollectInfo.class);
        }
        return true;
    }
}
