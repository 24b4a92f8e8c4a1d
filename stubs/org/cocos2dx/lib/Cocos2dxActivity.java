/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt). As the engine
 * does, onCreate asks the subclass for its view through onCreateView(); nothing is rendered.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView();
	}

	/**
	 * Abstract here; the engine's version supplies a default view.
	 */
	public abstract Cocos2dxGLSurfaceView onCreateView();
}
