/*
 * Service that schedules a daily statistics task the first time it is started. onCreate stores the
 * instance in a static field and obtains the SchedulerManager. onStart triggers one-time setup one
 * second later, and that setup builds a StatInfoTask and hands it to the manager. onDestroy clears
 * the static instance and tears down the scheduler singleton.
 */
package com.free.pro.knife.flippy.bounty.master.base

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.free.pro.knife.flippy.bounty.master.base.task.scheduler.SchedulerManager
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil
import com.free.pro.knife.flippy.bounty.master.base.util.backgroundDelayed
import com.drabevan.recorder.ad.subs.StatInfoTask

/**
 * 主服务
 */
class MainServer : Service() {
    companion object {
        /**
         * This field is set in onCreate and cleared in onDestroy, so getInstance returns null
         * whenever no service is alive.
         */
        private var instance: MainServer? = null // 单例
        private var TAG = "MainServer"
        private const val DEBUG = false

        private fun setInstance(server: MainServer?) {
            instance = server
        }

        private fun cleanThis() {
            setInstance(null)
        }

        fun getInstance(): MainServer? {
            return instance
        }


    }

    inner class ServiceBinder : Binder() {
        fun getService(): MainServer {
            return this@MainServer
        }
    }


    // 调度器管家
    private var mSchedulerManager: SchedulerManager? = null

    // 服务是否已经启动
    private var isServerStart = false

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind returns a new binder, and its getService returns this service instance.
        return ServiceBinder()
    }

    /**
     * 服务创建，
     */
    override fun onCreate() {
        super.onCreate()
        LogUtil.d(TAG, "onCreate")
        setInstance(this)
        mSchedulerManager = SchedulerManager.getInstance(this)
    }

    /**
     * 初始化一些需要在服务启动后进行的操作
     */
    private fun initializeOnfirstRun() {
        backgroundDelayed(1000L) {
            // 检查统计信息
            statStatInfo()
        }
    }

    /**
     * 检查统计信息上传
     *
     * Notice:此方法需要运行在服务启动之后
     */
    private fun statStatInfo() {
        LogUtil.d(TAG, "statStatInfo")
        val statInfoTask = StatInfoTask(this)
        statInfoTask.key = StatInfoTask.STAT_CHECK_KEY
        val intervalTime = StatInfoTask.CHECK_STAT_TIME_INTERVAL
        // The first run is one interval away: if the service starts at time T, the task is first
        // due at T plus one day, and intervalTime is also one day.
        statInfoTask.startTime = System.currentTimeMillis() + intervalTime
        statInfoTask.intervalTime = intervalTime
        statInfoTask.intentAction = "scheduler_action_upload_stat_info"
        if (mSchedulerManager != null) mSchedulerManager!!.executeTask(statInfoTask)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            LogUtil.d(TAG, "onDestroy")
        }
        cleanThis()
        if (mSchedulerManager != null) {
            SchedulerManager.destory()
            mSchedulerManager = null
        }
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        // onStart can be delivered for every startService call, and this flag limits
        // initialization to once per service instance.
        if (!isServerStart) {
            isServerStart = true
            // 启动后进行初始化
            initializeOnfirstRun()
        }
    }


}
