/*
 * Stand-in for the Tapjoy ad service (see README "Stand-ins"): after requestTapjoyConnect it answers
 * on the main looper with a plain banner view and a featured app; showing the featured app is
 * logged. Before the connect request there is no instance, as with the service itself.
 */
package com.tapjoy;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private TapjoyConnect(final Context context) {
		this.context = context;
	}

	public static void requestTapjoyConnect(final Context context, final String appId, final String secretKey) {
		instance = new TapjoyConnect(context);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getDisplayAd(final TapjoyDisplayAdNotifier notifier) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				final TextView banner = new TextView(TapjoyConnect.this.context);
				banner.setText("Tapjoy ad");
				banner.setTextColor(Color.WHITE);
				banner.setBackgroundColor(Color.BLUE);
				notifier.getDisplayAdResponse(banner);
			}
		});
	}

	public void getFeaturedApp(final TapjoyFeaturedAppNotifier notifier) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				notifier.getFeaturedAppResponse(new TapjoyFeaturedAppObject());
			}
		});
	}

	public void showFeaturedAppFullScreenAd() {
		Log.i("Tapjoy", "Featured app shown");
	}
}
