/*
 * Checks the static bridge methods of AppPlatform and IAPurchase that native game code calls,
 * against the Android services that Robolectric shadows. After start(), each test changes a shadow
 * (clock, secure settings, connectivity, alarms, notifications) and compares what the bridge
 * returns, schedules or posts. Calls into native code are queued rather than made at once, so they
 * only show in the log after the main looper idles.
 */
package com.dormeto.common;

import static com.dormeto.candymatchCMGE.LaunchTest.logOf;
import static com.dormeto.candymatchCMGE.LaunchTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.dormeto.candymatch91.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The bridge calls that the native game makes: clocks, device, network, notifications, payment, back key.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	@Test
	public void clocksAndDevice() throws Exception {
		Activity activity = start().get();
		long boot = SystemClock.elapsedRealtime();
		// idleFor moves the shadow clock forward 12345 ms. getElapsedRealtime returns seconds as a
		// double, so the expected value is boot / 1000 + 12.345.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12345));
		assertEquals(boot / 1000.0 + 12.345, AppPlatform.getElapsedRealtime(), 1e-9);
		// The shadow clock does not move between the two reads, so wall time in seconds must match
		// exactly.
		assertEquals(System.currentTimeMillis() / 1000.0, AppPlatform.getSystemAbsoluteTime(), 0);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", AppPlatform.getAndroidID());
		assertEquals("com.dormeto.candymatch91", AppPlatform.getPackageName());
	}

	@Test
	public void networkIsConnectedOnlyWithAConnectedActiveNetwork() throws Exception {
		Activity activity = start().get();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Robolectric's default active network the bridge reports connected. A disconnected
		// active network and a missing one (null) must both report not connected.
		assertTrue(AppPlatform.connectedToNetwork());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(AppPlatform.connectedToNetwork());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(AppPlatform.connectedToNetwork());
	}

	@Test
	public void notificationFiresWithTheLatestTextsAndIsCleared() throws Exception {
		Activity activity = start().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		AppPlatform.fireNotification(60, "title 1", "message 1");
		// The second call replaces the first alarm, so one alarm remains. It is RTC_WAKEUP, set
		// for now plus 3600 s, with 1 s of tolerance.
		AppPlatform.fireNotification(3600, "title 2", "message 2");
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(System.currentTimeMillis() + 3600 * 1000, alarm.triggerAtTime, 1000);

		// Sending the alarm's PendingIntent delivers the broadcast to NotificationReceiver. It
		// reads the static title and text at that moment, so the notification shows the latest
		// pair.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("title 2", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("message 2", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());

		AppPlatform.fireNotification(60, "title 3", "message 3");
		// cancelAllNotifications must remove both the new pending alarm and the notification
		// already posted.
		AppPlatform.cancelAllNotifications();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notifications.size());
	}

	@Test
	public void paymentRestoreAndBackKeyReachNativeOnTheGlThread() throws Exception {
		start();
		// paymentResult, restoreResult and onBackPressed are queued, so nothing is logged yet.
		// isProductConsumable answers at once and returns true, so it logs first. After idle, the
		// queued calls follow in call order, with the status values passed in (3 and 6).
		IAPurchase.paymentResult("pid1", IAPurchase.PAYRESULT_FAIL);
		IAPurchase.restoreResult("pid2", IAPurchase.PAYRESULT_PURCHASED);
		AppPlatform.onBackPressed();
		assertTrue(ShadowLog.getLogsForTag("cocos2dcpp").isEmpty());
		assertTrue(IAPurchase.isProductConsumable("pid3"));
		assertEquals("isProductConsumable pid3 1\nnativePaymentResult pid1 3\nnativeRestoreResult pid2 6\nnativeOnBackPressed\n",
				logOf("cocos2dcpp"));
	}
}
