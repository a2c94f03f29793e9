/*
 * Callback whose finish method passes the implementer a boolean toMarket choice.
 */
package com.free.pro.knife.flippy.bounty.master.base.listener;

public interface RateDialogListener {
    void finish(boolean toMarket);
}
