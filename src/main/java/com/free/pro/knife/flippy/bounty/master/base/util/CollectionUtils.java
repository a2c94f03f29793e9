/*
 * Treats null and an empty list alike, so callers need only one check.
 */
package com.free.pro.knife.flippy.bounty.master.base.util;

import java.util.List;

public class CollectionUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
