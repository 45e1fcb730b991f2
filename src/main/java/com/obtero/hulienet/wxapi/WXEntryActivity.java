/*
 * Activity whose whole behavior comes from WXCallbackActivity; it adds no members.
 */
package com.obtero.hulienet.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
