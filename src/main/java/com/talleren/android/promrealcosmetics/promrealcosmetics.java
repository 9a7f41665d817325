package com.talleren.android.promrealcosmetics;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Locale;

import zp.Ad2;
import zp.Adx;

/**
 * The launcher. Stores the device's language where MyReceiver reads it, starts both ad helpers and
 * schedules the reminders every MyReceiver.PERIOD.
 */
public class promrealcosmetics extends Activity {
	// In the order of MyReceiver's constants, CHINESE (0) to HINDI (9). Any other is ENGLISH.
	private static final String[] LANGUAGES = { "zh", "fr", "de", "es", "ru", "ko", "ja", "nl",
			"ar", "hi" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// indexOf gives -1 for a language not listed, such as "pt", and that is stored as ENGLISH,
		// so this code never stores a negative value.
		int language = Arrays.asList(LANGUAGES).indexOf(Locale.getDefault().getLanguage());
		// commit() writes at once, before the alarms below can fire.
		getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
				.putInt("language", language < 0 ? MyReceiver.ENGLISH : language).commit();

		Ad2.init(this);
		Adx.Adinit(this);

		AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
		long now = System.currentTimeMillis();
		// Both alarms start now, so the first reminders come at once. Each launch passes an equal
		// PendingIntent, so AlarmManager replaces the earlier alarm instead of adding one. The
		// broadcast and the service intents stay two separate alarms.
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, now, MyReceiver.PERIOD,
				PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), 0));
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, now, MyReceiver.PERIOD,
				PendingIntent.getService(this, 0, new Intent(this, MyAlarmService.class), 0));
	}
}
