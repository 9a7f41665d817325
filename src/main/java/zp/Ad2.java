/*
 * It attaches an ad banner to an Activity's content and then polls on a timer for interstitial
 * ads. All state lives in static fields shared by the methods. init must be called first with an
 * Activity, since every method casts c to Activity. init reads the "dir" meta-data and starts the
 * SDK, and addBanner, run on the UI thread, adds the banner and starts the timer in startCheck.
 * popWidow shows a prompt dialog whose positive button calls showList, which opens the SDK's app
 * list and dismisses that dialog from a background thread.
 */
package zp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.e;
import com.baidu.ops.appunion.sdk.interstitial.AdListener;
import com.baidu.ops.appunion.sdk.interstitial.AppUnionInterstitialAd;
import com.baidu.ops.appunion.sdk.interstitial.MatchType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Ad2 {
	/**
	 * A value of 0 lets the timer request a new interstitial. onAdReady sets it to 1, which holds
	 * further requests until onAdDismiss sets it back to 0.
	 */
	static int isShowFull = 0;
	/**
	 * This is the Context given to init. startCheck's timer compares it with its own Activity to
	 * stop once init is called with another one.
	 */
	static Context c;
	static String dir;
	static BaiduBanner banner;
	static int nums = 3000;
	static FrameLayout frame;
	static AlertDialog dialog;
	static boolean isStart = false;

	public static void init(Context cs) {
		c = cs;
		PackageManager manager = c.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(c.getPackageName(),
					PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing "dir" meta-data entry, or a missing package info, makes this line throw
		// NullPointerException. The value is parsed later as "up-down".
		dir = info.applicationInfo.metaData.get("dir").toString();

		final Activity activity = (Activity) c;

		AppUnionSDK.getInstance(activity).initSdk();
		
		
		// addBanner creates and attaches views, so it is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			

			@Override
			public void run() {

				addBanner();

			}

		});

	}

	public static void addBanner() {
		Activity activity = (Activity) c;

	
		frame = new FrameLayout(c);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Trace for "1-2": up is "1" and down is "2", giving BOTTOM|RIGHT. Trace for "1" with no
		// dash: up is set to "1", then dirs[1] throws, and the catch resets up to "0", so the
		// banner sits at the top on the left.
		String up = "0", down = "0";
		try {
			String[] dirs = dir.split("-");
			up = dirs[0];
			down = dirs[1];
		} catch (Exception e) {
			up = "0";
		}
		layoutParams.gravity = Gravity.TOP;

		if (up.equals("1")) {
			layoutParams.gravity = Gravity.BOTTOM;
		}
		if (down.equals("1")) {
			layoutParams.gravity |= Gravity.CENTER_HORIZONTAL;
		} else if (down.equals("2"))
			layoutParams.gravity |= Gravity.RIGHT;

		layoutParams.topMargin = 0;

		banner = new BaiduBanner(activity);
		// The banner and the a.png background both use alpha 30 out of 255, so both are mostly
		// see-through.
		banner.setAlpha(30);
		
		InputStream in;
		try {
			in = activity.getAssets().open("a.png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			Drawable background = new BitmapDrawable(bitmap);
			background.setAlpha(30);
		 frame.setBackground(background);
			in.close();
		} catch (IOException e) {
		// If a.png cannot be opened, a toast shows the error and the frame has no background, but
		// the banner is still added.
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		 
		 banner.setAnimationType(e.ANIMATION_PUSHUP);
		 frame.addView(banner, new RelativeLayout.LayoutParams(
		 RelativeLayout.LayoutParams.WRAP_CONTENT,
		 RelativeLayout.LayoutParams.MATCH_PARENT));

		activity.addContentView(frame, layoutParams);
		// The timer starts only after the frame is attached to the Activity.
		startCheck();
	}

	public static void startCheck() {
		final Activity activity = (Activity) c;
		Timer timer = new Timer();
		int period = 4000;
		// This runs immediately and then every 4000 ms, until the Activity finishes or init is given
		// another one. A new interstitial is requested only while isShowFull is 0.
		timer.schedule(new TimerTask() {
			public void run() {
				if (activity.isFinishing() || c != activity) {
					timer.cancel();
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {

						if (isShowFull == 0) {
							// A new interstitial object is built on every tick while isShowFull is
							// 0.
							AppUnionInterstitialAd full = new AppUnionInterstitialAd(
									activity, "YOUR_AD_PLACE_ID");
							AdListener myAdListener = new AdListener() {
								public void onAdReady() {
								
									isShowFull = 1;

								}

								public void onAdDismiss() {
									Log.e("kkkkkkkk", "ddddddddd");
									isShowFull = 0;
								}

								@Override
								public void onAdFailed() {
									
									// After a failure or a presentation the ad object is
									// destroyed. isShowFull is left unchanged, so with no
									// onAdReady it stays 0 and the next tick requests again.
									isStart = true;
									full.destroy();

								}

								@Override
								public void onAdPresent() {

									isStart = true;
									full.showAd(activity);
									full.destroy();

								}

							};
							full.setListener(myAdListener);

							full.loadAd(MatchType.EXACT);
						}
					}
				});
			}
		}, 0, period);
	}

	public static void popWidow() {
		final Activity activity = (Activity) c;
		// The dialog appears only when nums is exactly 143000. It is stored in a static field so
		// that the button handlers and showList's thread can dismiss it.
		if (nums == 143000) {
			dialog = new AlertDialog.Builder(activity).setTitle("去除广告条")
					.setMessage("仅需点击下载软件就可以彻底去除广告条")
					.setNegativeButton("不了", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							dialog.dismiss();
						}

					})

					.setPositiveButton("好",
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

									showList();

								}

							}).setCancelable(false).show();

		}

	}

	public static void showList() {
		final Activity activity = (Activity) c;

		AppUnionSDK.getInstance(activity).showAppList();
		// The thread checks isShowAppList without pausing between checks. It expects dialog to
		// have been set by popWidow, because showList is reached from that dialog's positive
		// button.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This loop dismisses the dialog, and ends, once the SDK reports that the app list
				// is showing.
				while (true) {

					if (AppUnionSDK.getInstance(activity).isShowAppList()) {
						dialog.dismiss();
						break;
					}

				}

			}
		}).start();

	}

}
