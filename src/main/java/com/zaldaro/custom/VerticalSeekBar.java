/*
 * Draws a vertical slider from a track drawable and one of three thumb drawables chosen by enabled
 * and pressed state, and turns finger positions into progress from 0 at the top to 1 at the
 * bottom. Touch handling stores progress through setProgress, which redraws, and then reports the
 * value to the listener. Calling setProgress from outside only redraws and does not clamp. The
 * track, and whichever thumb the current state selects, must be set before the first draw, because
 * onDraw uses them without a null check.
 */
package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider; progress runs 0..1 from the top of the track to the bottom.
 */
public class VerticalSeekBar extends View {
	public interface OnVSeekBarChangeListener {
		void onProgressChange(float progress);
	}

	private Drawable seekBarBg = null, thumb = null, thumbPressed = null,
			thumbDisabled = null;
	private float progress = 0f;
	private boolean isPressed = false;
	private OnVSeekBarChangeListener listener = null;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarBgRes(int resId) {
		seekBarBg = getContext().getDrawable(resId);
	}

	public void setThumbRes(int resId) {
		thumb = getContext().getDrawable(resId);
	}

	public void setThumbPressedRes(int resId) {
		thumbPressed = getContext().getDrawable(resId);
	}

	public void setThumbDisabledRes(int resId) {
		thumbDisabled = getContext().getDrawable(resId);
	}

	public void setOnVSeekBarChangeListener(OnVSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void setEnable(boolean enable) {
		setEnabled(enable);
	}

	/**
	 * The thumb is a square as wide as the view, at most half its height; the track runs between its
	 * two end positions.
	 */
	private int thumbSize() {
		return Math.min(getWidth(), getHeight() / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = thumbSize(), cx = getWidth() / 2;
		// The thumb centre travels over the height minus the thumb size, so the thumb stays inside
		// the view: with width 40 and height 200, size is 40, and progress 0.5 puts the centre at
		// 20 + 0.5 × 160 = 100.
		int thumbY = (int) (size / 2 + progress * (getHeight() - size));
		seekBarBg.setBounds(cx - size / 8, size / 2, cx + size / 8, getHeight() - size / 2);
		seekBarBg.draw(canvas);
		Drawable current = !isEnabled() ? thumbDisabled : isPressed ? thumbPressed : thumb;
		current.setBounds(cx - size / 2, thumbY - size / 2, cx + size / 2, thumbY + size / 2);
		current.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps the parent from taking the gesture over, for example as a horizontal swipe,
			// once the finger lands on the slider.
			getParent().requestDisallowInterceptTouchEvent(true);
			// fall through: the thumb jumps to the finger
		case MotionEvent.ACTION_MOVE:
			isPressed = true;
			int size = thumbSize();
			// This inverts the mapping in onDraw. On a view 200 high with size 40, y 20 gives 0
			// and y 180 gives 1, and points beyond either end are clamped.
			float p = (event.getY() - size / 2) / (getHeight() - size);
			setProgress(Math.max(0f, Math.min(1f, p)));
			if (listener != null) {
				listener.onProgressChange(progress);
			}
			break;
		default:
			// Up, cancel and any other action only clear the pressed look; they neither move
			// progress nor notify.
			isPressed = false;
			invalidate();
			break;
		}
		return true;
	}
}
