package com.st.mediation.ads.reward.api;

import mediation.sdk.base.ad.core.AdEvent;

/**
 * A loaded reward video ad, as STRewardVideoAd hands it on.
 */
public interface ISTRewardVideoAdResponse extends AdEvent {

    void showAd();
}
