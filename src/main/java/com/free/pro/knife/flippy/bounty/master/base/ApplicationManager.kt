/*
 * Starts the MainServer service three seconds after initManager is called, using the shared
 * background message queue.
 */
package com.free.pro.knife.flippy.bounty.master.base

import android.content.Context
import android.content.Intent
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil
import com.free.pro.knife.flippy.bounty.master.base.util.backgroundDelayed

/**
 * Application生命周期管理
 */
class ApplicationManager(private val mContext: Context) {
    private val TAG = "LuckyKnifeApp"
    
    /**
     * App启动时初始化的相关服务
     */
    private fun initServer() {
        // Exceptions from startService are caught and ignored, so a failed start does not
        // propagate out of the delayed callback.
        try {
            val mainServer = Intent(mContext, MainServer::class.java)
            mContext.startService(mainServer)
        } catch (e: Exception) {
        }
    }

    fun initManager() {
        backgroundDelayed(3000L) {
            LogUtil.d(TAG, "启动LuckyKnifeApp主服务")
            initServer()
        }
    }
    
}
