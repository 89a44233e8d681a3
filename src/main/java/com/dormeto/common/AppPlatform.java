/*
 * Static bridge between native game code and Android services, all reached through the shared
 * s_context activity. It supplies clock values in seconds and device and network facts. It
 * schedules or cancels a single local notification through AlarmManager and NotificationReceiver.
 * Back presses are forwarded to native code by queueing them onto the GL thread.
 */
package com.dormeto.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppPlatform {
    /**
     * Every method except the two clock getters uses this field, directly or through shareUtil, so
     * it must be assigned before they run.
     */
    public static Cocos2dxActivity s_context = null;
    
    /**
     * Seconds since boot, including deep sleep, as a fraction; 12345 ms becomes 12.345. Changes to
     * the user's wall clock do not affect it.
     */
    public static double getElapsedRealtime() {
    	return SystemClock.elapsedRealtime() / 1000.0;
    }
    
    /**
     * Wall-clock seconds since the Unix epoch, with millisecond precision kept in the fraction.
     */
    public static double getSystemAbsoluteTime() {
    	return System.currentTimeMillis() / 1000.0;
    }
    
    public static String getAndroidID() {
		return Settings.Secure.getString(s_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    public static String getPackageName() {
    	return s_context.getPackageName();
    }
    
    /**
     * Returns true only when the connectivity service exists, there is an active network, and that
     * network reports itself connected. Every other case gives false.
     */
    public static boolean connectedToNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
        	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        	if (networkInfo != null && networkInfo.isConnected()) {
        		return true;
        	} else {
        		return false;
        	}
        } else {
        	return false;
        }
    }

	/**
	 * The alarm time is delay seconds from now, so delay 3600 fires one hour later. Title and
	 * message are stored in static fields of NotificationReceiver rather than in the intent.
	 */
	public static void fireNotification(final int delay, final String title, final String message) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, delay);
		
		NotificationReceiver.alarmTitle = title;
		NotificationReceiver.alarmMessage = message;
		Intent intent = new Intent(s_context.getApplicationContext(), NotificationReceiver.class);		
		// Every call uses the same request code and the same target class. A new call therefore
		// replaces a previously scheduled alarm instead of adding a second one, and
		// cancelAllNotifications can build a matching PendingIntent. RTC_WAKEUP wakes the device
		// at the wall-clock time.
		PendingIntent pendingintent = PendingIntent.getBroadcast(s_context.getApplicationContext(), 1927, intent, PendingIntent.FLAG_ONE_SHOT);
		
		AlarmManager am = (AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingintent);
	}
	
	public static void cancelAllNotifications() {
		Intent intent = new Intent(s_context, NotificationReceiver.class);
		AlarmManager am = (AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling works because this PendingIntent matches the scheduled one by request code
		// and target class. The receiver's own notification state is cleared afterwards.
		am.cancel(PendingIntent.getBroadcast(s_context, 1927, intent, PendingIntent.FLAG_ONE_SHOT));

		NotificationReceiver.clearMyNotif();
	}
	
	public static void initTapjoy(final String appid,final String appkey)
	{
		s_context.runOnUiThread(new Runnable() {
			public void run() {
				
			}
		});
	}
	
	public static void initChartboost(final String appid, final String appkey)
	{
		s_context.runOnUiThread(new Runnable() {
			public void run() {
				
			}
		});
	}

	public static void startChartboost() {
		s_context.runOnUiThread(new Runnable() {
			public void run() {
				
			}
		});
	}

	public static void stopChartboost() {
		s_context.runOnUiThread(new Runnable() {
			public void run() {
				
			}
		});
	}
	
	public static void onDestroy()
	{
		// Stops ShareSDK through shareUtil, so sharing must not be used after this call.
		shareUtil.recycle();
	}
	
	public static void onBackPressed()
	{
		// Native code runs on the GL thread, so the back press is queued there rather than called
		// from the UI thread.
		s_context.runOnGLThread(new Runnable() {
			public void run() {
				Log.d("appactivity", "on backpressed");
				nativeOnBackPressed();
			}
		});
	}

    private static native void nativeOnBackPressed();
}
