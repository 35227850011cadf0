/*
 * Zero-argument factory that builds a fresh ImageUploadViewModel on every invoke.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.mvvm.vm.ImageUploadViewModel

object ImageUploadViewModelFactory : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }

}
