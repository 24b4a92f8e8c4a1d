/*
 * Lets tests play the host's part: tap a dialog button, keep only the "libgame: " lines written to
 * System.err during a call, or make System.exit throw. Capture and refusal each swap a JVM-wide
 * setting and restore it in finally, even when the call throws, so they must not overlap across
 * threads.
 */
package com.raltavio.ss.aligames;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

/**
 * What the tests need of the host around the game: a tap on a dialog's button, the native side's
 * calls, and an exit that is refused.
 */
final class Host {
	private Host() {
	}

	/** Taps the button; the dialog hands the tap on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without this idle, the button's listener has not yet run when click returns.
		ShadowLooper.idleMainLooper();
	}

	/** The lines that the native library printed while the call ran, one for each callback reached. */
	static String nativeCalls(Runnable call) {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			call.run();
		} finally {
			System.setErr(err);
		}
		// Multiline mode drops each whole line, line break included, that does not start with
		// "libgame: ". For example, "W\nlibgame: A\n" gives "libgame: A\n".
		return printed.toString().replaceAll("(?m)^(?!libgame: ).*\\R", "");
	}

	/** Runs the call with System.exit refused, so that the exit path can end without ending the JVM. */
	static void withExitRefused(Runnable call) {
		// Needs a JVM that still allows installing a security manager at run time.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			// System.exit asks this first, so the exit becomes a SecurityException instead of
			// ending the JVM. Nothing here catches that exception.
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit refused");
			}
		});
		try {
			call.run();
		} finally {
			System.setSecurityManager(null);
		}
	}
}
