/*
 * Callback reporting, per entrance name, whether an ad load succeeded or failed.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common.adListener;

public interface AdLoadedListener {

    void adLoaded(String entrance , boolean isLoadSuccess);
}
