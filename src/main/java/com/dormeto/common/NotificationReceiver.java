package com.dormeto.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormeto.candymatch91.R;

/**
 * Target of the alarm that AppPlatform.fireNotification sets: posts the notification with the
 * title and text that the static fields hold when the alarm fires. Tapping it opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
	private static final int NOTIFICATION_ID = 1927;

	public static String alarmTitle;
	public static String alarmMessage;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(alarmTitle)
				.setContentText(alarmMessage)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}

	public static void clearMyNotif() {
		NotificationManager manager = (NotificationManager) AppPlatform.s_context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
	}
}
