/*
 * Shows a title and a single text field, optionally prefilled, with reset, OK and cancel buttons.
 * onCreate binds the views and makes this dialog the click listener, so onClick handles all three
 * buttons. The text watcher shows the reset button once the field holds text, and a reset click
 * hides it again. OK hands non-empty text to the callback set through setCallBack and then
 * dismisses; cancel dismisses without calling it.
 */
package com.obtero.hulienet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseApplication;
import com.obtero.hulienet.util.StringUtil;

/**
 * @title：编辑弹出层
 */
public class EditTextDialog extends Dialog implements View.OnClickListener {

	private TextView tvTitle;
	private ImageButton ibReset;
	private Button btnOK, btnCancle;
	private EditText etContent;
	private CallBack callBack;
	private String title;
	private String content;
	public EditTextDialog(Context context, String title) {
		super(context);
		this.title = title;
	}

	public EditTextDialog(Context context, String title, String content) {
		super(context);
		this.title = title;
		this.content = content;
	}
	
	public void setCallBack(CallBack _callBack){
		callBack = _callBack;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android refuses
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_resume_name_dialog);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etContent = (EditText) findViewById(R.id.et_content);
		ibReset = (ImageButton) findViewById(R.id.ib_reset);
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnCancle = (Button) findViewById(R.id.btn_cancle);
		tvTitle.setText(title);
		ibReset.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		// The watcher is attached before the prefill below, so prefilled text already makes the
		// reset button visible.
		etContent.addTextChangedListener(textWatcher);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = BaseApplication.mScreenWidth;
		if (!StringUtil.isNullOrEmpty(content)) {
			etContent.setText(content);
			// Moves the cursor to the end of the prefilled text, e.g. position 4 for "abcd".
			etContent.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_reset:
			ibReset.setVisibility(View.INVISIBLE);
			etContent.setText("");
			etContent.requestFocus();
			break;
		case R.id.btn_ok:
			String content = etContent.getText().toString();
			if (StringUtil.isNullOrEmpty(content)) {
				Toast.makeText(BaseApplication.getAppContext(), "编辑内容不能为空!", Toast.LENGTH_SHORT).show();
				// Empty input shows a toast and breaks out before dismiss, so the dialog stays
				// open for another try.
				break;
			}
			// Without a callback the text is dropped, but the dialog still closes.
			if(callBack != null){
				callBack.okCallBack(content);
			}
			dismiss();
			break;
		case R.id.btn_cancle:
			dismiss();
			break;
		}
	}
	
	
	private TextWatcher textWatcher = new  TextWatcher() {  
	    @Override  
	    public void onTextChanged(CharSequence s, int start, int before, int count) {  
	      
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if(!StringUtil.isNullOrEmpty(editable.toString())){
				ibReset.setVisibility(View.VISIBLE);
			}
		}  
	}; 
	
	public interface CallBack {
		public void okCallBack(String text);
	}

}
