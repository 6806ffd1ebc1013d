/*
 * Shows the devices signed in to the current account, lets the user remove one device or all of
 * them, and switches the screen between a plain list and a blocking state when five or more
 * devices are reported. getServerData builds the adapter over deviceList, wires pull-to-refresh to
 * getDeviceManager, and loads the device list and the user's phone in parallel. Each fetch
 * callback replaces deviceList and deviceCount and calls setPhoneAndCount, which fills the header
 * only after both results have arrived. In the blocking state, back needs a double press and the
 * back icon asks before logging out; removals recompute the "remove N devices" text from the
 * adapter's item count.
 */
package cn.belrafen.light.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.DeviceAdapter
import cn.belrafen.light.entity.DeviceEntity
import cn.belrafen.light.entity.RemoveDeviceEntity
import cn.belrafen.light.entity.RemoveDeviceResultEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance // declared as a function
import cn.belrafen.light.request.MainFragmentModel
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import retrofit2.Call
import retrofit2.Response

class DeviceManagementActivity : BaseTrackActivity(), View.OnClickListener {

    /**
     * Size of the last fetched device list. It starts at 0, so isLoginStatus takes the
     * fewer-than-five branch and setPhoneAndCount writes nothing until a fetch succeeds. The shown
     * code never sets it to null, which is why it is read with !!.
     */
    private var deviceCount: Int? = 0
    /**
     * Phone string from the user-info request. It stays null until that request succeeds, and
     * while it is null setPhoneAndCount leaves the header untouched.
     */
    private var userPhone: String? = null

    /**
     * The same list object is handed to DeviceAdapter in getServerData. Fetch callbacks clear and
     * refill it in place and then call notifyDataSetChanged, rather than assigning a new list.
     */
    private var deviceList = ArrayList<DeviceEntity>()
    lateinit var mDeviceAdapter: DeviceAdapter

    /**
     * View references bound in initView. They must be assigned before any callback or click
     * handler touches them.
     */
    lateinit var mDeviceBack: ImageView
    lateinit var mDevicePhone: TextView
    lateinit var mDeviceExit: RelativeLayout
    lateinit var mDeviceCustomService: TextView
    lateinit var mDeviceTop: RelativeLayout
    lateinit var mDeviceService: RelativeLayout
    lateinit var mDeviceTitle: TextView
    lateinit var mDeviceLineView: View
    lateinit var DeviceRecycler: RecyclerView
    lateinit var mDeviceBut: Button
    lateinit var mDeviceClean: TextView
    lateinit var mDeviceRefresh: SmartRefreshLayout


    override fun getCurPage(): String? {
        return "P0011"
    }

    override fun referrerKeyMap(): MutableMap<String, String?>? {
        val keyMap = HashMap<String, String?>()
        keyMap["source"] = "source"
        return keyMap
    }

    override fun getLayoutId() = R.layout.activity_device_management

    /**
     * Refetches the first page (offset 0, size 20) of the user's devices and ends the refresh
     * animation on both success and failure. It does nothing when logged out. The adapter is
     * notified only if it has already been created, since this can run before getServerData builds
     * it.
     */
    fun getDeviceManager(){
        if (UserManagerPumpkin.isLogin()){
            getApiServiceInstance().getDeviceActivity(UserManagerPumpkin.getUserId().toString(),0,20)
                .enqueue(object : BaseRetrofitCallBack<List<DeviceEntity>>(){
                    override fun onSuccess(call: Call<List<DeviceEntity>>, response: Response<List<DeviceEntity>>, entity: List<DeviceEntity>) {
                        deviceCount = entity.size
                        deviceList.clear()
                        deviceList.addAll(entity)
                        setPhoneAndCount(deviceCount!!)
                        mDeviceRefresh.finishRefresh()
                        if (::mDeviceAdapter.isInitialized) mDeviceAdapter.notifyDataSetChanged()
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<DeviceEntity>>, throwable: Throwable) {
                        mDeviceRefresh.finishRefresh()
                    }

                })
        }

    }

    /**
     * Stops at the network or login check before the adapter is created, so the RecyclerView setup
     * below runs only when both checks pass. The two requests are asynchronous; their callbacks
     * run after this method has created mDeviceAdapter, which is why this callback notifies it
     * without an isInitialized check.
     */
    override fun getServerData() {
        if (!NetworkUtil.isNetWorkConnected) {
            ToastUtil.showToast("请检查您的网络")
            return
        }else{
            if (!UserManagerPumpkin.isLogin()) {
                return
            }
            mDeviceRefresh.setOnRefreshListener {
                    getDeviceManager()
            }

            getApiServiceInstance().getDeviceActivity(UserManagerPumpkin.getUserId().toString(),0,20)
                    .enqueue(object : BaseRetrofitCallBack<List<DeviceEntity>>(){
                        override fun onSuccess(call: Call<List<DeviceEntity>>, response: Response<List<DeviceEntity>>,
                            entity: List<DeviceEntity>
                        ) {
                            deviceCount = entity.size
                            deviceList.clear()
                            deviceList.addAll(entity)
                            setPhoneAndCount(deviceCount!!)
                            // Unlike getDeviceManager, this first load also chooses between the
                            // plain and the blocking layout from the new count.
                            isLoginStatus()
                            mDeviceAdapter.notifyDataSetChanged()
                        }
                    })
            if (UserManagerPumpkin.isLogin()) {
                getApiServiceInstance().getUserInfo(UserManagerPumpkin.getUserId().toString())
                    .enqueue(object : BaseRetrofitCallBack<UserEntity>(){
                        override fun onSuccess(call: Call<UserEntity>, response: Response<UserEntity>,
                            entity: UserEntity
                        ) {
                            userPhone = entity.user_phone_screat
                            // The argument passed here does not affect the header text. The header
                            // appears only if the device list has already set deviceCount, so
                            // whichever of the two requests finishes second fills it.
                            setPhoneAndCount(0)
                        }
                    })
            }
        }
        DeviceRecycler.layoutManager = LinearLayoutManager(this)
        mDeviceAdapter = DeviceAdapter(this, deviceList)
        DeviceRecycler.adapter = mDeviceAdapter

        mDeviceAdapter.setDeviceManagerListener(object : DeviceAdapter.DeviceManagerListener {
            // Runs when the adapter asks to remove one device. The dialog's negative button
            // carries the confirm action and the positive button cancels. The network is checked
            // both before the dialog opens and again when removal is confirmed.
            override fun removeDevice(deviceId: String, index: Int, deviceCount: Int) {

                if (!NetworkUtils.isNetConnected(this@DeviceManagementActivity)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return
                }else{

                    val removeDeviceEntity = RemoveDeviceEntity()
                    val list: ArrayList<String> = ArrayList()
                    BaseCommonDialog.Builder(this@DeviceManagementActivity)
                            .setCancelAble(true)
                            .setTitle("提示")
                            .setContent("移除设备后，使用该设备登录需要重新输入验证码登录")
                            .setNegativeButton("确定移除") { dialog, _ ->
                                if (!NetworkUtils.isNetConnected(this@DeviceManagementActivity)) {
                                    ToastUtil.showToast("请检查您的网络～")
                                    return@setNegativeButton
                                }else{
                                    // del_type 0 with a one-element id list targets just this
                                    // device; onClearAllConfirm sends del_type 1 with an empty
                                    // list instead.
                                    removeDeviceEntity.del_type = 0
                                    list.add(deviceId)
                                    removeDeviceEntity.device_id_list = list
                                    getApiServiceInstance().removeDevice(removeDeviceEntity)
                                            .enqueue(object : BaseRetrofitCallBack<RemoveDeviceResultEntity>(){
                                                override fun onSuccess(call: Call<RemoveDeviceResultEntity>, response: Response<RemoveDeviceResultEntity>,
                                                    entity: RemoveDeviceResultEntity
                                                ) {
                                                    // The remaining count is read from the adapter after
                                                    // removeData, not from deviceList, so the button
                                                    // text below reflects the row already being gone.
                                                    mDeviceAdapter.removeData(index)
                                                    val shapeGradient = ShapeFactory.newInstanceGradient(
                                                            10f,
                                                            resources.getColor(R.color.Color_FF8837),
                                                            resources.getColor(R.color.Color_F7683A),
                                                            false
                                                    )

                                                    val countData: Int
                                                    // With 8 adapter items, 8 - 1 = 7 is at least 5, so
                                                    // the text asks for 7 - 4 = 3 removals. With 5
                                                    // items, 4 is below 5, so the button switches to the
                                                    // enter-home label and the opaque gradient.
                                                    if (mDeviceAdapter.itemCount - 1 >= 5) {
                                                        countData = mDeviceAdapter.itemCount - 1 - 4
                                                        mDeviceBut.text = "请移除${countData}台设备后继续"

                                                    }else{
                                                        mDeviceBut.text = "进入首页"
                                                        mDeviceBut.background = shapeGradient
                                                    }
                                                    // deviceCount here is the listener parameter, which
                                                    // shadows the field of the same name.
                                                    setPhoneAndCount(deviceCount - 1)
                                                    trackParams["be_remove_machine"] = deviceId
                                                    trackParams["be_remove_machine_index"] = index.toString()
                                                    trackEvent(this@DeviceManagementActivity, "C0023")
                                                }
                                            })
                                }
                                // The dialog closes right after the request is queued, so it does
                                // not wait for the server's answer.
                                dialog.dismiss()
                            }
                            .setPositiveButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }.create().show()
                }
            }
        })
    }
    /**
     * Time of the last back press that showed the exit toast. Its initial 0 makes the first press
     * always count as a first press.
     */
    private var lastBackPressTime: Long = 0

    override fun initView(savedInstanceState: Bundle?) {

        mDeviceRefresh = findViewById(R.id.device_refresh_layout)

        mDeviceBack = findViewById(R.id.activity_device_back)
        mDevicePhone = findViewById(R.id.device_text_phone)
        mDeviceExit = findViewById(R.id.activity_device_rl_close)
        mDeviceCustomService = findViewById(R.id.activity_device_customer_service)
        DeviceRecycler = findViewById(R.id.device_recycler)
        mDeviceClean = findViewById(R.id.device_text_clean)

        mDeviceTop = findViewById(R.id.activity_device_rl_describe)
        mDeviceService = findViewById(R.id.activity_rl_service)
        mDeviceLineView = findViewById(R.id.device_line_view)
        mDeviceTitle = findViewById(R.id.activity_device_title)
        mDeviceBut = findViewById(R.id.activity_device_bt)

        // While logged out, the views are still found but no listeners are attached and the layout
        // state is not applied.
        if (!UserManagerPumpkin.isLogin()) return

        mDeviceBack.setOnClickListener(this)
        mDeviceExit.setOnClickListener(this)
        mDeviceCustomService.setOnClickListener(this)

        mDeviceClean.setOnClickListener(this)
        mDeviceBut.setOnClickListener(this)

        DeviceRecycler.overScrollMode = View.OVER_SCROLL_NEVER
        isLoginStatus()

    }

    /**
     * Below five devices, only the title is shown. From five up, the header, service row, divider
     * and button are shown, and the button asks for itemCount - 1 - 4 removals; for example, 7
     * items asks for 2. The else branch reads mDeviceAdapter, so it is safe only after the adapter
     * exists. While deviceCount is still 0, the first branch runs.
     */
    fun isLoginStatus() {
        if (deviceCount!! < 5){

            mDeviceTop.visibility = View.GONE
            mDeviceService.visibility = View.GONE
            mDeviceLineView.visibility = View.GONE
            mDeviceBut.visibility = View.GONE
            mDeviceTitle.visibility = View.VISIBLE

        }else {

            mDeviceTop.visibility = View.VISIBLE
            mDeviceService.visibility = View.VISIBLE
            mDeviceLineView.visibility = View.VISIBLE
            mDeviceBut.visibility = View.VISIBLE
            mDeviceTitle.visibility = View.GONE

            val mTopBackground = ShapeFactory.newInstanceGradient(
                    5f,
                    resources.getColor(R.color.color_FFD7BC),
                    resources.getColor(R.color.color_FEF0E5),
                    resources.getColor(R.color.color_D6E3FE),
                    true
            )
            mDeviceTop.background = mTopBackground


            val shapeGradient = ShapeFactory.newInstanceGradient(
                    10f,
                    resources.getColor(R.color.Color_70FF8837),
                    resources.getColor(R.color.Color_70F7683A),
                    false
            )
            mDeviceBut.background = shapeGradient
            val number = mDeviceAdapter.itemCount - 1 - 4
            mDeviceBut.text = "请移除${number}台设备后继续"
        }
    }


    override fun onBackPressed() {
        // The double-press exit applies when the list holds five or more. Fewer than five
        // refreshes the list and goes back normally.
        if (deviceList.size < 5){
            // Tracks leaving the page only when the intent's "source" extra equals
            // "SettingActivity". TextUtils.equals treats a missing extra as not equal.
            if (TextUtils.equals(intent?.getStringExtra("source"),"SettingActivity")){
                trackEvent(this,"C0236")
            }
            getDeviceManager()
            super.onBackPressed()

        }else{
            // A press at 10,000 ms shows the toast and stores 10,000. A press at 11,500 is 1,500
            // ms later, within the 2,000 ms window, so it finishes every activity. A press at
            // 12,500 instead would restart the toast cycle.
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackPressTime > 2000) {
                ToastUtil.showToast("再按一次退出")
                lastBackPressTime = currentTimeMillis
            } else {
                //第二次点击事件
                ActivityManagerBelrafen.finishAll()
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.activity_device_back ->{
                if (TextUtils.equals(intent?.getStringExtra("source"),"SettingActivity")){
                    trackEvent(this,"C0236")
                }

                // With five or more devices, the back icon turns into a logout prompt instead of
                // just closing the page.
                if (deviceList.size >= 5){
                    BaseCommonDialog.Builder(this)
                            .setTitle("提示")
                            .setContent("您确定退出账号吗？")
                            .setCancelAble(true)
                            .setNegativeButton("取消"){ dialog , _ ->

                                dialog.dismiss()
                                trackParams["button_status"] = "取消"
                                trackEvent(this, "C0060")
                            }
                            .setPositiveButton("退出"){dialog , _ ->
                                UserManagerPumpkin.actionLogout(this)
                                dialog.dismiss()
                                finish()
                                getDeviceManager()
                                trackParams["button_status"] = "确认"
                                trackEvent(this, "C0060")
                            }.create().show()

                }else{
                    finish()
                    getDeviceManager()
                }

            }

            //退出登录
            R.id.activity_device_rl_close ->{
                // Logout prompt with the same button roles as the back-icon version, but it does
                // not refetch the device list after logging out.
                trackEvent(this, "C0059")
                BaseCommonDialog.Builder(this)
                        .setTitle("提示")
                        .setContent("您确定退出账号吗？")
                        .setCancelAble(true)
                        .setNegativeButton("取消"){ dialog , _ ->
                            dialog.dismiss()
                            trackParams["button_status"] = "取消"
                            trackEvent(this, "C0060")
                        }
                        .setPositiveButton("退出"){dialog , _ ->
                            UserManagerPumpkin.actionLogout(this)
                            dialog.dismiss()
                            finish()
                            trackParams["button_status"] = "确认"
                            trackEvent(this, "C0060")
                        }.create().show()
            }
            R.id.activity_device_customer_service ->{
                IntentUtil.jumpCustomerServiceActivity(this)
                trackEvent(this, "C0004")
            }
            R.id.device_text_clean ->{
                val deviceCount = deviceList.size
                // The clear-all prompt opens only when more than one device is listed. As with
                // single removal, the negative button confirms.
                if (deviceCount > 1) {
                    BaseCommonDialog.Builder(this)
                            .setTitle("提示")
                            .setContent("移除设备后，该设备需要重新输入验证码登录，设备移除存在一定时间的延迟，请耐心等待")
                            .setCancelAble(true)
                            .setNegativeButton("确定移除") { dialog, which ->
                                onClearAllConfirm(dialog, which)
                            }
                            .setPositiveButton("取消") { dialog, which ->
                                onClearAllCancel(dialog, which)
                            }.create().show()
                }
            }

            R.id.activity_device_bt ->{
                // Acts only while the list holds fewer than five devices. It starts loading the
                // home categories before opening the main activity.
                if (deviceList.size < 5) {
                    MainFragmentModel.getHomeCategoryList()
                    IntentUtil.jumpMainActivity(this)
                }
            }
        }
    }

    /**
     * Requests removal of all devices using del_type 1 and an empty id list. On success it reloads
     * the list through getDeviceManager and sets the button to the enter-home state. The dialog is
     * dismissed as soon as the request is queued.
     */
    private fun onClearAllConfirm(dialog: DialogInterface, which: Int) {

        //移除全部

        val removeDeviceEntity = RemoveDeviceEntity()
        val list: ArrayList<String> = ArrayList()
        removeDeviceEntity.del_type = 1
        removeDeviceEntity.device_id_list = list

        getApiServiceInstance().removeDevice(removeDeviceEntity)
                .enqueue(object : BaseRetrofitCallBack<RemoveDeviceResultEntity>(){
                    override fun onSuccess(call: Call<RemoveDeviceResultEntity>, response: Response<RemoveDeviceResultEntity>,
                        entity: RemoveDeviceResultEntity
                    ) {
                        getDeviceManager()
                        val shapeGradient = ShapeFactory.newInstanceGradient(
                                10f,
                                resources.getColor(R.color.Color_FF8837),
                                resources.getColor(R.color.Color_F7683A),
                                false
                        )
                        mDeviceBut.background = shapeGradient

                        mDeviceBut.text = "进入首页"

                        trackParams["button_status"] = "确认"
                        trackEvent(this@DeviceManagementActivity, "C0011")
                    }

                })
        dialog.dismiss()
    }

    /**
     * Closes the clear-all prompt and records the cancel choice under the same event code that the
     * confirm path uses.
     */
    private fun onClearAllCancel(dialog: DialogInterface, which: Int) {

        dialog.dismiss()
        trackParams["button_status"] = "取消"
        trackEvent(this, "C0011")
    }
    /**
     * Writes "<phone> has N devices signed in", where N is the adapter's item count minus one; 6
     * items shows 5. It is skipped while userPhone is null or deviceCount is 0.
     */
    fun setPhoneAndCount(count : Int){
        if (userPhone != null && deviceCount != 0) {
            mDevicePhone.text = "${userPhone}账号已登录${(mDeviceAdapter.itemCount - 1)}台设备"
        }
    }

}
