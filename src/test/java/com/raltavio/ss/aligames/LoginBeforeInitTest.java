/*
 * Pins what happens around SDK init. A LoginUC asked for before init prints nothing and leaves
 * UC_oid null. Building the first ss then prints one UCLoginSuccess and sets UC_oid. Building a
 * second prints nothing, so the waiting login ran only once.
 */
package com.raltavio.ss.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alone in its class, so that it runs in a JVM where the SDK has not been initialised yet. */
@RunWith(RobolectricTestRunner.class)
public class LoginBeforeInitTest {

	@Test
	public void loginAskedBeforeInitWaitsAndRunsOnceAfterInit() {
		assertEquals("", Host.nativeCalls(PlatformLogic::LoginUC));
		assertNull(PlatformLogic.UC_oid);

		assertEquals("libgame: UCLoginSuccess\n", Host.nativeCalls(() -> Robolectric.buildActivity(ss.class).setup()));
		assertNotNull(PlatformLogic.UC_oid);
		assertEquals("", Host.nativeCalls(() -> Robolectric.buildActivity(ss.class).setup()));
	}
}
