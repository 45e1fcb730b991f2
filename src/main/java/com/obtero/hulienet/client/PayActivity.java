/*
 * Pays an order through the Alipay SDK, then asks the server whether the payment went through.
 * initView reads act, oid and price from the starting intent. pay posts act and oid to get a
 * payment string and runs PayTask on a new thread. That thread posts SDK_PAY_FLAG to mHandler,
 * which calls checkPayResult on the handler's thread. The activity finishes only when the server
 * reports success.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.GetIdStringResult;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {
	
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Static, so these values are shared by every instance and hold whatever initView last read
	 * from an intent.
	 */
	private static String act;
	private static String oid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		initView();
	}
	
	private void initView() {
		act = getIntent().getStringExtra("act");
		// When act is "1" the tips text is hidden; any other value, or none, leaves it shown.
		if ("1".equals(act)) {
			findViewById(R.id.tips_text).setVisibility(View.GONE);
		}
		oid = getIntent().getStringExtra("oid");
		initTitle("支付");
		((TextView) findViewById(R.id.money_text)).setText("￥" + getIntent().getStringExtra("price"));
	}
	
	/**
	 * Receives the message from the payment thread so that the server check runs on the thread
	 * that owns this Handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// 支付宝返回后向服务端确认支付结果
				checkPayResult();
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * 检查支付结果
	 */
	public void checkPayResult() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("act", act);
		params.put("oid", oid);
		HttpUtil.post(URLManager.PAY_RESULT_URL, params, new HttpResponseCallback() {

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				removeDialog(0);
				IsSucessResult data = new IsSucessResult(result);
				// Success needs both return code 101 and isSucess; every other case shows mDesc
				// and leaves the screen open.
				if (data.mReturnCode == 101) {
					if (data.isSucess) {
						toast("支付成功");
						finish();
					} else {
						toast(data.mDesc);
					}
				} else {
					toast(data.mDesc);
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				removeDialog(0);
			}
			
		});
	}
	
	/**
	 * 支付
	 */
	public void pay(View v) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("act", act);
		params.put("oid", oid);
		// The id field of the server's answer carries the string handed to PayTask.pay.
		params.put("typename", "alipay");
		HttpUtil.post(URLManager.SET_ALIPAY_URL, params, new HttpResponseCallback() {

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				removeDialog(0);
				final GetIdStringResult data = new GetIdStringResult(result);
				if (data.mReturnCode == 101) {
					
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// PayTask.pay blocks until Alipay returns, which is why it runs on a
							// separate thread rather than inside this callback.
							PayTask alipay = new PayTask(PayActivity.this);
							String result = alipay.pay(data.id);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					Thread payThread = new Thread(payRunnable);
					payThread.start();
					
				} else {
					toast(data.mDesc);
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				removeDialog(0);
			}
			
		});
	}

}
