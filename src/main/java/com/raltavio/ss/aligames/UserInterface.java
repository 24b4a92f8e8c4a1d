/*
 * Static facade the game calls for device, storage, web view, dialog and voice-chat services. UI
 * requests are packed into Messages and posted to a MyHandler, which performs them on its looper
 * thread; the handler is created in the private constructor, so getInstance must run before any
 * posting method. Storage queries read StatFs for a chosen partition, and voice chat keeps one
 * MediaRecorder and one MediaPlayer in statics, each released before a new one starts.
 */
package com.raltavio.ss.aligames;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UserInterface {

	private static ss m_mainActivity;
	// 单例模式
	private static UserInterface instance = null;
	private static MyHandler myHandler = null;
	private static MediaRecorder m_Recorder = null;
	private static MediaPlayer m_Player = null;
	private static String m_AudioRecordFileName;

	/**
	 * Only GetSDCardPath reads this field; the other activity calls go through ss.m_Instance.
	 */
	public void setActivity(ss main)
	{
		m_mainActivity = main;
	}

	public static UserInterface getInstance() {
		if (instance == null)
			instance = new UserInterface();

		return instance;
	}

	private UserInterface() {
		myHandler = new MyHandler();
	}

	public static String GetVersion() throws PackageManager.NameNotFoundException {

		return ss.m_Instance.getPackageManager().getPackageInfo(
				ss.m_Instance.getPackageName(), 0).versionName;
	}

	/**
	 * Returns the app's private internal files directory, not external storage.
	 */
	public static String GetSDCardPath() {
		return m_mainActivity.getFilesDir().getAbsolutePath();
	}

	/**
	 * Reports available bytes on the partition holding Environment.getRootDirectory, not RAM:
	 * available blocks times block size, e.g. 1000 blocks of 4096 bytes gives 4,096,000.
	 */
	public static long GetFreeMemory() {
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public static String GetUUID() {

		return UUID.randomUUID().toString();
	}

	/**
	 * With no app able to handle ACTION_VIEW for this URI, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void JumpURL(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ss.m_Instance.startActivity(it);
	}

	// 手机型号
	public static String GetDeviceModel() {
		return Build.MODEL;
	}

	public static void ShowAlertDialog() {
		Message msg = new Message();
		msg.what = MyHandler.Handler_CreateAlertDialog;// 退出游戏确认框
		myHandler.sendMessage(msg);

	}

	public static double GetLatitude() {
		return ss.Latitude;
	}

	public static double GetLongitude() {
		return ss.Longitude;
	}

	public static boolean GetIsOpenLocationGPS() {
		return false;
	}

	public static boolean GetIsOpenLocationNet() {
		return false;
	}

	/**
	 * The Bundle keys must match those MyHandler reads; mode 1 means Data is HTML and 2 means it
	 * is a URL.
	 */
	public static void CreateWebView(String Data, int mode, float width,
			float height, float sx, float sy) {

		Message msg = new Message();
		msg.what = MyHandler.Handler_CreateWebView;
		Bundle bundle = new Bundle();
		bundle.putString("ContentData", Data);
		bundle.putInt("ContentWay", mode);
		bundle.putFloat("width", width);
		bundle.putFloat("height", height);
		bundle.putFloat("sx", sx);
		bundle.putFloat("sy", sy);

		msg.setData(bundle);
		myHandler.sendMessage(msg);

	}

	public static void SetMessageServerInfo(String strIP, int port,
			long usersessionid, int serverid) {
		return;
	}

	public static void ShowOpenLaction() {
		Message msg = new Message();
		msg.what = MyHandler.Handler_CreateOpenLocation;// 开启定位提示框
		myHandler.sendMessage(msg);
	}

	public static void RemoveWebView() {
		Message msg = new Message();
		msg.what = MyHandler.Handler_RemoveWebView;
		myHandler.sendMessage(msg);
	}

	public static void HiddenWebView() {
		Message msg = new Message();
		msg.what = MyHandler.Handler_HiddenWebView;
		myHandler.sendMessage(msg);

	}

	public static void ShowWebView() {
		Message msg = new Message();
		msg.what = MyHandler.Handler_ShowWebView;
		myHandler.sendMessage(msg);
	}

	/********************************************************************/
	public static boolean isSDCardAvailable() {
		String flag = android.os.Environment.getExternalStorageState();
		if (flag.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/********************** 获取SD卡总容量 ************************/
	public static long getSDCardTotalCapacity() {
		String sdcard = android.os.Environment.getExternalStorageDirectory()
				.getPath();
		StatFs statFs = new StatFs(sdcard);
		// Casting to long before multiplying stops large cards overflowing int, e.g. 1,000,000
		// blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE.
		return (long)statFs.getBlockSize() * statFs.getBlockCount();
	}

	/********************** 获取SD卡剩余容量 ************************/
	@SuppressWarnings("deprecation")
	public static long getSDCardAvailableCapacity() {
		String sdcard = android.os.Environment.getExternalStorageDirectory()
				.getPath();
		StatFs statFs = new StatFs(sdcard);
		long blockSize = statFs.getBlockSize();
		// The long blockSize promotes the int block count, so this product is computed in long.
		return statFs.getAvailableBlocks() * blockSize;
	}
	

	/********************** 获取手机内部存储总容量 ************************/
	@SuppressWarnings("deprecation")
	public static long getInternalStorageTotalCapacity() {
		// Measures the partition behind Environment.getDataDirectory, where app data lives.
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return statFs.getBlockCount() * blockSize;
	}

	/********************** 获取手机内部存储剩余容量 ************************/
	@SuppressWarnings("deprecation")
	public static long getInternalStorageAvailableCapacity() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return statFs.getAvailableBlocks() * blockSize;
	}

	/********************** 获取某一路径大小 ************************/
	public static long getPathSize(String path) {
		// A missing path yields 0 rather than an exception.
		File file = new File(path);

		if (!file.exists()) {
			return 0;
		}
		return getFileSize(file);
	}

	/**
	 * 1. 如果File是文件，则直接返回文件大小 2. 如果File是文件夹，遍历文件夹下的所有文件(包括子目录)大小，进行累加，并返回累加后的大小
	 */
	private static long getFileSize(File file) {
		// listFiles returns null for a plain file, which ends the recursion with its length, and
		// also for an unreadable directory, whose own length is then used. Directories are summed
		// recursively, e.g. files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
		File flist[] = file.listFiles();
		long size = 0;

		if (flist == null) {
			return file.length();
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}
	//////////////////////////////////////////////////////////////////////

	public static void setAudioChatStorageLocation(String strPath ) {
		// The name is appended with no separator, so strPath needs a trailing slash: "/a/b/" gives
		// "/a/b/temp.3gp" but "/a/b" gives "/a/btemp.3gp". Each recording overwrites this one
		// file.
		m_AudioRecordFileName = strPath;
		m_AudioRecordFileName += "temp.3gp";
	}

	public static void startRec() {
		// Stopping first releases any recorder still running, so only one MediaRecorder exists at
		// a time.
		stopRec();
		Log.i("AR", m_AudioRecordFileName);

		m_Recorder = new MediaRecorder();

		// MediaRecorder needs its source set, then the output format, then output file and
		// encoder, all before prepare.
		m_Recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		m_Recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		m_Recorder.setOutputFile(m_AudioRecordFileName);
		m_Recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			m_Recorder.prepare();
			Log.i("AR", "prepare record");
			m_Recorder.start();
			Log.i("AR", "start record");
		} catch (IOException e) {
			Log.e("AR", "prepare() failed");
			// The failed recorder is released and cleared, so getWavLevel returns 0 and stopRec
			// skips it.
			m_Recorder.release();
			m_Recorder = null;
		}

	}

	public static void stopRec() {
		if (m_Recorder != null) {
			// MediaRecorder.stop throws RuntimeException if no audio was captured since start; the
			// recorder is released all the same.
			try {
				m_Recorder.stop();
			} catch (RuntimeException e) {
				Log.e("AR", "stop() failed");
			}
			m_Recorder.reset(); // You can reuse the object by going back to
								// setAudioSource() step
			m_Recorder.release(); // Now the object cannot be reused
			m_Recorder = null;
		}
	}

	public static void stopPlaying() {
		if (m_Player != null) {
			m_Player.release();
			m_Player = null;
		}
	}

	public static boolean isPlaying() {
		if(m_Player == null){
			return false;
		}
		return m_Player.isPlaying();
	}

	public static void play(String filePath) {
		// Any earlier player is released first so only one plays at a time.
		stopPlaying();
		m_Player = new MediaPlayer();

		try {
			m_Player.setDataSource(filePath);
			m_Player.prepare();
			m_Player.start();
		} catch (IOException e) {
			// On IOException the new player stays in m_Player unprepared until stopPlaying or the
			// next play releases it.
			Log.e("sscq", "prepare() failed");
		}

	}

	/**
	 * getMaxAmplitude gives the peak since its previous call, so each poll reports the loudest
	 * sample in that interval; 0 when no recorder exists.
	 */
	public static int getWavLevel(){
		if(m_Recorder!=null)
		{
			return m_Recorder.getMaxAmplitude();
		}
		return 0;
	}
}
