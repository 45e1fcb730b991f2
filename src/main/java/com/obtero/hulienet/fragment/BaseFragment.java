/*
 * Base for fragments whose layout has a title bar: initTitle binds the title text and the two
 * buttons to public fields and makes the left button finish the host activity.
 */
package com.obtero.hulienet.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtero.hulienet.R;

public class BaseFragment extends Fragment {
	public ImageButton ibLeft;
	public ImageButton ibRight;
	public TextView tvTitle;


	/**
	 * Call after the view is inflated. ibLeft, ibRight and tvTitle stay null until this runs, so
	 * subclasses must not use them earlier.
	 */
	public void initTitle(String title, View v) {
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		ibLeft = (ImageButton) v.findViewById(R.id.btn_left);
		ibRight = (ImageButton) v.findViewById(R.id.btn_right);
		tvTitle.setText(title);
		ibLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

	}
}
