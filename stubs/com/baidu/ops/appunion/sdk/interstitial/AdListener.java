// Stand-in for the AppUnion ad SDK's interstitial listener (an ad service, not rebuilt here).
package com.baidu.ops.appunion.sdk.interstitial;

public interface AdListener {
	void onAdReady();

	void onAdDismiss();

	void onAdFailed();

	void onAdPresent();
}
