/*
 * Builds a two-sided equalizer screen inside a 3D flip view. The front face has five band sliders
 * and a preset list; the back face has volume, bass and virtualizer dials plus a waveform display.
 * Audio effects on session 0 are created in initViews before any view setup, because the view
 * initializers read their strengths and ranges. Three scales are converted by the caculate
 * helpers: slider progress (0 at top, 1 at bottom), display levels from -15 to +15, and equalizer
 * millibels. A preset from EQValues sets all three at once. The chosen preset index is stored in
 * shared preferences and applied once, when the window first gains focus.
 */
package com.zaldaro.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaro.custom.VerticalSeekBar;
import com.zaldaro.custom.VisualizerView;
import com.zaldaro.custom.VolumnBar;
import com.coding.rotate3d.Rotate3DView;

import media.music.musicplayer.audioplayer.R;

public class EqualizerActivity extends Activity {
	/**
	 * Stays true until the saved preset has been applied on the first focus gain, so later focus
	 * changes leave the sliders as they are.
	 */
	private boolean isFirstStart = true;
	private LinearLayout virtualizerContainer = null;
	private RelativeLayout equalizerContainer = null;
	private VolumnBar volumnBar = null, vbBass = null, vbStereo = null;
	private VerticalSeekBar eq60Hz = null, eq230Hz = null, eq910Hz = null,
			eq3600Hz = null, eq14000Hz = null;
	private TextView eq60HzText = null, eq230HzText = null, eq910HzText = null,
			eq3600HzText = null, eq14000HzText = null;
	private VisualizerView visualizerView = null;
	/**
	 * Music stream volume steps, read once in initViews; curVolumn only seeds the volume dial.
	 */
	private int curVolumn, maxVolumn;
	private Visualizer visualizer = null;
	private AudioManager audioMananger = null;
	private Equalizer equalizer = null;
	private boolean flipAnimationEnable = true;
	/**
	 * Assigned in onResume, which runs before the window gains focus. setPreset writes through it,
	 * so it must be set before any preset is applied.
	 */
	private SharedPreferences settings;

	private TextView presetSoundEffectName = null;
	private ListView presetEQList = null;
	private ImageView mask = null, shadow = null;
	/**
	 * Mirrors the enabled state of the effects, which start enabled in initViews. It also gates
	 * opening and closing the preset list.
	 */
	private boolean isEqualizerEnable = true;
	private ImageView ivToggle = null;

	/**
	 * Equalizer band level limits in millibels, read once; every level conversion depends on them.
	 */
	private short minEQLevel, maxEQLevel;

	private BassBoost bassBoost = null;
	private Virtualizer stereo = null;

	private ImageView ivQuit = null;

	private Rotate3DView rotate3dView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equalizer_main_activity);
		initViews(this);
	}

	/**
	 * Builds the flip view's two faces from separate layouts. It then creates the effects and
	 * reads the volume and band ranges that the view setups below depend on. Each effect is
	 * released in onDestroy.
	 */
	private void initViews(final Context context) {
		rotate3dView = findViewById(R.id.rotate3dView);
		View virtualizerContainer = getLayoutInflater().inflate(
				R.layout.equalizer_layout_virtualizer, null); // 内容区
		View equalizerContainer = getLayoutInflater().inflate(
				R.layout.equalizer_layout, null); // 内容区
		rotate3dView.setFrontView(equalizerContainer);
		rotate3dView.setBackView(virtualizerContainer);
		rotate3dView.setPivot(Rotate3DView.RotatePivot.yPivot);
		rotate3dView.setDepthZ(500);
		rotate3dView.setAnimationDuration(300);

		audioMananger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Priority 0 on audio session 0 attaches the equalizer to the global output mix rather
		// than to a single player.
		equalizer = new Equalizer(0, 0);
		equalizer.setEnabled(true);
		minEQLevel = equalizer.getBandLevelRange()[0];
		maxEQLevel = equalizer.getBandLevelRange()[1];

		maxVolumn = audioMananger.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		curVolumn = audioMananger.getStreamVolume(AudioManager.STREAM_MUSIC);

		bassBoost = new BassBoost(0, 0);
		// Writes the effect's own rounded strength back to it, so the dial set up later starts at
		// the value the effect reports.
		if (bassBoost.getStrengthSupported()) {
			bassBoost.setStrength(bassBoost.getRoundedStrength());
		}
		stereo = new Virtualizer(0, 0);
		if (stereo.getStrengthSupported()) {
			stereo.setStrength(stereo.getRoundedStrength());
		}

		// These read the effect and volume fields above, so they must run after them.
		initSoundEffectViews(context);
		initVirtualizerView(context);
		initEqualizerViews(context);

		ivQuit = findViewById(R.id.ivQuit);
		ivQuit.setOnLongClickListener(new OnQuitLongClickListener());
	}

	/**
	 * Sets up the volume, bass and virtualizer dials. Each is seeded from the current stream
	 * volume or effect strength and gets a listener that writes changes back.
	 */
	private void initSoundEffectViews(final Context context) {
		volumnBar = findViewById(R.id.volumnBar);
		vbBass = findViewById(R.id.vbBass);
		vbStereo = findViewById(R.id.vbStereo);

		// 初始化提示音量环
		volumnBar.setInvalidateProgressRes(R.drawable.eq_vl_seekbar_volume_bg);
		volumnBar
				.setValidateProgressRes(R.drawable.eq_vl_seekbar_volume_progress);
		volumnBar.setNormalButtonRes(R.drawable.eq_vl_seekbar_volume);
		volumnBar.setPressedButtonRes(R.drawable.eq_vl_seekbar_volume_pressed);
		volumnBar.setIndicatorRes(R.drawable.eq_vl_seekbar_volume_indicator);
		volumnBar.setStartAngle(130);
		volumnBar.setMaxSweepAngle(280);
		// Float division gives a 0..1 ratio, e.g. 7 of 15 steps gives about 0.47, where integer
		// division would give 0.
		volumnBar.setProgress((float) curVolumn / maxVolumn);
		volumnBar.setEnable(true);
		volumnBar.setOnVolumnBarRotatedListener(new OnVolumnChangeListener());

		// 初始化重低音环
		vbBass.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		vbBass.setValidateProgressRes(R.drawable.eq_vb_progress);
		vbBass.setNormalButtonRes(R.drawable.eq_vb_button);
		vbBass.setPressedButtonRes(R.drawable.eq_vb_button_pressed);
		vbBass.setIndicatorRes(R.drawable.eq_vb_indicator);
		vbBass.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);
		vbBass.setStartAngle(140);
		vbBass.setMaxSweepAngle(260);
		float bassProgress = 0f;
		if (bassBoost.getStrengthSupported()) {
			// Strength runs 0..1000, so dividing by 1000 gives the dial's 0..1 progress. An
			// unsupported effect leaves the dial at 0.
			bassProgress = bassBoost.getRoundedStrength() / 1000f;
		}
		vbBass.setProgress(bassProgress);
		vbBass.setEnable(true);
		vbBass.setOnVolumnBarRotatedListener(new OnBassBootChangeListener());

		// 初始化立体音环
		vbStereo.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		vbStereo.setValidateProgressRes(R.drawable.eq_vb_progress);
		vbStereo.setNormalButtonRes(R.drawable.eq_vb_button);
		vbStereo.setPressedButtonRes(R.drawable.eq_vb_button_pressed);
		vbStereo.setIndicatorRes(R.drawable.eq_vb_indicator);
		vbStereo.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);
		vbStereo.setStartAngle(140);
		vbStereo.setMaxSweepAngle(260);
		float stereoProgress = 0f;
		if (stereo.getStrengthSupported()) {
			stereoProgress = stereo.getRoundedStrength() / 1000f;
		}
		vbStereo.setProgress(stereoProgress);
		vbStereo.setEnable(true);
		vbStereo.setOnVolumnBarRotatedListener(new OnStereoChangeListener());
	}

	private void initVirtualizerView(final Context context) {
		visualizerView = findViewById(R.id.visualizerView);
		visualizer = new Visualizer(0);
		// Capture size may only be changed while the visualizer is disabled, so it is switched off
		// first and enabled again after setup.
		visualizer.setEnabled(false);
		visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		// Only waveform data is requested, at half the maximum capture rate, so the FFT callback
		// stays empty. Each waveform buffer goes straight to the view.
		visualizer.setDataCaptureListener(
				new Visualizer.OnDataCaptureListener() {
					@Override
					public void onWaveFormDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {
						visualizerView.updateVisualizer(bytes);
					}

					@Override
					public void onFftDataCapture(Visualizer visualizer,
							byte[] bytes, int samplingRate) {

					}
				}, Visualizer.getMaxCaptureRate() / 2, true, false);
		visualizer.setEnabled(true);
	}

	private void initEqualizerViews(final Context context) {
		presetEQList = findViewById(R.id.prsetEQList);
		presetEQList.setAdapter(new PresetEQAdapter(context));
		presetEQList.setOnItemClickListener(new OnPresetListItemClickListener());
		mask = findViewById(R.id.mask);
		shadow = findViewById(R.id.shadow);
		ivToggle = findViewById(R.id.ivToggle);
		presetSoundEffectName = findViewById(R.id.presetSoundEffectName);
		// The list starts hidden and is opened by a click on the preset name.
		showPresetList(false);

		eq60Hz = findViewById(R.id.eqSeekbar60);
		eq60Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq60Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq60Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq60Hz.setThumbRes(R.drawable.eq_seekbar);
		// Each listener carries its equalizer band index, 0 to 4, in the same order as the band
		// tables in EQValues.
		eq60Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(0));

		eq230Hz = findViewById(R.id.eqSeekbar230);
		eq230Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq230Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq230Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq230Hz.setThumbRes(R.drawable.eq_seekbar);
		eq230Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(1));

		eq910Hz = findViewById(R.id.eqSeekbar910);
		eq910Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq910Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq910Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq910Hz.setThumbRes(R.drawable.eq_seekbar);
		eq910Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(2));

		eq3600Hz = findViewById(R.id.eqSeekbar36k);
		eq3600Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq3600Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq3600Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq3600Hz.setThumbRes(R.drawable.eq_seekbar);
		eq3600Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(3));

		eq14000Hz = findViewById(R.id.eqSeekbar14k);
		eq14000Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq14000Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq14000Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq14000Hz.setThumbRes(R.drawable.eq_seekbar);
		eq14000Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(4));

		eq60HzText = findViewById(R.id.eq60Text);
		eq230HzText = findViewById(R.id.eq230Text);
		eq910HzText = findViewById(R.id.eq910Text);
		eq3600HzText = findViewById(R.id.eq36kText);
		eq14000HzText = findViewById(R.id.eq14kText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		settings = getSharedPreferences(EQValues.PREFERENCENAME, Context.MODE_PRIVATE);
		flipAnimationEnable = settings.getBoolean("flipAnimation", true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The effects and the capture belong to this screen; a new start makes its own.
		visualizer.release();
		equalizer.release();
		bassBoost.release();
		stereo.release();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once: the stored preset index, or 0 when none was saved, is applied to the sliders,
		// the labels and the equalizer.
		if (hasFocus && isFirstStart) {
			settings = getSharedPreferences(
					EQValues.PREFERENCENAME,
					Context.MODE_PRIVATE);
			int preset = settings.getInt("preset", 0);
			setPreset(preset);
			isFirstStart = false;
		}
	}

	/**
	 * Only the quit button is handled here; the long press on it goes to OnQuitLongClickListener
	 * instead.
	 */
	public void onVirtualizerClick(View v) {
		switch (v.getId()) {
		case R.id.ivQuit: {
			finish();
			break;
		}
		}
	}

	public void onEqualizerClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: {
			finish();
			break;
		}
		case R.id.ivToggle: {
			// Switches between the current slider settings and the flat Normal curve.
			setEqualizerEnable(!isEqualizerEnable);
			break;
		}
		case R.id.prestSoundEffect:
			// The preset list only opens or closes while the equalizer is enabled.
			if (isEqualizerEnable) {
				showPresetList(true);
			}
			break;
		case R.id.mask:
			if (isEqualizerEnable) {
				showPresetList(false);
			}
			break;
		default:
			break;
		}
	}

	private void showPresetList(boolean show) {
		if (show) {
			mask.setVisibility(View.VISIBLE);
			presetEQList.setVisibility(View.VISIBLE);
		} else {
			mask.setVisibility(View.GONE);
			presetEQList.setVisibility(View.GONE);
		}
	}

	/**
	 * The index must be a valid preset, 0 to 8. For each band it sets the slider position, the
	 * label and the band level; e.g. Hiphop (1) puts the first band at level 10.
	 */
	private void setPreset(int index) {
		eq60Hz.setProgress(caculateVSeekProgress(EQValues.se60Hz[index]));
		eq60HzText.setText(EQValues.se60Hz[index] + "");
		equalizer.setBandLevel((short) 0,
				caculateEQLevel(EQValues.se60Hz[index]));
		eq230Hz.setProgress(caculateVSeekProgress(EQValues.se230Hz[index]));
		eq230HzText.setText(EQValues.se230Hz[index] + "");
		equalizer.setBandLevel((short) 1,
				caculateEQLevel(EQValues.se230Hz[index]));
		eq910Hz.setProgress(caculateVSeekProgress(EQValues.se910Hz[index]));
		eq910HzText.setText(EQValues.se910Hz[index] + "");
		equalizer.setBandLevel((short) 2,
				caculateEQLevel(EQValues.se910Hz[index]));
		eq3600Hz.setProgress(caculateVSeekProgress(EQValues.se3600Hz[index]));
		eq3600HzText.setText(EQValues.se3600Hz[index] + "");
		equalizer.setBandLevel((short) 3,
				caculateEQLevel(EQValues.se3600Hz[index]));
		eq14000Hz.setProgress(caculateVSeekProgress(EQValues.se14000Hz[index]));
		eq14000HzText.setText(EQValues.se14000Hz[index] + "");
		equalizer.setBandLevel((short) 4,
				caculateEQLevel(EQValues.se14000Hz[index]));
		presetSoundEffectName.setText(EQValues.soundEffect[index]);

		// commit writes synchronously, so the index is stored before the long-press exit calls
		// System.exit.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("preset", index);
		editor.commit();
	}

	/**
	 * Maps level +15 to progress 0 (top) and -15 to 1 (bottom), e.g. 6 gives (6-15)/-30 = 0.3.
	 */
	private float caculateVSeekProgress(int level) {
		return ((float) (level - 15) / -30);
	}

	/**
	 * Inverse of caculateVSeekProgress, with rounding, e.g. 0.3 gives round(-9)+15 = 6.
	 */
	private int caculateLevelByProgress(float progress) {
		return Math.round(-30 * progress) + 15;
	}

	/**
	 * Maps -15..15 linearly onto minEQLevel..maxEQLevel, e.g. 6 on -1500..1500 gives 21/30 * 3000
	 * - 1500 = 600. The short cast truncates toward zero.
	 */
	private short caculateEQLevel(int level) {
		int eqRange = maxEQLevel - minEQLevel;
		float result = ((level + 15) / 30f) * eqRange + minEQLevel;
		return (short) result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	private class OnQuitLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// Applies and saves the Normal preset before ending the whole process, so the next
			// start opens with Normal.
			setPreset(0);
			System.exit(0);
			return true;
		}
	}

	/**
	 * The band index given at construction picks both the label to update and the equalizer band
	 * to write.
	 */
	private class OnEQLevelChangeListener implements VerticalSeekBar.OnVSeekBarChangeListener {
		private int band;

		public OnEQLevelChangeListener(int band) {
			this.band = band;
		}

		@Override
		public void onProgressChange(float progress) {
			Log.i("lbo", "progress:" + progress);
			switch (band) {
			case 0:
				eq60HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 1:
				eq230HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 2:
				eq910HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 3:
				eq3600HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 4:
				eq14000HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 5:
				eq60HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			}
			// Any drag relabels the preset as Definition, so the name stops showing a stored
			// preset once a band is moved by hand. The saved preset index is not changed here.
			if (presetSoundEffectName.getText() != "Definition") {
				presetSoundEffectName.setText("Definition");
			}
			// Progress runs opposite to the level, so the value is negated; this equals
			// caculateEQLevel only when minEQLevel is -maxEQLevel, e.g. progress 0.3 on
			// -1500..1500 gives about -600, sent rounded as 600.
			float eqLevel = (maxEQLevel - minEQLevel) * progress + minEQLevel;
			equalizer.setBandLevel((short) band, (short) Math.round(-eqLevel));
		}
	}

	/**
	 * The list position is used directly as a preset index, so the list order must match the
	 * tables in EQValues.
	 */
	private class OnPresetListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			presetSoundEffectName.setText(EQValues.soundEffect[position]);
			showPresetList(false);
			// setPreset sets the name again and saves the position as the new preset.
			setPreset(position);
		}
	}

	/**
	 * Disabling pushes the flat Normal levels into the equalizer but leaves the sliders where they
	 * are. Enabling reads the slider positions back, so hand-made settings survive a toggle. Band
	 * levels are written before the effects are enabled or disabled.
	 */
	private void setEqualizerEnable(boolean enable) {
		if (enable) {
			shadow.setVisibility(View.GONE);
			ivToggle.setImageResource(R.drawable.eq_toggle_on);
			restorePreset();
		} else {
			shadow.setVisibility(View.VISIBLE);
			ivToggle.setImageResource(R.drawable.eq_toggle_off);
			restoreDefaultPrest();
		}
		eq60Hz.setEnable(enable);
		eq230Hz.setEnable(enable);
		eq910Hz.setEnable(enable);
		eq3600Hz.setEnable(enable);
		eq14000Hz.setEnable(enable);
		vbBass.setEnable(enable);
		vbStereo.setEnable(enable);
		equalizer.setEnabled(enable);
		bassBoost.setEnabled(enable);
		stereo.setEnabled(enable);
		isEqualizerEnable = enable;
	}

	/**
	 * Writes the Normal preset (index 0) band levels without touching the sliders, the labels or
	 * the saved index.
	 */
	private void restoreDefaultPrest() {
		equalizer.setBandLevel((short) 0,
				caculateEQLevel(EQValues.se60Hz[0]));
		equalizer.setBandLevel((short) 1,
				caculateEQLevel(EQValues.se230Hz[0]));
		equalizer.setBandLevel((short) 2,
				caculateEQLevel(EQValues.se910Hz[0]));
		equalizer.setBandLevel((short) 3,
				caculateEQLevel(EQValues.se3600Hz[0]));
		equalizer.setBandLevel((short) 4,
				caculateEQLevel(EQValues.se14000Hz[0]));
	}

	/**
	 * Rebuilds each band level from its slider position with the same mapping as the slider
	 * listener, negated because progress grows downward.
	 */
	private void restorePreset() {
		float eq60 = eq60Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 0, (short) Math.round(-eq60));
		float eq230 = eq230Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 1, (short) Math.round(-eq230));
		float eq910 = eq910Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 2, (short) Math.round(-eq910));
		float eq3600 = eq3600Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 3, (short) Math.round(-eq3600));
		float eq14000 = eq14000Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 4, (short) Math.round(-eq14000));
	}

	private class OnVolumnChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		@Override
		public void onVolumnUpdate(float progress) {
			// Rounds the dial's 0..1 progress to a volume step, e.g. 0.5 of 15 steps gives 8. The
			// clamp catches progress above 1, and flag 0 shows no system volume UI.
			int level = Math.round(maxVolumn * progress);
			if (level > maxVolumn) {
				level = maxVolumn;
			}
			audioMananger.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
		}
	}

	private class OnBassBootChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		@Override
		public void onVolumnUpdate(float progress) {
			if (bassBoost.getStrengthSupported()) {
				// Progress 0..1 becomes strength 0..1000; the cast truncates, so 0.4567 gives 456.
				bassBoost.setStrength((short) (1000 * progress));
			}
		}
	}

	private class OnStereoChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		@Override
		public void onVolumnUpdate(float progress) {
			if (stereo.getStrengthSupported()) {
				// Uses the same 0..1000 strength mapping as the bass dial.
				stereo.setStrength((short) (1000 * progress));
			}
		}
	}
}
