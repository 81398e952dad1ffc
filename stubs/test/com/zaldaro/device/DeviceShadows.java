/*
 * Device stand-in for the Robolectric host, registered in robolectric.properties: Robolectric's
 * audio effects report no device, so these shadows answer as a device would. Band levels
 * -1500..1500 mB, bass and virtualizer strength supported (starting at 200 of 1000), capture sizes
 * 128..1024 and capture rates up to 20000 mHz. Levels and strengths that the app sets are kept by
 * Robolectric's own shadows.
 */
package com.zaldaro.device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowVisualizer;

public class DeviceShadows {
	private static ByteBuffer param(int id) {
		return ByteBuffer.wrap(AudioEffect.intToByteArray(id));
	}

	@Implements(Equalizer.class)
	public static class DeviceEqualizer extends ShadowEqualizer {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
			if (key.equals(param(Equalizer.PARAM_LEVEL_RANGE))) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
						AudioEffect.shortToByteArray((short) -1500),
						AudioEffect.shortToByteArray((short) 1500))));
			}
			return super.getDefaultParameter(key);
		}
	}

	/** BassBoost and Virtualizer share the parameter ids for strength. */
	@Implements(BassBoost.class)
	public static class DeviceBassBoost extends ShadowAudioEffect {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
			if (key.equals(param(BassBoost.PARAM_STRENGTH_SUPPORTED))) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
			}
			if (key.equals(param(BassBoost.PARAM_STRENGTH))) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 200)));
			}
			return super.getDefaultParameter(key);
		}
	}

	@Implements(Virtualizer.class)
	public static class DeviceVirtualizer extends DeviceBassBoost {
	}

	@Implements(Visualizer.class)
	public static class DeviceVisualizer extends ShadowVisualizer {
		@Implementation
		protected static int[] getCaptureSizeRange() {
			return new int[] { 128, 1024 };
		}

		@Implementation
		protected static int getMaxCaptureRate() {
			return 20000;
		}
	}
}
