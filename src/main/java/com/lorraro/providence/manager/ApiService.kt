/*
 * Declares the HTTP contract for the app's server calls. Retrofit implements it at runtime; each
 * suspend method becomes a GET or POST on a relative path, which is resolved against the base URL
 * of the Retrofit instance that creates it. Parameters travel in one of four ways: a query map, a
 * caller-built RequestBody, URL-encoded form fields, or multipart parts. Nearly every response is
 * decoded into a BaseBean wrapper around a typed payload, where Empty marks calls whose only
 * result is the wrapper itself. Because the methods are suspend, they must run inside a coroutine,
 * and HTTP or network failures arrive as thrown exceptions rather than as return values. The
 * interface holds no state and needs no call order of its own, but many paths are shared by a GET
 * read and a POST write, and a few paths are bound by several methods that decode different types.
 */
package com.lorraro.providence.manager

import com.lorraro.providence.easeui.model.BaiduVoice2TextBean
import com.lorraro.providence.entity.AddQAReplyBean
import com.lorraro.providence.entity.AdminSearchUserBean
import com.lorraro.providence.entity.AllOrderReviewBean
import com.lorraro.providence.entity.AllShareBean
import com.lorraro.providence.entity.AreaListBean
import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.entity.BankCardAuditResultEntity
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BaseListBean
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.BlockManagementListBean
import com.lorraro.providence.entity.BmOrderBean
import com.lorraro.providence.entity.BoxBean
import com.lorraro.providence.entity.CancelCauseBean
import com.lorraro.providence.entity.CartAllBean
import com.lorraro.providence.entity.ChatListHistoryBean
import com.lorraro.providence.entity.ChatRecommendMasterBean
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.CoinBean
import com.lorraro.providence.entity.CollectionAccountSetBean
import com.lorraro.providence.entity.CommonReplyBean
import com.lorraro.providence.entity.ConfirmOrderBean
import com.lorraro.providence.entity.CouponListBean
import com.lorraro.providence.entity.CoverImageBean
import com.lorraro.providence.entity.CreateOrderVo
import com.lorraro.providence.entity.CreditBean
import com.lorraro.providence.entity.DDCreateOrderBean
import com.lorraro.providence.entity.DecorationsGoodsItemBean
import com.lorraro.providence.entity.DescribeFaceVerifyBeans
import com.lorraro.providence.entity.DurationBean
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.EaseGoodsBean
import com.lorraro.providence.entity.Empty
import com.lorraro.providence.entity.EquityCenterBean
import com.lorraro.providence.entity.FastPayOrderInfoBean
import com.lorraro.providence.entity.FindMasterBean
import com.lorraro.providence.entity.GdzChangeListBean
import com.lorraro.providence.entity.GoodsCartNumBean
import com.lorraro.providence.entity.GoodsEnterOrderBean
import com.lorraro.providence.entity.GoodsOrderDetailBean
import com.lorraro.providence.entity.GoodsOrderEvaluateInfoBean
import com.lorraro.providence.entity.HideCommentOrderBean
import com.lorraro.providence.entity.InitFaceVerifysBean
import com.lorraro.providence.entity.IsVerifyBean
import com.lorraro.providence.entity.ItemAllEvaluateBean
import com.lorraro.providence.entity.LiveApplyDetailBean
import com.lorraro.providence.entity.LiveOrderBean
import com.lorraro.providence.entity.LiveOrderDetail
import com.lorraro.providence.entity.LiveRoomInfoBean
import com.lorraro.providence.entity.LogBean
import com.lorraro.providence.entity.LoginBean
import com.lorraro.providence.entity.LookUserInfoBean
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.entity.MasterAppreciatedBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.MasterBonusBean
import com.lorraro.providence.entity.MasterComeInBean
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.MasterRewardData
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.entity.MasterSayBeanChild
import com.lorraro.providence.entity.MasterSayReplyBean
import com.lorraro.providence.entity.MasterSetBean
import com.lorraro.providence.entity.MastersProductItemBean
import com.lorraro.providence.entity.MeritListBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.entity.MiniAlipayBean
import com.lorraro.providence.entity.NewsBean
import com.lorraro.providence.entity.OnLineListBean
import com.lorraro.providence.entity.OnLineReminderListBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.entity.One2oneCreateRenewOrderBean
import com.lorraro.providence.entity.OneKeyBindBankCardResultEntity
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.entity.OrderDetailBean
import com.lorraro.providence.entity.OrderInfoBean
import com.lorraro.providence.entity.OrderListBean
import com.lorraro.providence.entity.PayResultDataVo
import com.lorraro.providence.entity.PoolDetailBean
import com.lorraro.providence.entity.PoolListBean
import com.lorraro.providence.entity.ProblemListBean
import com.lorraro.providence.entity.ProductInfoBean
import com.lorraro.providence.entity.PublishQaBean
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.entity.QuickBoundCardEntity
import com.lorraro.providence.entity.QuickBoundConfirmResultEntity
import com.lorraro.providence.entity.QuickPayConfirmEntity
import com.lorraro.providence.entity.RankDataNewBean
import com.lorraro.providence.entity.RecordClassBean
import com.lorraro.providence.entity.Register2Bean
import com.lorraro.providence.entity.RobOrderBean
import com.lorraro.providence.entity.RobOrderSuccessBean
import com.lorraro.providence.entity.SearchMasterBean
import com.lorraro.providence.entity.SelectReceiverBean
import com.lorraro.providence.entity.ShareDetailBean
import com.lorraro.providence.entity.SpecialOfferBean
import com.lorraro.providence.entity.StoreAddressListBean
import com.lorraro.providence.entity.StoreEnterOrderResultBean
import com.lorraro.providence.entity.StoreGoodsDetailBean
import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.entity.SubscribeAskListBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.entity.TaskBean
import com.lorraro.providence.entity.TaskListBean
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.entity.UpdateListBean
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.entity.UploadImageBean
import com.lorraro.providence.entity.UserBirthdayGiftsBean
import com.lorraro.providence.entity.UserInfoBean
import com.lorraro.providence.entity.UserNumberBean
import com.lorraro.providence.entity.VirtualTelephoneBean
import com.lorraro.providence.entity.VotesBean
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.entity.WelfareRecordBean
import com.lorraro.providence.entity.event.ReceiveMasterBonusBean
import com.lorraro.providence.ui.activity.SearchActivity

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * The body is built entirely by the caller, so this interface fixes neither its fields nor its
     * media type. Whatever the server reads from it has to be agreed between the caller and the
     * server.
     */
    @POST("Divine/Login/userAutoRegister")
    suspend fun autoLoginIIRegister(@Body loginParams: RequestBody): BaseBean<LoginBean>

    /**
     * This call shares the LoginBean payload type with autoLoginIIRegister and quickLogin. A
     * single post-login handler can therefore consume the result of any of the three paths.
     */
    @POST("Divine/Login/login")
    suspend fun login(@Body loginParams: RequestBody): BaseBean<LoginBean>

    @POST("Divine/Login/userJverificationRegister")
    suspend fun quickLogin(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * This GET sends the code request entirely as query parameters, one key=value pair per map
     * entry. The Empty payload means the caller learns only whether the wrapper reports success.
     */
    @GET("Divine/Login/smsVcode")
    suspend fun smsVerifyCode(@QueryMap map: Map<String, String>): BaseBean<Empty>

    @POST("Divine/User/profileSave")
    suspend fun profileSave(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This is the only form-encoded call. Each map entry is sent as a URL-encoded form field, so
     * no RequestBody is built. postFeedback reaches the same path with a caller-built body
     * instead, so the two calls differ only in how the parameters are encoded.
     */
    @FormUrlEncoded
    @POST("Divine/Users/userFeedback")
    suspend fun postUserFeedback(@FieldMap user: Map<String, String>): BaseBean<Empty>

    @POST("Divine/Orders/balanceOrderPay")
    suspend fun payBalance(@Body map: RequestBody): BaseBean<Empty>

    /**
     * This POST and the GET below share the path Divine/Users/userCollect. The POST changes state
     * and returns nothing. The GET reads a MasterListBean using the filters in the query map.
     */
    @POST("Divine/Users/userCollect")
    suspend fun postFans(@Body map: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/userCollect")
    suspend fun getUserCollectMasterList(
        @QueryMap map: Map<String, String>
    ): BaseBean<MasterListBean>

    @GET("Divine/Orders/orderChat")
    suspend fun orderChatHistory(
        @QueryMap map: Map<String, String>
    ): BaseBean<ChatListHistoryBean>

    /**
     * This call takes no arguments, so the request carries only what the Retrofit client attaches
     * to every call. The same path with POST is updateUserInfo.
     */
    @GET("Divine/Users/userInfo")
    suspend fun getMineData(): BaseBean<MineBean>

    @GET("Divine/Users/qingfuAuthenticationGuide")
    suspend fun qingfuAuthenticationGuide(): BaseBean<CollectionAccountSetBean>

    /**
     * The activity list comes back wrapped in BaseListBean. masterActivity, below, returns the
     * same SpecialOfferBean items as a bare List, so callers handle two container shapes for one
     * item type.
     */
    @GET("Divine/Activity/activityList")
    suspend fun getActivityList(
        @QueryMap map: Map<String, String>
    ): BaseBean<BaseListBean<SpecialOfferBean>>

    @POST("Divine/Activity/userBirthdayGift")
    suspend fun getUserBirthdayGift(@Body body: RequestBody): BaseBean<UserBirthdayGiftsBean>

    @GET("Divine/Users/masterActivity")
    suspend fun masterActivity(
        @QueryMap map: Map<String, String>
    ): BaseBean<List<SpecialOfferBean>>

    /**
     * This GET on the register path sends nothing and decodes a bare list of AreaListBean.
     */
    @GET("Divine/Login/register")
    suspend fun getAreaData(): BaseBean<List<AreaListBean>>

    @GET("Divine/Products/productList")
    suspend fun getProductList(): BaseBean<FindMasterBean>

    @GET("Divine/Products/productInfo")
    suspend fun getProductInfo(
        @QueryMap map: Map<String, String>
    ): BaseBean<ProductInfoBean>

    @GET("Divine/Products/home")
    suspend fun getHomeData(
        @QueryMap map: Map<String, String>
    ): BaseBean<MainBean>

    /**
     * This GET and the POST below share Divine/Orders/orderReview. The GET reads all reviews for
     * the query map; the POST submits one review and returns Empty.
     */
    @GET("Divine/Orders/orderReview")
    suspend fun getAllOrderReview(
        @QueryMap map: Map<String, String>
    ): BaseBean<AllOrderReviewBean>

    @POST("Divine/Orders/orderReview")
    suspend fun postOrderReview(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This GET reads an orderAdmire record as MasterAppreciatedBean. postAppreciatesCreateOrder
     * posts to the same path and decodes CreateOrderVo, so the write returns order data rather
     * than Empty.
     */
    @GET("Divine/Orders/orderAdmire")
    suspend fun getAppreciatesDetail(
        @QueryMap query: Map<String, String>
    ): BaseBean<MasterAppreciatedBean>

    @GET("Divine/Orders/orderReviewReply")
    suspend fun getCommonOrderReviewReplyDetail(
        @QueryMap map: Map<String, String>
    ): BaseBean<CommonReplyBean>

    @POST("Divine/Orders/orderReviewReply")
    suspend fun postMasterReplyUser(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This call posts to orderAppreciate, a different path from the orderAdmire pair.
     */
    @POST("Divine/Orders/orderAppreciate")
    suspend fun z2fPost(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Orders/orderAdmire")
    suspend fun postAppreciatesCreateOrder(@Body map: RequestBody): BaseBean<CreateOrderVo>

    @GET("Divine/Orders/orderInfo")
    suspend fun getOrderDetail(
        @QueryMap map: Map<String, String>
    ): BaseBean<OrderDetailBean>

    @GET("Divine/Orders/orderList")
    suspend fun getOrderList(@QueryMap map: Map<String, String>): BaseBean<OrderListBean>

    @POST("Divine/Orders/reviewsChoice")
    suspend fun reviewsChoice(@Body map: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterVote")
    suspend fun getMasterVoteData(
        @QueryMap map: Map<String, String>
    ): BaseBean<VotesBean>

    @POST("Divine/Orders/orderAftersale")
    suspend fun postOrderAftersale(@Body body: RequestBody): BaseBean<Empty>

    /**
     * ArrayList here is java.util.ArrayList from the import. Kotlin's ArrayList aliases that same
     * class on the JVM, so the converter fills a mutable list of CancelCauseBean.
     */
    @GET("Divine/Orders/orderAftersale")
    suspend fun getOrderAftersale(
        @QueryMap map: Map<String, String>
    ): BaseBean<ArrayList<CancelCauseBean>>

    /**
     * Three order-creation calls differ by controller and payload: this one posts to
     * Divine/Orders/createOrder for a DDCreateOrderBean. createOrder, below, posts to
     * Divine/Bmorders/createOrder for a BmOrderBean.
     */
    @POST("Divine/Orders/createOrder")
    suspend fun payOrder(@Body body: RequestBody): BaseBean<DDCreateOrderBean>

    @POST("Divine/Orders/confirmOrder")
    suspend fun postConfirmOrder(@Body body: RequestBody): BaseBean<ConfirmOrderBean>

    /**
     * createOrderOfDeletePosts posts to this same Bmorders path but decodes HideCommentOrderBean.
     * The response type therefore depends on which method the caller picks, not on the path.
     */
    @POST("Divine/Bmorders/createOrder")
    suspend fun createOrder(@Body body: RequestBody): BaseBean<BmOrderBean>

    @GET("Divine/Users/equityCenter")
    suspend fun equityCenter(): BaseBean<EquityCenterBean>

    @POST("Divine/Users/userFeedback")
    suspend fun postFeedback(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The path segment is the lowercase login, unlike the other Login paths. Retrofit sends the
     * path exactly as written, so the spelling reaches the server as is.
     */
    @POST("Divine/login/findPassword")
    suspend fun resetPassword(@Body resetPasswordBody: RequestBody): BaseBean<Empty>

    @POST("Divine/Login/registerInfo")
    suspend fun completeRegister(@Body completeBean: RequestBody): BaseBean<Register2Bean>

    @POST("Divine/Orders/masterBask")
    suspend fun masterBask(@Body map: RequestBody): BaseBean<Empty>

    @GET("Divine/Login/systemInfo")
    suspend fun getSystemInfo(
        @QueryMap map: Map<String, String>
    ): BaseBean<SystemInfoBean>

    /**
     * This POST shares Divine/Users/userInfo with getMineData. The GET reads a MineBean and this
     * POST writes changes, returning Empty.
     */
    @POST("Divine/Users/userInfo")
    suspend fun updateUserInfo(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/unbindOpenid")
    suspend fun unbindOpenid(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This POST and the GET below share masterApply. The GET returns the MasterComeInBean data and
     * the POST submits the application.
     */
    @POST("Divine/Users/masterApply")
    suspend fun applyMasterComeIn(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterApply")
    suspend fun getMasterComeInData(
        @QueryMap map: Map<String, String>
    ): BaseBean<MasterComeInBean>

    @POST("Divine/Orders/fillOrderInfo")
    suspend fun postFillOrderInfo(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This call posts to the general operationOrder path. Nothing in the path itself selects a
     * deletion, so only the body the caller builds can distinguish the operation.
     */
    @POST("Divine/Orders/operationOrder")
    suspend fun deleteOrder(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This GET and the POST below share masterSet: the read returns MasterSetBean and the write
     * returns Empty.
     */
    @GET("Divine/Users/masterSet")
    suspend fun getMasterSet(
        @QueryMap map: Map<String, String>
    ): BaseBean<MasterSetBean>

    @POST("Divine/Users/masterSet")
    suspend fun postMasterSet(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The three merit calls form one group. masterMerit reads the current MeritListBean,
     * masterMeritExchange posts an exchange, and masterMeritInfo pages LogBean records through
     * BaseListBean.
     */
    @GET("Divine/Users/masterMerit")
    suspend fun masterMerit(): BaseBean<MeritListBean>

    @POST("Divine/Users/masterMeritExchange")
    suspend fun masterMeritExchange(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterMeritInfo")
    suspend fun masterMeritInfo(
        @QueryMap map: Map<String, String>
    ): BaseBean<BaseListBean<LogBean>>

    /**
     * This GET and the POST below share creditTask. The GET returns a list of TaskBean and the
     * POST returns a CreditBean, so writing to this path yields data rather than Empty.
     */
    @GET("Divine/Users/creditTask")
    suspend fun getCreditTask(@QueryMap map: Map<String, String>): BaseBean<ArrayList<TaskBean>>

    @POST("Divine/Users/creditTask")
    suspend fun postCreditTask(@Body body: RequestBody): BaseBean<CreditBean>

    @GET("Divine/College/college")
    suspend fun getEClassRoomDetail(
        @QueryMap map: Map<String, String>
    ): BaseBean<EClassRoomDetailBean>

    /**
     * The College talk calls split reads and writes across paths. talkList and talkReply pages
     * come wrapped in BaseListBean, a single talk decodes as MasterSayBeanChild, and the praise,
     * publish, reply, top and delete calls all return Empty.
     */
    @GET("Divine/College/talkList")
    suspend fun getMasterSayListData(
        @QueryMap query: Map<String, String>
    ): BaseBean<BaseListBean<MasterSayBean>>

    @POST("Divine/College/talkPraise")
    suspend fun postMasterSayLike(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/College/talk")
    suspend fun getMasterSayDetail(
        @QueryMap query: Map<String, String>
    ): BaseBean<MasterSayBeanChild>

    @POST("Divine/College/talk")
    suspend fun publishMasterSay(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/College/talkReply")
    suspend fun getMasterSayReplyList(
        @QueryMap query: Map<String, String>
    ): BaseBean<BaseListBean<MasterSayReplyBean>>

    @POST("Divine/College/talkReply")
    suspend fun postTalkReply(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/College/talkTop")
    suspend fun talkTop(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/College/talkDelete")
    suspend fun talkDelete(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/College/talkReplyDelete")
    suspend fun talkReplyDelete(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The Redpacket group reads a TaskListBean through gettask and pool data through getpondList
     * and getpondInfo. taskAdd, chance and pondWithdrawal post caller-built bodies and return
     * Empty.
     */
    @GET("Divine/Redpacket/task")
    suspend fun gettask(): BaseBean<TaskListBean>

    @POST("Divine/Redpacket/taskAdd")
    suspend fun taskAdd(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Redpacket/chance")
    suspend fun chance(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Redpacket/pondWithdrawal")
    suspend fun pondWithdrawal(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Redpacket/nextRedPacket")
    suspend fun nextRedPacket(): BaseBean<AuthResultSuccess>

    @GET("Divine/Redpacket/pondList")
    suspend fun getpondList(
        @QueryMap map: Map<String, String>
    ): BaseBean<PoolListBean>

    @GET("Divine/Redpacket/pondInfo")
    suspend fun getpondInfo(): BaseBean<PoolDetailBean>

    /**
     * This GET and the POST below share userAccount. The read decodes IsVerifyBean and the write
     * returns Empty.
     */
    @GET("Divine/Users/userAccount")
    suspend fun userAccountIsVerify(
        @QueryMap map: Map<String, String>
    ): BaseBean<IsVerifyBean>

    @POST("Divine/Users/userAccount")
    suspend fun userAccountOperation(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The payload is the nested LookUserInfoBean.OrderReportBean, not the outer bean returned by
     * masterLookUserInfo.
     */
    @GET("Divine/Orders/LastNewReviews")
    suspend fun getLastNewReviews(): BaseBean<LookUserInfoBean.OrderReportBean>

    @POST("Divine/Orders/orderReport")
    suspend fun postOrderReport(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/userCreditLog")
    suspend fun getUserCreditLog(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<LogBean>>

    @POST("Divine/Users/salesLog")
    suspend fun postSaleLog(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This path is under Divine/Orders, not the Divine/Users/userInfo path used by getMineData, so
     * the two calls reach different endpoints despite the shared last segment.
     */
    @GET("Divine/Orders/userInfo")
    suspend fun masterLookUserInfo(
        @QueryMap map: Map<String, String>
    ): BaseBean<LookUserInfoBean>

    /**
     * Divine/Users/rankMasterList is bound twice. This method decodes a bare List of
     * MasterListBean.ListBean, while getRankListDataTp decodes the full MasterListBean. The two
     * only work if the response matches the shape the chosen method expects.
     */
    @GET("Divine/Users/rankMasterList")
    suspend fun getRankListData(
        @QueryMap map: Map<String, String>
    ): BaseBean<List<MasterListBean.ListBean>>

    @GET("Divine/Users/userLuck")
    suspend fun getOpenLuckData(
        @QueryMap map: Map<String, String>
    ): BaseBean<OpenLuckBean>

    @GET("Divine/Orders/appointmentDate")
    suspend fun getAppointmentDateList(
        @QueryMap map: Map<String, String>
    ): BaseBean<SubscribeAskListBean>

    /**
     * This GET and postOrderDataInfo share Shop/Orders/orderDataInfo: the read returns
     * OrderInfoBean and the write returns Empty.
     */
    @GET("Shop/Orders/orderDataInfo")
    suspend fun getOrderDataInfo(
        @QueryMap map: Map<String, String>
    ): BaseBean<OrderInfoBean>

    @GET("Shop/Goods/categoryList")
    suspend fun getMainCategoryList(
        @QueryMap map: Map<String, String>
    ): BaseBean<StoreHomeBean>

    /**
     * This call has the same path, query map and StoreHomeBean payload as getMainCategoryList, so
     * at the HTTP level the two are interchangeable.
     */
    @GET("Shop/Goods/categoryList")
    suspend fun getCategoryList(
        @QueryMap map: Map<String, String>
    ): BaseBean<StoreHomeBean>

    /**
     * Shop/Goods/goodsList is bound twice. This method decodes the items as
     * StoreHomeBean.KaiyuntuiClassBean, while getEaseGoodsList decodes them as EaseGoodsBean, each
     * inside BaseListBean.
     */
    @GET("Shop/Goods/goodsList")
    suspend fun getStoreGoodsList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<StoreHomeBean.KaiyuntuiClassBean>>

    @GET("Shop/Goods/goodsList")
    suspend fun getEaseGoodsList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<EaseGoodsBean>>

    @GET("Shop/Goods/goodsCart")
    suspend fun getCartList(@QueryMap map: Map<String, String>): BaseBean<CartAllBean>

    @POST("Shop/Orders/settlement")
    suspend fun goodsPayEnterOrder(@Body body: RequestBody): BaseBean<GoodsEnterOrderBean>

    @GET("Shop/Goods/goodsInfo")
    suspend fun getStoreGoodsDetail(
        @QueryMap map: Map<String, String>
    ): BaseBean<StoreGoodsDetailBean>

    @GET("Shop/Goods/home")
    suspend fun getStoreHomeData(@QueryMap map: Map<String, String>): BaseBean<StoreHomeBean>

    @POST("Shop/Orders/orderDataInfo")
    suspend fun postOrderDataInfo(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Orders/reminderReply")
    suspend fun postUrgeReply(@Body body: RequestBody): BaseBean<Empty>

    @POST("Shop/Orders/orderDelete")
    suspend fun deleteGoodsOrder(@Body body: RequestBody): BaseBean<Empty>

    /**
     * Shop/Orders/orderInfo receives POSTs from three methods: deleteOrderInfo,
     * orderRemarksOfOrnament and updateGoodsAddress. All three send a caller-built body and return
     * Empty, so only the body content can separate them.
     */
    @POST("Shop/Orders/orderInfo")
    suspend fun deleteOrderInfo(@Body body: RequestBody): BaseBean<Empty>

    @POST("Shop/Users/address")
    suspend fun addAddress(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/commonProblem")
    suspend fun commonProblem(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterInfo")
    suspend fun getMasterData(@QueryMap query: Map<String, String>): BaseBean<MasterInfoBean>

    @GET("Divine/Users/mastersList")
    suspend fun getMasterListData(@QueryMap map: Map<String, String>): BaseBean<MasterListBean>

    /**
     * The Forum group posts tie, tieReply, tieOptimumReply, tieRenew and delTie with caller-built
     * bodies, all returning Empty. The reads decode ProblemListBean, QaDetailBean, TieDetailBean,
     * PublishQaBean and AddQAReplyBean.
     */
    @POST("Divine/Forum/tie")
    suspend fun publishTie(@Body params: RequestBody): BaseBean<Empty>

    @GET("Divine/Forum/createTieInfo")
    suspend fun getSurplusTaijiPoint(@QueryMap map: Map<String, String>): BaseBean<PublishQaBean>

    @GET("Divine/Forum/tieList")
    suspend fun getTieListData(@QueryMap map: Map<String, String>): BaseBean<ProblemListBean>

    @GET("Divine/Forum/bbs")
    suspend fun getQaDetail(@QueryMap map: Map<String, String>): BaseBean<QaDetailBean>

    @GET("Divine/Forum/tie")
    suspend fun getTieDetailData(@QueryMap map: Map<String, String>): BaseBean<TieDetailBean>

    @POST("Divine/Forum/tieReply")
    suspend fun replyTie(@Body params: RequestBody): BaseBean<Empty>

    @POST("Divine/Forum/tieOptimumReply")
    suspend fun acceptTie(@Body params: RequestBody): BaseBean<Empty>

    @POST("Divine/Forum/tieRenew")
    suspend fun postTieRenew(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This GET and postTieRenew share tieRenew. The read returns AddQAReplyBean and the write
     * returns Empty.
     */
    @GET("Divine/Forum/tieRenew")
    suspend fun getTieRenew(@QueryMap map: Map<String, String>): BaseBean<AddQAReplyBean>

    /**
     * This call decodes the same ProblemListBean as getTieListData but from userTieList, so one
     * list renderer can handle both responses.
     */
    @GET("Divine/Forum/userTieList")
    suspend fun getTieListDataForMy(@QueryMap map: Map<String, String>): BaseBean<ProblemListBean>

    @POST("Divine/Forum/delTie")
    suspend fun deleteMyQa(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Bmorders/createOrder")
    suspend fun createOrderOfDeletePosts(@Body body: RequestBody): BaseBean<HideCommentOrderBean>

    /**
     * getOnLineList and getOnLineListForMy both decode OnLineListBean from different paths,
     * collegeCourseList and userCourse.
     */
    @GET("Divine/College/collegeCourseList")
    suspend fun getOnLineList(@QueryMap query: Map<String, String>): BaseBean<OnLineListBean>

    @GET("Divine/College/collegeCourseInfo")
    suspend fun getOnLineDetail(@QueryMap query: Map<String, String>): BaseBean<OnLineVideoBean>

    @GET("Divine/College/masterRecordCourse")
    suspend fun getMasterRecordCourse(@QueryMap map: Map<String, String>): BaseBean<RecordClassBean>

    /**
     * This POST shares masterRecordCourse with the GET above. The GET returns RecordClassBean and
     * the POST returns Empty.
     */
    @POST("Divine/College/masterRecordCourse")
    suspend fun postMasterRecordCourse(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/College/newsList")
    suspend fun getNewsList(@QueryMap map: Map<String, String>): BaseBean<NewsBean>

    @POST("Divine/College/collegeReview")
    suspend fun postCollegeReview(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/College/userCourse")
    suspend fun getOnLineListForMy(@QueryMap query: Map<String, String>): BaseBean<OnLineListBean>

    /**
     * Unlike the other POSTs, the body here is a Map and not a RequestBody. Its encoding therefore
     * depends on the converter registered on the Retrofit instance, and the same path with GET is
     * getMasterVoteData.
     */
    @POST("Divine/Users/masterVote")
    suspend fun getMasterVoteTeacherData(@Body map: Map<String, String>): BaseBean<Empty>

    @GET("Divine/Messag/frequentlyQuestion")
    suspend fun frequentlyQuestion(@QueryMap map: Map<String, String>): BaseBean<Empty>

    @GET("Divine/Users/masterAvoidance")
    suspend fun masterAvoidance(@QueryMap map: Map<String, String>): BaseBean<MasterListBean>

    @GET("Divine/Orders/aftersaleOrderList")
    suspend fun getAftersaleOrderList(@QueryMap map: Map<String, String>): BaseBean<OrderListBean>

    /**
     * The address list and detail calls are linked by type: the GET detail decodes
     * StoreAddressListBean.StoreAddressItemBean, the element type nested in the list bean.
     * addAddress writes through POST to the same address path.
     */
    @GET("Shop/Users/addressList")
    suspend fun getAddressList(@QueryMap map: Map<String, String>): BaseBean<StoreAddressListBean>

    @GET("Shop/Users/address")
    suspend fun getAddressDetail(@QueryMap map: Map<String, String>): BaseBean<StoreAddressListBean.StoreAddressItemBean>

    @POST("Shop/Orders/orderInfo")
    suspend fun orderRemarksOfOrnament(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/User/profile")
    suspend fun getBirthInfo(@QueryMap map: Map<String, String>): BaseBean<BirthInfoListBean>

    @GET("Divine/Users/rankMasterList")
    suspend fun getRankListDataTp(@QueryMap map: Map<String, String>): BaseBean<MasterListBean>

    @GET("Divine/Users/rankMaster")
    suspend fun getRankMaster(): BaseBean<RankDataNewBean>

    @GET("Divine/Products/mastersProduct")
    suspend fun getMastersProduct(@QueryMap map: Map<String, String>): BaseBean<ArrayList<MastersProductItemBean>>

    @POST("Divine/Products/mastersProduct")
    suspend fun postMastersProduct(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Products/sortMastersProduct")
    suspend fun sortMastersProduct(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/productMastersList")
    suspend fun getMasterListDataWithDpid(@QueryMap map: Map<String, String>): BaseBean<MasterListBean>

    /**
     * Divine/Products/searchData is bound twice. This method decodes a list of
     * SearchActivity.Bean, while searchDataList decodes SearchActivity.SecondBean from the same
     * path.
     */
    @GET("Divine/Products/searchData")
    suspend fun searchData(@QueryMap map: Map<String, String>): BaseBean<List<SearchActivity.Bean>>

    @GET("Divine/Products/searchData")
    suspend fun searchDataList(@QueryMap map: Map<String, String>): BaseBean<List<SearchActivity.SecondBean>>

    @GET("Divine/Users/userCoupon")
    suspend fun getUserCoupon(@QueryMap map: Map<String, String>): BaseBean<CouponListBean>

    @GET("Divine/Users/similarMasterList")
    suspend fun getSimilarMasterList(@QueryMap map: Map<String, String>): BaseBean<List<MasterListBean.ListBean>>

    /**
     * The live list items are OpenLuckBean.LiveListBean, the same nested type OpenLuckBean uses.
     * Pages arrive inside BaseListBean.
     */
    @GET("Divine/Live/liveList")
    suspend fun getLiveList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<OpenLuckBean.LiveListBean>>

    @GET("Divine/Live/liveInfo")
    suspend fun getLiveInfo(@QueryMap map: Map<String, String>): BaseBean<LiveRoomInfoBean>

    /**
     * This POST and liveApplyDetail share liveApply: the write returns Empty and the read returns
     * LiveApplyDetailBean.
     */
    @POST("Divine/Live/liveApply")
    suspend fun liveApply(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Live/liveApply")
    suspend fun liveApplyDetail(@QueryMap map: Map<String, String>): BaseBean<LiveApplyDetailBean>

    /**
     * Divine/Users/replaceMaster is bound here and again by getSearchMasterList, with identical
     * parameters and UpdateListBean<UpdateMasterBean> payload.
     */
    @GET("Divine/Users/replaceMaster")
    suspend fun getUpdateMasterList(@QueryMap map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>>

    @POST("Divine/Orders/orderReplaceMaster")
    suspend fun postUpdateMaster(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Orders/orderShare")
    suspend fun getShareOrderData(@QueryMap map: Map<String, String>): BaseBean<ShareDetailBean>

    @GET("Divine/Orders/orderShareList")
    suspend fun getShareListData(@QueryMap map: Map<String, String>): BaseBean<AllShareBean>

    @POST("Divine/User/collegeStudy")
    suspend fun collegeStudy(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The two Faceverify calls are both POSTs under Faceverify/Face. initFaceVerify decodes
     * InitFaceVerifysBean and describeFaceVerify decodes DescribeFaceVerifyBeans.
     */
    @POST("Faceverify/Face/initFaceVerify")
    suspend fun initFaceVerify(@Body body: RequestBody): BaseBean<InitFaceVerifysBean>

    @GET("Divine/Live/liveOrder")
    suspend fun getLiveOrder(@QueryMap map: Map<String, String>): BaseBean<LiveOrderDetail>

    @GET("Divine/Users/masterOnline")
    suspend fun getRemindOnLineList(): BaseBean<OnLineReminderListBean>

    @GET("Divine/User/talkList")
    suspend fun UsertalkList(@QueryMap query: Map<String, String>): BaseBean<BaseListBean<MasterSayBean>>

    /**
     * This POST and the no-argument GET below, masterBonus, share masterBonusRequirement. The
     * write returns Empty and the read returns MasterBonusBean.
     */
    @POST("Divine/Users/masterBonusRequirement")
    suspend fun masterBonusRequirement(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterBonusRequirement")
    suspend fun masterBonus(): BaseBean<MasterBonusBean>

    @GET("Divine/Users/searchUser")
    suspend fun adminSearchUser(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<AdminSearchUserBean>>

    @GET("Divine/Users/couponUser")
    suspend fun couponUser(@QueryMap map: Map<String, String>): BaseBean<List<SelectReceiverBean>>

    /**
     * The payload is the nested ConfirmOrderBean.CouponBean, the coupon type that ConfirmOrderBean
     * itself uses.
     */
    @POST("Divine/Users/exchangeUserCoupon")
    suspend fun exchangeCoupon(@Body body: RequestBody): BaseBean<ConfirmOrderBean.CouponBean>

    @GET("Shop/Users/bonus")
    suspend fun getUserGoodsCoupon(@QueryMap map: Map<String, String>): BaseBean<CouponListBean>

    /**
     * addGoods2Cart returns a GoodsCartNumBean, so the caller gets cart data back from the write.
     * delGoodsCart posts to a separate path and returns Empty.
     */
    @POST("Shop/Goods/goodsCart")
    suspend fun addGoods2Cart(@Body body: RequestBody): BaseBean<GoodsCartNumBean>

    @POST("Shop/Goods/delGoodsCart")
    suspend fun delGoodsCart(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/duration")
    suspend fun postDuration(@Body body: RequestBody): BaseBean<DurationBean>

    @GET("Divine/Users/userFinanceLog")
    suspend fun getUserFinanceLog(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<LogBean>>

    @GET("Divine/Users/buyCoin")
    suspend fun getTopUpDetail(@QueryMap map: Map<String, String>): BaseBean<CoinBean>

    /**
     * This call reaches a Pay path rather than Divine or Shop, while still using the same BaseBean
     * wrapper, here around MiniAlipayBean.
     */
    @POST("Pay/Sumapay/Index")
    suspend fun getSumaPayInfo(@Body body: RequestBody): BaseBean<MiniAlipayBean>

    @POST("Divine/Orders/orderConfirm")
    suspend fun confirmContinueOrder(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Orders/orderRenewals")
    suspend fun createVoiceChatOrderRenewals(@Body body: RequestBody): BaseBean<One2oneCreateRenewOrderBean>

    @GET("Divine/Users/masterMeritShop")
    suspend fun masterMeritShop(@QueryMap map: Map<String, String>): BaseBean<GdzChangeListBean>

    @POST("Divine/Users/exchangeCode")
    suspend fun exchangeCode(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/chatRecommendMaster")
    suspend fun getChatRecommendMaster(@QueryMap map: Map<String, String>): BaseBean<ChatRecommendMasterBean>

    @GET("Divine/Service/searchMaster")
    suspend fun searchMaster(@QueryMap map: Map<String, String>): BaseBean<SearchMasterBean>

    @GET("Divine/Users/replaceMaster")
    suspend fun getSearchMasterList(@QueryMap map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>>

    /**
     * This POST goes to a Huihui path but is resolved against the same base URL as every other
     * relative path here.
     */
    @POST("Huihui/Axbphone/axbautobind")
    suspend fun virtualTelephone(@Body body: RequestBody): BaseBean<VirtualTelephoneBean>

    @GET("Divine/College/collegeImageInfo")
    suspend fun getCollegeImageInfo(@QueryMap map: Map<String, String>): BaseBean<ChatListHistoryBean>

    /**
     * This call uses POST to read a list: the filters travel in the body and the result is a
     * BlockManagementListBean. blackStore writes through a sibling path and returns Empty.
     */
    @POST("Huihui/Users/blackList")
    suspend fun blackList(@Body body: RequestBody): BaseBean<BlockManagementListBean>

    @POST("Huihui/Users/blackStore")
    suspend fun blackStore(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/userNumber")
    suspend fun userNumber(): BaseBean<UserNumberBean>

    @GET("Divine/Users/userShareData")
    suspend fun getCoverImage(@QueryMap map: Map<String, String>): BaseBean<CoverImageBean>

    @GET("Shop/Goods/goodsReview")
    suspend fun getGoodsReviewList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<ItemAllEvaluateBean>>

    @GET("Shop/Orders/orders")
    suspend fun getGoodsOrderDetail(@QueryMap map: Map<String, String>): BaseBean<GoodsOrderDetailBean>

    @POST("Divine/Service/review")
    suspend fun userEvaluateKf(@Body body: RequestBody): BaseBean<Empty>

    @GET("Shop/Orders/ordersList")
    suspend fun getShopOrderList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<DecorationsGoodsItemBean>>

    @GET("Shop/Orders/masterOrdersList")
    suspend fun getRecommendShopOrderList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<DecorationsGoodsItemBean>>

    @GET("Divine/Users/masterRewardData")
    suspend fun getReplacementOrderData(@QueryMap map: Map<String, String>): BaseBean<MasterRewardData>

    @POST("Shop/Orders/orderInfo")
    suspend fun updateGoodsAddress(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This GET and postRobOrder share GrabOrders/grabUsers. The GET pages RobOrderBean through
     * BaseListBean and the POST returns RobOrderSuccessBean.
     */
    @GET("Divine/GrabOrders/grabUsers")
    suspend fun getRobOrderList(@QueryMap map: Map<String, String>): BaseBean<BaseListBean<RobOrderBean>>

    @POST("Divine/GrabOrders/grabUsers")
    suspend fun postRobOrder(@Body body: RequestBody): BaseBean<RobOrderSuccessBean>

    @POST("Divine/Orders/orderShare")
    suspend fun shareOrderPublish(@Body body: RequestBody): BaseBean<Empty>

    @POST("Shop/Orders/orderGoodsReview")
    suspend fun postOrderGoodsReview(@Body body: RequestBody): BaseBean<Empty>

    @GET("Shop/Orders/orderGoodsReview")
    suspend fun getOrderGoodsReviewInfo(@QueryMap map: Map<String, String>): BaseBean<GoodsOrderEvaluateInfoBean>

    @POST("Divine/Service/giveUserOrder")
    suspend fun giftOrder(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/appVerificationCode")
    suspend fun appVerificationCode(@QueryMap map: Map<String, String>): BaseBean<Empty>

    @POST("Divine/Service/userAccountReplace")
    suspend fun userAccountReplace(@Body body: RequestBody): BaseBean<Empty>

    /**
     * This GET and updateIllegalMsg share checkOrderChat. The read returns CheckChatBean and the
     * write returns Empty.
     */
    @GET("Divine/Orders/checkOrderChat")
    suspend fun checkOrderChat(@QueryMap map: Map<String, String>): BaseBean<CheckChatBean>

    @POST("Divine/Orders/checkOrderChat")
    suspend fun updateIllegalMsg(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Service/userOnline")
    suspend fun rushOnLine(@QueryMap map: Map<String, String>): BaseBean<Empty>

    @GET("Divine/Orders/targetChatAll")
    suspend fun targetChatAll(@QueryMap map: Map<String, String>): BaseBean<ChatListHistoryBean>

    @POST("Divine/Live/liveStatus")
    suspend fun setLiveStatus(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The lookup parameters travel in a POST body and the result is a bare List of UserInfoBean,
     * not a paged BaseListBean.
     */
    @POST("Divine/Users/userHeadInfo")
    suspend fun getUserInfos(@Body body: RequestBody): BaseBean<List<UserInfoBean>>
    /**
     * postLiveOrder returns LiveOrderBean, while the liveOrder GET, getLiveOrder, decodes
     * LiveOrderDetail. The liveOrderData and liveOrderStatus posts return Empty.
     */
    @POST("Divine/Live/liveOrder")
    suspend fun postLiveOrder(@Body body: RequestBody): BaseBean<LiveOrderBean>

    @POST("Divine/Live/liveOrderData")
    suspend fun postLiveOrderData(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Live/liveOrderStatus")
    suspend fun postLiveOrderStatus(@Body body: RequestBody): BaseBean<Empty>

    @POST("Shop/Orders/orders")
    suspend fun createGoodsOrder(@Body body: RequestBody): BaseBean<StoreEnterOrderResultBean>

    @POST("Divine/Users/serviceOnline")
    suspend fun serviceNoticeOnline(@Body body: RequestBody): BaseBean<Empty>

    @POST("Faceverify/Face/describeFaceVerify")
    suspend fun describeFaceVerify(@Body body: RequestBody): BaseBean<DescribeFaceVerifyBeans>

    @POST("Divine/Event/track")
    suspend fun track(@Body body: RequestBody): BaseBean<Empty>

    /**
     * Divine/Users/masterBonus answers POST with MasterBonuBean and GET with WelfareBagBean. Note
     * that these two type names differ from the MasterBonusBean returned by the
     * masterBonusRequirement GET.
     */
    @POST("Divine/Users/masterBonus")
    suspend fun AddMasterBonus(@Body body: RequestBody): BaseBean<MasterBonuBean>

    @POST("Divine/Users/cancelMasterBonus")
    suspend fun cancelMasterBonus(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/userMasterOnline")
    suspend fun userSetMasterOnLine(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/masterOnline")
    suspend fun setMasterOnline(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/assistanceCount")
    suspend fun assistanceCount(@Body body: RequestBody): BaseBean<Empty>

    @POST("Divine/Users/partakeMasterBonus")
    suspend fun getpartakeMasterBonus(@Body body: RequestBody): BaseBean<Empty>

    @GET("Divine/Users/masterBonusList")
    suspend fun getmasterBonusList(): BaseBean<WelfareRecordBean>

    /**
     * Retrofit appends the id argument as a single query pair, id=value, instead of a map.
     */
    @GET("Divine/Users/masterBonus")
    suspend fun getmasterBonus(@Query("id") id: String): BaseBean<WelfareBagBean>

    @POST("Divine/Users/receiveMasterBonus")
    suspend fun getreceiveMasterBonus(@Body body: RequestBody): BaseBean<ReceiveMasterBonusBean>

    /**
     * The Kotlin parameter is named payment_id, but the annotation key is id, so the value goes on
     * the wire as id=value. This GET shares receiveMasterBonus with the POST above it.
     */
    @GET("Divine/Users/receiveMasterBonus")
    suspend fun getreceiveMasterBonusShare(@Query("id") payment_id: String): BaseBean<Empty>

    @POST("Divine/Users/surpriseBox")
    suspend fun surpriseBox(@Body body: RequestBody): BaseBean<BoxBean>

    @POST("Divine/Activity/createActivityClick")
    suspend fun getCreateActivityClick(@Body body: RequestBody): BaseBean<Empty>

    /**
     * Divine/Users/masterFastreply is bound twice. This method decodes CheckChatBean.ReplyBean,
     * while dragSortReply decodes into Any, leaving the payload's shape unfixed by the type.
     */
    @POST("Divine/Users/masterFastreply")
    suspend fun masterFastreply(@Body body: RequestBody): BaseBean<CheckChatBean.ReplyBean>

    @POST("Divine/Users/masterFastreply")
    suspend fun dragSortReply(@Body body: RequestBody): BaseBean<Any>
    @Multipart
    @POST
    suspend fun imageUpload(
        @Url url:String="https://img.uploads.example/index.php?m=Api&c=Ztm&a=upload_file",
        @Part file: MultipartBody.Part,
        @Part act: MultipartBody.Part
    ): UploadImageBean
    
    /**
     * getPayMsg and getPayMsgNew post to different Pay paths but decode the same PayResultDataVo.
     * The caller chooses the gateway path while the handling of the result stays the same.
     */
    @POST("Pay/Gaorenpay/index")
    suspend fun getPayMsg(@Body map: RequestBody): BaseBean<PayResultDataVo>

    @POST("Pay/Adapayt/index")
    suspend fun getPayMsgNew(@Body map: RequestBody): BaseBean<PayResultDataVo>

    /**
     * This POST and checkIsAudit share Adapayclient/member. The POST returns
     * BankCardAuditResultEntity, while the GET returns Empty, so its answer lies only in the
     * wrapper.
     */
    @POST("Pay/Adapayclient/member")
    suspend fun goAudit(@Body body: RequestBody): BaseBean<BankCardAuditResultEntity>

    @GET("Pay/Adapayclient/member")
    suspend fun checkIsAudit(): BaseBean<Empty>

    @POST("Pay/Adapayclient/cardAutoBind")
    suspend fun createOneKeyBindBankCard(@Body body: RequestBody): BaseBean<OneKeyBindBankCardResultEntity>

    /**
     * The list GET decodes QuickBoundCardEntity, while createBindQuickCard, posting to the same
     * card path, decodes the nested QuickBoundCardEntity.FastCardEntity. A newly created card
     * therefore has the same shape as the listed ones.
     */
    @GET("Pay/Adapayclient/card")
    suspend fun getBoundQuickCardList(@QueryMap map : Map<String, String>): BaseBean<QuickBoundCardEntity>

    @POST("Pay/Adapayclient/card")
    suspend fun createBindQuickCard(@Body body: RequestBody): BaseBean<QuickBoundCardEntity.FastCardEntity>

    /**
     * Confirming a binding posts to a separate cardBindConfirm path and decodes
     * QuickBoundConfirmResultEntity. unBindBankCard removes a binding through cardUnsetBind and
     * returns Empty.
     */
    @POST("Pay/Adapayclient/cardBindConfirm")
    suspend fun enterBindQuickCard(@Body body: RequestBody): BaseBean<QuickBoundConfirmResultEntity>

    @POST("Pay/Adapayclient/cardUnsetBind")
    suspend fun unBindBankCard(@Body body: RequestBody): BaseBean<Empty>

    /**
     * The SMS-code request returns Empty. confirmQuickPay posts to payConfirm and is the call in
     * this pair that decodes a result, QuickPayConfirmEntity.
     */
    @POST("Pay/Adapayclient/paySmsCode")
    suspend fun createQuickPaySmsCode(@Body body: RequestBody): BaseBean<Empty>

    @POST("Pay/Adapayclient/payConfirm")
    suspend fun confirmQuickPay(@Body body: RequestBody): BaseBean<QuickPayConfirmEntity>

    /**
     * This call sends the id as the single query pair payment_id=value and returns Empty, so the
     * payment outcome is read only from the wrapper.
     */
    @GET("Pay/Adapayclient/queryPayment")
    suspend fun getQuickPayResult(@Query("payment_id") payment_id: String): BaseBean<Empty>

    @POST("Pay/Adapay/index")
    suspend fun createQuickPayOrder(@Body body: RequestBody): BaseBean<FastPayOrderInfoBean>

    /**
     * The URL must always be supplied, because the parameter has no default and overrides the base
     * URL. The response decodes directly into BaiduVoice2TextBean rather than a BaseBean, so
     * errors in the body follow that bean's shape.
     */
    @POST
    suspend fun voice2text(@Url url:String,@Body map: RequestBody): BaiduVoice2TextBean

    /**
     * This call decodes the same AuthResultSuccess type as nextRedPacket, from a caller-built POST
     * body.
     */
    @POST("Divine/Users/alipayUserInfo")
    suspend fun masterAlipayAuthorize(@Body body: RequestBody): BaseBean<AuthResultSuccess>
}
