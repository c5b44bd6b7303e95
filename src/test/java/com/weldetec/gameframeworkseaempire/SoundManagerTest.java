package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.StopRecordingSoundPool.class)
public class SoundManagerTest {

	/** Host set-up: Robolectric's SoundPool, which also records the streams stopped. */
	@Implements(SoundPool.class)
	public static class StopRecordingSoundPool extends ShadowSoundPool {
		static StopRecordingSoundPool last;
		final List<Integer> stopped = new ArrayList<Integer>();

		public StopRecordingSoundPool() {
			last = this;
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final SoundManager sounds = new SoundManager();

	@Before
	public void init() {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		sounds.initSounds(context);
	}

	private void assertPlayed(int res, float left, float right, int loop) {
		List<ShadowSoundPool.Playback> played = StopRecordingSoundPool.last.getResourcePlaybacks(res);
		assertEquals(1, played.size());
		assertEquals(left, played.get(0).leftVolume, 1e-6f);
		assertEquals(right, played.get(0).rightVolume, 1e-6f);
		assertEquals(loop, played.get(0).loop);
	}

	@Test
	public void soundsPlayAtHalfTheStreamVolumeByTheirChannelsLoopAndStop() {
		sounds.addSound(R.raw.snd_build, 1f, 0.5f);
		sounds.addSound(R.raw.snd_sold, 0.2f, 1f);
		sounds.addSound(7, R.raw.snd_won);
		assertEquals(3, sounds.getSoundCount());

		int stream = sounds.playSound(1);
		sounds.playSound(7);
		sounds.playLoopedSound(0);
		// Half of stream volume 10, times the channel volumes; a sound added at an index has 0.75.
		assertPlayed(R.raw.snd_sold, 1f, 5f, 0);
		assertPlayed(R.raw.snd_won, 3.75f, 3.75f, 0);
		assertPlayed(R.raw.snd_build, 5f, 5f, -1);

		sounds.stopAllSounds();
		assertTrue(StopRecordingSoundPool.last.stopped.contains(stream));
	}

	@Test
	public void stopAllSoundsStopsTheLoopOfASingleSound() {
		sounds.addSound(R.raw.snd_lost, 1f, 1f);
		sounds.playLoopedSound(0);
		sounds.stopAllSounds();
		// A SoundPool numbers its streams from 1; 0 is never a stream.
		assertEquals(1, StopRecordingSoundPool.last.stopped.size());
		assertEquals(1, (int) StopRecordingSoundPool.last.stopped.get(0));
	}
}
