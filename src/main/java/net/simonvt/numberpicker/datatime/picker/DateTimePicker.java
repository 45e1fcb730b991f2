/*
 * Compound view with six number wheels for year, month, day, hour, minute and second, mirrored in
 * six int fields. Each wheel gets its own NumberPickChangL, which copies the new value into the
 * matching field and calls onTimeChanged. The public setters go the other way: they write the
 * field, move the wheel and also call onTimeChanged. onTimeChanged refits the day wheel to the
 * chosen month and year, reads the day back from it and reports all six values to the listener. A
 * listener must be set before any setter runs, which is why the constructor installs a no-op one
 * first.
 */
package net.simonvt.numberpicker.datatime.picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.R;

public class DateTimePicker extends FrameLayout {

	private NumberPicker mDayPicker,mHourPicker,mMinutePicker,mMonthPicker,mSecondPicker,mYearPicker;
	/**
	 * The fields hold the values as shown on the wheels, so the month is 1 to 12 rather than
	 * Calendar's 0-based month.
	 */
	private int mCurrentDay = 0;
	private int mCurrentHour = 0;
	private int mCurrentMinute = 0;
	private int mCurrentMonth = 0;
	private int mCurrentSeconds = 0;
	private int mCurrentYear = 0;
	
	/**
	 * Tags passed to NumberPickChangL so its switch knows which field a wheel updates.
	 */
	private static final int tYear = 0;
	private static final int tMonth = 1;
	private static final int tDay = 2;
	private static final int tHour = 3;
	private static final int tMinute = 4;
	private static final int tSeconds = 5;
	
	// callbacks
	private OnTimeChangedListener mOnTimeChangedListener;

	public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER= new NumberPicker.Formatter(){
		@Override
		public String format(int value) {
			// Pads to two digits, e.g. 7 becomes "07"; larger values print in full.
			return String.format("%02d", value);
		}
	};
	/**
	 * 4位数字
	 */
	public static final NumberPicker.Formatter FOUR_DIGIT_FORMATTER= new NumberPicker.Formatter(){
		@Override
		public String format(int value) {
			// Pads to four digits, e.g. 987 becomes "0987".
			return String.format("%04d", value);
		}
	};
	
	/**
	 * The callback interface used to indicate the time has been adjusted.
	 */
	public interface OnTimeChangedListener {

		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param hourOfDay
		 *            The current hour.
		 * @param minute
		 *            The current minute.
		 */
		void onTimeChanged(DateTimePicker view, int year, int monthOfYear,int dayOfMonth, int hourOfDay, int minute , int seconds);
	}
	
	/**
	 * Default listener that ignores changes; the constructor installs it so onTimeChanged has a
	 * listener to call while the setters run.
	 */
	private static final OnTimeChangedListener NO_OP_CHANGE_LISTENER = new OnTimeChangedListener() {
		public void onTimeChanged(DateTimePicker view, int year, int month, int day,int hour, int minute, int seconds) {
		}
	};
	
	
	
	public DateTimePicker(Context context) {
		this(context, null);
	}

	public DateTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.time_picker_widget, this, true);
		initNumPick();
		// initialize to current date
		// fetch the current date
		Calendar cal = Calendar.getInstance();
		// This must come before the setters, because each one ends in onTimeChanged, which calls
		// the listener.
		setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);
		// Year and month are set before the day, so the day wheel's maximum already fits the month
		// when the day is placed.
		setCurrentYear(cal.get(Calendar.YEAR));
		// Calendar months are 0-based, so 1 is added to store 1 to 12.
		setCurrentMonth(cal.get(Calendar.MONTH) + 1);
		setCurrentDay(cal.get(Calendar.DAY_OF_MONTH));
		setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(cal.get(Calendar.MINUTE));
		setCurrentSecond(cal.get(Calendar.SECOND));
		// Pushes a disabled state down to every picker.
		if (!isEnabled()) {
			setEnabled(false);
		}

	}

	public void setTitle(String text) {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(text);
	}

	@Override
	public int getBaseline() {
		// Reports the hour wheel's baseline, so layouts that align on baselines line up with its
		// text.
		return mHourPicker.getBaseline();
	}

	public int getCurrentDay() {
		return mCurrentDay;
	}

	
	
	public Integer getCurrentHour() {
		return mCurrentHour;
	}

	public Integer getCurrentMinute() {
		return mCurrentMinute;
	}

	public int getCurrentMonth() {
		return mCurrentMonth;
	}

	public Integer getCurrentSeconds() {
		return mCurrentSeconds;
	}

	public int getCurrentYear() {
		return mCurrentYear;
	}

	
	
	public void initNumPick(){
		mYearPicker = (NumberPicker) findViewById(R.id.year);
		mYearPicker.setMinValue(1940);
		// Years run from 1940 up to the current year, read when the wheels are built.
		mYearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		mYearPicker.setFormatter(FOUR_DIGIT_FORMATTER);
		mYearPicker.setOnValueChangedListener(new NumberPickChangL(tYear));
		
		mMonthPicker = (NumberPicker) findViewById(R.id.month);
		mMonthPicker.setMinValue(1);
		mMonthPicker.setMaxValue(12);
		mMonthPicker.setFormatter(TWO_DIGIT_FORMATTER);
		mMonthPicker.setOnValueChangedListener(new NumberPickChangL(tMonth));
		
		mDayPicker = (NumberPicker) findViewById(R.id.day);
		mDayPicker.setMinValue(1);
		// 1–31 until onTimeChanged fits the range to the month and year.
		mDayPicker.setMaxValue(31);
		mDayPicker.setFormatter(TWO_DIGIT_FORMATTER);
		mDayPicker.setOnValueChangedListener(new NumberPickChangL(tDay));
		
		
		mHourPicker = (NumberPicker) findViewById(R.id.hour);
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
		mHourPicker.setFormatter(TWO_DIGIT_FORMATTER);
		mHourPicker.setOnValueChangedListener(new NumberPickChangL(tHour));
		
		mMinutePicker = (NumberPicker) findViewById(R.id.minute);
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
		mMinutePicker.setFormatter(TWO_DIGIT_FORMATTER);
		mMinutePicker.setOnValueChangedListener(new NumberPickChangL(tMinute));
		
		mSecondPicker = (NumberPicker) findViewById(R.id.seconds);
		mSecondPicker.setMinValue(0);
		mSecondPicker.setMaxValue(59);
		mSecondPicker.setFormatter(TWO_DIGIT_FORMATTER);
		mSecondPicker.setOnValueChangedListener(new NumberPickChangL(tSeconds));
	}
	
	class NumberPickChangL implements NumberPicker.OnValueChangeListener
	{
		/**
		 * Always replaced by the constructor argument; a value outside the six tags matches no
		 * case and only triggers onTimeChanged.
		 */
		int type = -1;
		public NumberPickChangL(int t)
		{
			type = t;
		}
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			switch(type)
			{
			case tYear:
				mCurrentYear = newVal;
				break;
			case tMonth:
				mCurrentMonth = newVal;
				break;
			case tDay:
				mCurrentDay = newVal;
				break;
			case tHour:
				mCurrentHour = newVal;
				break;
			case tMinute:
				mCurrentMinute = newVal;
				break;
			case tSeconds:
				mCurrentSeconds = newVal;
				break;
			}
			// Called for every wheel, so a month or year change refits the day range and the
			// listener sees all six values.
			onTimeChanged();
		}
		
	}


	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Restores in the constructor's order, year and month before day, for the same day-range
		// reason.
		setCurrentYear(ss.getMyear());
		setCurrentMonth(ss.getmMonth());
		setCurrentDay(ss.getmDay());
		setCurrentHour(ss.getmHour());
		setCurrentMinute(ss.getmMinute());
		setCurrentSecond(ss.getmSecond());
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		// Saves the six fields, which the restore path feeds back through the setters.
		return new SavedState(superState, mCurrentYear, mCurrentMonth,
				mCurrentDay, mCurrentHour, mCurrentMinute, mCurrentSeconds);
	}

	/**
	 * Used to save / restore state of time picker
	 */
	private static class SavedState extends View.BaseSavedState {

		private final int myear;
		private final int mMonth;
		private final int mDay;
		private final int mHour;
		private final int mMinute;
		private final int mSecond;

		public int getmHour() {
			return mHour;
		}


		public int getmMinute() {
			return mMinute;
		}
		
		
		public int getMyear() {
			return myear;
		}


		public int getmMonth() {
			return mMonth;
		}


		public int getmDay() {
			return mDay;
		}


		public int getmSecond() {
			return mSecond;
		}


		private SavedState(Parcelable superState, int year, int month, int day,
                           int hour, int minute, int second) {
			super(superState);
			myear = year;
			mMonth = month;
			mDay = day;
			mHour = hour;
			mMinute = minute;
			mSecond = second;
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: year, month, day, hour, minute,
			// second. Changing one order without the other mixes the values up.
			myear = in.readInt();
			mMonth = in.readInt();
			mDay = in.readInt();
			mHour = in.readInt();
			mMinute = in.readInt();
			mSecond = in.readInt();
		}



		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(myear);
			dest.writeInt(mMonth);
			dest.writeInt(mDay);
			dest.writeInt(mHour);
			dest.writeInt(mMinute);
			dest.writeInt(mSecond);
		}

		public static Parcelable.Creator<SavedState> getCreator() {
			return CREATOR;
		}

		/**
		 * Android finds this creator through the static CREATOR field when it rebuilds the state
		 * from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {

				return new SavedState[size];
			}
		};
	}

	/**
	 * GregorianCalendar takes a 0-based month, hence the minus one: month 4 gives index 3 and 30
	 * days, and month 2 gives 28, or 29 in a leap year. During construction setCurrentYear runs
	 * while the month field is still 0. The lenient calendar rolls month -1 to the previous
	 * December, so the range stays at 31 until the month is set.
	 */
	private void onTimeChanged() {
		// The day wheel ends at the month's last day; a later day comes back to it.
		mDayPicker.setMaxValue(new GregorianCalendar(mCurrentYear, mCurrentMonth - 1, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		// The day is read back from the wheel after the refit, so the field follows whatever the
		// wheel shows under the new maximum.
		mCurrentDay = mDayPicker.getValue();
		mOnTimeChangedListener.onTimeChanged(this, getCurrentYear(),
				getCurrentMonth(), getCurrentDay(), getCurrentHour(),
				getCurrentMinute(), getCurrentSeconds());
	}

	/**
	 * Set the current day of the month.
	 * 
	 * @param currentDay
	 *            The day of the month.
	 */
	public void setCurrentDay(int currentDay) {
		// No range check is made here; the value goes straight to the day wheel, whose current
		// maximum comes from the stored month and year.
		this.mCurrentDay = currentDay;
		updateDayDisplay();
	}

	
	/**
	 * Set the current hour.
	 */
	public void setCurrentHour(Integer currentHour) {
		// A null argument throws NullPointerException when it is unboxed into the int field.
		this.mCurrentHour = currentHour;
		updateHourDisplay();
	}

	/**
	 * Set the current minute (0-59).
	 */
	public void setCurrentMinute(Integer currentMinute) {
		this.mCurrentMinute = currentMinute;
		updateMinuteDisplay();
	}

	/**
	 * Set the current month
	 */
	public void setCurrentMonth(int currentMonth) {
		this.mCurrentMonth = currentMonth;
		updateMonthDisplay();
	}

	
	/**
	 * Set the current second (0-59).
	 */
	public void setCurrentSecond(Integer currentSecond) {
		this.mCurrentSeconds = currentSecond;
		updateSecondsDisplay();
	}

	/**
	 * Set the current year.
	 */
	public void setCurrentYear(int currentYear) {
		this.mCurrentYear = currentYear;
		updateYearDisplay();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Applies to the frame and then to each of the six wheels, hidden ones included.
		super.setEnabled(enabled);
		mYearPicker.setEnabled(enabled);
		mMonthPicker.setEnabled(enabled);
		mDayPicker.setEnabled(enabled);
		mMinutePicker.setEnabled(enabled);
		mHourPicker.setEnabled(enabled);
		mSecondPicker.setEnabled(enabled);
	}

	/**
	 * Set the callback that indicates the time has been adjusted by the user.
	 * 
	 * @param onTimeChangedListener
	 *            the callback, should not be null.
	 */
	public void setOnTimeChangedListener(
			OnTimeChangedListener onTimeChangedListener) {
		// Replaces any earlier listener, since only one is held. Passing null makes the next
		// onTimeChanged throw NullPointerException.
		mOnTimeChangedListener = onTimeChangedListener;
	}

	private void updateDayDisplay() {
		// Moves the wheel to the stored value and then reports the change; the other update
		// methods follow the same two steps.
		mDayPicker.setValue(mCurrentDay);
		onTimeChanged();
	}

	private void updateHourDisplay() {
		mHourPicker.setValue(mCurrentHour);
		onTimeChanged();
	}

	private void updateMinuteDisplay() {
		mMinutePicker.setValue(mCurrentMinute);
		onTimeChanged();
	}

	private void updateMonthDisplay() {
		mMonthPicker.setValue(mCurrentMonth);
		onTimeChanged();
	}


	private void updateSecondsDisplay() {
		mSecondPicker.setValue(mCurrentSeconds);
		onTimeChanged();
	}

	private void updateYearDisplay() {
		mYearPicker.setValue(mCurrentYear);
		onTimeChanged();
	}

	@Override
	public String toString() {
		return "DateTimePicker [mCurrentDay=" + mCurrentDay
				+ ", mCurrentHour=" + mCurrentHour + ", mCurrentMinute="
				+ mCurrentMinute + ", mCurrentMonth=" + mCurrentMonth
				+ ", mCurrentSeconds=" + mCurrentSeconds + ", mCurrentYear="
				+ mCurrentYear + "]";
	}

	public void setVisibleSecond(boolean b) {
		// Only false changes anything: it hides the wheel with GONE so it takes no space, while
		// true leaves the wheel as it is. The other setVisible methods work the same way.
		if(!b){
			mSecondPicker.setVisibility(GONE);
		}
	}
	
	public void setVisibleMinute(boolean b) {
		if(!b){
			mMinutePicker.setVisibility(GONE);
		}
	}
	
	public void setVisibleHour(boolean b) {
		if(!b){
			mHourPicker.setVisibility(GONE);
		}
	}
	
	public void setVisibleDay(boolean b) {
		if(!b){
			mDayPicker.setVisibility(GONE);
		}
	}
	
}
