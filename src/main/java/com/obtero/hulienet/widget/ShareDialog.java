package com.obtero.hulienet.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.ShareListAdapter;
import com.obtero.hulienet.client.ActivityShareActivity;

/**
 * Platform picker at the bottom of the screen. The context must be the ActivityShareActivity: a
 * tap at position i shares to platform i (ShareListAdapter and shareToPlatform use the same
 * order) and closes the dialog.
 */
public class ShareDialog extends Dialog {
	private Context context;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		GridView gridView = (GridView) findViewById(R.id.gv_share);
		gridView.setAdapter(new ShareListAdapter(context));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((ActivityShareActivity) context).shareToPlatform(position);
				dismiss();
			}
		});
	}
}
