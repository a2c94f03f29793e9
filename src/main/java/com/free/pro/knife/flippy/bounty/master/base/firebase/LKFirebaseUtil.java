/*
 * A single static checkToken(Context) method whose body is empty, so calling it has no effect.
 */
package com.free.pro.knife.flippy.bounty.master.base.firebase;

import android.content.Context;

public class LKFirebaseUtil {
    public static void checkToken(Context context) {
    }
}
