/*
 * Draws a square knob centred in the view in four layers: a full background ring, the swept part
 * of a second ring clipped to a pie wedge, a button face chosen by pressed state, and a small
 * indicator at the current angle. Touches turn the finger's angle around the view centre into
 * progress, which is stored and then reported to the listener. Calling setProgress from outside
 * only redraws, and the angle setters take effect at the next draw. Every drawable except the
 * disabled indicator must be set before the first draw.
 */
package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob. The ring runs from the start angle over the sweep, in degrees as Canvas arcs count
 * them (0 at three o'clock, clockwise); progress 0..1 is the swept part.
 */
public class VolumnBar extends View {
	public interface OnVolumnBarRotatedListener {
		void onVolumnUpdate(float progress);
	}

	private Drawable invalidateProgress = null, validateProgress = null,
			normalButton = null, pressedButton = null, indicator = null,
			invalidateIndicator = null;
	private int startAngle = 0, maxSweepAngle = 360;
	private float progress = 0f;
	private boolean isPressed = false;
	private OnVolumnBarRotatedListener listener = null;
	private final Path sweep = new Path();
	private final RectF ring = new RectF();

	public VolumnBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInvalidateProgressRes(int resId) {
		invalidateProgress = getContext().getDrawable(resId);
	}

	public void setValidateProgressRes(int resId) {
		validateProgress = getContext().getDrawable(resId);
	}

	public void setNormalButtonRes(int resId) {
		normalButton = getContext().getDrawable(resId);
	}

	public void setPressedButtonRes(int resId) {
		pressedButton = getContext().getDrawable(resId);
	}

	public void setIndicatorRes(int resId) {
		indicator = getContext().getDrawable(resId);
	}

	public void setInvalidateIndicatorRes(int resId) {
		invalidateIndicator = getContext().getDrawable(resId);
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public void setMaxSweepAngle(int maxSweepAngle) {
		this.maxSweepAngle = maxSweepAngle;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setEnable(boolean enable) {
		setEnabled(enable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		ring.set(left, top, left + size, top + size);
		invalidateProgress.setBounds(left, top, left + size, top + size);
		invalidateProgress.draw(canvas);
		float angle = startAngle + maxSweepAngle * progress;
		sweep.reset();
		sweep.moveTo(ring.centerX(), ring.centerY());
		// The wedge runs from the centre along the arc and back, so clipping to it shows
		// validateProgress only over the swept angle; progress 0 gives an empty wedge.
		sweep.arcTo(ring, startAngle, maxSweepAngle * progress);
		sweep.close();
		canvas.save();
		canvas.clipPath(sweep);
		validateProgress.setBounds(invalidateProgress.getBounds());
		validateProgress.draw(canvas);
		canvas.restore();
		Drawable button = isPressed ? pressedButton : normalButton;
		button.setBounds(invalidateProgress.getBounds());
		button.draw(canvas);

		// The indicator marks the current angle on the knob.
		Drawable mark = !isEnabled() && invalidateIndicator != null ? invalidateIndicator
				: indicator;
		double rad = Math.toRadians(angle);
		// The indicator sits halfway between the centre and the edge: with start 130, sweep 280
		// and progress 0.75, the angle is 340 degrees, just above three o'clock.
		int x = (int) (ring.centerX() + size * 0.25 * Math.cos(rad));
		int y = (int) (ring.centerY() + size * 0.25 * Math.sin(rad));
		mark.setBounds(x - size / 16, y - size / 16, x + size / 16, y + size / 16);
		mark.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			// fall through: the knob turns to the finger
		case MotionEvent.ACTION_MOVE:
			isPressed = true;
			// atan2 on y-down screen coordinates gives -180..180 degrees counted clockwise from
			// three o'clock, the same convention the arcs use.
			double finger = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
					event.getX() - getWidth() / 2f));
			// Shifts by the start angle and brings the result into 0..360, including negative
			// remainders: with start 130, a finger at 60 gives -70, which becomes 290.
			float along = (float) (((finger - startAngle) % 360 + 360) % 360);
			// With sweep 280, 290 is 10 past the end and 70 before the start, so progress becomes
			// 1; a finger at 120 gives 350, nearer the start, so progress becomes 0.
			if (along > maxSweepAngle) {
				// In the gap the knob stops at the nearer end.
				along = along - maxSweepAngle < 360 - along ? maxSweepAngle : 0;
			}
			setProgress(along / maxSweepAngle);
			if (listener != null) {
				listener.onVolumnUpdate(progress);
			}
			break;
		default:
			isPressed = false;
			invalidate();
			break;
		}
		return true;
	}

	public void setOnVolumnBarRotatedListener(OnVolumnBarRotatedListener listener) {
		this.listener = listener;
	}
}
