// Stand-in for the AppUnion ad SDK's banner (an ad service, not rebuilt here): a plain solid strip with a word.
package com.baidu.ops.appunion.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class BaiduBanner extends TextView {
	public BaiduBanner(Activity activity) {
		super(activity);
		setText("AppUnion banner");
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setPadding(24, 12, 24, 12);
	}

	/** One plain strip here: no animation. */
	public void setAnimationType(int type) {
	}
}
