// Stand-in for the AppUnion ad SDK (an ad service, not rebuilt here): its app list is a plain placeholder dialog.
package com.baidu.ops.appunion.sdk;

import android.app.AlertDialog;
import android.content.Context;

public class AppUnionSDK {
	private static final AppUnionSDK INSTANCE = new AppUnionSDK();
	private Context context;
	private volatile boolean showing;

	public static AppUnionSDK getInstance(Context context) {
		INSTANCE.context = context;
		return INSTANCE;
	}

	/** Nothing to set up: no network, no keys. */
	public void initSdk() {
	}

	public void showAppList() {
		new AlertDialog.Builder(context).setTitle("AppUnion apps")
				.setItems(new String[] { "App 1", "App 2" }, null)
				.setOnDismissListener(d -> showing = false).show();
		showing = true;
	}

	public boolean isShowAppList() {
		return showing;
	}
}
