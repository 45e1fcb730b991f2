/*
 * Parses a reply into the shared tips, status and data fields, then reads the data object's ADUrl
 * array as a list of strings.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AdvResult extends BaseResult{

    private List<String> advertise;

    public List<String> getAdvertise() {
        return advertise;
    }

    public AdvResult(String content){
        parseFromString(content);
    }
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        // advertise stays null when data is absent or the shared fields fail; the constructor
        // drops the returned flag.
        if (mDataObj != null){
            advertise=JSONObject.parseArray(mDataObj.getString("ADUrl"),String.class);
        }
        return true;
    }
}
