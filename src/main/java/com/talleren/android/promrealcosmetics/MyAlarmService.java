/*
 * Each start request picks one of two string resources at random and posts it as a notification
 * that opens the promrealcosmetics activity when tapped.
 */
package com.talleren.android.promrealcosmetics;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Locale;
import java.util.Random;

public class MyAlarmService extends Service
{
    private NotificationManager mManager;
String msg;
    @Override
    public IBinder onBind(Intent arg0)
    {
    	 // Returning null means clients cannot bind, so the service is used only through start
    	 // requests.
    	 return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
    	Random random = new Random();  
        // nextInt(3) gives 0..2, so choice is 1..3 and the default branch is never reached. Cases 1
        // and 3 both pick message2, so message2 comes up about two times in three.
        int choice = 1 + random.nextInt(3);
        Log.e("message", Locale.getDefault().getDisplayLanguage());
        switch(choice)
        {
        case 1:
        	msg=getString(R.string.message2);
        	break;
        	case 2:
        		msg=getString(R.string.message1);
        		break;
        	case 3:
        		msg=getString(R.string.message2);
        		break;
        		default:
        			msg=getString(R.string.message1);
        }
    	  super.onStart(intent, startId);
    	   mManager = (NotificationManager)
    			   getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
         // Tapping the notification targets the promrealcosmetics activity.
         Intent myIntent = new Intent(getApplicationContext(), promrealcosmetics.class);
    
    	Notification  notification = new Notification(
                R.drawable.icon, msg, System.currentTimeMillis());
    	
    	// With CLEAR_TOP and SINGLE_TOP together, an existing promrealcosmetics instance is reused
    	// and gets the intent, instead of a new copy being stacked.
    	myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
	            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	
        // The startId is the request code, and FLAG_CANCEL_CURRENT cancels any earlier
        // PendingIntent with the same code and intent before this one is made.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), startId , myIntent,
        		PendingIntent.FLAG_CANCEL_CURRENT);
        
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        notification.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name), msg, pendingIntent);
        // The id is always 0, so each start replaces the notification already shown rather than
        // adding another.
        mManager.notify(0, notification);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
