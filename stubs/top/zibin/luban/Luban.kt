// Stand-in for the Luban image compressor (top.zibin.luban; not the vendor's code). Off the main
// thread, each image that passes the filter and is larger than ignoreBy KB is decoded at most
// 1280 px on its long side and written as a JPEG (quality 60) to the target folder, named by the
// rename listener; other files are handed back as they are. Listeners hear back on the main thread.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

class Luban private constructor(private val context: Context) {
    private val paths = ArrayList<String>()
    private var ignoreKb = 100
    private var targetDir: String? = null
    private var filter: CompressionPredicate? = null
    private var listener: OnCompressListener? = null
    private var rename: OnRenameListener? = null

    fun load(paths: List<String>) = apply { this.paths.addAll(paths) }
    fun ignoreBy(kb: Int) = apply { ignoreKb = kb }
    fun setTargetDir(dir: String?) = apply { targetDir = dir }
    fun filter(filter: CompressionPredicate) = apply { this.filter = filter }
    fun setCompressListener(listener: OnCompressListener) = apply { this.listener = listener }
    fun setRenameListener(rename: OnRenameListener) = apply { this.rename = rename }

    fun launch() {
        val main = Handler(Looper.getMainLooper())
        listener?.onStart()
        Thread {
            paths.forEachIndexed { index, path ->
                try {
                    val file = compress(path)
                    main.post { listener?.onSuccess(index, file) }
                } catch (e: Throwable) {
                    main.post { listener?.onError(index, e) }
                }
            }
        }.start()
    }

    private fun compress(path: String): File {
        val source = File(path)
        if (filter?.apply(path) == false || source.length() <= ignoreKb * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        // The stub ignores the JPEG orientation tag, while Luban turns JPEG images upright by
        // their EXIF orientation before compressing.
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Not an image: $path")
        // With no target folder, this stub writes straight into the cache folder, while Luban
        // itself uses a luban_disk_cache folder inside the cache folder.
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val out = File(dir, rename?.rename(path) ?: "${System.currentTimeMillis()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}

fun interface CompressionPredicate {
    fun apply(path: String?): Boolean
}

fun interface OnRenameListener {
    fun rename(filePath: String?): String?
}

interface OnCompressListener {
    fun onStart()
    fun onSuccess(index: Int, compressFile: File?)
    fun onError(index: Int, e: Throwable?)
}
