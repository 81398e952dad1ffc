/*
 * Drives the equalizer screen under Robolectric through touch and click paths. It checks labels,
 * stored preferences, and the Equalizer, BassBoost, Virtualizer and Visualizer objects read from
 * the activity's fields. Each test builds a fresh screen with start, then sends gestures to the
 * root view so that containers and sliders handle them as on a device. Equalizer labels are in
 * decibels and band levels in millibels, so a label of 6 matches a level of 600.
 */
package com.zaldaro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import media.music.musicplayer.audioplayer.R;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {
	private EqualizerActivity activity;
	private ActivityController<EqualizerActivity> controller;

	/** Starts the screen as the host does, with the given preset stored first (-1: none). */
	private void start(int storedPreset) {
		controller = Robolectric
				.buildActivity(EqualizerActivity.class);
		// The preference is written before setup so that it already exists when the activity
		// starts; focus is then given because the preset tests expect the preset applied on first
		// focus.
		if (storedPreset >= 0) {
			controller.get().getSharedPreferences(EQValues.PREFERENCENAME, Context.MODE_PRIVATE).edit()
					.putInt("preset", storedPreset).commit();
		}
		activity = controller.setup().windowFocusChanged(true).get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private <T> T field(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private short band(int band) {
		return this.<Equalizer> field("equalizer").getBandLevel((short) band);
	}

	/** A finger put down on the view at (x0, y0), moved to (x1, y1) and lifted, as the screen gets it. */
	private void drag(int id, float x0, float y0, float x1, float y1) {
		View view = view(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View root = view.getRootView();
		// Points are shifted by the view's position in the window and sent to the root, so every
		// parent on the way, including the page flipper, can intercept as on screen.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + x1, at[1] + y1, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1, 0));
	}

	/** Drags the 60 Hz slider's thumb to the given progress. */
	private void slide60(float progress) {
		View slider = view(R.id.eqSeekbar60);
		// The thumb is taken as a square as wide as the slider, which is what VerticalSeekBar
		// draws when the view is at least twice as tall as it is wide. The target y inverts its
		// progress mapping.
		float thumb = slider.getWidth();
		drag(R.id.eqSeekbar60, thumb / 2, slider.getHeight() / 2, thumb / 2, thumb / 2 + progress * (slider.getHeight() - thumb));
	}

	/** Turns a ring to the given angle, in degrees clockwise from three o'clock. */
	private void turn(int id, double degrees) {
		View ring = view(id);
		// A third of the size out from the centre falls on the ring. Start and end are the same
		// point, so the down event alone sets the angle.
		float x = (float) (ring.getWidth() / 2 + ring.getWidth() / 3 * Math.cos(Math.toRadians(degrees)));
		float y = (float) (ring.getHeight() / 2 + ring.getHeight() / 3 * Math.sin(Math.toRadians(degrees)));
		drag(id, x, y, x, y);
	}

	private void swipe() {
		View view = view(R.id.rotate3dView);
		// Drags horizontally from 80% to 20% of the width, then runs a second of looper time so
		// the flip animation ends.
		drag(R.id.rotate3dView, view.getWidth() * 0.8f, 2, view.getWidth() * 0.2f, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private boolean showing(int id) {
		return view(id).isShown();
	}

	@Test
	public void opensBothPagesWithTheirEffects() {
		start(-1);
		for (int id : new int[] { R.id.eqSeekbar60, R.id.eq14kText, R.id.prsetEQList, R.id.volumnBar, R.id.vbStereo,
				R.id.visualizerView, R.id.ivQuit }) {
			assertNotNull(view(id));
		}
		assertTrue(field("equalizer") instanceof Equalizer);
		assertTrue(field("bassBoost") instanceof BassBoost);
		assertTrue(field("stereo") instanceof Virtualizer);
		assertTrue(field("visualizer") instanceof Visualizer);
	}

	@Test
	public void appliesStoredPresetOnFirstFocus() {
		start(-1);
		assertEquals("Normal", text(R.id.presetSoundEffectName));
		assertEquals("6", text(R.id.eq60Text));
		assertEquals(600, band(0));

		start(2);
		assertEquals("Rock", text(R.id.presetSoundEffectName));
		assertEquals(Arrays.asList("10", "6", "-2", "6", "10"), Arrays.asList(text(R.id.eq60Text), text(R.id.eq230Text),
				text(R.id.eq910Text), text(R.id.eq36kText), text(R.id.eq14kText)));
		assertEquals(1000, band(0));
		assertEquals(-200, band(2));
	}

	@Test
	public void draggingASliderSetsItsBand() {
		start(2);
		// Progress 0.3 on a track running from +15 at the top to -15 at the bottom gives 15 - 0.3
		// × 30 = 6. The name then reads Definition, while the other bands keep their Rock levels.
		slide60(0.3f);
		assertEquals("6", text(R.id.eq60Text));
		assertEquals("Definition", text(R.id.presetSoundEffectName));
		assertEquals(600, band(0));
		assertEquals(1000, band(4));
	}

	@Test
	public void sliderStopsAtItsEndsAndIgnoresDragsWhileOff() {
		start(-1);
		// Progress past either end is clamped: -0.5 gives the top, +15, and 1.5 gives the bottom,
		// -15.
		slide60(-0.5f);
		assertEquals("15", text(R.id.eq60Text));
		assertEquals(1500, band(0));
		slide60(1.5f);
		assertEquals("-15", text(R.id.eq60Text));
		assertEquals(-1500, band(0));

		view(R.id.ivToggle).performClick();
		// While off, the slider ignores touches, so its label stays at -15. The band reads 600,
		// Normal's first level, which the equalizer holds while switched off.
		slide60(0.5f);
		assertEquals("-15", text(R.id.eq60Text));
		assertEquals(600, band(0));
	}

	@Test
	public void choosingAPresetAppliesAndStoresIt() {
		start(-1);
		ListView list = (ListView) view(R.id.prsetEQList);
		view(R.id.prestSoundEffect).performClick();
		assertTrue(showing(R.id.prsetEQList) && showing(R.id.mask));
		// Row 7 is Classical because the list follows the preset order; the row's own view is
		// passed, as a real tap would pass it.
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		assertFalse(showing(R.id.prsetEQList) || showing(R.id.mask));
		assertEquals("Classical", text(R.id.presetSoundEffectName));
		assertEquals("-4", text(R.id.eq910Text));
		assertEquals(-400, band(2));
		assertEquals(7, activity.getSharedPreferences(EQValues.PREFERENCENAME, Context.MODE_PRIVATE).getInt("preset", -1));
	}

	@Test
	public void maskClosesTheListWhichStaysShutWhileOff() {
		start(-1);
		view(R.id.prestSoundEffect).performClick();
		view(R.id.mask).performClick();
		assertFalse(showing(R.id.prsetEQList) || showing(R.id.mask));

		view(R.id.ivToggle).performClick();
		view(R.id.prestSoundEffect).performClick();
		assertFalse(showing(R.id.prsetEQList));
	}

	@Test
	public void toggleSwitchesTheEqualizerOffAndOn() {
		start(2);
		ImageView toggle = (ImageView) view(R.id.ivToggle);
		toggle.performClick();
		assertTrue(showing(R.id.shadow));
		// Switching off with Rock loaded dims the page, disables the sliders, rings and effects,
		// and drops the first two bands to Normal's 600 and 200. Switching back on restores Rock's
		// 1000 and 600.
		assertEquals(R.drawable.eq_toggle_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertFalse(view(R.id.eqSeekbar14k).isEnabled() || view(R.id.vbBass).isEnabled() || view(R.id.vbStereo).isEnabled());
		assertFalse(this.<Equalizer> field("equalizer").getEnabled() || this.<BassBoost> field("bassBoost").getEnabled()
				|| this.<Virtualizer> field("stereo").getEnabled());
		assertEquals(600, band(0));
		assertEquals(200, band(1));

		toggle.performClick();
		assertFalse(showing(R.id.shadow));
		assertTrue(view(R.id.eqSeekbar14k).isEnabled() && this.<Equalizer> field("equalizer").getEnabled());
		assertEquals(1000, band(0));
		assertEquals(600, band(1));
	}

	@Test
	public void swipeFlipsBetweenThePages() {
		start(-1);
		assertTrue(showing(R.id.eqSeekbar60));
		assertFalse(showing(R.id.volumnBar));
		swipe();
		assertTrue(showing(R.id.volumnBar));
		assertFalse(showing(R.id.eqSeekbar60));
		swipe();
		assertTrue(showing(R.id.eqSeekbar60));
		assertFalse(showing(R.id.volumnBar));

		// A mostly horizontal drag that starts on a slider must not flip the page, because the
		// slider stops its parent from intercepting.
		drag(R.id.eqSeekbar60, 30, 100, 200, 110);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(showing(R.id.eqSeekbar60));
	}

	@Test
	public void volumeRingSetsTheMusicVolume() {
		start(-1);
		swipe();
		// The test takes the ring's range as 280 degrees starting at 130, so this angle is three
		// quarters along and the music volume should be three quarters of its maximum.
		turn(R.id.volumnBar, 130 + 280 * 0.75);
		AudioManager audio = activity.getSystemService(AudioManager.class);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(Math.round(max * 0.75f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void bassRingSetsTheBassStrength() {
		start(-1);
		swipe();
		// On that range, 270 degrees is 140 along, half of 280, so the strength is 500 of 1000.
		turn(R.id.vbBass, 270);
		assertEquals(500, this.<BassBoost> field("bassBoost").getRoundedStrength());
	}

	@Test
	public void stereoRingSetsTheVirtualizerStrength() {
		start(-1);
		swipe();
		turn(R.id.vbStereo, 270);
		assertEquals(500, this.<Virtualizer> field("stereo").getRoundedStrength());
	}

	@Test
	public void ringsStopAtTheGapsEndsAndIgnoreTurnsWhileOff() {
		start(-1);
		swipe();
		// 60 degrees lies in the gap 10 past the end, and 120 lies 10 before the start, so the
		// ring snaps to full strength and then to zero.
		turn(R.id.vbBass, 60);
		assertEquals(1000, this.<BassBoost> field("bassBoost").getRoundedStrength());
		turn(R.id.vbBass, 120);
		assertEquals(0, this.<BassBoost> field("bassBoost").getRoundedStrength());

		swipe();
		view(R.id.ivToggle).performClick();
		swipe();
		// After switching off, a turn on the stereo ring leaves the strength at 200, the effect's
		// starting value.
		turn(R.id.vbStereo, 270);
		assertEquals(200, this.<Virtualizer> field("stereo").getRoundedStrength());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void visualizerDrawsTheCapturedWaveform() {
		start(-1);
		ShadowVisualizer visualizer = shadowOf(this.<Visualizer> field("visualizer"));
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				// With every sample at 192, VisualizerView draws the line at (256 - 192) / 256, a
				// quarter of the height, so that pixel is painted and the middle stays
				// transparent. Native graphics mode supplies real pixels.
				Arrays.fill(waveform, (byte) 192);
				return Visualizer.SUCCESS;
			}
		});
		visualizer.triggerDataCapture();
		View view = view(R.id.visualizerView);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		assertNotEquals(0, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 4));
		assertEquals(0, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}

	@Test
	public void backAndQuitCloseTheScreen() {
		for (int id : new int[] { R.id.ivBack, R.id.ivQuit }) {
			start(-1);
			view(id).performClick();
			assertTrue(activity.isFinishing());
			controller.pause().stop().destroy();
			// After the screen is destroyed, the test expects the visualizer to be released, so
			// any call on it throws IllegalStateException.
			assertThrows(IllegalStateException.class, this.<Visualizer> field("visualizer")::getEnabled);
		}
	}

	@Test
	public void longPressOnQuitStoresNormalAndExits() {
		start(2);
		// Turns System.exit into a SecurityException that carries the status; checkPermission
		// allows everything else, including removing this manager in the finally block.
		SecurityManager exitSeen = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(exitSeen);
		try {
			view(R.id.ivQuit).performLongClick();
			throw new AssertionError("no exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The long press stores preset 0, Normal, before exiting with status 0.
		assertEquals(0, activity.getSharedPreferences(EQValues.PREFERENCENAME, Context.MODE_PRIVATE).getInt("preset", -1));
	}
}
