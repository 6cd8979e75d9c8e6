/*
 * Reports SearchActivity's banner-ad events to Umeng analytics. A click logs one event and a
 * received ad logs another, while exposure, close and no-ad callbacks do nothing.
 */
package com.torbevio.video.ui.search;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class ActivityAdListener
    implements AdListener
{
    /**
     * Passed as the context of each analytics event.
     */
    final SearchActivity activity;

    ActivityAdListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onAdClicked()
    {
        MobclickAgent.onEvent(activity, "DetailBannerClick");
    }

    @Override
    public void onAdExposure()
    {
    }

    @Override
    public void onAdReceiv()
    {
        MobclickAgent.onEvent(activity, "DetailBannerShow");
    }

    @Override
    public void onBannerClosed()
    {
    }

    @Override
    public void onNoAd()
    {
    }
}
