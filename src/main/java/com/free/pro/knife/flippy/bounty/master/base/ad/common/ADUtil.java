/*
 * Keeps the ad-free reward balance in shared preferences and throttles repeated ad request, show
 * and close actions. The balance is one integer under key_admob_reward_amount: incFreeRewardAmount
 * adds to it, showFreeForRewardAd spends one unit, and isADVip reports whether any remain. The
 * three isNotFast methods each keep their own in-memory map from tag to the last accepted time. A
 * call is rejected when it comes within one second of that time, so a tag throttled for requests
 * is not throttled for shows or closes.
 */
package com.free.pro.knife.flippy.bounty.master.base.ad.common;

import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import java.util.HashMap;

public class ADUtil {
    /**
     * Maps a caller tag to the time in milliseconds of the last accepted call. The maps live only
     * in memory, so they are empty again after a restart, and every tag is throttled on its own.
     */
    private static HashMap<String, Long> mRequestAdFastMap;
    private static HashMap<String, Long> mShowAdFastMap;
    private static HashMap<String, Long> mCloseAdFastMap;
    static {
        mRequestAdFastMap = new HashMap<>();
        mShowAdFastMap = new HashMap<>();
        mCloseAdFastMap = new HashMap<>();
    }

    /**
     *  获取当前用户的免广告奖励次数
     */
    public static int getFreeRewardAmount() {
        // Returns 0 when nothing has been stored yet.
        int amount= SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount",0);
        return amount;
    }

    /**
     *  增加免广告福利次数
     */
    public static void incFreeRewardAmount(int amount) {
        // Read, add and write are separate steps with no locking. A negative amount lowers the
        // balance.
        int current_amount=getFreeRewardAmount();
        current_amount+=amount;
        SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount",current_amount);
    }

    /**
     *  是否还有免广告福利次数
     */
    public static boolean isADVip(){
        int amount=getFreeRewardAmount();
        if ( amount > 0){
            return true;
        }
        return false;
    }


    /**
     * A first call for a tag, or a stored time of 0 or less, is accepted and recorded. Example:
     * the last accepted time is 10000 and now is 10600, so passTime is 600 and the call is
     * rejected. The stored time stays 10000, so the one-second window keeps counting from the last
     * accepted call, not from the rejected one.
     */
    public static boolean isNotFastCloseAdDoubleClick(String tag) {
        long currentTime = System.currentTimeMillis();
        if (mCloseAdFastMap == null){
            mCloseAdFastMap.put(tag, currentTime);
            return true;
        }
        Long lastTime = mCloseAdFastMap.get(tag);
        if (lastTime==null){
            mCloseAdFastMap.put(tag,currentTime);
            return true;
        }
        if(lastTime<=0L) {
            mCloseAdFastMap.put(tag, currentTime);
            return true;
        }
        long passTime = currentTime - lastTime;
        // A passTime of 0 (same millisecond) or a negative one (clock moved back) does not count
        // as fast, so the call is accepted and the time is overwritten.
        boolean result  =  (0L < passTime) && (passTime < 1000);// 激进策略，点击间隔大于1秒则显示，否则就不显示
        if (result){
            return false;
        }
        mCloseAdFastMap.put(tag,currentTime);
        return true;
    }

    /**
     * Same rule as the close check, but kept in a separate map. Example: calls at 0, 500 and 1200
     * ms after a first accepted call are accepted, rejected, and accepted.
     */
    public static boolean isNotFastRequestAdDoubleClick(String tag) {
        long currentTime = System.currentTimeMillis();
        if (mRequestAdFastMap == null){
            mRequestAdFastMap.put(tag, currentTime);
            return true;
        }
        Long lastTime = mRequestAdFastMap.get(tag);
        if (lastTime==null){
            mRequestAdFastMap.put(tag,currentTime);
            return true;
        }
        if(lastTime<=0L) {
            mRequestAdFastMap.put(tag, currentTime);
            return true;
        }
        long passTime = currentTime - lastTime;
        boolean result  =  (0L < passTime) && (passTime < 1000);// 激进策略，点击间隔大于1秒则显示，否则就不显示
        if (result){
            return false;
        }
        mRequestAdFastMap.put(tag,currentTime);
        return true;
    }

    /**
     * Same one-second rule as the other two checks, and it also logs the decision on each return
     * path.
     */
    public static boolean isNotFastShowAdDoubleClick(String tag) {
        long currentTime = System.currentTimeMillis();
        if (mShowAdFastMap == null){
            mShowAdFastMap.put(tag, currentTime);
            LogUtil.e("ad_show","isNotFastShowAdDoubleClick:"+true);

            return true;
        }
        Long lastTime = mShowAdFastMap.get(tag);
        if (lastTime==null){
            mShowAdFastMap.put(tag,currentTime);
            LogUtil.e("ad_show","isNotFastShowAdDoubleClick:"+true);

            return true;
        }
        if(lastTime<=0L) {
            mShowAdFastMap.put(tag, currentTime);
            LogUtil.e("ad_show","isNotFastShowAdDoubleClick:"+true);

            return true;
        }
        long passTime = currentTime - lastTime;
        boolean result  =  (0L < passTime) && (passTime < 1000);// 激进策略，点击间隔大于1秒则显示，否则就不显示
        if (result){
            LogUtil.e("ad_show","isNotFastShowAdDoubleClick:"+false);
            return false;
        }
        LogUtil.e("ad_show","isNotFastShowAdDoubleClick:"+true);

        mShowAdFastMap.put(tag,currentTime);
        return true;
    }


    /**
     * 检查用户是否能免广告福利，能则消耗一次
     */
    public static boolean showFreeForRewardAd() {
        // Spends one unit only when the balance is positive, so the stored value never goes below
        // zero through this method. It returns true when a unit was spent.
        int current_amount=getFreeRewardAmount();
        if (current_amount > 0){
            current_amount -= 1;
            SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount", current_amount);
            return true;
        }
        return false;
    }
}
