/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (the engine is not rebuilt). It keeps
 * the renderer and the edit text it is given; no GL thread is started.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxRenderer mRenderer;
	private Cocos2dxEditText mEditText;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Only stores the renderer; the engine's version also calls setRenderer with it.
	 */
	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		mRenderer = renderer;
	}

	public void setCocos2dxEditText(Cocos2dxEditText editText) {
		mEditText = editText;
	}
}
