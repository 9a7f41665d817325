// Stand-in for the appx ad SDK's banner (an ad service, not rebuilt here): a plain solid strip with a word,
// reporting its load and show when attached, and a click when tapped; no network, no keys checked.
package com.baidu.appx;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class BDBannerAd extends TextView {
	public interface BannerAdListener {
		void onAdvertisementViewWillStartNewIntent();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidClick();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementDataDidLoadFailure();
	}

	private BannerAdListener listener;

	public BDBannerAd(Activity activity, String appKey, String adId) {
		super(activity);
		setText("appx banner");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF2E7D32);
		setPadding(24, 12, 24, 12);
	}

	/** One plain size here. */
	public void setAdSize(int size) {
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
		setOnClickListener(v -> {
			listener.onAdvertisementViewDidClick();
			listener.onAdvertisementViewWillStartNewIntent();
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener == null)
			return;
		if (((Activity) getContext()).isFinishing()) {
			listener.onAdvertisementDataDidLoadFailure();
			return;
		}
		listener.onAdvertisementDataDidLoadSuccess();
		listener.onAdvertisementViewDidShow();
	}
}
