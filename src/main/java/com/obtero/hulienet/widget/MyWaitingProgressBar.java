/*
 * A waiting dialog with no title, built from progress_dialog, that touches outside it do not
 * close. A cancel, such as the back key, is forwarded to the listener from
 * setProgressBarCancelListener, so that listener has to be set before the dialog can be cancelled.
 */
package com.obtero.hulienet.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.obtero.hulienet.R;

/**
 * Waiting dialog shown while a request runs. Back cancels it, and the cancel is reported to the
 * listener.
 */
public class MyWaitingProgressBar extends Dialog {
	private IProgressBarCancelListener listener;

	public MyWaitingProgressBar(Context context) {
		super(context);
		// A window feature must be requested before content is set, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancelProgressBar(MyWaitingProgressBar.this);
			}
		});
	}

	public void setProgressBarCancelListener(IProgressBarCancelListener listener) {
		this.listener = listener;
	}

	public interface IProgressBarCancelListener {
		void onCancelProgressBar(MyWaitingProgressBar dialog);
	}
}
