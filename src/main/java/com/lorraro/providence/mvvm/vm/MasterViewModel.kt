/*
 * Fetches a master's profile, ranking and master lists, products, reward and review data, and runs
 * payment and status requests through two repositories. It turns each response into a typed bean
 * or a success flag. Every method starts a coroutine with launch and passes it a loading type.
 * Each result is published on the single liveData as a new MasterModel with only that request's
 * field filled. Observers tell which call finished by checking which field is non-null; the other
 * fields stay null because nothing carries over between emissions.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.entity.CoverImageBean
import com.lorraro.providence.entity.CreateOrderVo
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.entity.MasterAppreciatedBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.MasterRewardData
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.ProductInfoBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.MasterRepository
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.delay

class MasterViewModel : BaseAppViewModel() {
    /**
     * Both repositories are created lazily on first use; only orderRepository is visible outside
     * the class.
     */
    private val masterRepository: MasterRepository by lazy { MasterRepository() }
    val orderRepository: OrderRepository by lazy { OrderRepository() }

    /**
     * Shared by every request, so results from concurrent calls arrive in completion order and
     * each one replaces the last. Assigning value must happen on the main thread, and every launch
     * block here relies on that.
     */
    val liveData: MutableLiveData<MasterModel> by lazy { MutableLiveData<MasterModel>() }

    fun getMasterInfo(master: String) {
        val params: HashMap<String, String> = hashMapOf()

        // The master identifier is sent under the "muid" key; the map holds no other parameters.
        params["muid"] = master
        launch(0) {
            val bean = masterRepository.getMasterInfo(params).convertBean<MasterInfoBean>()
            liveData.value = MasterModel().apply {
                masterInfoBean = bean
            }
        }
    }

    fun getRankListData(map: Map<String, String>) {
        launch(2) {
            // A null conversion stays null through the safe call, and a non-null list is copied
            // into a mutable one for rankList.
            val bean = masterRepository.getRankListData(map)
                .convertBean<List<MasterListBean.ListBean>?>()?.toMutableList()
            liveData.value = MasterModel().apply {
                rankList = bean
            }
        }
    }

    fun getRankListDataTp(map: Map<String, String>) {
        launch(2) {
            val bean = masterRepository.getRankListDataTp(map).convertBean<MasterListBean?>()
            liveData.value = MasterModel().apply {
                masterListBean = bean
            }
        }
    }

    fun getProductInfo(map: Map<String, String>) {
        launch(2) {
            val bean = masterRepository.getProductInfo(map).convertBean<ProductInfoBean?>()
            liveData.value = MasterModel().apply {
                productInfo = bean
            }
        }
    }

    // the first page uses a different loading type than the following pages
    fun getMasterListData(map: Map<String, String>) {
        // For example, "p" = "1" gives loading type 0, while "p" = "2" or a missing "p" gives 2.
        launch(if (map["p"] == "1") 0 else 2) {
            liveData.value = MasterModel().apply {
                masterListBean = masterRepository.getMasterListData(map).convertBean<MasterListBean?>()
            }
        }
    }

    //similar master list
    fun getSimilarMasterList(map: MutableMap<String, String>) {
        launch(0) {
            liveData.value = MasterModel().apply {
                // Builds the list bean locally with pages = 1, so paging code treats similar
                // masters as one complete page.
                masterListBean = MasterListBean().apply {
                    pages = 1
                    // A null result falls back to an empty ArrayList, so observers always get a
                    // non-null list here.
                    list = masterRepository.getSimilarMasterList(
                        map
                    ).convertBean<Any?>() as ArrayList<MasterListBean.ListBean>? ?: ArrayList()
                }
            }
        }
    }

    fun postFans(map: MutableMap<String, String>) {
        launch(1) {
            liveData.value = MasterModel().apply {
                // Becomes true or false from code200; it stays null if the repository returns
                // null.
                fans = masterRepository.postFans(map)?.code200()
            }
        }
    }

    fun getProductList() {
        launch {
            liveData.value = MasterModel().apply {
                productList = masterRepository.getProductList().convertBean<FindMasterBean?>()
            }
        }
    }

    fun getAppreciatesDetail(map: Map<String, String>) {
        launch(2) {
            liveData.value = MasterModel().apply {
                masterAppreciatedBean =
                    masterRepository.getAppreciatesDetail(map).convertBean<MasterAppreciatedBean>()
            }
        }
    }

    /**
     * 查询赠送红包的大神及价格
     * @param map
     */
    fun getReplacementOrderData(map: Map<String, String>) {
        launch(2) {
            liveData.value = MasterModel().apply {
                masterRewardData =
                    masterRepository.getReplacementOrderData(map)?.convertBean<MasterRewardData>()
            }
        }

    }

    fun postAppreciatesCreateOrder(map: Map<String, String>) {
        launch(1) {
            liveData.value = MasterModel().apply {
                createOrderVo =
                    masterRepository.postAppreciatesCreateOrder(map)?.convertBean<CreateOrderVo>()
            }
        }
    }

    /**
     * Picks the backend by the "channel" entry. "fast_pay" goes to orderRepository and fills
     * fastPayResultDataVo. "ada_wx_lite" fills payResultDataVoNew. Any other or missing channel
     * fills payResultDataVo, so observers can tell the path by which field is set.
     */
    fun getPayMsg(map: MutableMap<String, String>) {
        launch(2) {
            if (map["channel"] == "fast_pay") {
                liveData.value = MasterModel().apply {
                    fastPayResultDataVo =
                        orderRepository.createQuickPayOrder(map)
                            ?.convertBean<FastPayOrderInfoBean>()
                }
            } else if (map["channel"] == "ada_wx_lite") {
                liveData.value = MasterModel().apply {
                    payResultDataVoNew =
                        masterRepository.getPayMsgNew(map)?.convertBean<PayResultDataVo>()
                }
                // Runs only after the "ada_wx_lite" request has returned and been published, and
                // takes the pending MyConstants.runnablePayTimeOut off the main handler; the other
                // channels leave it queued.
                ThreadUtils.getMainHandler()
                    .removeCallbacks(MyConstants.runnablePayTimeOut)
            } else {
                liveData.value = MasterModel().apply {
                    payResultDataVo =
                        masterRepository.getPayMsg(map)?.convertBean<PayResultDataVo>()
                }
            }
        }
    }

    fun getQuickPayResult(paymentId: String) {
        launch(1) {
            // Suspends the coroutine for 2000 ms before querying, without blocking the thread,
            // giving the quick payment time to settle.
            delay(2000)
            liveData.value = MasterModel().apply {
                quickPayResult = orderRepository.getQuickPayResult(paymentId)?.code200()
            }
        }
    }

    fun payBalance(map: MutableMap<String, String>) {
        launch {
            liveData.value = MasterModel().apply {
                payBalanceSuccess = masterRepository.payBalance(map)?.code200()
            }
        }
    }

    fun reviewsChoice(map: Map<String, String>) {
        launch {
            // One response feeds two flags, so it is fetched once and read twice.
            val bean = masterRepository.reviewsChoice(map)
            liveData.value = MasterModel().apply {
                reviewsChoiceSuccess = bean?.code200()
                // The String? equals extension returns false for a null receiver, so a null
                // response gives false here, not null. The flag is true only when errcode is
                // exactly "40710".
                reviewsChoicePay = bean?.errcode.equals("40710")
            }

        }
    }


    fun getCoverImage(map: Map<String, String>) {
        launch(2) {
            liveData.value = MasterModel().apply {
                coverImageBean =
                    masterRepository.getCoverImage(map)?.convertBean<CoverImageBean>()
            }
        }
    }

    fun getAllOrderReview(map: Map<String, String>) {
        launch(2) {
            liveData.value = MasterModel().apply {
                allOrderReviewBean =
                    masterRepository.getAllOrderReview(map)?.convertBean<AllOrderReviewBean>()
            }
        }
    }

    fun setMasterOnline(map: Map<String, String>) {
        launch(1) {
            liveData.value = MasterModel().apply {
                setMasterOnlineStatus = masterRepository.setMasterOnline(map)?.code200()
            }
        }
    }

    fun publishMasterSay(map: Map<String, String>) {
        launch(1) {
            liveData.value = MasterModel().apply {
                publishMasterSayStatus = masterRepository.publishMasterSay(map)?.code200()
            }
        }
    }


    /**
     * Holds one nullable slot per request type; a fresh instance is made for every emission, so at
     * most one request's slot is filled per instance.
     */
    class MasterModel : BaseViewModel.BaseModelBean() {
        var masterInfoBean: MasterInfoBean? = null
        var rankList: MutableList<MasterListBean.ListBean>? = null
        var productInfo: ProductInfoBean? = null
        var masterListBean: MasterListBean? = null
        var fans: Boolean? = null
        var productList: FindMasterBean? = null
        var masterAppreciatedBean: MasterAppreciatedBean? = null
        var masterRewardData: MasterRewardData? = null
        var createOrderVo: CreateOrderVo? = null
        var payResultDataVo: PayResultDataVo? = null
        /**
         * Kept separate from payResultDataVo so the "ada_wx_lite" result can be told apart from
         * the default channel's result of the same type.
         */
        var payResultDataVoNew: PayResultDataVo? = null
        /**
         * Filled only by the "fast_pay" branch of getPayMsg.
         */
        var fastPayResultDataVo: FastPayOrderInfoBean? = null
        var payBalanceSuccess: Boolean? = null
        var reviewsChoiceSuccess: Boolean? = null //回复点评
        var reviewsChoicePay: Boolean? = null //回复点评是否支付
        var coverImageBean: CoverImageBean? = null //封面图
        /**
         * Set by getQuickPayResult after its 2000 ms delay.
         */
        var quickPayResult: Boolean? = null //查询极速支付充值结果
        /**
         * Loaded through getAllOrderReview.
         */
        var allOrderReviewBean: AllOrderReviewBean? = null //获取大神的所有订单ID，用于选择回复用户的点评
        /**
         * True or false from code200 on the setMasterOnline response.
         */
        var setMasterOnlineStatus: Boolean? = null //设置大神在线状态
        /**
         * True or false from code200 on the publishMasterSay response.
         */
        var publishMasterSayStatus: Boolean? = null //更新大神佳话
        var reservationOpenStatus: Int? = null //抢单预约是否开启，1 为开启
    }
}
