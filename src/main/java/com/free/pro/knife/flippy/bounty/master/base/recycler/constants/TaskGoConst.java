/*
 * Destination codes that the task holder passes to DataResponseListener.showDiffStatus: 0 for the
 * lucky screen and 1 for home.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.constants;

public class TaskGoConst {

    public static final int GO_TO_LUCKY = 0;
    public static final int GO_TO_HOME = 1;
}
