/*
 * A started service that downloads an update package and can then open the system installer. The
 * caller sends the URL, the version and an install flag as intent extras. A background thread
 * first tries the primary directory and falls back to the other one only when that attempt returns
 * null. The result is posted to the main thread, which opens the installer if asked and then stops
 * this start.
 */
package cn.belrafen.light.function.update

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.FileProvider
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.entity.AppInfoEntity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the update package that the server names (AppInfoEntity.path) and then offers it to
 * the system installer. The package goes to ConstantsFile.PAHT_UPDATE_APK, or to
 * PAHT_UPDATE_APK_OTHER when that cannot be written.
 */
class DownloadAppService : Service() {

    companion object {
        private const val TAG = "DownloadAppService"
        private const val EXTRA_URL = "download_url"
        private const val EXTRA_VERSION = "download_version"
        private const val EXTRA_INSTALL = "download_install"
        /**
         * FileProvider.getUriForFile throws unless a provider with exactly this authority is
         * declared.
         */
        private const val FILE_PROVIDER = "cn.belrafen.light.fileprovider"
    }

    /**
     * Starts this service for entity's package. With install false the package is only downloaded.
     */
    fun startDownLoadAppService(activity: Activity?, entity: AppInfoEntity, install: Boolean) {
        // Prefers the activity, else the application; when both are null nothing starts.
        val context: Context = activity ?: PumpkinLightApplication.application ?: return
        val intent = Intent(context, DownloadAppService::class.java)
            .putExtra(EXTRA_URL, entity.path)
            .putExtra(EXTRA_VERSION, entity.species)
            .putExtra(EXTRA_INSTALL, install)
        context.startService(intent)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // For example species "105" gives "update_105.apk"; a missing version gives
        // "update_null.apk".
        val fileName = "update_${intent.getStringExtra(EXTRA_VERSION)}.apk"
        // Installs by default when the extra is absent.
        val install = intent.getBooleanExtra(EXTRA_INSTALL, true)
        Thread {
            // The fallback directory is used only when the first download returns null, for any
            // reason.
            val file = download(url, File(ConstantsFile.PAHT_UPDATE_APK, fileName))
                ?: download(url, File(ConstantsFile.PAHT_UPDATE_APK_OTHER, fileName))
            // The installer launch and stopSelf run on the main thread.
            Handler(Looper.getMainLooper()).post {
                if (file != null && install) {
                    offerInstall(file)
                }
                // stopSelf(startId) stops the service only if no later start arrived, so an older
                // download finishing leaves a newer one running.
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }

    /**
     * Returns the written file, or null when the download or the write failed.
     */
    private fun download(url: String, target: File): File? {
        var connection: HttpURLConnection? = null
        return try {
            // The mkdirs result is ignored; if the directory is missing, the write throws and the
            // catch returns null.
            target.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            // A non-200 reply returns null, and the finally block still disconnects.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                LogUtil.d(TAG, "download failed, code ${connection.responseCode}")
                return null
            }
            connection.inputStream.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            target
        } catch (e: Exception) {
            LogUtil.d(TAG, "download failed: $e")
            // Removes a partly written file so no truncated package is left behind.
            target.delete()
            null
        } finally {
            connection?.disconnect()
        }
    }

    private fun offerInstall(file: File) {
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, FILE_PROVIDER, file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is required to start an activity from a service context; the read grant lets
        // the installer open the content URI.
        startActivity(intent)
    }
}
