/*
 * Reads tips, status and the data value as text without the shared base class; an exception is
 * printed and leaves the fields not yet set at their defaults.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;

public class GetIdStringResult {
    public int mReturnCode;
    public String mDesc;
    public String id;

    public GetIdStringResult(String content) {

        JSONObject jsonObj = JSONObject.parseObject(content);
        try {

            mDesc = jsonObj.getString("tips");
            mReturnCode = jsonObj.getInteger("status");
            id = jsonObj.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
