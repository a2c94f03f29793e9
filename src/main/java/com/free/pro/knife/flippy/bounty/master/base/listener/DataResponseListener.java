/*
 * Callback through which an implementer receives one integer status value.
 */
package com.free.pro.knife.flippy.bounty.master.base.listener;

public interface DataResponseListener {
    void showDiffStatus(int diffStatus);
}
