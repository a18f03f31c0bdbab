// Stand-in for the cocos2d Android engine: the director. It runs one scene at a time on a frame
// loop of the main Looper, steps the actions and scheduled methods of its nodes, visits it with a
// GL10 that does nothing, and hands the view's touches to its touch-enabled layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private CCGLSurfaceView view;
	private CCScene runningScene, nextScene;
	private boolean paused;
	private long lastFrame;

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(final CCGLSurfaceView v) {
		view = v;
		runningScene = nextScene = null;
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if (view != v)
					return;
				mainLoop();
				handler.postDelayed(this, 16);
			}
		});
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (nextScene != null) {
			runningScene = nextScene;
			nextScene = null;
		}
		if (paused || runningScene == null)
			return;
		for (CCNode node : nodes(runningScene, new ArrayList<>()))
			node.tick(dt);
		runningScene.visit(gl);
	}

	private static List<CCNode> nodes(CCNode node, List<CCNode> list) {
		list.add(node);
		for (CCNode child : node.getChildren())
			nodes(child, list);
		return list;
	}

	/** Down and pointer-down begin a touch, move moves it, up and pointer-up end it. */
	public void onTouchEvent(MotionEvent event) {
		if (runningScene == null || paused)
			return;
		int action = event.getActionMasked();
		for (CCNode node : nodes(runningScene, new ArrayList<>())) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled_)
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
				layer.ccTouchesEnded(event);
		}
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CGSize winSize() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** The scene shows from the next frame on. */
	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
	}

	public void end() {
		view = null;
		runningScene = nextScene = null;
	}
}
