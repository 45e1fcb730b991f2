/*
 * Popup offering camera, album and cancel choices for getting a photo. The constructor inflates
 * the layout and makes this window the click listener of the three buttons and of the root view.
 * It also sizes the window to fill its parent. onClick forwards camera and album taps to the
 * listener and closes the window on every click.
 */
package com.obtero.hulienet.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obtero.hulienet.R;

public class SelectPhotoPopWindow extends PopupWindow implements View.OnClickListener{

	private Button mCancelPopWindowBtn;
	private View mCamaraRequestBtn;
	private View mAlbumRequestBtn;
	private SelectPhotoBtnClickListener mListener;

	
	private View mView;

	public SelectPhotoPopWindow(Context context,SelectPhotoBtnClickListener listener) {
		super(context);
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.usercenter_popwindow, null);
		// Clicks on the root view outside the buttons reach the default case below, which just
		// closes the popup.
		mView.setOnClickListener(this);
		
		mCamaraRequestBtn = mView.findViewById(R.id.usercenter_popwindow_requestcamara_btn);
		mCamaraRequestBtn.setOnClickListener(this);

		mAlbumRequestBtn = mView.findViewById(R.id.usercenter_popwindow_requestalbum_btn);
		mAlbumRequestBtn.setOnClickListener(this);

		mCancelPopWindowBtn = (Button)mView.findViewById(R.id.usercenter_popwindow_cancel_btn);
		mCancelPopWindowBtn.setOnClickListener(this);
		
		// 设置弹出窗体的View
		this.setContentView(mView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_popwindow_requestcamara_btn:
			// The listener is called without a null check, so one must be passed to the
			// constructor.
			mListener.onCamaraClick();
			dismiss();
			break;

		case R.id.usercenter_popwindow_requestalbum_btn:
			mListener.onAlbumClick();
			dismiss();
			break;

		case R.id.usercenter_popwindow_cancel_btn:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
		
	}

	public interface SelectPhotoBtnClickListener
	{
		public void onCamaraClick();
		public void onAlbumClick();
	}

}
