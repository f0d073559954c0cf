/*
 * Shows a bottom sheet of nearby inspection orders, all preselected, and hands the selected ones
 * to onConfirmListener when confirmed in multiple mode. Before it shows, each item with an empty
 * deviceAddress and a usable location is reverse-geocoded. The sheet opens when every lookup has
 * answered or when a 2.5 second timeout fires, whichever comes first. A generation counter and the
 * state field turn late callbacks and timeouts into no-ops once showData runs again or
 * cancelPendingShow is called. Geocode answers are posted to the main looper before they touch
 * this state.
 */
package com.elvinix.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.elvinix.R
import com.elvinix.call.onekey.bean.NearCheckRecommendBean
import com.elvinix.call.onekey.engineer.adapter.NearCheckRecommendAdapter
import com.elvinix.util.BaiduUtils
import com.elvinix.util.ScreenUtil
import com.elvinix.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 附近巡检推荐弹窗。
 *
 * deviceAddress 为空的条目先做逆地理解析，由状态机负责展示和超时降级。
 */
class NearCheckRecommendDialog(context: Context) {
    /**
     * RESOLVING means lookups are still outstanding; SHOWN blocks any further render in the same
     * round; IDLE is set at the start of showData and by cancelPendingShow.
     */
    private enum class State {
        IDLE,
        RESOLVING,
        SHOWN
    }

    interface OnConfirmListener {
        fun onConfirm(selectedList: List<NearCheckRecommendBean>)
    }

    private val dialog = BottomSheetDialog(context, R.style.BottomSheetStyle)
    private val dataList = mutableListOf<NearCheckRecommendBean>()
    private val adapter = NearCheckRecommendAdapter(dataList)
    private val mainHandler = Handler(Looper.getMainLooper())

    private val ivSelectedSingle: ImageView
    private val ivSelectedMultiple: ImageView
    private val rvNearCheckList: RecyclerView
    private val tvNearConfirm: TextView
    private val llSelectSingle: LinearLayout
    private val llSelectMultiple: LinearLayout
    private val btClose: Button

    private var selectSingle = false
    private var state = State.IDLE
    /**
     * Raised by showData and cancelPendingShow; every lookup and timeout captures the value and
     * does nothing once it no longer matches.
     */
    private var resolveGeneration = 0
    /**
     * Counts down as lookups of the current round answer; reaching zero triggers the render.
     */
    private var pendingResolveCount = 0
    private var resolveTimeoutRunnable: Runnable? = null

    var onConfirmListener: OnConfirmListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_near_check_recommend_dialog, null)
        dialog.setContentView(view)
        // Back presses don't cancel the sheet, so the close button, confirm or dismiss() are the
        // ways to close it.
        dialog.setCancelable(false)

        ivSelectedSingle = view.findViewById(R.id.iv_near_selected_single)
        ivSelectedMultiple = view.findViewById(R.id.iv_near_selected_multiple)
        rvNearCheckList = view.findViewById(R.id.rv_near_check_list)
        tvNearConfirm = view.findViewById(R.id.tv_near_confirm)
        llSelectSingle = view.findViewById(R.id.ll_near_select_single)
        llSelectMultiple = view.findViewById(R.id.ll_near_select_multiple)
        btClose = view.findViewById(R.id.bt_near_close)

        // -1 is MATCH_PARENT for the width; the height is 40% of the screen, so a 2000 px screen
        // gives an 800 px list.
        rvNearCheckList.layoutParams = LinearLayout.LayoutParams(
            -1,
            (ScreenUtil.getScreenHeight(context) * 0.4).toInt()
        )
        rvNearCheckList.layoutManager = LinearLayoutManager(context)
        rvNearCheckList.adapter = adapter
        rvNearCheckList.addItemDecoration(SpaceItemDecoration(2))

        // In single mode, confirm only dismisses and never calls the listener.
        llSelectSingle.setOnClickListener {
            selectSingle = true
            ivSelectedSingle.setImageResource(R.mipmap.ic_collect_selected)
            ivSelectedMultiple.setImageResource(R.mipmap.ic_collect_unselect)
            adapter.selectSingle = true
        }
        llSelectMultiple.setOnClickListener {
            // Multiple mode can only be restored while there are items to select.
            if (dataList.isNotEmpty()) {
                resetSelectionMode()
                rvNearCheckList.visibility = View.VISIBLE
            }
        }
        btClose.setOnClickListener { dialog.dismiss() }
        tvNearConfirm.setOnClickListener {
            if (selectSingle) {
                dialog.dismiss()
                return@setOnClickListener
            }

            // The confirm click needs at least one selected item; the dialog is dismissed before
            // the listener is called.
            val items = adapter.getSelectedList()
            if (items.isEmpty()) {
                ToastUtils.show("请选择巡检订单")
                return@setOnClickListener
            }
            dialog.dismiss()
            onConfirmListener?.onConfirm(items)
        }
    }

    fun showData(list: List<NearCheckRecommendBean>) {
        // The new generation makes callbacks and the timeout from any earlier call ignore
        // themselves.
        val generation = ++resolveGeneration
        state = State.IDLE
        pendingResolveCount = 0
        cancelResolveTimeout()

        dataList.clear()
        // The caller's beans are modified in place, so every item starts selected.
        list.forEach { it.isSelected = true }
        dataList.addAll(list)
        resetSelectionMode()

        // Items whose location can't be parsed are not looked up and are shown with an empty
        // address.
        val pendingItems = dataList
            .filter { it.deviceAddress.isNullOrEmpty() }
            .mapNotNull { item -> toLngLat(item.location)?.let { item to it } }
        if (pendingItems.isEmpty()) {
            renderAndShow()
            return
        }

        pendingResolveCount = pendingItems.size
        state = State.RESOLVING
        // On timeout, the sheet renders with whatever addresses have arrived so far.
        val timeout = Runnable {
            if (generation != resolveGeneration || state != State.RESOLVING) return@Runnable
            renderAndShow()
        }
        resolveTimeoutRunnable = timeout
        mainHandler.postDelayed(timeout, RESOLVE_TIMEOUT_MS)

        pendingItems.forEach { (item, lngLat) ->
            resolveDeviceAddress(item, lngLat, generation)
        }
    }

    private fun resolveDeviceAddress(
        bean: NearCheckRecommendBean,
        lngLat: Pair<Double, Double>,
        generation: Int
    ) {
        val (lng, lat) = lngLat
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, object : BaiduUtils.CallBack {
            override fun getAddressDetail(result: ReverseGeoCodeResult?) {
                mainHandler.post {
                    // 只处理当前一轮且尚未展示时的回调；已取消或已重新调用 showData 的旧回调直接忽略。
                    if (generation != resolveGeneration || state == State.SHOWN) return@post
                    // A null result leaves the address empty, but the lookup still counts as
                    // finished.
                    toAddress(result)?.let { bean.deviceAddress = it }
                    finishResolve(generation)
                }
            }

            override fun getGeoCode(result: GeoCodeResult?) = Unit
        })
    }

    private fun finishResolve(generation: Int) {
        if (generation != resolveGeneration || state == State.SHOWN) return
        pendingResolveCount -= 1
        if (pendingResolveCount <= 0) {
            renderAndShow()
        }
    }

    /**
     * Parses "lng,lat" and ignores any further parts: "116.4,39.9" gives (116.4, 39.9); "0,39.9",
     * a missing comma or a non-number gives null.
     */
    private fun toLngLat(value: String?): Pair<Double, Double>? {
        if (value.isNullOrEmpty()) return null
        val parts = value.split(",")
        if (parts.size < 2) return null
        val lng = parts[0].toDoubleOrNull() ?: return null
        val lat = parts[1].toDoubleOrNull() ?: return null
        return if (lng == 0.0 || lat == 0.0) null else lng to lat
    }

    private fun toAddress(result: ReverseGeoCodeResult?): String? {
        // Returns null when the result or its address is null; otherwise it is the address
        // followed by the semantic description, or by nothing if that is null.
        return result?.address?.plus(result.sematicDescription ?: "")
    }

    private fun resetSelectionMode() {
        selectSingle = false
        ivSelectedSingle.setImageResource(R.mipmap.ic_collect_unselect)
        ivSelectedMultiple.setImageResource(R.mipmap.ic_collect_selected)
        adapter.selectSingle = false
    }

    private fun renderAndShow() {
        // Renders once per round, whether the last callback or the timeout gets here first.
        if (state == State.SHOWN) return
        state = State.SHOWN
        cancelResolveTimeout()
        adapter.setDataList(dataList)
        rvNearCheckList.visibility = View.VISIBLE
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /** 是否仍有待展示（解析中）或已展示的弹窗。 */
    fun isActive(): Boolean {
        // Counts as active while resolving, even though the dialog isn't visible yet.
        return state == State.RESOLVING || dialog.isShowing
    }

    /** 使当前 generation 失效并取消待展示；已展示的弹窗不受影响。 */
    fun cancelPendingShow() {
        // Invalidates outstanding lookups and the timeout without dismissing a sheet that is
        // already showing.
        resolveGeneration += 1
        pendingResolveCount = 0
        state = State.IDLE
        cancelResolveTimeout()
    }

    private fun cancelResolveTimeout() {
        // The timeout is removed from the handler, so a superseded round can't render later.
        resolveTimeoutRunnable?.let(mainHandler::removeCallbacks)
        resolveTimeoutRunnable = null
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        private const val RESOLVE_TIMEOUT_MS = 2_500L
    }
}
