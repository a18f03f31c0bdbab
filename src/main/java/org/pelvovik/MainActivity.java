/*
 * Sets a cocos2d GL view as the activity's content, attaches the shared director to it, stores the
 * window scale and starts the splash scene. The lifecycle methods pause, resume and end the
 * director with the activity, and pause or resume the sound engine along with it.
 */
package org.pelvovik;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.pelvovik.common.Macros;

/** Starts the game: attaches the director to its view and runs the splash screen. */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);
		// Runs before any layer is made, because every Macros conversion reads the window size and
		// scales set here.
		Macros.initialize(CCDirector.sharedDirector().winSize());

		CCScene scene = CCScene.node();
		scene.addChild(new Splash());
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		SoundEngine.sharedEngine().resumeSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
}
