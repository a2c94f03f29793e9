/*
 * One reward tier: a level, a cash value, a daily cap dayTimes and a lifetime cap allTimes.
 * RewardManager builds its storage keys from the level. Here getType returns the stored type,
 * which only setType changes and which starts at 0, while the subclasses override getType to
 * return fixed constants.
 */
package com.free.pro.knife.flippy.bounty.master.base.reward;

public class LKRewardBean
{
    public LKRewardBean(int level,float cashValue, int dayTimes, int allTimes)
    {
        this.level = level;
        this.cashValue = cashValue;
        this.dayTimes = dayTimes;
        this.allTimes = allTimes;
    }

    private int level;

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * These are instance fields, not static constants, so each object has its own copy; TYPE_APPLE
     * equals type's default of 0, so a plain LKRewardBean reports apple until setType runs.
     */
    public int TYPE_APPLE   = 0;
    public int TYPE_CASH    = 1;

    private float cashValue;
    private int dayTimes;
    private int allTimes;
    /**
     * APPLE TYPE CASH
     */
    private int type;

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public float getCashValue()
    {
        return cashValue;
    }

    public void setCashValue(float cashValue)
    {
        this.cashValue = cashValue;
    }

    public int getDayTimes()
    {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes)
    {
        this.dayTimes = dayTimes;
    }


    public int getAllTimes()
    {
        return allTimes;
    }

    public void setAllTimes(int allTimes)
    {
        this.allTimes = allTimes;
    }

    @Override
    public String toString()
    {
        // toString calls getType() instead of reading the field, so subclasses print their
        // overridden type.
        return "LKRewardBean{" + "type="  + getType()  + ", level=" +level +", cashValue=" + cashValue + ", dayTimes=" + dayTimes + ", allTimes=" + allTimes + '}';
    }
}
