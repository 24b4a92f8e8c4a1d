/*
 * Checks the launch path under Robolectric. The launcher intent opens SplashScreen showing the
 * logo, and after about two seconds the splash starts ss and finishes. The activity built from
 * that intent must hold the expected layout, window flags, empty extras and static m_Instance. A
 * second case pins that a splash which is not its task's root finishes at once and starts nothing.
 */
package com.raltavio.ss.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Resolves the package's launcher activity, SplashScreen here, and tags the launch with an
	 * extra.
	 */
	private static Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.raltavio.ss.aligames").putExtra("from", "launcher");
	}

	@Test
	public void launcherShowsSplashThenOpensTheGameScreen() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launchIntent()).setup().get();
		ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		ImageView logo = (ImageView) splashLayout.getChildAt(0);
		// getCreatedFromResId ties the logo's drawable to the R.drawable.logo resource.
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

		// Nothing has started 1.9 s in, and something has 0.2 s later, so the splash delay lies
		// between 1.9 and 2.1 s.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ss.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built from the splash's intent plus one more extra, so the null-extras check below
		// covers extras set at either step.
		ss game = Robolectric.buildActivity(ss.class, next.putExtra("from", "splash")).setup().get();
		RelativeLayout layout = game.GetFrameLayout();
		// The layout is the content root, with the edit text first and the GL view second.
		assertEquals(layout, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(layout.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(layout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		WindowManager.LayoutParams attributes = game.getWindow().getAttributes();
		assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
		assertNull(game.getIntent().getExtras());
		assertEquals(game, ss.m_Instance);
	}

	@Test
	public void launchThatIsNotTheTaskRootJustFinishes() {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class, launchIntent());
		// Set before setup so that onCreate already runs as a non-root task.
		shadowOf(controller.get()).setIsTaskRoot(false);
		SplashScreen splash = controller.setup().get();
		assertTrue(splash.isFinishing());
		// Three seconds is past the delay seen in the first test, so a start queued by the splash
		// would have appeared by now.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
