/*
 * It reads ad keys and a layout string from manifest meta-data, adds a banner to an Activity, and
 * ten seconds later loads an interstitial that is shown after a further delay in seconds. Adinit
 * must run first with an Activity, because c is cast to Activity in every static method. Control
 * passes from Adinit to addDianJinBanner on the UI thread, then through a main-looper Handler to
 * ShowScreen, with time carried in a static field. The two initialize methods do no ad work.
 */
package zp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;

import java.io.InputStream;

public class Adx {
	private static final float PROPORTION = 0.15625F;
	static BDBannerAd bannerAdView;
	static Context c;
	/**
	 * This is the delay in seconds taken from the third part of "dirx". It is set inside the
	 * banner runnable and passed to ShowScreen.
	 */
	static int time;
	static Object dir;

	public static void Adinit(Context cs) {
		c = cs;
		PackageManager manager = c.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(c.getPackageName(),
					PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// All four keys must be present, because each one is dereferenced with toString() below,
		// and a missing one throws NullPointerException.
		Object bannerKey = info.applicationInfo.metaData.get("appXbkey");
		Object bannerId = info.applicationInfo.metaData.get("appXbid");
		Object screenKey = info.applicationInfo.metaData.get("appXskey");
		Object screenId = info.applicationInfo.metaData.get("appXsid");
		// "dirx" is kept as an Object and parsed later as "up-down-seconds", for example "1-1-30".
		dir = info.applicationInfo.metaData.get("dirx");
		addDianJinBanner(bannerKey.toString(), bannerId.toString(), screenKey.toString(),
				screenId.toString());
	}

	/**
	 * This only posts an empty runnable to the UI thread.
	 */
	public static void initialize(int appid, String appKey) {
		final Activity activity = (Activity) c;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	/**
	 * This instance method only returns this, for chaining.
	 */
	public Adx initialize(int appid, String appKey, int channelId) {

		return this;
	}

	public static void addDianJinBanner(final String bannerKey, final String bannerId,
			final String screenKey, final String screenId) {
		final Activity activity = (Activity) c;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				FrameLayout frame = new FrameLayout(activity);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// Trace for "1-1-30": the gravity is BOTTOM|CENTER_HORIZONTAL and time is 30.
				// Trace for "0-2": dirs[2] throws, and the catch resets up and down to "0" while
				// times stays "0", so the banner sits at the top left and time is 0.
				String up = "0", down = "0", times = "0";
				try {
					String[] dirs = dir.toString().split("-");
					up = dirs[0];
					down = dirs[1];
					times = dirs[2];

				} catch (Exception e) {
					up = "0";
					down = "0";
				}
				// This parse is outside the try, so a non-numeric third part throws
				// NumberFormatException on the UI thread.
				time = Integer.parseInt(times);
				layoutParams.gravity = Gravity.TOP;

				if (up.equals("1")) {
					layoutParams.gravity = Gravity.BOTTOM;
				}
				if (down.equals("1")) {
					layoutParams.gravity |= Gravity.CENTER_HORIZONTAL;
				} else if (down.equals("2"))
					layoutParams.gravity |= Gravity.RIGHT;

				layoutParams.topMargin = 0;

				try {
					InputStream in = activity.getAssets().open("a.png");
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					Drawable background = new BitmapDrawable(bitmap);
					background.setAlpha(30);
					// Any failure while loading a.png is ignored, and the frame is left without a
					// background.
					frame.setBackgroundDrawable(background);
					in.close();
				} catch (Exception e) {

				}

				 bannerAdView = new BDBannerAd(activity, bannerKey, bannerId);
				bannerAdView.setAdSize(0);
				// 监听
				bannerAdView
						.setAdListener(new BDBannerAd.BannerAdListener() {
							@Override
							public void onAdvertisementViewWillStartNewIntent() {
								Log.e("appx-Banner", "leave app");

							}

							@Override
							public void onAdvertisementViewDidShow() {
								Log.e("appx-Banner", "on show");

							}

							@Override
							public void onAdvertisementViewDidClick() {
								Log.e("appx-Banner", "on click");
							}

							@Override
							public void onAdvertisementDataDidLoadSuccess() {
								Log.e("appx-Banner", "load success");

							}

							@Override
							public void onAdvertisementDataDidLoadFailure() {
								Log.e("appx-Banner", "load failure");

							}
						});

				frame.addView(bannerAdView);
				activity.addContentView(frame,layoutParams);
				new Thread() {
					public void run() {
						
						// The Handler is bound to the main looper, so ShowScreen is called on the
						// main thread even though this Handler is created from a new thread.
						new Handler(activity.getMainLooper())
								.postDelayed(new Runnable() {
									public void run() {
										// 执行需要延时执行的代码
										ShowScreen(screenKey, screenId, time);

									}
								}, 10 * 1000); // 延迟10s执行

					}
				}.start();

			}
		});

	}

	/**
	 * It builds an interstitial and attaches a listener that only logs. It returns early when time
	 * is 0. Otherwise it loads the ad and, after time seconds, shows it if it has loaded, or else
	 * starts one more load.
	 */
	public static void ShowScreen(final String appKey, final String appid,
			final int time) {

		final Activity activity = (Activity) c;
		final BDInterstitialAd appxAd = new BDInterstitialAd(activity, appKey, appid);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				appxAd.setAdListener(new BDInterstitialAd.InterstitialAdListener() {
					@Override
					public void onAdvertisementViewWillStartNewIntent() {
						Log.e("appx-cp", "离开广告");
					}

					@Override
					public void onAdvertisementViewDidShow() {
						Log.e("appx-cp", "广告显示");
					}

					@Override
					public void onAdvertisementViewDidHide() {
						Log.e("appx-cp", "广告隐藏");
					}

					@Override
					public void onAdvertisementViewDidClick() {
						Log.e("appx-cp", "点击广告");

					}

					@Override
					public void onAdvertisementDataDidLoadSuccess() {
						Log.e("appx-cp", "加载成功");
					}

					@Override
					public void onAdvertisementDataDidLoadFailure() {
						Log.e("appx-cp", "加载失败");
					}
				});

				// A time of 0, including the fallback when "dirx" has no third part, disables the
				// interstitial, though the listener is still attached.
				if(time==0)return;
				appxAd.loadAd();
				new Thread() {
					public void run() {

						// The delay is time times 1000 ms, so 30 gives 30000 ms. If the ad has not
						// loaded by then, loadAd is called again, and nothing here schedules
						// another showAd.
						new Handler(activity.getMainLooper()).postDelayed(
								new Runnable() {
									public void run() {
										
											// 执行需要延时执行的代码
											if (appxAd.isLoaded()) {
												// 展示插屏广告
												appxAd.showAd();
											} else {
												Log.e("appx-cp",
														"load screen error");
												// 加载广告
												appxAd.loadAd();
											}

									}
								}, time * 1000);

					}
				}.start();

			}
		});

	}

}
