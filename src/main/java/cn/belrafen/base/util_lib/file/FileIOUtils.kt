package cn.belrafen.base.util_lib.file

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileIOUtils {

    /**
     * Writes the stream to the file, creating parent folders and replacing any old content. The
     * stream is closed afterwards. Returns false on an IO error.
     */
    fun writeFileFromIS(filePath: String, inputStream: InputStream): Boolean {
        val file = File(filePath)
        return try {
            file.parentFile?.mkdirs()
            inputStream.use { input ->
                FileOutputStream(file, false).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
