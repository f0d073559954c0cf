/*
 * Runs work on the IO dispatcher in a fresh scope whose exception handler logs uncaught failures,
 * so callers need no try-catch.
 */
package com.elvinix.util

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 协程的工具类，里面存放协程相关的帮助方法
 */
object CoroutineUtils {
    private const val TAG = "CoroutineUtils"

    /**
     * 全局安全网（Safety Net）
     * 作用：不用每个协程都 try-catch，这里处理所有异常
     */
    private val handler: CoroutineExceptionHandler by lazy {
        // Created on first use and shared by every scope runOnIOThread builds; only the message is
        // logged, so the stack trace is lost.
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(TAG, "全局捕获: ${exception.message}")
            }
        }
    }

    /**
     * IO线程运行
     */
    fun runOnIOThread(action: () -> Unit) {
        // Each call makes a new scope that nothing keeps, so the launched job cannot be cancelled
        // from outside.
        CoroutineScope(Dispatchers.IO + handler).launch {
            action()
        }
    }
}
