/*
 * Shows five history video rows and keeps at most one selected. A click on a row goes to
 * onItemClick, which clears the previous selection in the shared list, marks the new item and
 * redraws both rows. bind then copies each item's flag onto the row view's selected state, which
 * the layout can style. selectedItemIndex and the items' isSelected flags must change together, or
 * two rows can appear selected.
 */
package com.elvinix.devices.deviceGuard

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvinix.R

class VideoAdapter : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    companion object {
        private const val TAG = "VideoAdapter"
    }

    /**
     * Five items, all unselected; the list is fixed, but each item's flag is mutable.
     */
    private val videoList = listOf(
        VideoItem(false),
        VideoItem(false),
        VideoItem(false),
        VideoItem(false),
        VideoItem(false)
    )

    /**
     * -1 means no row has been selected yet.
     */
    private var selectedItemIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_video_item, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = videoList[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The position is read at click time, because the position captured at bind time can
            // be stale after changes.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(pos)
            }
        }
    }

    override fun getItemCount(): Int = videoList.size

    fun onItemClick(index: Int) {
        Log.d(TAG, "[onItemClick] index: $index | selectedItemIndex: $selectedItemIndex")

        // An out-of-range index or the already-selected index is ignored, so clicking the selected
        // row never deselects it.
        if (index >= videoList.size || index == selectedItemIndex) return

        // Example: with row 2 selected, clicking row 4 clears and redraws row 2, then selects row
        // 4; the first click skips this step.
        if (selectedItemIndex != -1) {
            videoList[selectedItemIndex].isSelected = false
            notifyItemChanged(selectedItemIndex)
        }

        selectedItemIndex = index
        videoList[index].isSelected = true
        notifyItemChanged(index)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: VideoItem) {
            itemView.isSelected = item.isSelected
        }
    }
}
