/*
 * Holds one task entry for a list, and @SerializedName maps each field to a snake_case JSON key
 * for Gson. The constructor sets the code, title, icon and completed count. The target count keeps
 * its initial 3, availability keeps true and the gold coin stays 0 until their setters run.
 */
package com.free.pro.knife.flippy.bounty.master.base.recycler.taskModule;

import com.google.gson.annotations.SerializedName;

public class TaskBean
{

    public TaskBean(String taskCode, String title, int icon,int completedTimes)
    {
        this.taskCode = taskCode;
        this.title = title;
        this.icon = icon;
        // The constructor always sets this field, so its initializer of 1 never survives an object
        // built through this constructor.
        this.completedNumber= completedTimes;
    }

    @SerializedName("task_code")
    private String taskCode;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private int icon;
    @SerializedName("completed_number")
    private int completedNumber=1;
    /**
     * The constructor never sets this field, so a freshly built bean targets 3 until
     * setTargetNumber changes it.
     */
    @SerializedName("target_number")
    private int targetNumber=3;
    @SerializedName("gold_coin")
    private int goldCoin;
    @SerializedName("complete_available")
    private boolean completeAvailable=true;

    public int getCompletedNumber()
    {
        return completedNumber;
    }

    public int getGoldCoin()
    {
        return goldCoin;
    }

    public int getIcon()
    {
        return icon;
    }

    public int getTargetNumber()
    {
        return targetNumber;
    }

    public String getTaskCode()
    {
        return taskCode;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isCompleteAvailable()
    {
        return completeAvailable;
    }

    public void setCompleteAvailable(boolean completeAvailable)
    {
        this.completeAvailable = completeAvailable;
    }

    public void setCompletedNumber(int completedNumber)
    {
        this.completedNumber = completedNumber;
    }

    public void setGoldCoin(int goldCoin)
    {
        this.goldCoin = goldCoin;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setTargetNumber(int targetNumber)
    {
        this.targetNumber = targetNumber;
    }

    public void setTaskCode(String taskCode)
    {
        this.taskCode = taskCode;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
