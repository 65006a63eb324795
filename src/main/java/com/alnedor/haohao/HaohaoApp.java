/*
 * Sets up process-wide state once, in onCreate: the application Context, the private preferences
 * store "haohao", the screen width, height and density, and the OkGo network client. Other code
 * then reads these through the static fields and getContext.
 */
package com.alnedor.haohao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.lzy.okgo.OkGo;

/**
 * 应用入口：全局Context、共享配置、屏幕尺寸和网络库的初始化
 */
public class HaohaoApp extends Application {

	private static Context context;
	/** 共享配置，preferences 和 sharedPreferences 是同一个存储 */
	public static SharedPreferences preferences;
	public static SharedPreferences sharedPreferences;
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		preferences = getSharedPreferences("haohao", Context.MODE_PRIVATE);
		sharedPreferences = preferences;
		// Read once at launch, and nothing here updates them on rotation, so width and height keep
		// the launch orientation's values.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.density;
		OkGo.getInstance().init(this);
	}

	public static Context getContext() {
		return context;
	}
}
