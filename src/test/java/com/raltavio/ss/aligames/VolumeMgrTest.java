/*
 * Checks that onKeyDown moves the music stream's volume by one step per volume key press and holds
 * it at 0 and at the stream's maximum. Volume keys are consumed even at a limit, while other keys
 * go unconsumed.
 */
package com.raltavio.ss.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeMgrTest {

	/**
	 * Sends only the ACTION_DOWN event; the boolean is onKeyDown's answer to whether the key was
	 * consumed.
	 */
	private static boolean press(ss game, int keyCode) {
		return game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void volumeKeysStepTheMusicStreamWithinItsRange() {
		ss game = Robolectric.buildActivity(ss.class).setup().get();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		assertTrue(press(game, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// At the maximum, a further press is still consumed and the volume stays put.
		assertTrue(press(game, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		assertTrue(press(game, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Likewise at 0: the press is consumed and the volume does not go below 0.
		assertTrue(press(game, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A key that is not a volume key returns false.
		assertFalse(press(game, KeyEvent.KEYCODE_A));
	}
}
