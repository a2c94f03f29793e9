/*
 * Kotlin helpers that wrap a lambda in a Runnable and post it to the MessageHandler queue, its
 * concurrent pool or the app's sUiHandler, optionally after a delay. Log shortcuts and a
 * new-thread launcher sit alongside them.
 */
@file:JvmName("KotUtilKt")

package com.free.pro.knife.flippy.bounty.master.base.util

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp

fun backgroundDelayed(delay: Long, block: () -> Unit) {
    MessageHandler.postDelayed(Runnable {
        block.invoke()
    }, delay)
}

fun backgroundPost(block: () -> Unit) {
    MessageHandler.postRunnable(Runnable {
        block.invoke()
    })
}

fun logD(tag: String, content: String) = LogUtil.d(tag, content)
fun logI(tag: String, content: String) = LogUtil.i(tag, content)
fun logE(tag: String, content: String) = LogUtil.e(tag, content)
fun logW(tag: String, content: String) = LogUtil.w(tag, content)

fun uiDelayed(delay: Long, block: () -> Unit) {
    LuckyKnifeApp.sUiHandler.postDelayed(Runnable {
        block.invoke()
    }, delay)
}

fun uiPost(block: () -> Unit) {
    LuckyKnifeApp.sUiHandler.post(Runnable {
        block.invoke()
    })
}


fun multiThreadDelayed(delay: Long, block: () -> Unit) {
    // The delay is counted on the background queue, and the block is handed to the concurrent pool
    // only when that delay expires.
    MessageHandler.postDelayed(Runnable {
        MessageHandler.postRunnableConcurrently(Runnable {
            block.invoke()
        })
    }, delay)
}

fun multiThreadPost(block: () -> Unit) {
    MessageHandler.postRunnableConcurrently(Runnable {
        block.invoke()
    })
}

fun newThreadNow(block: () -> Unit) {
    // The catch covers only creating and starting the thread; any exception thrown by block
    // happens on the new thread and is not caught here.
    try {
        val thread = Thread(Runnable {
            block.invoke()
        })
        thread.priority = Thread.MAX_PRIORITY
        thread.start()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
