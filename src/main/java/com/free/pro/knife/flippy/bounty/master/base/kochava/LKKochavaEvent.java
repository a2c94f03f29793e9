/*
 * A constant holder with a single event name, TEST.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava;

public class LKKochavaEvent {
        public static final String TEST = "test";//for test
}
