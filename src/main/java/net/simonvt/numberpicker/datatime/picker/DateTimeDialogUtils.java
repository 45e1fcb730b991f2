package net.simonvt.numberpicker.datatime.picker;

import android.content.Context;

public class DateTimeDialogUtils {

	/** Shows a year-month picker titled title; the listener gets the date on 确定. */
	public static void show(Context context, DateTimePickerDialog.OnDateTimeSetListener listener, String title) {
		new DateTimePickerDialog(context, title, listener).show();
	}
}
