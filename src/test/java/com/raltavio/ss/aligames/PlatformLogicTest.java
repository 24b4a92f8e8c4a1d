/*
 * Drives PlatformLogic's static calls with a new ss built before each test, reading the native
 * callbacks reached as libgame lines through Host.nativeCalls. SDK results are played through
 * UCGameSdk.deliver with event numbers. The private pay is reached by reflection, and the exit
 * path runs with System.exit refused.
 */
package com.raltavio.ss.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformLogicTest {
	private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
	private ss game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(ss.class).setup().get();
	}

	@Test
	public void permissionCheckPassesAndAResultPassesOnlyWhenGranted() {
		// A granted result that arrives before checkPermission has run prints nothing; after
		// checkPermission, the same result reports success.
		assertEquals("", Host.nativeCalls(() ->
				game.onRequestPermissionsResult(1, PHONE_STATE, new int[] {PackageManager.PERMISSION_GRANTED})));
		assertEquals("libgame: PermissionCheckSuccess\n", Host.nativeCalls(PlatformLogic::checkPermission));
		assertEquals("libgame: PermissionCheckSuccess\n", Host.nativeCalls(() ->
				game.onRequestPermissionsResult(1, PHONE_STATE, new int[] {PackageManager.PERMISSION_GRANTED})));
		assertNull(ShadowToast.getLatestToast());
		// Only request code 1 is acted on: a denial for code 2 prints nothing.
		assertEquals("", Host.nativeCalls(() ->
				game.onRequestPermissionsResult(2, PHONE_STATE, new int[] {PackageManager.PERMISSION_DENIED})));

		// A denial for code 1 reports failure and shows a toast asking the player to turn on the
		// app's permissions in settings.
		assertEquals("libgame: PermissionCheckFailed\n", Host.nativeCalls(() ->
				game.onRequestPermissionsResult(1, PHONE_STATE, new int[] {PackageManager.PERMISSION_DENIED})));
		assertEquals("请在设置中开启应用所需的权限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginKeepsTheAccountUntilLogout() {
		// Cleared so that the later check that UC_oid is set shows this login set it.
		PlatformLogic.UC_oid = null;
		// startsWith pins only the first printed line.
		assertTrue(Host.nativeCalls(PlatformLogic::LoginUC).startsWith("libgame: UCLoginSuccess\n"));
		String account = PlatformLogic.UC_oid;
		assertNotNull(account);
		// A repeat login keeps the account, since the SDK makes a new id only when it holds none.
		PlatformLogic.LoginUC();
		assertEquals(account, PlatformLogic.UC_oid);

		// Logout sets the SDK's id back to null, so the next login makes a new random one.
		PlatformLogic.LogoutUC();
		PlatformLogic.LoginUC();
		assertNotEquals(account, PlatformLogic.UC_oid);
	}

	@Test
	public void loginFailureReachesTheGameOnlyWhenOkIsTapped() {
		// Event 5 with its message raises a dialog titled "登录失败" followed by the message, and
		// prints nothing until a button is tapped.
		assertEquals("", Host.nativeCalls(() -> UCGameSdk.defaultSdk().deliver(5, "timeout")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录失败timeout", shadowOf(dialog).getTitle().toString());
		assertEquals("libgame: UCLoginFailed\n", Host.nativeCalls(() -> Host.click(dialog, DialogInterface.BUTTON_POSITIVE)));
	}

	@Test
	public void accountSwitchDropsTheRoleThenRestartsTheGame() {
		// UCLogoutRole must come before UCStartGame; lines after them are not checked.
		assertTrue(Host.nativeCalls(() -> UCGameSdk.defaultSdk().deliver(23, "switch"))
				.startsWith("libgame: UCLogoutRole\nlibgame: UCStartGame\n"));
	}

	@Test
	public void payLeavesOutEmptyOptionalFieldsAndSwallowsABadAmount() throws Exception {
		// pay is private, so it is looked up by reflection with its six String parameters and
		// invoked with a null target as a static method.
		Method pay = PlatformLogic.class.getDeclaredMethod("pay",
				String.class, String.class, String.class, String.class, String.class, String.class);
		pay.setAccessible(true);
		// This is the SDK's live list, so the order added below shows up in it.
		List<SDKParams> orders = UCGameSdk.defaultSdk().getOrders();
		// The fourth and sixth arguments are empty, and the order holds no key for them. pay adds
		// signType "MD5" itself, and SDKParams, being a HashMap, equals Map.of by content.
		pay.invoke(null, "acc-1", "6.00", "0a1b", "", "https://example.com/notify", "");
		assertEquals(Map.of("accountId", "acc-1", "amount", "6.00", "signType", "MD5", "sign", "0a1b",
				"notifyUrl", "https://example.com/notify"), orders.get(orders.size() - 1));

		// The SDK's pay rejects "six" as not a number. Method.invoke wraps any exception that
		// escapes in InvocationTargetException, so getting past this call shows that pay caught
		// it.
		pay.invoke(null, "acc-1", "six", "0a1b", "info", "", "order-7");
		// The rejected order was not added.
		assertEquals(1, orders.size());
	}

	@Test
	public void returnClickedExitsThroughTheSdk() {
		// Run with exit refused so the exit path can complete and the finishing check still runs.
		Host.withExitRefused(PlatformLogic::onReturnClicked);
		assertTrue(game.isFinishing());
	}

	@Test
	public void notchWidthPerManufacturer() {
		ShadowBuild.setManufacturer("OPPO");
		assertEquals("OPPO", PlatformLogic.getManufacturer());
		// The width is 0 until the vendor's system feature is declared, then 50.
		assertEquals(0f, PlatformLogic.getNotchWidth(), 0f);
		shadowOf(game.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		assertEquals(50f, PlatformLogic.getNotchWidth(), 0f);

		// devices without the vendor's notch class
		ShadowBuild.setManufacturer("HUAWEI");
		assertEquals(0f, PlatformLogic.getNotchWidth(), 0f);
		ShadowBuild.setManufacturer("vivo");
		assertEquals(0f, PlatformLogic.getNotchWidth(), 0f);
		ShadowBuild.setManufacturer("Xiaomi");
		assertEquals(0f, PlatformLogic.getNotchWidth(), 0f);
	}

	@Test
	public void clipboardGivesASpaceWhenEmpty() {
		// Nothing on the clipboard gives a single space, not an empty string.
		assertEquals(" ", PlatformLogic.getClipborad());
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("invite", "AB12"));
		assertEquals("AB12", PlatformLogic.getClipborad());
	}
}
