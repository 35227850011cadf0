/*
 * Uploads an image or voice file as multipart form data and posts one ImageModel per file. Both
 * public methods feed into upload. It sends the file part together with an act part that carries
 * the group. It catches any exception and echoes the caller's type, so several uploads in flight
 * can be told apart.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.entity.UploadImageBean
import com.lorraro.providence.ext.apiService
import com.lorraro.providence.ext.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 上传图片/语音：每个文件的结果单独发出一个 ImageModel，失败时 path 与 image 为 null
 */
class ImageUploadViewModel : BaseAppViewModel() {
    val liveData by lazy { MutableLiveData<ImageModel>() }

    class ImageModel {
        var path: String? = null
        var image: UploadImageBean? = null
        var type: Int = 0
    }

    /**
     * group 为上传分组(act)，type 原样带回，调用方据此区分结果
     */
    fun uploadImage(file: File, group: String = "4", type: Int = 0) {
        upload(file, "image/*", group, type)
    }

    fun uploadVoice(file: File) {
        upload(file, "audio/*", "voice", 0)
    }

    private fun upload(file: File, mediaType: String, group: String, type: Int) {
        launch(openLoading = false) {
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mediaType.toMediaTypeOrNull()))
            val bean = try {
                // This call goes to apiService directly, not through safeApiCall, which is why
                // exceptions are caught here.
                apiService.imageUpload(file = part, act = MultipartBody.Part.createFormData("act", group))
            } catch (e: Exception) {
                null
            }
            liveData.value = ImageModel().apply {
                this.type = type
                // An absent bean or empty path counts as failure: path and image stay null, but
                // type is still set so the caller knows which upload failed.
                if (!bean?.path.isNullOrEmpty()) {
                    path = bean?.path
                    image = bean
                }
            }
        }
    }
}
