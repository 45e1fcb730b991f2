/*
 * Collects a delivery address for a product passed in as JSON, checks the fields, and posts an
 * order to the server. The province, city and postage value arrive through onNewIntent after
 * selectCity opens the province picker. payOrder refuses to submit until a province is set and its
 * postage is not "-1". On a 101 reply it opens the payment screen with the new order id, using the
 * postage as the price.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.GetIdStringResult;
import com.obtero.hulienet.model.PayInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 *
 */
public class SubmitOrderActivity extends BaseActivity{
	private EditText nameEditText;
	private EditText phonEditText;
	private EditText addressEditText;
	private EditText zipcodeEditText;
	private String provinceText;
	private String cityText;
	/**
	 * Parsed with fastjson from the "data" extra; payOrder reads its id and act.
	 */
	private PayInfo payInfo;
	private TextView moneyText;
	private TextView p_cityText;
	/**
	 * Postage for the chosen province as text; "-1" marks a province that delivery does not reach.
	 */
	private String free;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subimit_order_activity);
		initView();
	}
	
	private void initView(){
		initTitle("提交订单");
		payInfo=JSONObject.parseObject(getIntent().getStringExtra("data"),PayInfo.class);
		nameEditText=(EditText)findViewById(R.id.name_et);
		phonEditText=(EditText)findViewById(R.id.phone_et);
		addressEditText=(EditText)findViewById(R.id.address_et);
		zipcodeEditText=(EditText)findViewById(R.id.zipcode_et);
		moneyText=(TextView)findViewById(R.id.money_text);
		p_cityText=(TextView)findViewById(R.id.province_city_text);
	}
	
	public void selectCity(View v){
		Intent intent=new Intent(this, SelectProvinceActivity.class);
		// Type 16 rides along through the province screen, which copies its received intent
		// forward.
		intent.putExtra("type", 16);
		startActivity(intent);			
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Reads the picked province, city and postage from an intent redelivered to this running
		// instance.
		super.onNewIntent(intent);	
		provinceText =intent.getStringExtra("pName");
		cityText =intent.getStringExtra("content");	
		free =intent.getStringExtra("free");
		// With postage "-1" the money label keeps its previous text, and payOrder later blocks
		// submission.
		if(!"-1".equals(free)){
			moneyText.setText(free+"元");
		}
		p_cityText.setText(provinceText+"-"+cityText);	
	}
	
	public void payOrder(View v){
		String name=nameEditText.getText().toString();
		String phone=phonEditText.getText().toString();
		String address=addressEditText.getText().toString();
		String zipcode=zipcodeEditText.getText().toString();
		// Checks run in a fixed order and only the first failure is shown. The postage check comes
		// before the address check, so an unsupported province is reported even when the address
		// is empty.
		if(StringUtil.isNullOrEmpty(name)){
			toast("姓名不能为空");
		}else if(StringUtil.isNullOrEmpty(phone)){
			toast("电话不能为空");
		}else if(StringUtils.isEmpty(provinceText)){
			toast("请选择城市");
		}else if("-1".equals(free)){
			toast("暂不支持快递到"+provinceText+",请选择其他城市");
		}else if(StringUtil.isNullOrEmpty(address)){
			toast("收货地址不能为空");
		}else if(StringUtil.isNullOrEmpty(zipcode)){
			toast("邮编不能为空");
		}else{
			// Joins province, city and street with no separator between them. Province P, city C,
			// address A, name N, phone 1 and zip 2 give "PCA,N收,电话1,邮编2".
			StringBuffer valueBuffer=new StringBuffer();
			valueBuffer.append(provinceText);
			valueBuffer.append(cityText);
			valueBuffer.append(address);
			valueBuffer.append(",");
			valueBuffer.append(name);
			valueBuffer.append("收,电话");
			valueBuffer.append(phone);
			valueBuffer.append(",邮编");
			valueBuffer.append(zipcode);
			Map<String, Object> params=new HashMap<String, Object>();
			// act 2 separates this request from the one WebViewActivitys sends to the same URL
			// with act 1. The postage is sent as the raw free text.
			params.put("act", 2);
			params.put("uid", uid);
			params.put("pid", payInfo.getId());
			params.put("address", valueBuffer.toString());
			params.put("postage", free);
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
					// Return code 101 means success here; any other code shows the server's
					// description and keeps the form on screen.
					if(data.mReturnCode==101){
						toast("订单提交成功");
						Intent intent=new Intent(SubmitOrderActivity.this, PayActivity.class);
						intent.putExtra("oid", data.id);
						intent.putExtra("price", free);
						intent.putExtra("act", payInfo.getAct());
						startActivity(intent);
					}else{
						toast(data.mDesc);
					}
				}
				
				@Override
				protected void onFaile() {
					super.onFaile();
					// On failure the dialog opened in onStart is closed, so the screen becomes
					// usable again.
					removeDialog(0);
				}
			});
		}
	}

}
