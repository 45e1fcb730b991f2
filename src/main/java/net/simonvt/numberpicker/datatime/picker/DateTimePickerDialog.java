package net.simonvt.numberpicker.datatime.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A year-month picker in a dialog. 确定 hands the picked values to the listener; 取消 only closes.
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/**
	 * The callback used to indicate the user is done filling in the date. Month is 1-12.
	 */
	public interface OnDateTimeSetListener {
		void onTimeSet(DateTimePicker view, int year, int month, int day, int hourOfDay, int minute, int seconds);
	}

	private final DateTimePicker mPicker;
	private final OnDateTimeSetListener mListener;

	public DateTimePickerDialog(Context context, String title, OnDateTimeSetListener listener) {
		super(context);
		mListener = listener;
		mPicker = new DateTimePicker(context);
		mPicker.setTitle(title);
		mPicker.setVisibleDay(false);
		mPicker.setVisibleHour(false);
		mPicker.setVisibleMinute(false);
		mPicker.setVisibleSecond(false);
		setView(mPicker);
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			mListener.onTimeSet(mPicker, mPicker.getCurrentYear(), mPicker.getCurrentMonth(), mPicker.getCurrentDay(),
					mPicker.getCurrentHour(), mPicker.getCurrentMinute(), mPicker.getCurrentSeconds());
		}
	}
}
