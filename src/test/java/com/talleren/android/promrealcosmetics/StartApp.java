/*
 * Runs the launched app end to end and prints what it leaves, asserting nothing. Time moves in
 * rounds: a real sleep for the helpers' threads, then a 10-second advance of the main looper.
 * Banner positions are read from each container's gravity and interstitials from the shown
 * dialogs. Every recorded alarm is fired by hand, by broadcast or service start according to its
 * PendingIntent, with notification 0 printed after each. Last, the decor view is drawn into a
 * bitmap.
 */
package com.talleren.android.promrealcosmetics;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host, not a test (run: mvn -B test -Dtest=StartApp). Robolectric stands for
 * Android: this launches promrealcosmetics as the launcher would, runs the clock past the ad
 * helpers' delays, delivers the reminder alarms as AlarmManager would, prints what a user sees and
 * saves the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// decor view has a size when it is drawn later.
		promrealcosmetics app = Robolectric.buildActivity(promrealcosmetics.class, launch).setup().get();
		// Ad2 checks on its own timer thread at once; Adx waits 10 s, then dirx's seconds.
		for (int i = 0; i < 3; i++) {
			// The helper threads run on real time while the looper clock is simulated; the sleep
			// lets them post, and three 10-second advances cover up to 30 s of delays.
			Thread.sleep(300);
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		ViewGroup content = app.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			ViewGroup place = (ViewGroup) content.getChildAt(i);
			// The position lives on the container's FrameLayout params, not on the banner. Bottom
			// and right are tested as whole masks, because their bits share a flag with top and
			// left.
			int gravity = ((FrameLayout.LayoutParams) place.getLayoutParams()).gravity;
			System.out.println("banner '" + ((TextView) place.getChildAt(0)).getText() + "' at "
					+ ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? "bottom " : "top ")
					+ ((gravity & Gravity.RIGHT) == Gravity.RIGHT ? "right" : (gravity & Gravity.CENTER_HORIZONTAL) != 0 ? "centre" : "left"));
		}
		// getShownDialogs keeps every dialog shown so far, so dismissed interstitials are printed
		// too.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			System.out.println("interstitial shown: " + shadowOf((AlertDialog) dialog).getTitle());

		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		// Alarms are only recorded, never fired on their own, so each one is fired here.
		for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			Intent target = shadowOf(alarm.operation).getSavedIntent();
			// A broadcast PendingIntent can be sent as is. The service is built and started
			// through Robolectric instead, so its create and start run on this thread.
			if (shadowOf(alarm.operation).isBroadcastIntent())
				alarm.operation.send();
			else
				Robolectric.buildService(MyAlarmService.class, target).create().startCommand(0, 1);
			// Idling delivers the sent broadcast before notification 0 is read. Both targets post
			// under id 0, so each line shows the newest one.
			shadowOf(getMainLooper()).idle();
			Notification n = shadowOf(notifications).getNotification(0);
			System.out.println(target.getComponent().getShortClassName()
					+ " every " + alarm.interval + " ms, notification 0: ticker '" + n.tickerText
					+ "', title '" + n.extras.get(Notification.EXTRA_TITLE) + "', text '"
					+ n.extras.get(Notification.EXTRA_TEXT) + "', opens "
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}

		View window = app.getWindow().getDecorView();
		// NATIVE graphics mode lets draw fill real pixels, and ARGB_8888 keeps full colour and
		// alpha.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path resolves against the working directory; under Maven that is the module root,
		// whose target folder the build has already made.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
