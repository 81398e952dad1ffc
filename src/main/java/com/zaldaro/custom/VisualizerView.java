package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last waveform capture as one line across the view: each byte is an unsigned 8-bit
 * sample, 128 at the middle of the height.
 */
public class VisualizerView extends View {
	private byte[] bytes = null;
	private final Paint paint = new Paint();

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF29B6F6);
		paint.setStrokeWidth(2f);
	}

	public void updateVisualizer(byte[] bytes) {
		this.bytes = bytes;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bytes == null) {
			return;
		}
		float[] points = new float[(bytes.length - 1) * 4];
		for (int i = 0; i < bytes.length - 1; i++) {
			points[i * 4] = getWidth() * i / (bytes.length - 1f);
			points[i * 4 + 1] = sampleY(bytes[i]);
			points[i * 4 + 2] = getWidth() * (i + 1) / (bytes.length - 1f);
			points[i * 4 + 3] = sampleY(bytes[i + 1]);
		}
		canvas.drawLines(points, paint);
	}

	/** Higher samples are drawn higher up. */
	private float sampleY(byte sample) {
		return getHeight() * (256 - (sample & 0xFF)) / 256f;
	}
}
