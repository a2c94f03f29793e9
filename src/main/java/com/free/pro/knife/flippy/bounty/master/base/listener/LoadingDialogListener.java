/*
 * Callback interface whose implementer is notified through one no-argument finish method.
 */
package com.free.pro.knife.flippy.bounty.master.base.listener;

public interface LoadingDialogListener {
    void finish();
}
