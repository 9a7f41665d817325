/*
 * Checks, under Robolectric, what a launch of promrealcosmetics leaves behind and what each
 * reminder posts. Launch checks set the default Locale before building the activity, then read the
 * stored "language" int, the scheduled alarms and the banner views. Reminder checks either write
 * that int and broadcast to MyReceiver or start MyAlarmService, and assertReminder compares
 * notification 0 with the matching string resources.
 */
package com.talleren.android.promrealcosmetics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.appx.BDBannerAd;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PromrealcosmeticsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The Locale must be set before setupActivity, because onCreate reads Locale.getDefault() to
	 * choose the index it stores.
	 */
	private promrealcosmetics startIn(Locale device) {
		Locale.setDefault(device);
		return Robolectric.setupActivity(promrealcosmetics.class);
	}

	private int storedLanguage() {
		// The default of -1 makes a missing key show as -1, which is no position in LANGUAGES.
		return context.getSharedPreferences(context.getPackageName(), 0).getInt("language", -1);
	}

	@Test
	public void startStoresLanguageSchedulesRemindersAndAddsBothBanners() {
		// "pt" is not in LANGUAGES, so indexOf gives -1 and ENGLISH is stored; the French launch
		// then overwrites it with index 1.
		startIn(new Locale("pt"));
		assertEquals(MyReceiver.ENGLISH, storedLanguage());
		ViewGroup content = startIn(Locale.FRENCH).findViewById(android.R.id.content);
		assertEquals(MyReceiver.FRENCH, storedLanguage());

		Set<String> scheduled = new HashSet<>();
		// Both launches schedule alarms, and the set keeps one name per target class, so a repeat
		// from the second launch collapses and the equality below checks only which classes are
		// targeted.
		for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			assertEquals(MyReceiver.PERIOD, alarm.interval);
			scheduled.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		assertEquals(Set.of(MyReceiver.class.getName(), MyAlarmService.class.getName()), scheduled);
		// Each banner sits one level down inside its own container, in the order onCreate starts
		// them: Ad2 first, then Adx.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof BaiduBanner);
		assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof BDBannerAd);
	}

	/** Notification 0 as both reminders post it: one of the messages, opening the app. */
	private void assertReminder(List<String> messages) {
		// Both reminder paths post under id 0, so this reads whichever ran last; its text must
		// equal its ticker.
		Notification n = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
		assertTrue(String.valueOf(n.tickerText), messages.contains(n.tickerText.toString()));
		assertEquals(n.tickerText, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(context.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(R.drawable.icon, n.icon);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(promrealcosmetics.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	private List<String> messages(int array) {
		return Arrays.asList(context.getResources().getStringArray(array));
	}

	/**
	 * With null nothing is written, so in a fresh test the receiver finds no key at all.
	 */
	private void broadcastWithStoredLanguage(Integer language) {
		if (language != null)
			context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("language", language).commit();
		context.sendBroadcast(new Intent(context, MyReceiver.class));
		// The broadcast is delivered through the main looper, so idling it runs onReceive before
		// the caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void receiverPostsAReminderInTheStoredLanguage() {
		broadcastWithStoredLanguage(MyReceiver.GERMAN);
		assertReminder(messages(R.array.message_german));
	}

	@Test
	public void receiverFallsBackToEnglish() {
		broadcastWithStoredLanguage(null);
		assertReminder(messages(R.array.message_english));
		// 42 lies outside 0 to 9, and English is expected here just as for a missing key.
		broadcastWithStoredLanguage(42);
		assertReminder(messages(R.array.message_english));
	}

	@Test
	public void serviceStartPostsMessage1Or2() {
		// startCommand(0, 1) passes no flags and start id 1, one start as an alarm would make it.
		Robolectric.buildService(MyAlarmService.class, new Intent(context, MyAlarmService.class)).create().startCommand(0, 1);
		assertReminder(Arrays.asList(context.getString(R.string.message1), context.getString(R.string.message2)));
	}
}
