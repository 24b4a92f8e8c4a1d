/*
 * Hosts the game as a full-screen Cocos2d-x activity that uses the native library loaded when the
 * class loads. onCreate lays the window out edge to edge and keeps the screen on. It then
 * publishes the activity through the static instance and hands it to the interface, platform and
 * volume singletons, in that order. Volume keys go to VolumeMgr first. Permission results and
 * checkPermission report to one stored callback, and exitGame ends the process through the static
 * instance.
 */
package com.raltavio.ss.aligames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltavio.utility.ProcessUtility;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class ss extends Cocos2dxActivity {
	public interface PermissionCheckCallback {
		void onPermissionCheckPass();
		void onPermissionCheckFailed();
	}
	
	public static double Latitude = 0;
	public static double Longitude = 0;

	public static int WebView = 2;
	public static ss m_Instance = null;
	private RelativeLayout m_RelativeLayout;
	/**
	 * Holds the last callback passed to checkPermission, and permission results for request code 1
	 * report to it.
	 */
	private PermissionCheckCallback permissionCheckCallback = null;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cutout field exists only from API 28, so older devices skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		// This is set before the singletons below get the activity, so anything they start can
		// already reach it through the static field.
		m_Instance = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Replaces the launch intent's extras with those of an empty intent, which drops whatever
		// extras it arrived with.
		getIntent().replaceExtras(new Intent());

		UserInterface.getInstance().setActivity(this);
		PlatformLogic.getInstance().setActivity(this);
		VolumeMgr.getInstance().init(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// VolumeMgr consumes both volume keys, and every other key falls through to the base
		// activity.
		return VolumeMgr.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		Log.v("sscq", "onRequestPermissionsResult");
		// Only request code 1 is handled; any other code is ignored.
		switch (requestCode) {
			case 1: {
				if (permissions.length > 0) {
					Log.v("sscq", permissions[0]+" "+grantResults[0]);
					// Only the first entry is checked. A grant returns here, reported to the callback
					// when one is set; anything else falls to the failure branch.
					if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						Log.v("sscq", permissions[0] + " " + grantResults[0]);
						if (this.permissionCheckCallback != null) {
							this.permissionCheckCallback.onPermissionCheckPass();
						}
						return;
					} 
				}
				// Reached when the result list is empty or when the first entry is not a granted
				// phone-state permission.
				Log.v("sscq", "ss::checkPermission::shouldShowRequestPermissionRationale");
				//权限未授予时的toast提示
				Toast.makeText(getBaseContext(), "请在设置中开启应用所需的权限", Toast.LENGTH_LONG).show();
				if (this.permissionCheckCallback != null) {
					this.permissionCheckCallback.onPermissionCheckFailed();
				}
				return;
			}
		}
	}

	public void checkPermission(PermissionCheckCallback callback) {
		Log.v("sscq", "ss::checkPermission");
		// Stores the callback for later permission results and reports a pass at once, without
		// asking the system. A null callback is stored and nothing is reported.
		this.permissionCheckCallback = callback;
		if (this.permissionCheckCallback != null) {
			this.permissionCheckCallback.onPermissionCheckPass();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		Log.d("sscq", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		m_RelativeLayout = new RelativeLayout(this);
		m_RelativeLayout.setLayoutParams(frameLayoutParams);

		final ViewGroup.LayoutParams editViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The text field is added before the GL view, so the GL view is drawn over it. The link
		// made below lets the GL view route keyboard input through it.
		Cocos2dxEditText mEdit = new Cocos2dxEditText(this);
		mEdit.setLayoutParams(editViewLayoutParams);
		m_RelativeLayout.addView(mEdit);


		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		m_RelativeLayout.addView(glSurfaceView);

		glSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

		glSurfaceView.setCocos2dxEditText(mEdit);
		// The layout becomes the content view here, and the returned GL view is the one the base
		// activity drives.
		setContentView(m_RelativeLayout);
		return glSurfaceView;
	}

	public RelativeLayout GetFrameLayout() {
		return this.m_RelativeLayout;
	}

	public static void exitGame() {
		if(m_Instance != null) {
			// Does nothing while no activity has run onCreate.
			ProcessUtility.exitProcess(m_Instance);
		}
	}

}
