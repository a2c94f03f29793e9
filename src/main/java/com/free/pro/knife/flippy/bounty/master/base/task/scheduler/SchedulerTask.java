/*
 * Abstract unit of scheduled work. Subclasses supply execute(), and the rest is a mutable set of
 * settings: key, intent action, pending intent, start time, interval, task type and clock trigger
 * time, plus a stop flag, all read and written through plain getters and setters. A new task
 * defaults to PERIOD with zero times, no action and isStop false.
 */
package com.free.pro.knife.flippy.bounty.master.base.task.scheduler;

import android.app.PendingIntent;

public abstract class SchedulerTask {

    public abstract void execute();

    /**
     * Selected through setTaskType; new tasks default to PERIOD.
     */
    public enum TaskType{
        PERIOD,   //周期的
        CLOCKING  //定点
    }

    private String mKey;
    private PendingIntent mPendingIntent;
    /**
     * Start and interval times default to 0 and are stored as given, with no range check.
     */
    private long mStartTime = 0;
    private long mIntervalTime = 0;
    private boolean mIsStop = false;
    private String mIntentAction = null;
    private TaskType mTaskType = TaskType.PERIOD;
    /**
     * Defaults to 0 and is stored as given.
     */
    private int mClockTriggleTime = 0;

    public SchedulerTask() {
    }

    /**
     * Drops only the PendingIntent reference; all other settings keep their values.
     */
    public void destory(){
        mPendingIntent = null;
    }

    public int getClockTriggleTime() {
        return mClockTriggleTime;
    }

    public String getIntentAction() {
        return mIntentAction;
    }

    public long getIntervalTime() {
        return mIntervalTime;
    }

    public String getKey() {
        return mKey;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public TaskType getTaskType() {
        return mTaskType;
    }

    public boolean isStop() {
        return mIsStop;
    }

    public void setClockTriggleTime(int clockTriggleTime) {
        this.mClockTriggleTime = clockTriggleTime;
    }

    public void setIntentAction(String intentAction) {
        this.mIntentAction = intentAction;
    }

    public void setIntervalTime(long intervalTime) {
        this.mIntervalTime = intervalTime;
    }

    public void setIsStop(boolean isStop) {
        this.mIsStop = isStop;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setTaskType(TaskType taskType) {
        this.mTaskType = taskType;
    }


}
