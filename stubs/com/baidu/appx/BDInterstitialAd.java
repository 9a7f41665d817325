// Stand-in for the appx ad SDK's interstitial (an ad service, not rebuilt here): no network, no keys checked;
// a load serves a placeholder at once, and fails only for an activity that is finishing.
package com.baidu.appx;

import android.app.Activity;
import android.app.AlertDialog;

public class BDInterstitialAd {
	public interface InterstitialAdListener {
		void onAdvertisementViewWillStartNewIntent();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidHide();

		void onAdvertisementViewDidClick();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementDataDidLoadFailure();
	}

	private final Activity activity;
	private InterstitialAdListener listener;
	private boolean loaded;

	public BDInterstitialAd(Activity activity, String appKey, String adId) {
		this.activity = activity;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = !activity.isFinishing();
		if (loaded)
			listener.onAdvertisementDataDidLoadSuccess();
		else
			listener.onAdvertisementDataDidLoadFailure();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** A plain placeholder over the activity; its button is the click, and closing it reports the hide. */
	public void showAd() {
		new AlertDialog.Builder(activity).setTitle("appx interstitial").setMessage("Ad")
				.setPositiveButton("Open", (d, which) -> {
					listener.onAdvertisementViewDidClick();
					listener.onAdvertisementViewWillStartNewIntent();
				}).setOnDismissListener(d -> listener.onAdvertisementViewDidHide()).show();
		listener.onAdvertisementViewDidShow();
	}
}
