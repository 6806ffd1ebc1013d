/*
 * Sets up push messaging through the Alibaba cloud push SDK and binds the current user to it.
 * initCloud runs PushServiceFactory.init and creates the notification channel; the other functions
 * then work on the service that PushServiceFactory.getCloudPushService returns. initCloudChannel
 * registers the device, sets a custom notification style, registers the Mi, Huawei and Oppo
 * channels and calls bindPush. bindPushInner binds the user's phone, account id and tags, and
 * closePush reverses those bindings. pushTags is the one piece of shared state, read both when
 * binding and when unbinding tags.
 */
package cn.belrafen.light.function.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.util.bindPush
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister

/**
 * Log tag used by every log call in this file.
 */
const val TAG = "AliPushTagAphLighting"

/**
 * Default tag list with the single entry "ALL"; bindPushInner binds it and closePush unbinds it.
 */
private var pushTags = arrayOf("ALL")

/**
 * Assignment replaces the whole tag array, so closePush only unbinds the tags held at that moment,
 * which may differ from those bound earlier.
 */
var PUSH_TAG: Array<String>
    get() = pushTags
    set(value) {
        pushTags = value
    }

/**
 * 创建通知渠道
 */
private fun createNotificationChannel(application: Application) {
    // 通知渠道的id
    val id = "101"
    // 用户可以看到的通知渠道的名字.
    val name = "notification channel"
    // 用户可以看到的通知渠道的描述
    val description = "notification description"
    // Notification channels exist only from API 26, so on older devices nothing is created and the
    // values above go unused.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        // IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up
        // notifications.
        val mChannel = NotificationChannel(id, name, importance)
        // 配置通知渠道的属性
        mChannel.description = description
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        mChannel.enableLights(true)
        mChannel.lightColor = Color.RED
        // 设置通知出现时的震动（如果 android 设备支持的话）
        mChannel.enableVibration(true)
        // Android reads this pattern as alternating off and on durations in milliseconds: wait
        // 100, vibrate 200, pause 300, vibrate 400, and so on.
        mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        //最后在notificationmanager中创建该通知渠道
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.createNotificationChannel(mChannel)
    }
}

/**
 * Issues three bind requests one after another without waiting; each callback only logs its
 * result.
 */
fun bindPushInner() {
    val cloudPushService = PushServiceFactory.getCloudPushService()
    val userId = UserManagerPumpkin.getUserId()

    val userPhone = UserManagerPumpkin.getUserPhone()
    LogUtil.d(
        TAG,
        "  bindPhoneNumber   user_phone:   " + userPhone
    )
    // TextUtils.isEmpty is true for both null and "", so the phone binding is skipped when no
    // phone number is stored.
    if (!TextUtils.isEmpty(userPhone)) {
        cloudPushService.bindPhoneNumber(userPhone, object : CommonCallback {
            override fun onSuccess(s: String) {
                LogUtil.d(
                    TAG,
                    "---splash ali push bind phone success--->" + s + "---bindPhoneNumber deviceid--->" + cloudPushService.deviceId + "---bindPhoneNumber ui_deviceid--->" + cloudPushService.utDeviceId
                )
            }

            override fun onFailed(s: String, s1: String) {
                LogUtil.d(
                    TAG,
                    "---splash ali push bind phone failed--->" + s + "---s1--->" + s1
                )
            }
        })

    }


    LogUtil.d(TAG, "  bindAccount  :   " + userId)

    // The user id is sent as its string form and used as the push account name.
    cloudPushService.bindAccount(userId.toString(), object : CommonCallback {
        override fun onSuccess(s: String) {
            LogUtil.d(
                TAG,
                "---splash ali push bind userId success--->" + s + "---bindAccount deviceid--->" + cloudPushService.deviceId + "---bindAccount ui_deviceid--->" + cloudPushService.utDeviceId
            )
        }

        override fun onFailed(s: String, s1: String) {
            LogUtil.d(
                TAG,
                "---splash ali push bind userId failed--->" + s + "---s1--->" + s1
            )
        }
    })
    // Binds every entry of pushTags; failures are ignored.
    cloudPushService.bindTag(
        2,
        pushTags,//本次开放的全部推送
        "",
        object : CommonCallback {
            override fun onSuccess(s: String) {
                LogUtil.d(TAG, "绑定设备成功")
            }

            override fun onFailed(s: String, s1: String) {
            }
        })
}

/**
 * Unbinding the account and phone number runs unconditionally, even if no phone number was ever
 * bound.
 */
fun closePush() {
    val cloudPushService: CloudPushService = PushServiceFactory.getCloudPushService()
    cloudPushService.unbindAccount(object : CommonCallback {
        override fun onSuccess(s: String) {
            LogUtil.d(TAG, "---ali push unbindAccount onSuccess--->$s")
        }

        override fun onFailed(s: String, s1: String) {}
    })
    cloudPushService.unbindPhoneNumber(object : CommonCallback {
        override fun onSuccess(s: String) {
            LogUtil.d(TAG, "---ali push unbindPhoneNumber onSuccess--->$s")
        }

        override fun onFailed(s: String, s1: String) {}
    })
    // Any Throwable raised while issuing the tag unbind is caught and dropped, so closePush still
    // returns normally.
    try {
        cloudPushService.unbindTag(
            2,
            pushTags,
            "",
            object : CommonCallback {
                override fun onSuccess(s: String) {
                    LogUtil.d(TAG, "解绑设备成功")
                }

                override fun onFailed(s: String, s1: String) {
                }
            })
    } catch (e: Throwable) {
    }
}

/**
 * 初始化云推送通道
 */
fun initCloud(applicationContext: Application) {
    // The SDK is initialised with PumpkinLightApplication.application; the parameter is only used
    // to create the channel.
    PushServiceFactory.init(
        PushInitConfig.Builder()
            .application(PumpkinLightApplication.application)
            .appKey("YOUR_ALI_PUSH_APP_KEY")
            .appSecret("YOUR_ALI_PUSH_APP_SECRET").build()
    )

    createNotificationChannel(applicationContext)
}

/**
 * 注册推送通道
 */
fun initCloudChannel(application: Application?) {
    // Registration is asynchronous, and bindPush at the end of this function runs without waiting
    // for this callback.
    PushServiceFactory.getCloudPushService().register(application, object : CommonCallback {
        override fun onSuccess(response: String?) {
            LogUtil.d(TAG, "init cloudchannel success      result   :   $response ")
        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {
            LogUtil.d(
                TAG,
                "init cloudchannel failed      errorCode  :  $errorCode      errorMessage  :  $errorMessage"
            )
        }
    })

    // This style is handed to CustomNotificationBuilder under id 2 once the options below are set.
    val notification = BasicCustomPushNotification()
    // 弹窗和通知栏优先使用服务端配置的内容
    notification.setServerOptionFirst(true)
    // 应用在前台且消息到达后的行为
    notification.setBuildWhenAppInForeground(false)
    notification.setRemindType(3)

    /*
     * 第一个参数为渠道
     * 第二个参数为通知样式
     */
    CustomNotificationBuilder.getInstance().setCustomNotification(2, notification)

    // Each vendor channel is registered with its own app credentials alongside the cloud channel.
    MiPushRegister.register(application, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
    HuaWeiRegister.register(application)
    OppoRegister.register(
        application,
        "YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET"
    )

    //绑定设备
    bindPush()
}
