/*
 * Parses a reply into the shared tips, status and data fields, then maps the data object's detail
 * value to a single CompanyInfo.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.CompanyInfo;

public class CompanyDetailsResult extends BaseResult {

    private CompanyInfo info;

    public CompanyInfo getInfo() {
        return info;
    }

    public CompanyDetailsResult(String content){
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
            info=JSONObject.parseObject(mDataObj.getString("detail"),CompanyInfo.class);
        }
        return true;
    }

}
