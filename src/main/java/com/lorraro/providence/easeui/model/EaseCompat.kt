/*
 * Helpers for picking an image from the gallery and for turning content or file uris into local
 * files and back.
 */
package com.lorraro.providence.easeui.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

object EaseCompat {

    /** 打开系统相册选图，结果回到 fragment 的 onActivityResult(requestCode) */
    @JvmStatic
    fun openImage(fragment: Fragment, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, requestCode)
    }

    /** uri 对应的本地文件路径，取不到时为 null */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String? {
        uri ?: return null
        // A file uri already holds the path, so no query is needed.
        if ("file".equals(uri.scheme, true)) return uri.path
        if (context == null || !"content".equals(uri.scheme, true)) return null
        return try {
            // Reads the DATA column of the first row; use closes the cursor, and a result with no
            // row gives null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** 交给相机等外部应用写入的 uri；没有配置 FileProvider 时用 file uri */
    @JvmStatic
    fun getUriForFile(context: Context?, file: File): Uri =
        try {
            // The authority is the package name plus .fileProvider. If this throws for any reason,
            // a null context included, a plain file uri is returned instead.
            FileProvider.getUriForFile(context!!, context.packageName + ".fileProvider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
}
