/*
 * Shows the fullscreen layout, starts loading an interstitial ad whose events go to a
 * SplashAdListener, and schedules message 4097 on a SplashHandler to arrive after 15 seconds.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.qq.e.ads.InterstitialAd;
import com.torbevio.video.R;

public class FullscreenActivity extends Activity {
	private Handler handler = new SplashHandler(this);
	InterstitialAd interstitialAd;
	protected void onDestroy() {
		super.onDestroy();
		// Drops message 4097 if it is still pending, so the handler does not act after this
		// activity is gone.
		handler.removeMessages(4097);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_fullscreen);
		handler.sendEmptyMessageDelayed(4097, 15000);
		this.interstitialAd = new InterstitialAd(this, "YOUR_AD_APP_ID",
                "YOUR_AD_POSITION_ID");
        this.interstitialAd.setAdListener(new SplashAdListener(this));
        this.interstitialAd.loadAd();
		
	}
}
