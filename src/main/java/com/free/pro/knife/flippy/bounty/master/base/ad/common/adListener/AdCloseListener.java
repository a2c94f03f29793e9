/*
 * Callback for the end of an interstitial attempt; adShow is false when nothing was shown.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener;

public interface AdCloseListener {
    void adClose(boolean adShow);
}
