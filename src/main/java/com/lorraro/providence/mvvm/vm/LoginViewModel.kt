/*
 * Runs the login, registration, verification and account requests through a lazily built
 * LoginRepository and reports each outcome on a single liveData stream. Every public method starts
 * a block with the base class's launch helper. That block awaits one repository call, then assigns
 * a brand-new LoginUiModel to liveData, or posts nothing at all. Only the fields belonging to that
 * request are set, and every other field stays null. Observers therefore have to work out which
 * request finished by checking which fields are non-null.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.AreaListBean
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BlockManagementListBean
import com.lorraro.providence.entity.DescribeFaceVerifyBeans
import com.lorraro.providence.entity.ErrorBean
import com.lorraro.providence.entity.InitFaceVerifysBean
import com.lorraro.providence.entity.IsVerifyBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.entity.Register2Bean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.LoginRepository

class LoginViewModel : BaseAppViewModel() {
    /**
     * Built on the first request, so a view model that never sends a request never creates a
     * repository.
     */
    private val loginRepository: LoginRepository by lazy { LoginRepository() }


    /**
     * Every request shares this single stream. Because each emission replaces the previous one, a
     * later response overwrites an earlier one that has not been observed yet. Values are assigned
     * with value, which LiveData only accepts on the main thread.
     */
    val liveData by lazy { MutableLiveData<LoginUiModel>() }
    /**
     * Fields typed as Boolean? carry the result of code200() on the response. A null value in one
     * of them can mean the response was null, or simply that a different request produced this
     * emission.
     */
    class LoginUiModel : BaseViewModel.BaseModelBean() {
        var loginByAccountPasswordBean: LoginBean? = null
        var register2Bean: Register2Bean? = null
        var completeRegister: Boolean? = null
        var updateUserInfoSuccess: Boolean? = null
        var smsGetSuccess: Boolean? = null
        var resetPasswordSuccess: Boolean? = null
        var areaListBean: List<AreaListBean>? = null
        var loginByQuickBean: LoginBean? = null
        var isVerifyBean: IsVerifyBean? = null
        var describeFaceVerifyBean: BaseBean<DescribeFaceVerifyBeans>? = null
        var initFaceVerifysBean: BaseBean<InitFaceVerifysBean>? = null
        var blockManagement: Boolean? = null
        var isVerify: Boolean? = null
        var userAccountOperationSuccess: Boolean? = null
        var logoutAccountSuccess: Boolean? = null
        var blockManagementListBean: BlockManagementListBean? = null
        var blackStoreStatus: Boolean? = null
        var error: ErrorBean? = null
    }

    fun loginByAccountPassword(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword: LoginBean? =
                loginRepository.login(map).convertBean()
            liveData.value = LoginUiModel().apply {
                loginByAccountPasswordBean = loginByAccountPassword
            }
        }
    }

    /**
     * The call is awaited but its result is discarded, so no LoginUiModel is posted.
     */
    fun track(map: Map<String, String>) {
        launch(2) {
            loginRepository.track(map)
        }
    }

    /**
     * Reports through loginByAccountPasswordBean, the same field loginByAccountPassword fills, so
     * observers see both requests in the same way.
     */
    fun autoLoginIIRegister(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword: LoginBean? =
                loginRepository.autoLoginIIRegister(map).convertBean()
            liveData.value = LoginUiModel().apply {
                loginByAccountPasswordBean = loginByAccountPassword
            }
        }
    }

    fun resetPassword(map: Map<String, String>) {
        launch(1) {
            liveData.value = LoginUiModel().apply {
                // If the response is null, the safe call leaves resetPasswordSuccess null rather
                // than false.
                resetPasswordSuccess = loginRepository.resetPassword(map)?.code200()
            }
        }
    }

    fun getAreaData() {
        // Unlike the other requests, this calls launch without an argument.
        launch {
            val areaBean: List<AreaListBean>? = loginRepository.getAreaData().convertBean()
            liveData.value = LoginUiModel().apply {
                areaListBean = areaBean
            }
        }
    }

    fun completeRegister(map: Map<String, String>) {
        launch(1) {
            val completeBean = loginRepository.completeRegister(map)
            liveData.value = LoginUiModel().apply {
                // convertBean() runs on the possibly null response without a safe call, while the
                // next line guards code200() with one.
                register2Bean = completeBean.convertBean()
                completeRegister = completeBean?.code200()
            }
        }
    }

    fun updateUserInfo(map: Map<String, String>) {
        launch(1) {
            liveData.value = LoginUiModel().apply {
                updateUserInfoSuccess = loginRepository.updateUserInfo(map)?.code200()
            }
        }
    }
    fun userAccountOperation(map: Map<String, String>) {
        launch(1) {
            liveData.value = LoginUiModel().apply {
                userAccountOperationSuccess = loginRepository.userAccountOperation(map)?.code200()
            }
        }
    }
    /**
     * This makes the same repository call as userAccountOperation and differs only in that it
     * fills logoutAccountSuccess.
     */
    fun logoutAccount(map: Map<String, String>) {
        launch(1) {
            liveData.value = LoginUiModel().apply {
                logoutAccountSuccess = loginRepository.userAccountOperation(map)?.code200()
            }
        }
    }
    fun quickLogin(map: Map<String, String>) {
        launch(2) {
            val loginByAccountPassword: LoginBean? =
                loginRepository.quickLogin(map)?.convertBean()
            liveData.value = LoginUiModel().apply {
                loginByQuickBean = loginByAccountPassword

            }
            // This runs only after the result has been posted, and it closes the JVerification
            // login authorization screen whatever the response was.
            JVerificationInterface.dismissLoginAuthActivity(false, null)

        }
    }

    /**
     * As with track, the response is dropped and observers receive nothing.
     */
    fun appVerificationCode(map: Map<String, String>) {
        launch(2) {
            loginRepository.appVerificationCode(map)
        }
    }

    fun getVerifyCode(phone: String, areaCode: String) {
        launch(2) {
            // The repository receives only these two keys, built from the arguments, instead of a
            // map supplied by the caller.
            val map = mapOf(
                "cellphone" to phone,
                "areacode" to areaCode
            )
            val loginByAccountPassword = loginRepository.smsVerifyCode(map)
            liveData.value = LoginUiModel().apply {
                smsGetSuccess = loginByAccountPassword?.code200()
            }
        }
    }
    fun describeFaceVerify(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.describeFaceVerify(map)
            liveData.value = LoginUiModel().apply {
                // The raw BaseBean response is passed on without convertBean(), so observers
                // unwrap it themselves. initFaceVerify does the same.
                describeFaceVerifyBean = loginByAccountPassword
            }
        }
    }
    fun initFaceVerify(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.initFaceVerify(map)
            liveData.value = LoginUiModel().apply {
                initFaceVerifysBean = loginByAccountPassword
            }
        }
    }

    fun userAccountIsVerify(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.userAccountIsVerify(map)
            liveData.value = LoginUiModel().apply {
                isVerifyBean = loginByAccountPassword.convertBean()
                // isVerify is also written by unbindOpenid, blackStore and createOrder, so an
                // observer that watches only this field cannot tell which request produced it.
                isVerify = loginByAccountPassword?.code200()
            }
        }
    }

    fun unbindOpenid(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.unbindOpenid(map)
            liveData.value = LoginUiModel().apply {
                isVerify = loginByAccountPassword?.code200()
            }
        }
    }
    fun blackList(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.blackList(map)
            // Conversion happens before the model is built, and the response is passed without a
            // safe call, the same way completeRegister does it.
            val blockListBean: BlockManagementListBean? = loginByAccountPassword.convertBean()
            liveData.value = LoginUiModel().apply {
                blockManagement = loginByAccountPassword?.code200()
                blockManagementListBean = blockListBean
            }
        }
    }
    fun blackStore(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.blackStore(map)
            liveData.value = LoginUiModel().apply {
                isVerify = loginByAccountPassword?.code200()
                // Both fields receive the same code200() result, so isVerify and blackStoreStatus
                // always agree in this emission.
                blackStoreStatus = loginByAccountPassword?.code200()
            }
        }
    }
    fun createOrder(map: Map<String, String>) {
        launch(1) {
            val loginByAccountPassword = loginRepository.createOrder(map)
            liveData.value = LoginUiModel().apply {
                // Only the isVerify value is posted. Nothing from the order response body reaches
                // observers.
                isVerify = loginByAccountPassword?.code200()
            }
        }
    }
}
