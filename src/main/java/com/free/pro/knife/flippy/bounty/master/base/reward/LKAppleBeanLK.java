/*
 * Reward entry that always reports TYPE_APPLE and gives its cash value back truncated to a whole
 * number.
 */
package com.free.pro.knife.flippy.bounty.master.base.reward;

public class LKAppleBeanLK extends LKRewardBean
{
    public LKAppleBeanLK(int level,float cashValue, int dayTimes, int allTimes)
    {
        super(level,cashValue, dayTimes, allTimes);
    }

    @Override
    public float getCashValue()
    {
        // The cast drops any fraction toward zero, so 87.6f reads back as 87.0f and 0.9f as 0.0f.
        return (int)super.getCashValue();
    }

    @Override
    public int getType()
    {
        return TYPE_APPLE;
    }

    private int type = TYPE_APPLE;
}
