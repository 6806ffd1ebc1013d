/*
 * Shows a device list followed by a single footer row. Each device row shows its name, its last
 * login text and its icon, and either a remove button or a current-device label. Tapping remove
 * does not change the list. It passes the device id, the row index and the current list size to
 * the registered listener. removeData is what actually drops the entry from the list the caller
 * passed in and refreshes the rows.
 */
package cn.belrafen.light.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.DeviceEntity

class DeviceAdapter(private val context: Context, private val mlist: ArrayList<DeviceEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface DeviceManagerListener {
        /**
         * 删除设备的数据
         */
        fun removeDevice(deviceId: String, deleteIndex: Int, listSize: Int)
    }

    private var FOOT_COUNT = 1 //底部View个数
    private var TYPE_ITEM = 0 //普通布局
    private var TYPE_FOOT = 2 //底部View
    private var deviceManagerListener: DeviceManagerListener? = null

    override fun getItemCount(): Int {
        // Adds the footer row to the device count: 3 devices give 4 rows, and an empty list still
        // gives 1 row, the footer.
        return mlist.size + FOOT_COUNT
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. With 3 devices, position 3 gives 3 + 1 == 4 and so
        // TYPE_FOOT, while positions 0 to 2 give TYPE_ITEM.
        return if (position + FOOT_COUNT == itemCount) {
            TYPE_FOOT
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The footer holder is skipped, so mlist is only indexed for positions below its size.
        if (holder is DeviceLocalViewHolder) {
            holder.mLocalDeviceName.text = mlist[position].device_info
            holder.mLocalDeviceData.text = "最后登录时间: " + mlist[position].last_login_time_desc
            GlideUtil.loadUrl(holder.mLocalDeviceIcon, mlist[position].icon)
            // A value of 1 hides the button and shows the label. Any other value shows the button.
            if (mlist[position].is_current_device == 1) { //当前设备无法删除
                holder.mRemoveDevice.visibility = View.GONE
                holder.mTvIsDevices.visibility = View.VISIBLE
            } else { //可以删除的设备
                holder.mRemoveDevice.visibility = View.VISIBLE
                holder.mTvIsDevices.visibility = View.GONE
            }
            // The row index is the one captured at bind time, while the list size is read when the
            // click happens. device_id must be non-null or the !! throws.
            holder.mRemoveDevice.setOnClickListener {
                if (null != deviceManagerListener) {
                    deviceManagerListener!!.removeDevice(mlist[position].device_id!!, position, mlist.size)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer is inflated with the parent's context, and device rows with the constructor's
        // context.
        return if (viewType == TYPE_FOOT) {
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_movie_history_nofound_item, parent, false)
            FootViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_device_item, parent, false)
            DeviceLocalViewHolder(view)
        }
    }

    class DeviceLocalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mLocalDeviceIcon: ImageView = view.findViewById(R.id.adapter_iv_device_icon)
        val mLocalDeviceName: TextView = view.findViewById(R.id.adapter_tv_device_name)
        val mLocalDeviceData: TextView = view.findViewById(R.id.adapter_tv_device_data)
        val mRemoveDevice: Button = view.findViewById(R.id.adapter_bt_device_remove)
        val mTvIsDevices: TextView = view.findViewById(R.id.adapter_tv_device_is)
    }

    class FootViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mCopyWriting: TextView = view.findViewById(R.id.item_copy_writing)
    }

    /**
     * 删除数据
     */
    fun removeData(position: Int) {
        // The position must be a device index, because removeAt throws for the footer index or any
        // index out of range. The full refresh that follows rebinds every row, so click listeners
        // pick up the shifted positions.
        mlist.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    /**
     * Only one listener is held, and a later call replaces it. Until one is set, remove taps do
     * nothing.
     */
    fun setDeviceManagerListener(deviceManagerListener: DeviceManagerListener) {
        this.deviceManagerListener = deviceManagerListener
    }

}
