/*
 * Integer codes that tell a cash click (0) apart from a refresh (1).
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.constants;

public class LevelCashConst {

    public static final int CASH_CLICK = 0; // click
    public static final int CASH_REFRESH = 1; //  refresh
}
