/*
 * Passes the profile screen's server calls to the UI through a single LiveData stream. Every
 * method except commonTokenHtml runs its work inside launch and calls MineRepository. The response
 * is either turned into a bean with convertBean or reduced to a Boolean with code200. Every method
 * except track then assigns a new MineUiModel with only the matching field filled. Observers share
 * this one channel and must branch on which field is non-null, and an inactive observer sees only
 * the latest emission.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.CollectionAccountSetBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.CouponListBean
import com.lorraro.providence.entity.CreditBean
import com.lorraro.providence.entity.DecorationsGoodsItemBean
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.GdzChangeListBean
import com.lorraro.providence.entity.LiveApplyDetailBean
import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.MasterSetBean
import com.lorraro.providence.entity.MastersProductItemBean
import com.lorraro.providence.entity.MeritListBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.OnLineReminderListBean
import com.lorraro.providence.entity.RobOrderBean
import com.lorraro.providence.entity.RobOrderSuccessBean
import com.lorraro.providence.entity.TaskBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.MineRepository

class MineViewModel : BaseAppViewModel() {
    /**
     * Created lazily on first use, so a view model whose request methods are never called never
     * builds a repository.
     */
    private val mineRepository by lazy { MineRepository() }

    /**
     * This is the only output channel: every result, status and URL from this class arrives here
     * as a fresh MineUiModel. Results are assigned through value, not postValue, so each
     * assignment must happen on the main thread.
     */
    val liveData by lazy { MutableLiveData<MineUiModel>() }

    fun getMineData() {
        launch(1) {
            // Only mineBean is filled, and every other field of the emitted model stays null.
            liveData.value = MineUiModel().apply {
                mineBean = mineRepository.getMineData().convertBean<MineBean>()
            }
        }
    }

    fun getUserCoupon(map: Map<String, String>) {
        launch(2) {
            val body = mineRepository.getUserCoupon(map).convertBean<CouponListBean>()
            // Writes the same couponListBean field as getUserGoodsCoupon, so the model alone
            // cannot show which of the two requests produced the list.
            liveData.value = MineUiModel().apply { this.couponListBean = body }
        }
    }

    fun masterMeritShop(map: Map<String, String>) {
        launch(2) {
            val body = mineRepository.masterMeritShop(map).convertBean<GdzChangeListBean>()
            liveData.value = MineUiModel().apply { this.gdzChangeListBean = body }
        }
    }

    fun masterMeritExchange(map: Map<String, String>) {
        launch(2) {
            // code200 reduces the response to a Boolean kept in changeSuccess, and the response
            // body itself is not published.
            val body = mineRepository.masterMeritExchange(map).code200()
            liveData.value = MineUiModel().apply { this.changeSuccess = body }
        }
    }

    fun masterMerit() {
        launch(2) {
            val body = mineRepository.masterMerit().convertBean<MeritListBean>()
            liveData.value = MineUiModel().apply { this.meritListBean = body }
        }
    }

    fun track(map: Map<String, String>) {
        // The repository result is discarded and nothing is assigned to liveData, so observers get
        // no emission for this call.
        launch(2) { mineRepository.track(map) }
    }

    fun equityCenter() {
        launch(2) {
            val body = mineRepository.equityCenter().convertBean<EquityCenterBean>()
            liveData.value = MineUiModel().apply { this.equityCenterBean = body }
        }
    }

    fun getMasterListData(map: Map<String, String>) {
        // The first page (p equal to "1") passes 0 to launch, and any other page passes 2. A map
        // with no p also passes 2, because a null lookup is not equal to "1". For example, p = "3"
        // uses 2.
        launch(if (map["p"] == "1") 0 else 2) {
            val body = mineRepository.getMasterListData(map)
            liveData.value = MineUiModel().apply { this.masterListBean = body.convertBean<MasterListBean>() }
        }
    }

    fun masterAvoidance(map: Map<String, String>) {
        // Uses the same page rule as getMasterListData and writes the same masterListBean field,
        // so an observer of both cannot tell which request answered.
        launch(if (map["p"] == "1") 0 else 2) {
            val body = mineRepository.masterAvoidance(map)
            liveData.value = MineUiModel().apply { this.masterListBean = body.convertBean<MasterListBean>() }
        }
    }

    fun exchangeCode(map: Map<String, String>) {
        launch(2) {
            // If the repository returns null, the safe call leaves exchangeCodeStatus null rather
            // than false.
            liveData.value = MineUiModel().apply { this.exchangeCodeStatus = mineRepository.exchangeCode(map)?.code200() }
        }
    }

    fun getUserGoodsCoupon(map: Map<String, String>) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.couponListBean = mineRepository.getUserGoodsCoupon(map).convertBean<CouponListBean>() }
        }
    }

    fun exchangeCoupon(map: Map<String, String>) {
        // Publishes a single ConfirmOrderBean.CouponBean in exchangeCoupon, not a list.
        launch(1) {
            liveData.value = MineUiModel().apply { this.exchangeCoupon = mineRepository.exchangeCoupon(map)?.convertBean<ConfirmOrderBean.CouponBean>() }
        }
    }

    /**
     * The default is an empty HashMap, so the call works with no parameters.
     */
    fun getMasterComeInData(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.masterComeInBean = mineRepository.getMasterComeInData(map).convertBean<MasterComeInBean>() }
        }
    }

    fun applyMasterComeIn(map: Map<String, String>) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.applyMasterStatus = mineRepository.applyMasterComeIn(map)?.code200() }
        }
    }

    fun getUserFinanceLog(map: Map<String, String>) {
        launch(2) {
            // getUserFinanceLog, getUserCreditLog and masterMeritInfo all write LogBeanList. A
            // screen that triggers more than one must remember which request it made last.
            liveData.value = MineUiModel().apply { this.LogBeanList = mineRepository.getUserFinanceLog(map).convertBean<BaseListBean<LogBean>>() }
        }
    }

    fun getUserCreditLog(map: Map<String, String>) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.LogBeanList = mineRepository.getUserCreditLog(map).convertBean<BaseListBean<LogBean>>() }
        }
    }

    fun masterMeritInfo(map: Map<String, String>) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.LogBeanList = mineRepository.masterMeritInfo(map).convertBean<BaseListBean<LogBean>>() }
        }
    }

    fun postMasterSet(map: Map<String, String>) {
        launch(1) {
            liveData.value = MineUiModel().apply { this.updateSuccess = mineRepository.postMasterSet(map)?.code200() }
        }
    }

    /**
     * The default is emptyMap, so callers may omit parameters.
     */
    fun getMasterSet(map: Map<String, String> = emptyMap()) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.masterSetBean = mineRepository.getMasterSet(map)?.convertBean<MasterSetBean>() }
        }
    }

    fun postFeedback(map: Map<String, String>) {
        launch(2) {
            liveData?.value = MineUiModel().apply { this.feedBackSuccess = mineRepository.postFeedback(map)?.code200() }
        }
    }

    fun getShopOrderList(map: Map<String, String>) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.decorationsListBean = mineRepository.getShopOrderList(map).convertBean<BaseListBean<DecorationsGoodsItemBean>>() }
        }
    }

    fun getRecommendShopOrderList(map: Map<String, String>) {
        launch(2) {
            // Goes to masterDecorationsListBean, while getShopOrderList uses decorationsListBean,
            // so the two lists stay apart even though they have the same type.
            liveData.value = MineUiModel().apply { this.masterDecorationsListBean = mineRepository.getRecommendShopOrderList(map).convertBean<BaseListBean<DecorationsGoodsItemBean>>() }
        }
    }

    fun getUserCollectMasterList(map: Map<String, String>) {
        launch(2) {
            // Uses userCollectMasterListBean, not masterListBean, which keeps collected masters
            // apart from the two paged master lists.
            liveData.value = MineUiModel().apply { this.userCollectMasterListBean = mineRepository.getUserCollectMasterList(map)?.convertBean<MasterListBean>() }
        }
    }

    fun getLiveApplyDetail(map: Map<String, String> = HashMap()) {
        launch(1) {
            liveData.value = MineUiModel().apply { this.liveApplyDetailBean = mineRepository.getLiveApplyDetail(map)?.convertBean<LiveApplyDetailBean>() }
        }
    }

    fun getRobOrderList(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value = MineUiModel().apply { this.robOrderListBean = mineRepository.getRobOrderList(map)?.convertBean<BaseListBean<RobOrderBean>>() }
        }
    }

    fun postRobOrder(map: Map<String, String>) {
        launch(1) {
            // The converted bean gets uid copied from the request map, or an empty string when the
            // map has none. For example, map uid "42" gives robOrderSuccessBean.uid = "42", which
            // ties the result to the order that was requested.
            liveData.value = MineUiModel().apply { this.robOrderSuccessBean = mineRepository.postRobOrder(map).convertBean<RobOrderSuccessBean>()?.apply { uid = map["uid"] ?: ""} }
        }
    }

    fun masterAlipayAuthorize(map: Map<String, String>) {
        launch(1) {
            // The response is fetched once and read twice: code200 sets aliAuthSuccess and
            // convertBean sets authResultSuccessBean, and both go out in one model.
            val bean = mineRepository.masterAlipayAuthorize(map)
            liveData.value = MineUiModel().apply {
                this.aliAuthSuccess = bean?.code200()
                this.authResultSuccessBean = bean?.convertBean<AuthResultSuccess>()
            }
        }
    }

    fun qingfuAuthenticationGuide() {
        launch(1) {
            val bean = mineRepository.qingfuAuthenticationGuide()
            // A null repository result leaves collectionAccountSetBean null, because of the safe
            // call.
            liveData.value = MineUiModel().apply { this.collectionAccountSetBean = bean?.convertBean<CollectionAccountSetBean>() }
        }
    }

    fun getRemindOnLineList() {
        launch(1) {
            val bean = mineRepository.getRemindOnLineList()
            liveData.value = MineUiModel().apply { this.onlineReminderListBean = bean?.convertBean<OnLineReminderListBean>() }
        }
    }

    fun deleteOrderInfo(map: Map<String, String>) {
        launch(1) {
            // Publishes only the deletion status; no list is refreshed here.
            liveData.value = MineUiModel().apply { this.deleteOrderInfo = mineRepository.deleteOrderInfo(map).code200() }
        }
    }

    fun getMastersProduct() {
        launch(2) {
            // Converted straight into an ArrayList of MastersProductItemBean, not into the
            // BaseListBean wrapper used by the paged list calls.
            liveData.value =
                MineUiModel().apply { this.productArrayList = mineRepository.getMastersProduct().convertBean<ArrayList<MastersProductItemBean>>() }
        }
    }

    fun postMastersProduct(map: Map<String, String>) {
        launch(1) {
            liveData.value =
                MineUiModel().apply { this.setProductStatus = mineRepository.postMastersProduct(map).code200() }
        }
    }

    fun sortMastersProduct(map: Map<String, String>) {
        launch(2) {
            // Only the sortProductStatus flag is published; the new order is not sent back.
            liveData.value =
                MineUiModel().apply { this.sortProductStatus = mineRepository.sortMastersProduct(map).code200() }
        }
    }

    fun getCreditTask() {
        launch(2) {
            liveData.value =
                MineUiModel().apply { this.taskList = mineRepository.getCreditTask().convertBean<ArrayList<TaskBean>>() }
        }
    }

    fun postCreditTask(map: Map<String, String>) {
        launch(1) {
            liveData.value =
                MineUiModel().apply {
                    // The request is made inside apply, so the model is assigned only after the
                    // response arrives. That one body yields both successTaskStatus and the credit
                    // string taken from CreditBean.
                    val body = mineRepository.postCreditTask(map)
                    this.successTaskStatus = body?.code200()
                    credit = body?.convertBean<CreditBean>()?.credit
                }
        }
    }

    /**
     * 要带登录信息打开的网页（如支付宝授权页）：不发请求，网页页面自己在地址后接上 uid 和 token
     * (MyWebViewActivity.loadUrl)
     */
    fun commonTokenHtml(url: String) {
        // Runs synchronously with no launch and no request, so it must be called on the main
        // thread. The emitted model carries only h5Url, with otherName left null.
        liveData.value = MineUiModel().apply { h5Url = H5Url(url) }
    }

    /**
     * Holds a URL for commonTokenHtml. Within this class only url is ever set.
     */
    class H5Url(var url: String? = null, var otherName: String? = null)

    /**
     * A one-shot result carrier: each instance has the fields of one request set, at most two of
     * them. A null field means that request did not produce this emission. A Boolean status can
     * also be null when a safe-call chain met a null repository result.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        var mineBean: MineBean? = null
        var masterListBean: MasterListBean? = null
        var masterComeInBean: MasterComeInBean? = null
        /**
         * Shared by three log requests, so its content depends on which of them ran last.
         */
        var LogBeanList: BaseListBean<LogBean>? = null
        var masterSetBean: MasterSetBean? = null
        var decorationsListBean: BaseListBean<DecorationsGoodsItemBean>? = null
        var masterDecorationsListBean: BaseListBean<DecorationsGoodsItemBean>? = null

        var couponListBean: CouponListBean? = null
        var gdzChangeListBean: GdzChangeListBean? = null
        var meritListBean: MeritListBean? = null
        var equityCenterBean: EquityCenterBean? = null

        //是否修改成功
        var changeSuccess: Boolean? = null
        /**
         * A single coupon, set only by exchangeCoupon.
         */
        var exchangeCoupon: ConfirmOrderBean.CouponBean? = null
        var updateSuccess: Boolean? = null
        var feedBackSuccess: Boolean? = null
        var exchangeCodeStatus: Boolean? = null
        var applyMasterStatus: Boolean? = null
        var userCollectMasterListBean: MasterListBean? = null
        var liveApplyDetailBean: LiveApplyDetailBean? = null
        var robOrderListBean: BaseListBean<RobOrderBean>? = null
        var robOrderSuccessBean: RobOrderSuccessBean? = null
        /**
         * Set together with authResultSuccessBean from the same response in masterAlipayAuthorize.
         */
        var aliAuthSuccess: Boolean? = null
        var authResultSuccessBean: AuthResultSuccess? = null
        var collectionAccountSetBean: CollectionAccountSetBean? = null
        var onlineReminderListBean: OnLineReminderListBean? = null
        var deleteOrderInfo: Boolean? = null
        var productArrayList:ArrayList<MastersProductItemBean>? = null
        var setProductStatus: Boolean? = null
        var sortProductStatus: Boolean? = null

        //积分任务
        var taskList:ArrayList<TaskBean>? = null
        /**
         * Set in the same emission as credit by postCreditTask.
         */
        var successTaskStatus: Boolean? = null
        /**
         * Holds only the credit field of CreditBean; it is null when the response or the converted
         * bean is null.
         */
        var credit: String? = null
        var h5Url: H5Url? = null
    }
}
