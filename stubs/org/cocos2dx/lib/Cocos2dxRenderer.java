/*
 * Stand-in for the cocos2d-x engine's Cocos2dxRenderer (the engine and its renderer are not
 * rebuilt): nothing is drawn.
 */
package org.cocos2dx.lib;

/**
 * Unlike the engine's class, implements no GLSurfaceView.Renderer.
 */
public class Cocos2dxRenderer {
}
