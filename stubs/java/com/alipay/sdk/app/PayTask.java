// Stands in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask).
// There is no Alipay here: pay() always answers "not paid" (6001, the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={支付宝不可用，未支付};result={}";
	}
}
