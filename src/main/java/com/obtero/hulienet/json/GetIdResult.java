/*
 * Reads tips, status and an integer data value without the shared base class; an exception is
 * printed and leaves the fields not yet set at their defaults.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;

public class GetIdResult {

    public int mReturnCode;
    public String mDesc;
    public int id;

    public GetIdResult(String content) {

        JSONObject jsonObj = JSONObject.parseObject(content);
        try {

            mDesc = jsonObj.getString("tips");
            mReturnCode = jsonObj.getInteger("status");
            id = jsonObj.getIntValue("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
