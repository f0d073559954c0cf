/*
 * Manages one recommendation dialog for an Activity. The dialog is created on first use and
 * reused. While the wlx tip is showing, incoming lists are held back and shown once the tip is
 * dismissed. When the user confirms in the dialog, the selected beans are turned into a grab bean
 * and a choose bean, which are handed to GrabHandler. release() drops the dialog and all held
 * lists, so the next showRecommend builds a new dialog.
 */
package com.elvinix.call.onekey.engineer

import android.app.Activity

import com.elvinix.call.onekey.bean.GrabMaintainPackageBean
import com.elvinix.call.onekey.bean.NearCheckRecommendBean
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean
import com.elvinix.util.ToastUtils
import com.elvinix.view.NearCheckRecommendDialog

class NearCheckRecommendController(
    private val activity: Activity,
    private val grabHandler: GrabHandler,
) {

    interface GrabHandler {
        fun onGrab(grabBean: GrabMaintainPackageBean, chooseBean: NearCheckRecommendChooseBean)
    }

    private var dialog: NearCheckRecommendDialog? = null
    /**
     * This is the last list given to the dialog, kept so onWlxTipShowing can queue it again after
     * closing the dialog.
     */
    private var currentList: List<NearCheckRecommendBean>? = null
    private var pendingList: List<NearCheckRecommendBean>? = null
    private var wlxTipShowing = false

    fun showRecommend(list: List<NearCheckRecommendBean>?) {
        // A null or empty list returns without changing any state, so an empty result never opens
        // or replaces the dialog.
        val nonEmpty = list?.takeIf { it.isNotEmpty() } ?: return
        if (wlxTipShowing) {
            // A newer list overwrites an older pending one, so only the latest list is shown after
            // the tip closes.
            pendingList = nonEmpty
        } else {
            showDialog(nonEmpty)
        }
    }

    fun onWlxTipShowing() {
        // The current list is queued again only when the dialog reports isActive. Otherwise
        // pendingList keeps whatever was stored earlier.
        dialog?.takeIf { it.isActive() }?.let {
            pendingList = currentList
            it.cancelPendingShow()
            it.dismiss()
        }
        wlxTipShowing = true
    }

    fun onWlxTipDismissed() {
        wlxTipShowing = false
        pendingList?.takeIf { it.isNotEmpty() }?.let { showDialog(it) }
        // The queue is cleared after the attempt, so a repeated dismiss call does not show the
        // same list twice.
        pendingList = null
    }

    fun showGrabResult(message: String?) {
        // The dialog is dismissed whatever the message is. A null or empty message produces no
        // toast.
        dialog?.takeIf { it.isShowing }?.dismiss()
        message?.takeIf { it.isNotEmpty() }?.let { ToastUtils.show(it) }
    }

    fun release() {
        dialog?.cancelPendingShow()
        dialog?.dismiss()
        dialog = null
        pendingList = null
        currentList = null
    }

    private fun showDialog(list: List<NearCheckRecommendBean>) {
        currentList = list
        // One dialog serves every call. Its confirm listener is attached only once, when the
        // dialog is created.
        val target = dialog ?: createDialog().also { dialog = it }
        target.showData(list)
    }

    private fun createDialog(): NearCheckRecommendDialog {
        return NearCheckRecommendDialog(activity).apply {
            onConfirmListener = object : NearCheckRecommendDialog.OnConfirmListener {
                override fun onConfirm(selectedList: List<NearCheckRecommendBean>) {
                    val (grabBean, chooseBean) = buildGrabParams(selectedList)
                    grabHandler.onGrab(grabBean, chooseBean)
                }
            }
        }
    }

    private fun buildGrabParams(
        selectedList: List<NearCheckRecommendBean>,
    ): Pair<GrabMaintainPackageBean, NearCheckRecommendChooseBean> {
        val grabBean = GrabMaintainPackageBean().apply {
            // Null or empty preOrderNo values are dropped. For example, three selected beans with
            // one null number give an array of two. recommendIds are filtered separately, so the
            // two arrays can differ in length and do not line up by index.
            preOrderNos = selectedList
                .mapNotNull { it.preOrderNo?.takeIf { no -> no.isNotEmpty() } }
                .toTypedArray()
        }
        val chooseBean = NearCheckRecommendChooseBean(
            recommendIds = selectedList
                .mapNotNull { it.recommendId?.takeIf { id -> id.isNotEmpty() } }
                .toTypedArray()
        )
        return grabBean to chooseBean
    }
}
