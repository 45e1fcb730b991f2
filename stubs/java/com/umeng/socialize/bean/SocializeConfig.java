// Stands in for the Umeng social SDK's configuration (com.umeng.socialize.bean.SocializeConfig).
// No platform signs in, so no request code has an SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
