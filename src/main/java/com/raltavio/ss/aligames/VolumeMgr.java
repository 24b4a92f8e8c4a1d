/*
 * Lets the hardware volume keys step the music stream up or down by one and consumes both keys, so
 * the activity hands them here first. One shared instance is made on first use, and init must run
 * before onKeyDown, which reads the audio manager that init stores.
 */
package com.raltavio.ss.aligames;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

public class VolumeMgr {

	private static VolumeMgr m_Instance = null;
	private ss activity;

	public static VolumeMgr getInstance() {
		if(m_Instance == null) {
			m_Instance = new VolumeMgr();
		}
		return m_Instance;
	}

	private AudioManager audioManager;
	
	public void init(ss activity) {
		this.activity = activity;
		audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
		// This points the activity's own volume control at the music stream, the same stream that
		// onKeyDown changes.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int volume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            // At the maximum (for example 15 of 15) the volume stays put, but the key is still
            // consumed.
            if (volume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        ++volume, AudioManager.FLAG_SHOW_UI);
            }
            Log.d("**********onKeyDown", "onKeyDown: KEYCODE_VOLUME_UP");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int volume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume > 0) {
            	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        --volume, AudioManager.FLAG_SHOW_UI);
            }
            Log.d("**********onKeyDown", "onKeyDown: KEYCODE_VOLUME_DOWN");
            return true;
        }
    	// Other keys return false, so the caller passes them on to its default handling.
    	return false;
    }
}
