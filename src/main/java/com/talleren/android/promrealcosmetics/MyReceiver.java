/*
 * On each broadcast it plays the default notification sound and reads a language code from the
 * app's private preferences. It then picks one random message from that language's string array
 * and posts it as a notification that opens promrealcosmetics. The int constants are the values
 * expected under the "language" key. The fields language and msg are rewritten on every call, so
 * nothing from an earlier broadcast survives except a language value read then.
 */
package com.talleren.android.promrealcosmetics;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * The values 0 to 10 are the codes stored under the "language" preference, and the switch
	 * below maps each one to a string array.
	 */
	final static int CHINESE = 0;
	final static int FRENCH = 1;
	final static int GERMAN = 2;
	final static int SPANISH = 3;
	final static int RUSSIAN = 4;
	final static int KOREAN = 5;
	final static int JAPANESE = 6;
	final static int DUTCH = 7;
	final static int ARABIC = 8;
	final static int HINDI = 9;
	final static int ENGLISH = 10;
	/**
	 * Defaults to ENGLISH. It is read again from preferences on every broadcast.
	 */
	private int language = ENGLISH;

	private String msg;
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		 
        // Sound playback is wrapped so that a missing or failing ringtone only prints a stack
        // trace, and the notification is still posted.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The preferences file is named after the package. If the "language" key is absent, the
        // field's current value is kept, which is ENGLISH unless an earlier call on this instance
        // changed it.
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		language = settings.getInt("language", language);

        Log.e("message", Locale.getDefault().getDisplayLanguage());
        String [] arr;
        // ENGLISH and any stored value outside 0 to 10 both end up loading message_english.
        switch(language)
        {
        case CHINESE:
        	arr= context.getResources().getStringArray(R.array.message_chinese);
        	  break;
        	case FRENCH:
        		arr= context.getResources().getStringArray(R.array.message_french);
          	  break;
          	case GERMAN:
          		arr= context.getResources().getStringArray(R.array.message_german);
            	  break;
            	case SPANISH:
            		arr= context.getResources().getStringArray(R.array.message_spanish);
              	  break;
              	case RUSSIAN:
              		arr= context.getResources().getStringArray(R.array.message_russian);
                	  break;
                	case KOREAN:
                		arr= context.getResources().getStringArray(R.array.message_koriean);
                  	  break;
                  	case JAPANESE:
                  		arr= context.getResources().getStringArray(R.array.message_japanese);
                    	  break;
                    	case DUTCH:
                    		arr= context.getResources().getStringArray(R.array.message_dutch);
                      	  break;
                      	case ARABIC:
                      		arr= context.getResources().getStringArray(R.array.message_arabic);
                        	  break;
                        	case  HINDI:
                        		arr= context.getResources().getStringArray(R.array.message_hindi);
                          	  break;
                          	case   ENGLISH:
                          		arr= context.getResources().getStringArray(R.array.message_english);
        default:
        	arr= context.getResources().getStringArray(R.array.message_english);
        }
        
        Random random = new Random();  
        // nextInt(arr.length) yields an index from 0 to length minus 1, so an array of 5 messages
        // gives 0 to 4. An empty array would make nextInt throw IllegalArgumentException.
        msg = arr[random.nextInt(arr.length)];
		 NotificationManager manager = (NotificationManager)
				 context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		 Intent myIntent= new Intent(context.getApplicationContext(), promrealcosmetics.class);
		 Notification  notification = new Notification(
	                R.drawable.icon, msg, System.currentTimeMillis());
		 myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 // The request code is the current time in milliseconds cut to an int, so successive
		 // broadcasts usually get different codes. FLAG_CANCEL_CURRENT still replaces any earlier
		 // PendingIntent that has a matching code and intent.
		 PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(),(int) Calendar.getInstance().getTimeInMillis()  , myIntent,
	        		PendingIntent.FLAG_CANCEL_CURRENT);
	        
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
	        notification.setLatestEventInfo(context.getApplicationContext(),context.getString(R.string.app_name),
	        		msg, pendingIntent);
			// The fixed id 0 means each broadcast replaces the notification shown before.
			manager.notify(0, notification);
		
        
        }
    static final int PERIOD = 10000;
}
