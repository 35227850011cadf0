/*
 * Wires the inputs of the Register2 profile form. The birthday and address clicks each build their
 * picker once, keep it on the activity and hand the selection to their own listener. The avatar
 * click opens the gallery through PictureSelector. LoginStateObserver handles the view model
 * result after a submit. Area data is loaded lazily: nothing is parsed until the address field is
 * first tapped.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startMainActivity
import com.lorraro.providence.mvvm.vm.LoginViewModel
import com.lorraro.providence.util.GlideEngine
import com.lorraro.providence.util.JavaAreaUtil

/** Register2 的生日: 打开时间选择, 选中交给 BirthdayPickListener */
class BirthdayClickListener(private val register: Register2) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Building only when pvTime is null keeps one picker per screen instead of a new one on
        // every tap.
        if (register.pvTime == null) register.pvTime = TimePickerBuilder(register, BirthdayPickListener(register)).build()
        register.pvTime?.show()
    }
}

/** Register2 的地址: 首次读 area.json, 选中交给 AddressPickListener */
class AddressClickListener(private val register: Register2) : (View) -> Unit {
    override fun invoke(v: View) {
        // An empty list marks the first tap; if area.json gives an empty list, the next tap parses
        // it again.
        if (register.areaListData.isEmpty()) {
            register.areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", register), object : TypeToken<ArrayList<CitysBean>>() {}.type)
            // initAreaBean has to run before setPicker, which reads options1Items, options2Items
            // and options3Items.
            register.initAreaBean()
            register.pvOptions = OptionsPickerBuilder(register, AddressPickListener(register)).setTitleText("选择地区").build()
            register.pvOptions.setPicker(register.options1Items, register.options2Items, register.options3Items)
        }
        register.pvOptions.show()
    }
}

/** Register2 的头像: 单选一张, 裁剪压缩, 结果交给 HeadImagePickCallback */
class ImageHeadClickListener(private val register: Register2) : (View) -> Unit {
    override fun invoke(v: View) {
        PictureSelector.create(register)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(true)
            .isCompress(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(HeadImagePickCallback(register))
    }
}

/** Register2 的提交结果: 完善资料成功进首页, 修改资料成功关闭页面 */
class LoginStateObserver(private val register: Register2) : Observer<LoginViewModel.LoginUiModel> {
    override fun onChanged(model: LoginViewModel.LoginUiModel) {
        // Loading is hidden on every emission, success or not, so a failed submit also clears the
        // spinner.
        register.hideLoading2()
        if (model.completeRegister == true) {
            // The main screen starts and this page finishes, so Back does not return to the
            // completed form.
            register.startMainActivity(register)
            register.finish()
        }
        if (model.updateUserInfoSuccess == true) {
            register.showShortMsg("修改成功")
            register.finish()
        }
    }
}
