/*
 * Drives UserInterface's static calls against a new ss: the leave-game and location dialogs, and a
 * web view in the layout from GetFrameLayout. It also covers device and storage queries, folder
 * sizes, and voice recording and playback. Work that lands on the main looper is run by idling it
 * before each check. The recorder is read from the private static m_Recorder by reflection, and a
 * custom shadow makes MediaRecorder.stop throw so that stopRec's failure path runs.
 */
package com.raltavio.ss.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {
	/**
	 * A new directory for each test, removed afterwards, holding the size tree and the recordings.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ss game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(ss.class).setup().get();
	}

	/**
	 * The main looper is idled first so that a dialog shown through it exists before the latest
	 * one is read; otherwise an older dialog or null comes back.
	 */
	private static AlertDialog shownDialog() {
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void leaveGameDialogCancelStaysAndConfirmExits() {
		UserInterface.ShowAlertDialog();
		AlertDialog dialog = shownDialog();
		assertEquals("您确定要离开游戏吗？别忘了挂机获取离线经验升级哦！", shadowOf(dialog).getTitle().toString());
		// The positive button leaves the game running: the dialog closes and nothing is finishing.
		Host.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		UserInterface.ShowAlertDialog();
		AlertDialog again = shownDialog();
		// The negative button is the exit path, so it runs with exit refused.
		Host.withExitRefused(() -> Host.click(again, DialogInterface.BUTTON_NEGATIVE));
		assertTrue(game.isFinishing());
	}

	@Test
	public void webViewByHtmlAndByUrlAtItsSizeThenHiddenShownRemoved() {
		RelativeLayout layout = game.GetFrameLayout();
		// Type 1 loads the string as HTML. The width 320.9 becomes 320, cut toward zero, and the
		// last two values become the left and top margins.
		UserInterface.CreateWebView("<p>hi</p>", 1, 320.9f, 240f, 10f, 20f);
		ShadowLooper.idleMainLooper();
		// Index 2 follows the edit text and GL view already in the layout.
		WebView web = (WebView) layout.getChildAt(2);
		assertEquals("<p>hi</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
		assertEquals(320, params.width);
		assertEquals(240, params.height);
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);

		UserInterface.HiddenWebView();
		ShadowLooper.idleMainLooper();
		// Hiding gives INVISIBLE, not GONE, so the view keeps its place in the layout.
		assertEquals(View.INVISIBLE, web.getVisibility());
		UserInterface.ShowWebView();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, web.getVisibility());
		UserInterface.RemoveWebView();
		ShadowLooper.idleMainLooper();
		// Removal leaves only the two original children.
		assertEquals(2, layout.getChildCount());

		// Type 2 loads the string as a URL.
		UserInterface.CreateWebView("https://example.com/", 2, 100f, 50f, 0f, 0f);
		ShadowLooper.idleMainLooper();
		assertEquals("https://example.com/", shadowOf((WebView) layout.getChildAt(2)).getLastLoadedUrl());
	}

	@Test
	public void openLocationDialogConfirmOpensLocationSettings() {
		UserInterface.ShowOpenLaction();
		// In this dialog, the negative button is the one that opens the settings.
		Host.click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
		// The settings screen is started for a result with request code 0.
		assertEquals(0, started.requestCode);
	}

	@Test
	public void deviceInfo() throws Exception {
		assertEquals("1.0", UserInterface.GetVersion());
		// The path returned is the app's internal files directory.
		assertEquals(game.getFilesDir().getAbsolutePath(), UserInterface.GetSDCardPath());
		assertEquals(Build.MODEL, UserInterface.GetDeviceModel());
		// Each call gives a new random UUID in valid form; fromString would throw otherwise.
		assertNotEquals(UUID.fromString(UserInterface.GetUUID()), UUID.fromString(UserInterface.GetUUID()));
		// registerStats takes block count, free blocks and available blocks. With the shadow's
		// 4096-byte blocks, the root directory's 60 available blocks give 245,760 bytes.
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 80, 60);
		assertEquals(60L * 4096, UserInterface.GetFreeMemory());

		UserInterface.JumpURL("https://example.com/page");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/page"), view.getData());
	}

	@Test
	public void storageStateAndCapacitiesPastTheIntRange() {
		// Only the mounted state counts as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(UserInterface.isSDCardAvailable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(UserInterface.isSDCardAvailable());

		// 2,000,000 blocks of 4096 bytes is 8,192,000,000, past Integer.MAX_VALUE, so these
		// results must be computed as long.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_800_000, 1_500_000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 3_000_000, 2_800_000, 2_500_000);
		assertEquals(8_192_000_000L, UserInterface.getSDCardTotalCapacity());
		// Available capacity uses the available blocks, 1,500,000 × 4096, not the 1,800,000 free
		// ones.
		assertEquals(6_144_000_000L, UserInterface.getSDCardAvailableCapacity());
		// Internal figures come from the data directory: 3,000,000 and 2,500,000 blocks.
		assertEquals(12_288_000_000L, UserInterface.getInternalStorageTotalCapacity());
		assertEquals(10_240_000_000L, UserInterface.getInternalStorageAvailableCapacity());
	}

	@Test
	public void pathSizeOfAFileANestedFolderAndAMissingPath() throws Exception {
		File top = folder.newFolder("top");
		File inner = new File(top, "inner");
		inner.mkdir();
		Files.write(new File(top, "a.txt").toPath(), new byte[3]);
		Files.write(new File(inner, "b.txt").toPath(), new byte[5]);
		// The size is the sum of file lengths down the tree, 3 + 5 = 8, and folders themselves add
		// nothing. A single file gives its own length, and a missing path gives 0.
		assertEquals(8, UserInterface.getPathSize(top.getPath()));
		assertEquals(3, UserInterface.getPathSize(new File(top, "a.txt").getPath()));
		assertEquals(0, UserInterface.getPathSize(new File(top, "missing").getPath()));
	}

	@Test
	public void recordingToTheStorageLocationPlaysBack() throws Exception {
		// The trailing slash is needed because the output path is the location with "temp.3gp"
		// appended.
		String dir = folder.newFolder("voice").getPath() + "/";
		UserInterface.setAudioChatStorageLocation(dir);
		UserInterface.startRec();
		// m_Recorder is private, so the recorder is read by reflection to check its output path
		// and state.
		MediaRecorder recorder = ReflectionHelpers.getStaticField(UserInterface.class, "m_Recorder");
		File recording = new File(dir + "temp.3gp");
		assertEquals(recording.getPath(), shadowOf(recorder).getOutputPath());
		// The level reads 0 here both while recording and after stopping.
		assertEquals(0, UserInterface.getWavLevel());
		UserInterface.stopRec();
		assertEquals(0, UserInterface.getWavLevel());

		// The shadow player only plays sources it has info for; this registers the recording as
		// 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		UserInterface.play(recording.getPath());
		assertTrue(UserInterface.isPlaying());
		UserInterface.stopPlaying();
		assertFalse(UserInterface.isPlaying());
	}

	/** A device's MediaRecorder.stop when no audio was captured since start. */
	@Implements(MediaRecorder.class)
	public static class ShadowStopWithoutAudio extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			throw new RuntimeException("stop failed.");
		}
	}

	@Test
	@Config(shadows = ShadowStopWithoutAudio.class)
	public void recordingStoppedAtOnceIsReleased() throws Exception {
		UserInterface.setAudioChatStorageLocation(folder.newFolder("voice").getPath() + "/");
		UserInterface.startRec();
		MediaRecorder recorder = ReflectionHelpers.getStaticField(UserInterface.class, "m_Recorder");
		UserInterface.stopRec();
		// stopRec returns normally, and the recorder still ends up released after stop threw.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals(0, UserInterface.getWavLevel());
	}
}
