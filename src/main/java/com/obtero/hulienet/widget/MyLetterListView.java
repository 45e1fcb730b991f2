/*
 * Draws 27 labels in equal vertical slots and maps a touch to the label whose slot holds the
 * finger's y. Down and move report a label only when it differs from the last one reported in this
 * touch, so sliding within one slot sends nothing. Up or cancel clears that memory and sends the
 * ACTION_UP marker.
 */
package com.obtero.hulienet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index: "#" then A to Z, the same letters SimpleData.getFirstLetter gives.
 * Touching or sliding reports the letter under the finger; lifting reports "ACTION_UP".
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Index of the letter last reported during this touch, -1 when none.
	private int touched = -1;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels, so the size follows the user's font scale.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits half a text size below the slot's middle, which roughly centres
			// the glyph. For example, a height of 540 gives slots of 20, and with a text size of
			// 12 the "#" baseline falls at 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// For example, y 100 in a height of 540 gives 100/540*27 = 5.0, which is index 5, "E".
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// A finger dragged above the top or below the bottom gives an index out of range,
			// which is ignored.
			if (index != touched && index >= 0 && index < LETTERS.length) {
				touched = index;
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = -1;
			listener.onTouchingLetterChanged("ACTION_UP");
			break;
		}
		// Consuming every event keeps move and up events coming to this view.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
