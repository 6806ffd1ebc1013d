/*
 * Collects the file-system paths the app uses, and all of them are fixed once, when the object is
 * first accessed. Most are built from the app's external files directory, which falls back to a
 * fixed external path when no application is available. The log, image and video paths add
 * subfolders to it, so PATH_CRASH_LOG becomes that directory plus /log/crash.
 * PAHT_UPDATE_APK_OTHER and PATH_MOVIE_THUMBNAIL_IMG copy PATH_INSIDE_FILES at that moment, so
 * later assignments to that var do not reach them. PATH_SYS_PICTURES and PATH_SYS_DCIM are
 * directory names relative to shared storage, not absolute paths. Some values end with a slash and
 * others do not.
 */
package cn.belrafen.light.function.update

import android.os.Environment
import android.text.TextUtils
import cn.belrafen.light.PumpkinLightApplication
import java.io.File

// 本地文件
object ConstantsFile {
    // 获取sdcard的根目录
    @JvmField
    val PATH_SDCARD: String = Environment.getExternalStorageDirectory().absolutePath
    // 获取数据目录 /data
    @JvmField
    val PATH_DATA: String = Environment.getDataDirectory().path

    // 内置本地文件
    @JvmField
    var PATH_INSIDE_FILES = PumpkinLightApplication.application?.filesDir?.absolutePath
            ?: ""

    // 沙盒文件夹
    @JvmField
    val PATH_SANDBOX_FILE = PumpkinLightApplication.application?.getExternalFilesDir(null)?.absolutePath
            ?: "/storage/emulated/0/Android/data/cn.belrafen.cinema/files"
    // 内部Android os 存储的手机log路径
    @JvmField
    val PATH_LOG_ROOT = "$PATH_SANDBOX_FILE/log"
    // 内部Android os 存储的手机图片路径
    @JvmField
    val PATH_IMG_ROOT = "$PATH_SANDBOX_FILE/img"

    // 手机相册的路径，belrafen 相册
    @JvmField
    val PATH_SYS_PICTURES = Environment.DIRECTORY_PICTURES + "/belrafen/"
    // 手机相册的路径，系统相册
    @JvmField
    val PATH_SYS_DCIM = Environment.DIRECTORY_DCIM


    // 更新包的路径
    @JvmField
    val PAHT_UPDATE_APK = getSandboxPathByType(Environment.DIRECTORY_DOWNLOADS)
    // 手机下载发生异常的情况下，程序存放APK的路径
    @JvmField
    val PAHT_UPDATE_APK_OTHER = PATH_INSIDE_FILES

    // vcinema客户端视频日志信息存放路径
    @JvmField
    val PAHT_BELRAFEN_MEDIA_LOG = "$PATH_LOG_ROOT/belrafen_media_log/"
    // java 崩溃日志路径
    @JvmField
    val PATH_CRASH_LOG = "$PATH_LOG_ROOT/crash"

    // 本地视频
    @JvmField
    val PATH_LOCAL_VIDEO = "$PATH_SANDBOX_FILE/local_video/"

    // 保存语音识别的路径
    @JvmField
    val PATH_VOICE_MANAGER = "${PATH_SANDBOX_FILE}/"

    // 拍照路径
    @JvmField
    val PATH_IMG_TAKEPHOTO = "$PATH_IMG_ROOT/takephoto/"

    // 保存图片的路径
    @JvmField
    val PATH_IMG_SAVEIMG = "$PATH_IMG_ROOT/saveimg/"

    // 电影详情页 缩略图保存路径
    @JvmField
    val PATH_MOVIE_THUMBNAIL_IMG = PATH_INSIDE_FILES

    // 视频播放时截图的路径
    @JvmField
    val PATH_MOVIE_SHOT_SCREEN_TEMP = "$PATH_IMG_ROOT/shot_temp.jpg"

    // 点评照片地址
    @JvmField
    val PATH_MOVIE_COMMENT_PHOTO = "$PATH_IMG_ROOT/comment_photo"

    /**
     * 外部存储是否已挂载
     */
    @JvmStatic
    fun isReadAndWrite(): Boolean {
        // TextUtils.equals also accepts null, so any state other than MEDIA_MOUNTED, including
        // read-only, gives false.
        return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
    }

    /**
     * 获取路径
     * @param type
     * @return
     */
    @JvmStatic
    fun getSandboxFileByType(type: String?): File? {
        // Returns null when the application is not set or the system cannot provide the directory;
        // a null type gives the root of the app's external files directory.
        return PumpkinLightApplication.application?.getExternalFilesDir(type)
    }

    @JvmStatic
    fun getSandboxPathByType(type: String?): String {
        // Turns a missing directory into an empty string, which is then what PAHT_UPDATE_APK
        // holds.
        return getSandboxFileByType(type)?.absolutePath ?: ""
    }
}
