/*
 * Submits and stops cloud downloads of V7 history videos, reporting each outcome through the
 * Callbacks passed into each call. checkAndDownload first asks for the device's online status and
 * requests the download only when the device reports online. stop sends the stop request directly.
 * Both run as coroutines in one scope on the main dispatcher, so callbacks run on the main thread;
 * they await Rx repository calls through awaitSingle. cancel() tears that scope down, after which
 * new launches never run their bodies.
 */
package com.elvinix.devices.deviceGuard

import com.elvinix.data.ModelRepository_GW
import com.elvinix.data.bean_v3.HttpBeanV3
import com.elvinix.devices.deviceGuard.bean.V7HistoryOnlineBean
import com.elvinix.http.exception.ExceptionHandle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class V7HistoryDownloadFlow(
    private val repository: ModelRepository_GW
) {
    /**
     * SupervisorJob keeps a failure in one launched request from cancelling the scope or its
     * sibling requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Every callback receives historyFileId so the caller can match a result to the item it
     * started.
     */
    interface Callbacks {
        fun onDownloadSubmitted(historyFileId: String)
        fun onDownloadSubmitError(historyFileId: String, message: String)
        fun onStopDownloadResult(historyFileId: String)
        fun onStopDownloadError(historyFileId: String, message: String)
    }

    fun checkAndDownload(params: Map<String, Any>, deviceType: String, callbacks: Callbacks) {
        // If historyFileId or serialNo is missing or not a String, the method returns without
        // invoking any callback.
        val historyFileId = params["historyFileId"] as? String ?: return
        val serialNo = params["serialNo"] as? String ?: return

        scope.launch {
            try {
                val onlineResult = repository.fetchV7DeviceOnlineStatus(serialNo, deviceType).awaitSingle()
                // Failed or empty status responses count as offline, so no download request is
                // sent for them.
                if (!isDeviceOnline(onlineResult)) {
                    callbacks.onDownloadSubmitError(historyFileId, "设备离线，无法下载")
                    return@launch
                }

                val result = repository.downloadV7VideoToCloud(params).awaitSingle()
                // Only result == 1 counts as success; any other code reports the server message
                // when it is non-blank, else a generic retry message.
                if (result?.result == 1) {
                    callbacks.onDownloadSubmitted(historyFileId)
                } else {
                    callbacks.onDownloadSubmitError(historyFileId, result?.message?.takeIf { it.isNotBlank() } ?: "下载失败，请重试")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // Any other failure, including the empty-response IOException from awaitSingle,
                // gets a fixed message; the exception's own text is not used here, unlike in stop.
                callbacks.onDownloadSubmitError(historyFileId, "下载失败，请稍后重试")
            }
        }
    }

    fun stop(params: Map<String, Any>, callbacks: Callbacks) {
        val historyFileId = params["historyFileId"] as? String ?: return
        val fallbackMessage = "停止下载失败"

        scope.launch {
            try {
                val result = repository.stopDownloadV7Video(params).awaitSingle()
                if (result?.result == 1) {
                    callbacks.onStopDownloadResult(historyFileId)
                } else {
                    callbacks.onStopDownloadError(historyFileId, result?.message?.takeIf { it.isNotBlank() } ?: fallbackMessage)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // ExceptionHandle converts the throwable into a message; fallbackMessage is used
                // when that message is null.
                callbacks.onStopDownloadError(historyFileId, ExceptionHandle.handleException(error).message ?: fallbackMessage)
            }
        }
    }

    /**
     * Disposes in-flight Rx subscriptions through awaitSingle's cancellation handler; the scope
     * cannot be reused afterwards.
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * Example: result 1 with state "Online" gives true, result 1 with null data or state "0" gives
     * false, and result 0 gives false whatever the state.
     */
    private fun isDeviceOnline(bean: HttpBeanV3<V7HistoryOnlineBean>?): Boolean {
        if (bean?.result != 1) {
            return false
        }

        val online = bean.data?.state ?: return false
        return online == "1" ||
            online.equals("true", ignoreCase = true) ||
            online.equals("online", ignoreCase = true) ||
            online.equals("on", ignoreCase = true) ||
            online.equals("connected", ignoreCase = true)
    }
}
