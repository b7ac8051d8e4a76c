/* Stand-in for the ad SDK (not served, and no ad service is rebuilt): what an interstitial ad reports. */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);
}
