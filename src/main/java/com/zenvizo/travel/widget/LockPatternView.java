/*
 * Draws a three-by-three grid of dots and records each cell the finger reaches, at most once, in
 * the order reached. A press starts a new pattern, moves add cells, and a lift hands a copy of the
 * list to the listener. The view keeps showing the pattern until clearPattern or the next press
 * clears it. onDraw colours the chosen dots and joins them with lines in drawing order, and x and
 * y map a cell index to its centre.
 */
package com.zenvizo.travel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine dots, three by three; the finger joins them and the cells (0-8, row by row) go to the
 * listener when it lifts.
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	private final List<Integer> pattern = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(6);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pattern.clear();
		// There is no break above, so a press also tests its own point and can catch the first
		// cell on ACTION_DOWN.
		case MotionEvent.ACTION_MOVE:
			// Worked example: on a 300-pixel-wide view, x=250 gives col (int)(750/300)=2, and that
			// cell's centre is at 250.
			int col = (int) (event.getX() * 3 / getWidth()), row = (int) (event.getY() * 3 / getHeight());
			float dx = event.getX() - (col + 0.5f) * getWidth() / 3, dy = event.getY() - (row + 0.5f) * getHeight() / 3;
			// Only the inner part of a cell catches the finger, so a diagonal can pass between dots.
			if (col >= 0 && col < 3 && row >= 0 && row < 3 && dx * dx + dy * dy < getWidth() * getWidth() / 100
					&& !pattern.contains(row * 3 + col)) {
				pattern.add(row * 3 + col);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A copy is sent so the listener's list survives clearPattern and the next press.
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternDetected(new ArrayList<Integer>(pattern));
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < 9; i++) {
			paint.setColor(pattern.contains(i) ? 0xff2fa6e0 : 0xffcccccc);
			canvas.drawCircle(x(i), y(i), getWidth() / 12f, paint);
		}
		for (int i = 1; i < pattern.size(); i++) {
			canvas.drawLine(x(pattern.get(i - 1)), y(pattern.get(i - 1)), x(pattern.get(i)), y(pattern.get(i)), paint);
		}
	}

	private float x(int cell) {
		return (cell % 3 + 0.5f) * getWidth() / 3;
	}

	private float y(int cell) {
		return (cell / 3 + 0.5f) * getHeight() / 3;
	}
}
