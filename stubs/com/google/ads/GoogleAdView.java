// Stand-in for the ad service's GoogleAdView: a view that shows no ad and keeps what it is handed.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	public AdSenseSpec spec;
	public int autoRefreshSeconds;

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
		autoRefreshSeconds = seconds;
	}

	public void showAds(AdSenseSpec spec) {
		this.spec = spec;
	}
}
