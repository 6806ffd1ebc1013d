/*
 * Sets up Umeng in two steps. UMPreInit passes the app key and the "umeng" channel to preInit.
 * realInitUmeng runs the full init for a phone device, then registers WeChat and Sina Weibo keys
 * and the FileProvider authority each platform uses to share files.
 */
package cn.belrafen.light.function

import android.content.Context

import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

/**
 * 初始化友盟预登录
 */
fun UMPreInit(mContext :Context){
    UMConfigure.preInit(mContext, "YOUR_UMENG_APP_KEY", "umeng");
}

/**
 * 实际初始化友盟
 */
fun realInitUmeng(context: Context?){
    // 初始化友盟
    UMConfigure.init(
        context,
        "YOUR_UMENG_APP_KEY",
        "umeng",
        UMConfigure.DEVICE_TYPE_PHONE,
        ""
    )

    // 配置 微信的key
    PlatformConfig.setWeixin(
        "YOUR_WEIXIN_APP_ID",
        "YOUR_WEIXIN_APP_SECRET"
    )
    //配置微信的FileProvider
    PlatformConfig.setWXFileProvider("cn.belrafen.light.fileprovider")
    // 配置 微博的key
    PlatformConfig.setSinaWeibo(
        "YOUR_SINA_WEIBO_APP_KEY",
        "YOUR_SINA_WEIBO_APP_SECRET",
        "http://sns.whalecloud.com"
    )
    PlatformConfig.setSinaFileProvider("cn.belrafen.light.fileprovider")
}
