/*
 * Drives the shop screens by posting a fresh Model per response on one LiveData: cart, order
 * confirmation and payment, goods and categories, addresses, profile and birth info. Each method
 * starts a coroutine through launch, calls GoodsRepository or OrderRepository, and sets only its
 * own fields. Fetches post only when convertBean returns a bean; posts report their code200 result
 * every time. In payment, the channel selects both the endpoint and the field, and the quick-pay
 * status is checked once after a delay.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.CartAllBean
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.GoodsCartNumBean
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.StoreAddressListBean
import com.lorraro.providence.entity.StoreEnterOrderResultBean
import com.lorraro.providence.entity.StoreGoodsDetailBean
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.GoodsRepository
import com.lorraro.providence.mvvm.repository.OrderRepository
import kotlinx.coroutines.delay

/**
 * 商城：每次请求发出一个只设置了自己字段的 Model
 */
class GoodsViewModel : BaseAppViewModel() {
    private val repository by lazy { GoodsRepository() }
    private val orderRepository by lazy { OrderRepository() }
    val liveData by lazy { MutableLiveData<Model>() }

    /**
     * A null field means the Model answers a different request. Boolean fields fed from
     * OrderRepository can also be null when that call returned null.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var cartAllBean: CartAllBean? = null
        var delGoodsCartSuccess: Boolean? = null
        var cartItemBean: CartAllBean.CartItemBean? = null
        var goodsCartNumBean: GoodsCartNumBean? = null
        var goodsEnterOrderBean: GoodsEnterOrderBean? = null
        var storeEnterOrderResultBean: StoreEnterOrderResultBean? = null
        var payResultDataVo: PayResultDataVo? = null
        var payResultDataVoNew: PayResultDataVo? = null
        var fastPayResultDataVo: FastPayOrderInfoBean? = null
        var payBalanceSuccess: Boolean? = null
        var quickPayResult: Boolean? = null
        var storeGoodsDetailBean: StoreGoodsDetailBean? = null
        var storeCategoryList: StoreHomeBean? = null
        var goodsList: BaseListBean<StoreHomeBean.KaiyuntuiClassBean>? = null
        var storeAddressListBean: StoreAddressListBean? = null
        var updateAddressStatus: Boolean? = null
        var addAddressStatus: Boolean? = null
        var birthInfoListBean: BirthInfoListBean? = null
        var z2fStatus: Boolean? = null
    }

    /**
     * Builds a new Model for each emission, so no field carries over from the previous response;
     * this runs on the main thread, as setting LiveData.value requires.
     */
    private fun post(block: Model.() -> Unit) {
        liveData.value = Model().apply(block)
    }

    fun getCartList(map: Map<String, String>) {
        launch {
            repository.getCartList(map).convertBean<CartAllBean>()?.let { post { cartAllBean = it } }
        }
    }

    /**
     * 删除购物车商品，成功时带回被删除的条目
     */
    fun delCartList(map: Map<String, String>, cartItemBean: CartAllBean.CartItemBean) {
        launch {
            val success = repository.delGoodsCart(map).code200()
            // cartItemBean comes from the caller and is posted even when the delete fails. The
            // observer must check delGoodsCartSuccess before removing the row.
            post {
                delGoodsCartSuccess = success
                this.cartItemBean = cartItemBean
            }
        }
    }

    fun addGoods2Cart(map: Map<String, String>) {
        launch {
            repository.addGoods2Cart(map).convertBean<GoodsCartNumBean>()?.let { post { goodsCartNumBean = it } }
        }
    }

    fun goodsPayEnterOrder(map: Map<String, String>) {
        launch {
            repository.goodsPayEnterOrder(map).convertBean<GoodsEnterOrderBean>()?.let { post { goodsEnterOrderBean = it } }
        }
    }

    fun createGoodsOrder(map: Map<String, String>) {
        launch {
            repository.createGoodsOrder(map).convertBean<StoreEnterOrderResultBean>()?.let { post { storeEnterOrderResultBean = it } }
        }
    }

    fun payBalance(map: Map<String, String>) {
        launch {
            val success = orderRepository.payBalance(map)?.code200()
            post { payBalanceSuccess = success }
        }
    }

    /**
     * 按支付渠道请求不同接口
     */
    fun getPayMsg(map: Map<String, String>) {
        launch(1) {
            // "fast_pay" fills fastPayResultDataVo, "ada_wx_lite" fills payResultDataVoNew, and
            // any other or missing channel fills payResultDataVo. A null bean is still posted.
            when (map["channel"]) {
                "fast_pay" -> {
                    val bean = orderRepository.createQuickPayOrder(map)?.convertBean<FastPayOrderInfoBean>()
                    post { fastPayResultDataVo = bean }
                }
                "ada_wx_lite" -> {
                    val bean = orderRepository.getPayMsgNew(map)?.convertBean<PayResultDataVo>()
                    post { payResultDataVoNew = bean }
                    // Takes MyConstants.runnablePayTimeOut off the main handler's queue only for
                    // the "ada_wx_lite" channel, after its result is posted.
                    ThreadUtils.getMainHandler().removeCallbacks(MyConstants.runnablePayTimeOut)
                }
                else -> {
                    val bean = orderRepository.getPayMsg(map)?.convertBean<PayResultDataVo>()
                    post { payResultDataVo = bean }
                }
            }
        }
    }

    /**
     * 快捷支付结果，两秒后查询一次
     */
    fun getQuickPayResult(paymentId: String) {
        launch(1) {
            // There is no retry, so the code200 value at that moment is the only result this call
            // posts.
            delay(2000)
            val success = orderRepository.getQuickPayResult(paymentId)?.code200()
            post { quickPayResult = success }
        }
    }

    fun getStoreGoodsDetail(map: Map<String, String>) {
        launch {
            repository.getStoreGoodsDetail(map).convertBean<StoreGoodsDetailBean>()?.let { post { storeGoodsDetailBean = it } }
        }
    }

    fun getMainCategoryList(map: Map<String, String> = mapOf()) {
        launch {
            repository.getMainCategoryList(map).convertBean<StoreHomeBean>()?.let { post { storeCategoryList = it } }
        }
    }

    fun getStoreGoodsList(map: Map<String, String>) {
        // The first page uses loading type 0 and later pages type 2. For example, p="2" gives 2,
        // and a missing p also gives 2.
        launch(if (map["p"] == "1") 0 else 2) {
            repository.getStoreGoodsList(map).convertBean<BaseListBean<StoreHomeBean.KaiyuntuiClassBean>>()
                ?.let { post { goodsList = it } }
        }
    }

    fun getAddressList(map: Map<String, String> = mapOf()) {
        launch {
            repository.getAddressList(map).convertBean<StoreAddressListBean>()?.let { post { storeAddressListBean = it } }
        }
    }

    fun updateGoodsAddress(map: Map<String, String>) {
        launch {
            // The result is posted as true or false on every call, so the screen always gets an
            // answer.
            val success = repository.updateGoodsAddress(map).code200()
            post { updateAddressStatus = success }
        }
    }

    /** 新增或编辑收货地址(Shop/Users/address) */
    fun addAddress(map: Map<String, String>) {
        launch {
            // The result goes into updateAddressStatus, the same field updateGoodsAddress sets, so
            // an observer cannot tell an add from an update by field.
            val success = repository.addAddress(map).code200()
            post { updateAddressStatus = success }
        }
    }

    fun profileSave(map: Map<String, String>) {
        launch {
            // The profile-save result is posted into addAddressStatus.
            val success = repository.profileSave(map).code200()
            post { addAddressStatus = success }
        }
    }

    fun getBirthInfo(map: Map<String, String> = mapOf()) {
        launch {
            // Birth info comes from OrderRepository, and nothing is posted when conversion fails.
            orderRepository.getBirthInfo(map).convertBean<BirthInfoListBean>()?.let { post { birthInfoListBean = it } }
        }
    }

    fun z2fPost(map: Map<String, String>) {
        launch {
            // A false result is posted too, so z2fStatus is never left unanswered after a call.
            val success = repository.z2fPost(map).code200()
            post { z2fStatus = success }
        }
    }
}
