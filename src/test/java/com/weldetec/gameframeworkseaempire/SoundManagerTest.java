/*
 * Checks SoundManager's volumes, loops and stopping against a SoundPool shadow that numbers
 * streams 1, 2, and so on and records each stopped stream. The music stream volume is set to 10
 * before each test calls initSounds.
 */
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.StopRecordingSoundPool.class)
public class SoundManagerTest {

	/**
	 * Host set-up: Robolectric's SoundPool, which also numbers its streams from 1 as a device does
	 * and records the streams stopped.
	 */
	@Implements(SoundPool.class)
	public static class StopRecordingSoundPool extends ShadowSoundPool {
		/**
		 * Each new shadow sets this, so it points to the pool most recently created, the one made
		 * by initSounds.
		 */
		static StopRecordingSoundPool last;
		final List<Integer> stopped = new ArrayList<Integer>();
		int streams;

		public StopRecordingSoundPool() {
			last = this;
		}

		@Implementation
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
			// Stream ids run 1, 2, 3 in play order, so a test can predict what a play call
			// returns.
			return ++streams;
		}

		@Implementation
		protected void stop(int streamID) {
			// Records the id only; nothing is passed on to the base shadow.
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

	/**
	 * Expects exactly one playback of the resource, with these channel volumes and this loop
	 * count: 0 for a single play, -1 for endless.
	 */
	private void assertPlayed(int res, float left, float right, int loop) {
		List<ShadowSoundPool.Playback> played = StopRecordingSoundPool.last.getResourcePlaybacks(res);
		assertEquals(1, played.size());
		assertEquals(left, played.get(0).leftVolume, 1e-6f);
		assertEquals(right, played.get(0).rightVolume, 1e-6f);
		assertEquals(loop, played.get(0).loop);
	}

	@Test
	public void soundsPlayAtHalfTheStreamVolumeByTheirChannelsLoopAndStop() {
		// Indexes 0 and 1 come from the plain adds and 7 is set explicitly; the count is 3
		// regardless of the gap.
		sounds.addSound(R.raw.snd_build, 1f, 0.5f);
		sounds.addSound(R.raw.snd_sold, 0.2f, 1f);
		sounds.addSound(7, R.raw.snd_won);
		assertEquals(3, sounds.getSoundCount());

		// This is the first play, so it gets stream 1; playLoopedSound(0) below loops snd_build
		// with loop -1.
		int stream = sounds.playSound(1);
		sounds.playSound(7);
		sounds.playLoopedSound(0);
		// Half of stream volume 10 of 15, times the channel volumes; a sound added at an index has 0.75.
		assertPlayed(R.raw.snd_sold, 0.2f / 3, 1f / 3, 0);
		assertPlayed(R.raw.snd_won, 0.25f, 0.25f, 0);
		assertPlayed(R.raw.snd_build, 1f / 3, 1f / 3, -1);

		sounds.stopAllSounds();
		assertTrue(StopRecordingSoundPool.last.stopped.contains(stream));
	}

	@Test
	public void stopAllSoundsStopsEveryStreamOfASoundAndALoopStopsByItsStream() {
		sounds.addSound(R.raw.snd_lost, 1f, 1f);
		// The plain play gets stream 1 and the loop gets stream 2, so stopSound stops only stream
		// 2.
		sounds.playSound(0);
		int loop = sounds.playLoopedSound(0);
		sounds.stopSound(loop);
		assertEquals(Arrays.asList(2), StopRecordingSoundPool.last.stopped);
		sounds.stopAllSounds();
		// stopAllSounds then stops both streams of sound 0 in play order, including the loop
		// already stopped.
		assertEquals(Arrays.asList(2, 1, 2), StopRecordingSoundPool.last.stopped);
	}
}
