/*
 * Base activity for information-entry screens: it supplies a fresh ModelViewModel through createVm
 * and, on creation, applies the two KeyboardUtils soft-input workarounds before setting the title.
 */
package com.lorraro.providence.ui.activity.information

import android.os.Bundle
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.ModelViewModel

abstract class BaseModel : BaseVmActivity<ModelViewModel>() {
    override fun createVm(): ModelViewModel {
        return ModelViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardUtils.fixAndroidBug5497(this)
        KeyboardUtils.fixSoftInputLeaks(this)
        sTitle("信息填写")
    }

}
