/*
 * Shows a list of NearCheckRecommendBean rows with serial number, customer name, distance and
 * address, and hides each labelled row when its text is null or empty. Selection lives on each
 * bean's isSelected flag: tapping a row toggles it, and getSelectedList reads it back. When
 * selectSingle is true, the check icon is hidden and taps do nothing. Changing selectSingle or
 * calling setDataList rebinds every row.
 */
package com.elvinix.call.onekey.engineer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elvinix.R
import com.elvinix.call.onekey.bean.NearCheckRecommendBean

/**
 * 功   能：一键呼修-附近检修-推荐设备列表
 */
class NearCheckRecommendAdapter(private var dataList: List<NearCheckRecommendBean>) :
    RecyclerView.Adapter<NearCheckRecommendAdapter.ViewHolder>() {

    /**
     * Assigning this redraws every row, so rows already on screen switch icon visibility and tap
     * behaviour at once.
     */
    var selectSingle = false
        set(selectSingle) {
            field = selectSingle
            notifyDataSetChanged()
        }

    /**
     * Replaces the list reference as a whole; because the selection flags are stored on the beans,
     * the new list starts with whatever isSelected values its beans already carry.
     */
    fun setDataList(list: List<NearCheckRecommendBean>) {
        this.dataList = list
        notifyDataSetChanged()
    }

    /**
     * Builds a new list of the flagged beans; for example, three beans with only the second
     * flagged give a one-element list, and no flags give an empty list.
     */
    fun getSelectedList(): List<NearCheckRecommendBean> {
        return dataList.filter { it.isSelected }.toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_near_check_recommend, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        holder.bind(bean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivSelected: ImageView = itemView.findViewById(R.id.iv_near_selected)
        private val tvDeviceNo: TextView = itemView.findViewById(R.id.tv_near_device_no)
        private val tvCustomerName: TextView = itemView.findViewById(R.id.tv_near_customer_name)
        private val tvDistance: TextView = itemView.findViewById(R.id.tv_near_distance)
        private val tvDeviceLocation: TextView = itemView.findViewById(R.id.tv_near_device_location)
        private val llCustomerName: LinearLayout = itemView.findViewById(R.id.ll_near_customer_name)
        private val llDistance: LinearLayout = itemView.findViewById(R.id.ll_near_distance)
        private val llDeviceLocation: LinearLayout = itemView.findViewById(R.id.ll_near_device_location)
        fun bind(bean: NearCheckRecommendBean) {
            tvDeviceNo.text = bean.serialNo.orEmpty()
            llCustomerName.setVisibleByText(bean.userName)
            tvCustomerName.text = bean.userName.orEmpty()
            llDistance.setVisibleByText(bean.distanceTxt)
            tvDistance.text = bean.distanceTxt.orEmpty()
            llDeviceLocation.setVisibleByText(bean.deviceAddress)
            tvDeviceLocation.text = bean.deviceAddress.orEmpty()
            // Visibility and icon are set again on every bind because holders are reused for other
            // positions.
            ivSelected.visibility = if (selectSingle) View.GONE else View.VISIBLE
            ivSelected.setImageResource(selectedIcon(bean.isSelected))
            // The listener captures the bean from this bind and updates only the icon in place,
            // without notifying the adapter.
            itemView.setOnClickListener {
                if (!selectSingle) {
                    bean.isSelected = !bean.isSelected
                    ivSelected.setImageResource(selectedIcon(bean.isSelected))
                }
            }
        }

        private fun selectedIcon(selected: Boolean): Int {
            return if (selected) R.mipmap.ic_collect_selected else R.mipmap.ic_collect_unselect
        }
    }
}

/**
 * Hides the whole labelled container rather than just the value text, so an empty field leaves no
 * bare label.
 */
private fun View.setVisibleByText(text: String?) {
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
