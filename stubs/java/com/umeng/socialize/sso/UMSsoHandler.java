// Stands in for the Umeng social SDK's single-sign-on handler (com.umeng.socialize.sso.UMSsoHandler).
// There is no SSO sign-in here; SocializeConfig never hands one out.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
