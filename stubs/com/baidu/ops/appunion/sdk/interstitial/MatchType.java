// Stand-in for the AppUnion ad SDK's match types (an ad service, not rebuilt here).
package com.baidu.ops.appunion.sdk.interstitial;

public enum MatchType {
	EXACT
}
