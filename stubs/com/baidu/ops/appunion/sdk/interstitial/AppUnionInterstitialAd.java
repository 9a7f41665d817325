// Stand-in for the AppUnion ad SDK's interstitial (an ad service, not rebuilt here): no network, no keys
// checked; a load serves a placeholder at once, and fails only for an activity that is finishing.
package com.baidu.ops.appunion.sdk.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

public class AppUnionInterstitialAd {
	private final Activity activity;
	private AdListener listener;

	public AppUnionInterstitialAd(Activity activity, String placeId) {
		this.activity = activity;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(MatchType type) {
		if (activity.isFinishing()) {
			listener.onAdFailed();
			return;
		}
		listener.onAdReady();
		listener.onAdPresent();
	}

	/** A plain placeholder over the activity; closing it reports the dismissal. */
	public void showAd(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("AppUnion interstitial").setMessage("Ad")
				.setOnDismissListener(d -> listener.onAdDismiss()).show();
	}

	/** Nothing is held to release. */
	public void destroy() {
	}
}
