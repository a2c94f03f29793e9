/*
 * Scheduler task that, when run, records the one_day_inter_keep statistic with type 2 through
 * StatisticsManager. Its companion supplies the key and the one-day interval that MainServer uses
 * to schedule it.
 */
package com.drabevan.recorder.ad.subs

import android.app.AlarmManager
import android.content.Context
import android.os.Handler
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager
import com.free.pro.knife.flippy.bounty.master.base.task.scheduler.SchedulerTask
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil

/**
 * 检查统计信息且上传
 */
class StatInfoTask(private val mContext: Context) : SchedulerTask() {
    /**
     * This Handler is bound to the Looper of the thread that constructs the task, so the work in
     * execute runs on that thread.
     */
    private val mHandler: Handler = Handler()

    override fun execute() {
            mHandler.post {
                LogUtil.d("statistics", "statStatInfo 执行定时间检测订阅信息任务")
                StatisticsManager.setStatWithInfoByType("one_day_inter_keep", 2)

            }
    }

    companion object {
        /**
         * 检测统计信息的key
         */
        var STAT_CHECK_KEY = "stat_check_key"

        /**
         * 检测间隔
         */
        val CHECK_STAT_TIME_INTERVAL = AlarmManager.INTERVAL_DAY
    }
}
