/*
 * Reward entry that always reports TYPE_CASH and returns its cash value unchanged, unlike apple
 * entries.
 */
package com.free.pro.knife.flippy.bounty.master.base.reward;

public class TaskCashBeanLK extends LKRewardBean
{
    public TaskCashBeanLK(int level,float cashValue, int dayTimes, int allTimes)
    {
        super(level,cashValue, dayTimes, allTimes);
    }

    @Override
    public float getCashValue()
    {
        // The stored float comes back as is, so 0.02f stays 0.02f and falls under the threshold of
        // 1 that RewardManager applies to non-cash requests.
        return super.getCashValue();
    }

    @Override
    public int getType()
    {
        return TYPE_CASH;
    }

    private int type = TYPE_CASH;


}
