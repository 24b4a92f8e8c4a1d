/*
 * Runs the UI work that UserInterface queues as Messages: building, removing, hiding and showing
 * one WebView tagged with the id ss.WebView inside the activity's frame layout, and showing the
 * leave-game and location prompts. UserInterface fills a Bundle for creation and posts a message
 * code; handleMessage switches on msg.what and reads that Bundle. Every case reaches the activity
 * only through the static ss.m_Instance, so it must be set before a message arrives. Codes without
 * a case, such as Handler_MessageServerInfo, match nothing in the switch and do nothing.
 */
package com.raltavio.ss.aligames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread that
 * constructs it, which UserInterface does in its private constructor.
 */
public class MyHandler extends Handler  {


	public static final int Handler_CreateWebView = 1;
	public static final int Handler_RemoveWebView = 2;
	public static final int Handler_HiddenWebView = 3;
	public static final int Handler_ShowWebView = 4;
	public static final int Handler_MessageServerInfo = 8;
	public static final int Handler_CreateAlertDialog = 9;
	public static final int Handler_CreateOpenLocation = 10;
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case Handler_RemoveWebView:
			
			{
				// The lookup by id guards the removal, so a remove request with no WebView present
				// does nothing.
				if(ss.m_Instance.GetFrameLayout().findViewById(ss.WebView) != null)
				{
					ss.m_Instance.GetFrameLayout().removeViewAt(ss.WebView);
				}
				break;
			}
		case Handler_CreateWebView:
			{
				WebView webView = new WebView(ss.m_Instance);
				// remove the built-in JavaScript interfaces exposed by older WebView versions

				// If the method is missing, the exception is only logged and creation goes on.
				try {
					Method m = webView.getClass().getMethod("removeJavascriptInterface",
							String.class);
					try {
						m.invoke(webView, "searchBoxJavaBridge_");
						m.invoke(webView, "accessibility");
						m.invoke(webView, "accessibilityTraversal");
					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				
				
				// Colour int 0 is fully transparent, so the page draws over the game behind it.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setBackgroundColor(0);
				webView.requestFocus();
				
				webView.setId(ss.WebView);
				// Size and offset arrive as floats and are truncated by the casts, e.g. width
				// 320.7 gives 320 pixels; sx and sy become the left and top margins.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int)msg.getData().getFloat("width"), 
						(int)msg.getData().getFloat("height"));
				params.leftMargin = (int)msg.getData().getFloat("sx");
				params.topMargin = (int)msg.getData().getFloat("sy");
				webView.setLayoutParams(params);	
				
				
				// Links open inside this same WebView, and each finished page sets the view
				// visible again, which undoes a HiddenWebView sent while a page was still loading.
				webView.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) {

								view.loadUrl(url);
								return true;
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								view.setVisibility(View.VISIBLE);
								super.onPageFinished(view, url);
							}

						});
				
				String contentdata = msg.getData().getString("ContentData");
				int contentWay  = msg.getData().getInt("ContentWay");
				// ContentWay 1 treats ContentData as an HTML string decoded as UTF-8, and 2 as a
				// URL; any other value leaves the view blank, though it is still added below.
				if(contentWay == 1){
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					webView.loadDataWithBaseURL(null, contentdata, "text/html", "utf-8", null);
				}else if(contentWay == 2){

					webView.loadUrl(contentdata);
				}
				ss.m_Instance.GetFrameLayout().addView(webView, webView.getId());
			}
			break;
		// Hide and show only toggle visibility of an existing WebView; with none present they do
		// nothing.
		case Handler_HiddenWebView:
		{
			View view =  ss.m_Instance.GetFrameLayout().findViewById(ss.WebView);
			if(view != null)
				view.setVisibility(View.INVISIBLE);		
		}
		break;
		case Handler_ShowWebView:
		{
			View view =  ss.m_Instance.GetFrameLayout().findViewById(ss.WebView);
			if(view != null)
				view.setVisibility(View.VISIBLE);
		}
		break;
		case Handler_CreateAlertDialog:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ss.m_Instance);

	        builder.setTitle("您确定要离开游戏吗？别忘了挂机获取离线经验升级哦！");
	        // The negative button ends the game through ss.exitGame; the positive button's
	        // listener is empty, so it only dismisses the dialog.
	        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int i) {

					ss.exitGame();
	            }
	        });
	        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int i) {
	            }
	        });

	        builder.show();
		}
		break;
		case Handler_CreateOpenLocation:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ss.m_Instance);
			 builder.setTitle("探索上古宝藏需要搜寻和使用您的当前位置，请先开启GPS定位或者WIFI定位功能");
			        // The negative button opens the system location-source settings with
			        // startActivityForResult and request code 0; the positive button only
			        // dismisses.
			        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialogInterface, int i) {

			        		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			        		ss.m_Instance.startActivityForResult(intent,0);
			            }
			        });
			        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialogInterface, int i) {
			            }
			        });

			        builder.show();
			
		}
		break;
		
		}
		
		
		
	}
	
}
