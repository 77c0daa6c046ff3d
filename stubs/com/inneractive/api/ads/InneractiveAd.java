/* Stand-in for the banner ad service (see README "Stand-ins"): it puts a plain banner view into the given layout. */
package com.inneractive.api.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAd {
	public enum IaAdType {
		Banner
	}

	private InneractiveAd() {
	}

	public static void displayAd(final Context context, final ViewGroup root, final String appId,
			final IaAdType adType, final int reloadSeconds) {
		final TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		root.addView(banner, new ViewGroup.LayoutParams(320, 50));
	}
}
