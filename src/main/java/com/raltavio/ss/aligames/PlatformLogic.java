/*
 * Connects the game's native code with the UC game SDK and a few device queries. setActivity
 * stores the activity and clipboard service in statics and starts SDK initialisation; the SDK then
 * reports init, login, logout, exit and account-switch outcomes to an annotated receiver, which
 * forwards the results to the static native methods. A login asked for before init has succeeded
 * is remembered in m_requestLogin and replayed from the init-success handler. Static entry points
 * forward to the single instance from getInstance, and those touching the activity, the SDK or the
 * clipboard need setActivity to have run first.
 */
package com.raltavio.ss.aligames;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Method;

/**
 * Acts as its own permission callback: checkPermission hands the singleton to ss.checkPermission,
 * and the pass or fail answer goes straight to the matching native method.
 */
public class PlatformLogic implements ss.PermissionCheckCallback {
	private static ClipboardManager m_CM = null;
	private static Context m_context = null;
	/**
	 * m_inited becomes true only in the init-success handler; m_requestLogin records a login asked
	 * for before that.
	 */
	private boolean m_inited = false;
	private boolean m_requestLogin = false;
	public UCGameSdk ucSDK = null;
	
	/**
	 * The fields are set before initUC because initSdk uses m_mainActivity; calling this again
	 * builds and registers another receiver and calls initSdk again.
	 */
	public void setActivity(ss main)
	{
		m_mainActivity = main;
		m_context = m_mainActivity.getBaseContext();
		m_CM = (ClipboardManager) m_context.getSystemService(Context.CLIPBOARD_SERVICE);
		initUC();
	}
	
	private static ss m_mainActivity;
	private static PlatformLogic m_Instance = null;
	public static String UC_oid;
	
	private PlatformLogic()
	{
	}
	
	
	/**
	 * Lazily creates the single instance on first call; the private constructor keeps all callers
	 * on this one object.
	 */
	public static PlatformLogic getInstance() {
		if (m_Instance == null)
			m_Instance = new PlatformLogic();
			
		return m_Instance;
	}
	
	public static String getManufacturer(){
        return Build.MANUFACTURER;
    }
	
	/**
	 * Returns 50 when the maker-specific check finds a notch and 0 otherwise, including Xiaomi and
	 * any maker not listed; the manufacturer is lowercased first, so "HUAWEI" and "Huawei" both
	 * match.
	 */
	public static float getNotchWidth()
	{
		//default device
		float bangs=0;
		boolean result = false;
        String manufacturer = getManufacturer().toLowerCase();
        if (TextUtils.equals(manufacturer, "huawei")) {
            try {
                ClassLoader cl = m_mainActivity.getClassLoader();
                Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is invoked as a static method, so the class passed as receiver
                // is ignored; any reflection failure leaves the width at 0.
                result = (boolean) get.invoke(hwNotchSizeUtil);
                if (result) {
					bangs = 50; Log.v("sscq", "Huawei notch enabled");
                }
            } catch (Exception e) {
				Log.v("sscq", "Huawei notch exception");
            }
        } else if (TextUtils.equals(manufacturer, "oppo")) {
            result = m_mainActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
			if (result) {
				bangs = 50; Log.v("sscq", "oppo notch enabled");
            }
        } else if (TextUtils.equals(manufacturer, "vivo")) {
			try {
				ClassLoader cl = m_mainActivity.getClassLoader();
				Class ftFeature = cl.loadClass("android.util.FtFeature");
				Method get = ftFeature.getMethod("isFeatureSupport", int.class);
				// The non-short-circuit | runs both feature checks and counts a notch if either is
				// true; if a lookup throws, result stays false and the finally block applies that
				// false.
				result = (boolean) get.invoke(ftFeature, 0x00000020) | (boolean) get.invoke(ftFeature, 0x00000008);
			} catch (ClassNotFoundException e) {
				Log.e("sscq", "vivo hasNotchAtVivo ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("sscq", "vivo hasNotchAtVivo NoSuchMethodException");
			} catch (Exception e) {
				Log.e("sscq", "vivo hasNotchAtVivo Exception");
			} finally {
				Log.e("sscq", "vivo Vivo hardware enable: " + result);
				if (result) {
					bangs = 50;
				}
			}
        } else if (TextUtils.equals(manufacturer, "xiaomi")) {
			//no notch check for xiaomi
        }
		return bangs;
	}
	
	public static void checkPermission()
	{
		m_mainActivity.checkPermission(PlatformLogic.getInstance());
	}
	
	@Override
	public void onPermissionCheckPass(){
		Log.v("sscq", "onPermissionCheckPass");
		PlatformLogic.PermissionCheckSuccess();
	}	
	
	@Override
	public void onPermissionCheckFailed(){
		Log.e("sscq", "onPermissionCheckFailed");
		PlatformLogic.PermissionCheckFailed();
	}
	
	/**
	 * The receiver is registered before initSdk so it is in place when initialisation reports
	 * back. Always returns true, even when initSdk throws AliLackActivityException, which is only
	 * logged; m_inited then stays false and any login request keeps waiting.
	 */
	private boolean initUC(){
		Log.v("sscq", "PlatformLogic::Init UCSDK Begin");
		ucSDK = UCGameSdk.defaultSdk();
	      SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
	          /**
	           * 初始化成功回调
	           */
	          @Subscribe(event = 1)
	          private void onInitSucc() {
	        	  // The flag is set before the replay because loginUCInner checks m_inited and
	        	  // would otherwise defer again.
	        	  m_inited = true;
	              Log.e("sscq","UCSDK::ON_INIT_SUCC");
	              if (m_requestLogin) {
	            	  loginUCInner();
	              }
	          }

	          /**
	           *登录成功回调
	           */
	          @Subscribe(event = 4)
	          private void onLoginSucc(String oid) {
	        	  // The account id is stored in UC_oid before the native success call, so it is
	        	  // already set when that call runs.
	        	  UC_oid = oid;
	              Log.e("sscq","UCSDK::ON_LOGIN_SUCC:" + oid);
	              PlatformLogic.UCLoginSuccess();
	          }

	          /**
	           *登录失败
	           */
	          @Subscribe(event = 5)
	          private void onLoginFailed(String message) {
	        	  // The native failure call runs only from the OK button's click handler.
	        	  AlertDialog.Builder dialog = new AlertDialog.Builder(ss.m_Instance);
					  dialog.setTitle("登录失败" + message);
					  dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        	@Override
			        	public void onClick(DialogInterface dialog, int which) {
			        		PlatformLogic.UCLoginFailed();
			            }
						});
	        	  dialog.show();
	              Log.e("sscq","UCSDK::ON_LOGIN_FAILED:" + message);
	          }

	          /**
	           * 退出成功回调
	           */
	          @Subscribe(event = 13)
	          private void onLogoutSucc() {
	              Log.e("sscq","SDKEventKey.ON_LOGOUT_SUCC切换账号时，可以再次调起登录接口");
	          }

	          /**
	           * 退出失败回调
	           */
	          @Subscribe(event = 14)
	          private void onLogoutFailed() {
	              Log.e("sscq","SDKEventKey.ON_LOGOUT_FAILED退出账号失败");
	          }
	          /**
	           * 退出游戏
	           */
	          @Subscribe(event = 15)
	          private void onExitSucc() {
			  			ss.exitGame();	
	          }

	          /**
	           * 退出游戏被取消
	           */
	          @Subscribe(event = 16)
	          private void onExitCanceled() {
	         	
	          }
	          
	          /**
	           * 帐号切换请求回调，通知游戏切换帐号动作
	           */
	          @Subscribe(event = 23)
	          private void onAccountSwitchRequest(String message){
	        	  
	        	  // An account switch is handled natively as leaving the current role and then
	        	  // starting the game again, in that order.
	        	  PlatformLogic.UCLogoutRole();
	        	  PlatformLogic.UCStartGame();

	          }



	          };
	          ucSDK.registerSDKEventReceiver(sdkEventReceiver);

	          ParamInfo gameParamInfo = new ParamInfo();
	          gameParamInfo.setGameId(519081);
	          // 界面横屏
	          gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
	          SDKParams sdkParams = new SDKParams();
	          sdkParams.put("gameParams", gameParamInfo);
	          try {
	              //初始化
				  ucSDK.initSdk(m_mainActivity, sdkParams);
	          } catch (AliLackActivityException ale) {
	        	  Log.e("sscq","AliLackActivityException");
	              ale.printStackTrace();
	          }
		return true;
	}
	
	public static void LoginUC()
	{
		Log.v("sscq", "PlatformLogic::LoginUC");
		PlatformLogic.getInstance().loginUCInner();
	}

	/**
	 * Before init succeeds this only records the request for onInitSucc to replay; once called,
	 * login exceptions are caught and ignored without notifying native code.
	 */
	private void loginUCInner() 
	{
		if (! m_inited) {
			m_requestLogin = true;
			return;
		}
		m_requestLogin = false;
		//调起登录
		try {
			ucSDK.login(m_mainActivity, null);
		} catch (AliNotInitException e) {

		} catch (AliLackActivityException e) {

		}
	}

	public static void LogoutUC() {
		Log.v("sscq", "PlatformLogic::Logout");
		PlatformLogic.getInstance().LogoutUCInner();
	}
	
	/**
	 * Exceptions are ignored; logout results arrive at the receiver's logout handlers, which only
	 * log.
	 */
	private void LogoutUCInner() {
			try {
				UCGameSdk.defaultSdk().logout(m_mainActivity, null);
			} catch (AliNotInitException e) {

			} catch (AliLackActivityException e) {

			}
	}

	
	private static void pay(String accountId,String amount,String sign,String callbackInfo,String notifyUrl,String cpOrderId)
	{
		PlatformLogic.getInstance().payInner(accountId,amount,sign,callbackInfo,notifyUrl,cpOrderId);
	}
	
	/**
	 * accountId, amount and sign are always sent, with signType fixed to MD5; callbackInfo,
	 * notifyUrl and cpOrderId are added only when non-empty, so cpOrderId "" is left out. A null
	 * optional argument throws NullPointerException at its length check, and payment exceptions
	 * are caught without telling the caller.
	 */
	private void payInner(String accountId,String amount,String sign,String callbackInfo,String notifyUrl,String cpOrderId)
	{
		Log.e("sscq", "PlatformLogic::pay");
		 SDKParams sdkParams = new SDKParams();
		 
		 sdkParams.put("accountId", accountId);
		 sdkParams.put("amount", amount);
		 sdkParams.put("signType", "MD5");
		 sdkParams.put("sign", sign);
		 if(callbackInfo.length()>0)
		 {
			 sdkParams.put("callbackInfo", callbackInfo);
		 }
		 if(notifyUrl.length()>0)
		 {
			 sdkParams.put("notifyUrl", notifyUrl);
		 }
		 if(cpOrderId.length()>0)
		 {
			 sdkParams.put("cpOrderId", cpOrderId);
		 }
	    
	    try {

	    	UCGameSdk.defaultSdk().pay(m_mainActivity, sdkParams);

	    } catch (IllegalArgumentException e) {
	    } catch (AliNotInitException e) {
	    } catch (AliLackActivityException e) {
	    }
	 }
	
	
	public static void onReturnClicked(){
		PlatformLogic.getInstance().onReturnClickedInner();
	}
	
	public void onReturnClickedInner(){
		
			//调起游戏退出功能
			try {
				// The outcome arrives as event 15, which exits, or event 16, which does nothing.
				// Before the SDK is ready, the game's own leave dialog asks instead.
				UCGameSdk.defaultSdk().exit(m_mainActivity, null);
			} catch (AliNotInitException e) {
				UserInterface.ShowAlertDialog();

			} catch (AliLackActivityException e) {

			}
	}

	
	public static void reportPlayerData(String roleId,String roleName,String level,String serverId)
	{
	}
	
	/**
	 * Returns a single space, not an empty string, when there is no primary clip or its first item
	 * has no text; otherwise the first item's text, ignoring further items. m_CM is set only in
	 * setActivity.
	 */
	public static String getClipborad(){
		if(!m_CM.hasPrimaryClip()){ 
			return " ";
		}else{ 
			ClipData cd = m_CM.getPrimaryClip();
			ClipData.Item item = cd.getItemAt(0);
			if(item.getText() == null){
				return " ";
			}
			return item.getText().toString();
		}
	}
	

	/**
	 * Implemented in native code and used to hand SDK and permission results back to the game; a
	 * call before the native library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void UCLoginSuccess();
	public static native void UCLoginFailed();

	public static native void PermissionCheckSuccess();
	public static native void PermissionCheckFailed();
	public static native void UCStartGame();
	public static native void UCLogoutRole();

}
