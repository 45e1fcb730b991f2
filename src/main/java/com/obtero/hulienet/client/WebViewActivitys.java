/*
 * Shows a web page given by the url and title extras, and lets that page hand product JSON back to
 * the app. Pressing the pay button calls the page's azGetProductId function. The page can call
 * setProductId on the object registered as myObject, which posts the JSON to a Handler. Depending
 * on the type extra, the handler either opens the order form with the JSON (type 1) or requests a
 * VIP order and opens payment (type 2). Back navigation walks the page history before it closes
 * the activity.
 */
package com.obtero.hulienet.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.GetIdStringResult;
import com.obtero.hulienet.model.PayInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivitys extends BaseActivity{
	private WebView webView;
	private Button btnPay;
	/**
	 * 0 hides the pay button; 1 relabels it for postage and leads to the order form; 2 leads to
	 * buyVip.
	 */
	private int type;
	private PayInfo payInfo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		initView();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initView(){
		webView=(WebView)findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");  
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Every link opens inside this WebView, and a progress dialog covers each page load until
		// it finishes.
		webView.setWebViewClient(new WebViewClient(){
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            view.loadUrl(url);        
		            return true;
		        }
			 
			 @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showDialog(0);
			}
			 
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				removeDialog(0);
			}

		});
		// Registered before the first load, so the page's scripts can reach it as myObject.
		webView.addJavascriptInterface(new JsInterface(), "myObject");
		String url=getIntent().getStringExtra("url");
		webView.loadUrl(url);
		initTitle(getIntent().getStringExtra("title"));
		btnPay=(Button)findViewById(R.id.btn_pay);		
		type=getIntent().getIntExtra("type", 0);
		if(type==0){
			btnPay.setVisibility(View.GONE);
		}else if(type==1){
			btnPay.setText("前去付邮费");
		}
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs the page's own function. Any JSON comes back later through
				// JsInterface.setProductId, not as a return value here.
				webView.loadUrl("javascript:azGetProductId()");
			}
		});
		// The title bar's back button matches the hardware back key handling below: it goes back
		// in page history first and finishes only when no history is left.
		ibLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack(); 
		        } else {
		        	finish();
		        }								
			}
		});
	}
	
	class JsInterface{			
		 /**
		  * WebView calls interface methods off the main thread, so the JSON is passed as the
		  * message object to the handler instead of being used here.
		  */
		 public void setProductId(String json) { 
			 Log.d("js----", String.valueOf(json));
			 Message msg = handler.obtainMessage();
				if (msg == null)
					msg = new Message();
				msg.obj = json;
				handler.sendMessage(msg);
	    }
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
        	webView.goBack();   //goBack()表示返回WebView的上一页面  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView !=null){
			webView.stopLoading();;
			webView.destroy();
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can start
	 * activities. With type 0 a message does nothing.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent=new Intent();
			if(type==1){
				intent.setClass(WebViewActivitys.this, SubmitOrderActivity.class);
				intent.putExtra("data", msg.obj.toString());
				startActivity(intent);
			}else if(type==2){
				buyVip(msg.obj.toString());
			}
		};
	};
	/**
	 * 获取商品订单号
	 * @param content
	 */
	public void buyVip(String content){
		payInfo=JSONObject.parseObject(content,PayInfo.class);
		Map<String, Object> params=new HashMap<String, Object>();
		// Unlike SubmitOrderActivity, this posts act 1 with no address or postage and passes the
		// product's own price to the payment screen.
		params.put("act", 1);
		params.put("uid", uid);
		params.put("pid", payInfo.getId());
		HttpUtil.post(URLManager.GET_ORDER_URL, params, new HttpResponseCallback() {
			
			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}
			
			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				removeDialog(0);
				GetIdStringResult data=new GetIdStringResult(result);
				if(data.mReturnCode==101){
					toast("订单提交成功");
					Intent intent=new Intent(WebViewActivitys.this, PayActivity.class);
					intent.putExtra("oid", data.id);
					intent.putExtra("price", payInfo.getPrice());
					intent.putExtra("act", payInfo.getAct());
					startActivity(intent);
				}else{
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
