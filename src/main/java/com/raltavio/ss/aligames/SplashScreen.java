package com.raltavio.ss.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class SplashScreen extends Activity {
	private static int SPLASH_TIME_OUT = 2000;
	private Handler m_Handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("sscq", "SplashScreen::onCreate");
		super.onCreate(savedInstanceState);
		// A second launch into an existing task closes this copy at once, so the main activity is
		// not started twice.
		if (!isTaskRoot()) {
			Log.e("sscq", "SplashScreen::!isTaskRoot");
			finish();
			return;
		}
		setContentView(R.layout.splash);
		// After 2000 ms this starts the next activity and finishes itself, so Back does not return
		// here. If Back destroys the splash first, the jump is dropped.
		m_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.e("sscq", "SplashScreen::jump & finish");
				Intent i = new Intent(SplashScreen.this, ss.class);
				startActivity(i);
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
	@Override
	protected void onDestroy() {
		m_Handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("sscq", "SplashScreen::onNewIntent");
		super.onNewIntent(intent);
		
	}
  
	
}
