/*
 * Parses a reply into the shared tips, status and data fields, then maps the whole data object to
 * a LoginUserInfo.
 */
package com.obtero.hulienet.json;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.model.LoginUserInfo;

public class LoginResult extends BaseResult {

    private LoginUserInfo userInfo;

    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public LoginResult(String content){
        parseFromString(content);
    }
    @Override
    protected boolean parseFromString(String content) {
        JSONObject jsonObj =JSONObject.parseObject(content);
        if (!super.parseFromJsonObject(jsonObj)){
            return false;
        }
        if (mDataObj != null){
            // The data object is written back to JSON text and mapped, so the user fields sit
            // directly under data rather than under a nested key.
            userInfo=JSONObject.parseObject(mDataObj.toJSONString(),LoginUserInfo.class);
        }
        return true;
    }

}
