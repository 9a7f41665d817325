// Stand-in for the AppUnion ad SDK's banner animation types (an ad service, not rebuilt here).
package com.baidu.ops.appunion.sdk.banner;

public class e {
	public static final int ANIMATION_PUSHUP = 1;
}
