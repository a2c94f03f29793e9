/*
 * Keeps one process-wide map from task key to task, tied to the application context. executeTask
 * cancels any task already stored under the same key, stores the new one, registers the shared
 * receiver for the task's action and arms an alarm whose PendingIntent carries the key. When the
 * broadcast arrives, the receiver looks the key up and runs the task unless it is stopped. destory
 * cancels every alarm, clears the map, unregisters the receiver and drops the singleton, so the
 * next getInstance builds a fresh manager.
 */
package com.free.pro.knife.flippy.bounty.master.base.task.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;

import java.util.HashMap;

/**
 * Runs each SchedulerTask at its start time and then every interval: an AlarmManager alarm sends
 * the task's intent action with its key under KEY_SCHEDULER_TASK, and the receiver calls execute().
 */
public class SchedulerManager {

    private static SchedulerManager sInstance;

    private final Context mContext;
    private final AlarmManager mAlarmManager;
    /**
     * A broadcast whose key is no longer in this map, or whose task reports isStop, is ignored by
     * the receiver.
     */
    private final HashMap<String, SchedulerTask> mTasks = new HashMap<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SchedulerTask task = mTasks.get(intent.getStringExtra(ISchedulerConstants.KEY_SCHEDULER_TASK));
            if (task != null && !task.isStop()) {
                LogUtil.d("SchedulerManager", "execute " + task.getKey());
                task.execute();
            }
        }
    };

    private SchedulerManager(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // activity passed in.
        mContext = context.getApplicationContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized SchedulerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SchedulerManager(context);
        }
        return sInstance;
    }

    public synchronized void executeTask(SchedulerTask task) {
        // Cancelling the stored task with the same key first stops its alarm before the new task
        // replaces it in the map.
        cancelTask(mTasks.get(task.getKey()));
        mTasks.put(task.getKey(), task);
        IntentFilter filter = new IntentFilter(task.getIntentAction());
        // From API 33, a receiver registered at runtime must declare whether other apps may reach
        // it. RECEIVER_NOT_EXPORTED limits it to this app, matching the setPackage call on the
        // alarm's intent.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        Intent intent = new Intent(task.getIntentAction()).setPackage(mContext.getPackageName());
        intent.putExtra(ISchedulerConstants.KEY_SCHEDULER_TASK, task.getKey());
        // The key's hashCode serves as the request code, giving each key its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, task.getKey().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        task.setPendingIntent(pendingIntent);
        // An interval above zero repeats from the start time; zero or less fires once. Times are
        // wall-clock milliseconds, and RTC_WAKEUP wakes the device when the alarm fires.
        if (task.getIntervalTime() > 0) {
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, task.getStartTime(), task.getIntervalTime(), pendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, task.getStartTime(), pendingIntent);
        }
    }

    private void cancelTask(SchedulerTask task) {
        if (task != null && task.getPendingIntent() != null) {
            mAlarmManager.cancel(task.getPendingIntent());
            task.destory();
        }
    }

    public static synchronized void destory() {
        if (sInstance == null) {
            return;
        }
        for (SchedulerTask task : sInstance.mTasks.values()) {
            sInstance.cancelTask(task);
        }
        sInstance.mTasks.clear();
        try {
            sInstance.mContext.unregisterReceiver(sInstance.mReceiver);
        } catch (IllegalArgumentException e) {
            // never registered
        }
        // Clearing the singleton means the next getInstance starts with an empty map and a
        // receiver that is not yet registered.
        sInstance = null;
    }
}
