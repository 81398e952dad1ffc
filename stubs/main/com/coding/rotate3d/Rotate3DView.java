/*
 * Stand-in for the outside Rotate3DView library, written from its callers: a container that holds
 * a front and a back page and flips between them with a 3D turn on a horizontal swipe.
 */
package com.coding.rotate3d;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class Rotate3DView extends FrameLayout {
	public enum RotatePivot {
		yPivot
	}

	private final Camera camera = new Camera();
	private final int touchSlop;
	private View frontView = null, backView = null;
	private int depthZ = 0, duration = 300;
	private float downX, downY;
	/** Degrees turned so far, 0..180; past 90 the other page shows. */
	private float angle = 0f;
	private ValueAnimator turn = null;

	public Rotate3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setStaticTransformationsEnabled(true);
	}

	public void setFrontView(View view) {
		frontView = view;
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setBackView(View view) {
		backView = view;
		view.setVisibility(INVISIBLE);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The turn is always about the vertical axis, the one pivot there is. */
	public void setPivot(RotatePivot pivot) {
	}

	public void setDepthZ(int depthZ) {
		this.depthZ = depthZ;
	}

	public void setAnimationDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		return isSwipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The down point was taken in onInterceptTouchEvent, which sees every ACTION_DOWN.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(event)) {
			flip();
		}
		return true;
	}

	private boolean isSwipe(MotionEvent event) {
		float dx = Math.abs(event.getX() - downX);
		return dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}

	private void flip() {
		if (turn != null && turn.isRunning()) {
			return;
		}
		final View from = frontView.getVisibility() == VISIBLE ? frontView : backView;
		final View to = from == frontView ? backView : frontView;
		turn = ValueAnimator.ofFloat(0f, 180f);
		turn.setDuration(duration);
		turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue();
				boolean secondHalf = angle > 90f;
				from.setVisibility(secondHalf ? INVISIBLE : VISIBLE);
				to.setVisibility(secondHalf ? VISIBLE : INVISIBLE);
				invalidate();
			}
		});
		turn.start();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// The showing page turns away to 90 degrees while it recedes by depthZ at most; past
		// halfway the other page turns in from -90.
		camera.save();
		camera.translate(0f, 0f, depthZ * (float) Math.sin(Math.toRadians(angle)));
		camera.rotateY(angle > 90f ? angle - 180f : angle);
		camera.getMatrix(t.getMatrix());
		camera.restore();
		t.getMatrix().preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		t.getMatrix().postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
