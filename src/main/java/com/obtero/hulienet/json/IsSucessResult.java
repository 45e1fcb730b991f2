/*
 * Reads tips, status and a boolean data value without the shared base class; an exception is
 * printed and leaves the fields not yet set at their defaults.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;

public class IsSucessResult {
    public int mReturnCode;
    public String mDesc;
    public boolean isSucess;

    public IsSucessResult(String content) {

        JSONObject jsonObj = JSONObject.parseObject(content);
        try {

            mDesc = jsonObj.getString("tips");
            mReturnCode = jsonObj.getInteger("status");
            // getBooleanValue gives false when data is missing, so a missing value reads as no
            // success.
            isSucess = jsonObj.getBooleanValue("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
