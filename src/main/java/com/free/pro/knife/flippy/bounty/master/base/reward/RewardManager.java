/*
 * Hands out rewards from two fixed, ordered tables, one for tasks and one for the lucky wheel.
 * Each tier is limited by a daily count and a lifetime count, stored in SharedPreferences under
 * keys that end in the tier's level. getTaskReward and getLuckyReward first call checkStoreData,
 * which resets the daily counters and other daily state when the stored date is not today. They
 * then return the first tier still under both caps and raise both of its counts. The tables are
 * static lists filled once by the private constructor, which only getInstance calls.
 */
package com.free.pro.knife.flippy.bounty.master.base.reward;

import com.free.pro.knife.flippy.bounty.master.base.recycler.constants.TaskInfoConst;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class RewardManager
{

    /**
     * The static tables are filled only here, so any code that reads them before getInstance first
     * runs sees empty lists.
     */
    private RewardManager()
    {
        initTaskRewardData();
        initLuckyRewardData();
    }

    private static LKRewardBean checkRewardTimeByLucky(LKRewardBean data,boolean isCash)
    {
        // With isCash false, any entry whose getCashValue is below 1 is skipped, which drops every
        // cash entry in the tables (0.01 to 0.03). With isCash true nothing is filtered, so apple
        // entries can match as well.
        if(!isCash&&data.getCashValue()<1)return null;
        int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_day_time_by_level_" + data.getLevel(), 0);
        int allTime = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_all_time_by_level_" + data.getLevel(), 0);

        LogUtil.e("RewardData",data.getLevel()+" dayTimes:"+dayTime+" allTimes:"+allTime);

        int dayTimes = data.getDayTimes();
        int allTimes = data.getAllTimes();
        // Both counts must be under their caps: level 1 (caps 2 and 2) passes at counts 0 and 1,
        // then fails for good, because the lifetime count is never reset.
        if (dayTime < dayTimes && allTime < allTimes)
        {
            return data;
        }
        return null;
    }

    private static LKRewardBean checkRewardTimeByTask(LKRewardBean data,boolean isCash)
    {
        if(!isCash&&data.getCashValue()<1)return null;
        // Same rule as the lucky check, but it reads the task counters and does not log.
        int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_task_reward_day_time_by_level_" + data.getLevel(), 0);
        int allTime = SharedPreferencesDataManager.getInstance().getInt("key_task_reward_all_time_by_level_" + data.getLevel(), 0);
        int dayTimes = data.getDayTimes();
        int allTimes = data.getAllTimes();
        if (dayTime < dayTimes && allTime < allTimes)
        {
            return data;
        }
        return null;
    }

    /**
     * Both reward methods scan these lists in insertion order, so earlier tiers are used up before
     * later ones are offered.
     */
    private static ArrayList<LKRewardBean> rewardInitData   = new ArrayList<>();
    private static ArrayList<LKRewardBean> rewardLuckyInitData   = new ArrayList<>();

    /**
     * Daily counters are reset only for levels already in the tables; if this runs before
     * getInstance, the lists are empty and those counters stay as they are, while the date is
     * still stamped.
     */
    public static void checkStoreData()
    {
        long timeNew = System.currentTimeMillis();
        long timeStore = SharedPreferencesDataManager.getInstance().getLong("key_reward_get_newest_date", 0);
        // On a first run nothing is stored (0): the day is cleared and stamped with now, so the
        // comparison below compares now with itself and does nothing more.
        if (timeStore == 0)
        {
            clearDayData();
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date",timeNew);
            timeStore = timeNew;
        }
        // On a different day the daily state is cleared again and the stamp moves to now, so later
        // calls on the same day leave the counters alone.
        boolean isSameDay = TimeUtils.isSameDay(new Date(timeNew),new Date(timeStore));
        if(!isSameDay)
        {
            clearDayData();
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date",timeNew);
        }
    }

    /**
     * 清日数据
     */
    private static void clearDayData()
    {
        // Only the daily counters are zeroed; the lifetime counters keep counting across days.
        for(int i=0;i<rewardInitData.size();i++)
        {
            SharedPreferencesDataManager.getInstance().putInt("key_task_reward_day_time_by_level_"+rewardInitData.get(i).getLevel(),0);
        }

        for(int i=0;i<rewardLuckyInitData.size();i++)
        {
            SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_day_time_by_level_"+rewardLuckyInitData.get(i).getLevel(),0);
        }

        // Clears flags for task levels 0 to 4 and lucky levels 0 to 3, then sets both got-index
        // values to -1.
        for(int i=0;i<5;i++)
        {
            SharedPreferencesDataManager.getInstance().putBoolean("key_task_reward_level_"+i,false);
        }

        for(int i=0;i<4;i++)
        {
            SharedPreferencesDataManager.getInstance().putBoolean("key_lucky_reward_level_"+i,false);
        }

        SharedPreferencesDataManager.getInstance().putInt("key_cash_has_got_index", -1);
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_has_got_index", -1);

        //清空关卡等级
        SharedPreferencesDataManager.getInstance().putInt("key_level",0);
        SharedPreferencesDataManager.getInstance().putInt("key_boss_level",0);
        SharedPreferencesDataManager.getInstance().putInt("key_revive_level",0);
        SharedPreferencesDataManager.getInstance().putInt("key_cash_level",0);

        //幸运转盘
        //日次数10次
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_day_all_times", 10);
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_times", 0);

        //日常任务重置任务状态
        String[] task = {
                TaskInfoConst.WinBossFight, TaskInfoConst.ReviveThreeTimes,
                TaskInfoConst.CompleteTenLevels, TaskInfoConst.CompleteTwoCashLevel,
                TaskInfoConst.CompleteTwentyLevel, TaskInfoConst.LuckySpinTenTimes
         };
        // Each listed task's flag is stored under its constant converted to upper case and is set
        // to false.
        for(String info:task)
        {
            SharedPreferencesDataManager.getInstance().putBoolean(info.toUpperCase(),false);
        }
    }

    /**
     * Records one grant of a task tier by raising its daily and lifetime counters by one, so
     * checkRewardTimeByTask sees them on the next call.
     */
    private void incLevelData(LKRewardBean data)
    {
        int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_task_reward_day_time_by_level_" + data.getLevel(), 0);
        int allTime = SharedPreferencesDataManager.getInstance().getInt("key_task_reward_all_time_by_level_" + data.getLevel(), 0);
        SharedPreferencesDataManager.getInstance().putInt("key_task_reward_day_time_by_level_" + data.getLevel(),dayTime+1);
        SharedPreferencesDataManager.getInstance().putInt("key_task_reward_all_time_by_level_" + data.getLevel(), allTime+1);
    }

    /**
     * Same as incLevelData, but for the lucky-wheel counters.
     */
    private void incLuckyRewardData(LKRewardBean data)
    {
        int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_day_time_by_level_" + data.getLevel(), 0);
        int allTime = SharedPreferencesDataManager.getInstance().getInt("key_lucky_reward_all_time_by_level_" + data.getLevel(), 0);
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_day_time_by_level_" + data.getLevel(),dayTime+1);
        SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_all_time_by_level_" + data.getLevel(), allTime+1);
    }

    private void initLuckyRewardData()
    {
        // Arguments are level, cash value, daily cap and lifetime cap. Counters are keyed by
        // level, so two entries with the same level in one table would share their counts.
        rewardLuckyInitData.add(new TaskCashBeanLK(1, 0.02f, 2, 2));
        rewardLuckyInitData.add(new LKAppleBeanLK(2, 88, 1, 6));

        rewardLuckyInitData.add(new TaskCashBeanLK(3, 0.01f, 1, 1));
        // Level 4 pays 0.02 at most once a day and 24 times in total.
        rewardLuckyInitData.add(new TaskCashBeanLK(4, 0.02f, 1, 24));
        rewardLuckyInitData.add(new TaskCashBeanLK(5, 0.01f, 3, 3));

        rewardLuckyInitData.add(new LKAppleBeanLK(6, 50, 1, 10));

        rewardLuckyInitData.add(new TaskCashBeanLK(7, 0.01f, 2, 2));
        rewardLuckyInitData.add(new TaskCashBeanLK(8, 0.01f, 2, 2));
        rewardLuckyInitData.add(new LKAppleBeanLK(9, 100, 1, 5));

        rewardLuckyInitData.add(new TaskCashBeanLK(10, 0.01f, 2, 2));

        rewardLuckyInitData.add(new LKAppleBeanLK(11, 50, 5, 10));
        rewardLuckyInitData.add(new LKAppleBeanLK(12, 33, 50, 100));
        rewardLuckyInitData.add(new LKAppleBeanLK(13, 26, 30, 200));
        // With caps of 200 a day and 10000 in total, this last tier is what callers get once the
        // earlier tiers are used up.
        rewardLuckyInitData.add(new LKAppleBeanLK(14, 18, 200, 10000));
    }

    private void initTaskRewardData()
    {
        rewardInitData.add(new TaskCashBeanLK(1, 0.03f, 2, 2));
        rewardInitData.add(new TaskCashBeanLK(2, 0.02f, 6, 6));

        rewardInitData.add(new TaskCashBeanLK(3, 0.01f, 1, 1));

        // On a fresh day, getTaskReward(false) skips cash levels 1 to 3 and returns level 4 (87).
        // A second call that day finds level 4 at its daily cap of 1 and returns level 6 (66)
        // instead.
        rewardInitData.add(new LKAppleBeanLK(4, 87, 1, 2));
        rewardInitData.add(new TaskCashBeanLK(5, 0.01f, 3, 3));

        rewardInitData.add(new LKAppleBeanLK(6, 66, 1, 5));
        rewardInitData.add(new TaskCashBeanLK(7, 0.01f, 2, 2));
        rewardInitData.add(new TaskCashBeanLK(8, 0.01f, 2, 2));

        rewardInitData.add(new LKAppleBeanLK(9, 100, 1, 5));

        rewardInitData.add(new LKAppleBeanLK(10, 33, 50, 100));
        rewardInitData.add(new LKAppleBeanLK(11, 26, 30, 200));
        // Final task tier; it is offered whenever every earlier tier is capped or filtered out.
        rewardInitData.add(new LKAppleBeanLK(12, 18, 200, 10000));
    }

    /**
     * Read once from key_task_reward_times when the instance is first created.
     */
    private static int rewardTimes;

    private static RewardManager mInstance;

    /**
     * Builds the single instance lazily under a lock on the class; the inner null check stops a
     * second thread from constructing it again and adding the table entries twice.
     */
    public static RewardManager getInstance()
    {
        if (null == mInstance)
        {
            synchronized (RewardManager.class)
            {
                if (null == mInstance)
                {
                    mInstance = new RewardManager();
                    rewardTimes  = SharedPreferencesDataManager.getInstance().getInt("key_task_reward_times",0);
                }
            }
        }
        return mInstance;
    }


    public LKRewardBean getLuckyReward(boolean isCash)
    {
        // The date check runs first, so a new day resets the daily counters before any cap is
        // compared.
        checkStoreData();
        for(LKRewardBean data:rewardLuckyInitData)
        {
            LKRewardBean result  = checkRewardTimeByLucky(data,isCash);
            if(null==result)continue;
            LogUtil.e("RewardData",result.toString());
            // Only the tier returned is counted; if every tier is capped or filtered, the loop
            // ends and the method logs and returns null.
            incLuckyRewardData(result);
            return result;
        }
        LogUtil.e("RewardData", "null");
        return null;
    }




    public LKRewardBean getTaskReward(boolean isCash)
    {
        // Same flow as getLuckyReward, but it uses the task table and the task counters.
        checkStoreData();
        for(LKRewardBean data:rewardInitData)
        {
            LKRewardBean result  =  checkRewardTimeByTask(data,isCash);
            if(null==result)continue;
            LogUtil.e("RewardData",result.toString());
            incLevelData(result);
            return result;
        }
        LogUtil.e("RewardData", "null");
        return null;
    }
}
