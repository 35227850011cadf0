/*
 * Opens every screen of the app through one private helper, openPage. The helper turns whatever
 * the caller has (a Context, a Fragment, a View or nothing) into a usable Context, packs the named
 * extras into a Bundle and chooses between a plain start and a start for result. The public
 * functions only fix the target Activity class and the extra names, so those names must match what
 * each target reads. Many functions have a JvmName twin that takes one more leading argument and
 * forwards to the main form. A result is delivered only when a request code is passed, as with 700
 * and 110 below.
 */
package com.lorraro.providence.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.entity.EClassRoomDetailBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.entity.OpenLuckBean
import com.lorraro.providence.ui.activity.*

/**
 * 打开页面. from 可以是 Context / Fragment / View(空时用栈顶页面); code >= 0 时等结果(Fragment 发起的结果回到 Fragment).
 * 页面各自读的 extra 名见对应 Activity 的 intent.getXxxExtra.
 */
private fun Any?.openPage(cls: Class<*>, vararg extras: Pair<String, Any?>, code: Int = -1) {
    // A null receiver means the caller had no object at hand. The top Activity is then used both
    // as the source of the Context and as the object tested for Fragment below.
    val from = this ?: ActivityUtils.getTopActivity()
    // A Fragment that is not attached, or a receiver of any other type, gives null here. The chain
    // then falls back to the top Activity and finally to appContext.
    val c: Context = when (from) {
        is Context -> from
        is Fragment -> from.context
        is View -> from.context
        else -> null
    } ?: ActivityUtils.getTopActivity() ?: appContext
    // bundleOf accepts null values and common types such as String, numbers, Boolean, Serializable
    // and Parcelable, and throws IllegalArgumentException for anything else. Every Any? bean
    // passed as an extra below must therefore be one of these types.
    val i = Intent(c, cls).putExtras(bundleOf(*extras))
    when {
        // The Fragment case is tested first so the result reaches that Fragment's onActivityResult
        // rather than its host Activity's.
        code >= 0 && from is Fragment -> from.startActivityForResult(i, code)
        // If a code is given but the context is not an Activity, neither result branch matches,
        // and the page opens with a plain start.
        code >= 0 && c is Activity -> c.startActivityForResult(i, code)
        else -> {
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity; without the flag the call throws.
            if (c !is Activity) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(i)
        }
    }
}

/* 首页与标签页 */
fun Any?.startMainActivity(context: Any?, bean: Any? = null) =
    context.openPage(MainActivity::class.java, "KEY" to bean)
/**
 * These ignore context and only call switchMainTab with a tab index: 0 for the main page, 3 for
 * messages and 4 for mine.
 */
fun Any?.startMainPage(context: Any?) = switchMainTab(0)
fun Any?.startMessageListPage(context: Any?) = switchMainTab(3)
fun Any?.startMinePage(context: Any?) = switchMainTab(4)
fun Any?.startGuidePageActivity(context: Any?) = context.openPage(GuidePageActivity::class.java)

/* 网页 */
fun Any?.startWebViewActivity(context: Any?, url: String?) = context.openPage(MyWebViewActivity::class.java, "URL" to url)
/**
 * The url may be any object and is sent as its toString(); a null url stays null.
 */
@JvmName("startWebViewActivityOf")
fun Any?.startWebViewActivity(o: Any?, context: Any?, url: Any?) = startWebViewActivity(context, url?.toString())
fun Any?.startWebActivity(context: Any?, url: String?) = startWebViewActivity(context, url)
/**
 * Uses the receiver itself as the source, so it can be called on a View, a Fragment or a Context,
 * or on null to use the top Activity.
 */
fun Any?.startWebviewActivity(url: String?, title: String? = null) = startWebViewActivity(this, url)
fun Any?.startActWebView(url: String?) = startWebViewActivity(this, url)
/**
 * Articles open in the same web page, with the url under "URL".
 */
fun Any?.startArticleDetailActivity(context: Any?, url: String?) = startWebViewActivity(context, url)

/* 设置、账号 */
fun Any?.startAboutUsActivity(context: Any?) = context.openPage(AboutUsActivity::class.java)
fun Any?.startFeedbackActivity(context: Any?) = context.openPage(FeedbackActivity::class.java)
fun Any?.startNotificationSetActivity(context: Any?) = context.openPage(NotificationSetActivity::class.java)
fun Any?.startUpdatePhone(context: Any?) = context.openPage(UpdatePhoneActivity::class.java)
/**
 * Profile editing reuses Register2, with the bean under "KEY".
 */
fun Any?.startUpdateInfoActivity(context: Any?, mineBean: Any?) = context.openPage(Register2::class.java, "KEY" to mineBean)
fun Any?.startAliAuthActivity(context: Any?) = context.openPage(AliAuthActivity::class.java)
fun Any?.startSearchActivity(context: Any?) = context.openPage(SearchActivity::class.java)
fun Any?.startCollectionAccountSetActivity(context: Any?) = context.openPage(CollectionAccountSetActivity::class.java)
fun Any?.startBirthInfoListActivity(context: Any?) = context.openPage(BirthInfoListActivity::class.java)
fun Any?.startOnLineReminderListActivity(context: Any?) = context.openPage(OnLineReminderListActivity::class.java)
fun Any?.startFansListActivity(context: Any?) = context.openPage(FansListActivity::class.java)
fun Any?.startMyWelfare(context: Any?) = context.openPage(MyWelfareActivity::class.java)
/**
 * The bean goes under "KEY" and must be a type that bundleOf accepts.
 */
fun Any?.startEditBirthInfoActivity(o: Any?, context: Any?, bean: Any?) =
    context.openPage(EditBirthInfoActivity::class.java, "KEY" to bean)

/* 大师 */
fun Any?.startMasterActivity(context: Any?, masterId: String?, dpid: String? = null) =
    context.openPage(MasterActivity::class.java, "MASTER_ID" to masterId, "MASTER_DPID" to dpid)
/**
 * This twin only forwards to the form above, and here context must be a non-null Context.
 */
@JvmName("startMasterActivityOf")
fun Any?.startMasterActivity(o: Any?, context: Context, masterId: String?, dpid: String? = null) = startMasterActivity(context, masterId, dpid)
/**
 * Opens the current user's own master page, taking the id from the stored G_UID.
 */
fun Any?.startMasterHome(context: Any?) = startMasterActivity(context, G_UID)
/**
 * KEYWORD is key when key is given, and currentInputContent otherwise; for example, a null key
 * with input "abc" sends "abc".
 */
fun Any?.startMasterListActivity(
    context: Any?, dpid: String? = null, dpName: String? = null, key: String? = null, currentInputContent: String? = null
) = context.openPage(
    MasterListActivity::class.java, "MASTER_DPID" to dpid, "MASTER_DPNAME" to dpName, "KEYWORD" to (key ?: currentInputContent)
)
@JvmName("startMasterListActivityOf") fun Any?.startMasterListActivity(o: Any?, context: Context) = startMasterListActivity(context)
fun Any?.startAdminOnlyMasterListActivity(context: Any?) = context.openPage(AdminOnlyMasterListActivity::class.java)
fun Any?.startFindMasterActivity(context: Any?) = context.openPage(FindMasterActivity::class.java)
/**
 * index is sent as an Int. Anything that is not an Int, including null or a numeric String,
 * becomes 0.
 */
fun Any?.startRankActivity(context: Any?, type: String, index: Any?) =
    context.openPage(MasterRankActivity::class.java, "TYPE" to type, "INDEX" to (index as? Int ?: 0))
fun Any?.startAllOrderReviewActivity(context: Any?, muid: String?) = context.openPage(AllOrderReviewActivity::class.java, "MUID" to muid)
fun Any?.startMasterComeInActivity3(context: Any?, bean: Any?, params: Any?) =
    context.openPage(MasterComeIn3Activity::class.java, "BEAN" to bean, "PARAMS" to params)
fun Any?.startMasterComeInActivity4(context: Any?, bean: Any?) =
    context.openPage(MasterComeIn4Activity::class.java, "BEAN" to bean)
fun Any?.startBuyPennants(context: Any?) = context.openPage(BuyPennantsActivity::class.java)
/** 大师经纪人 */
fun Any?.startMasterBroker(context: Any?) = context.openPage(MasterBrokerActivity::class.java)

/* 大师说 */
fun Any?.startAllMasterSay(context: Any?, key: String? = null, muid: String? = null) =
    context.openPage(MasterSayListActivity::class.java, "KEYWORD" to key, "MUID" to muid)
/**
 * Sends only NTID, so KEYWORD and MUID are absent from this Intent.
 */
fun Any?.startAllMasterSayWithNTID(context: Any?, ntid: String?) = context.openPage(MasterSayListActivity::class.java, "NTID" to ntid)
fun Any?.startUserCollectActivity(context: Any?) = context.openPage(UserCollectActivity::class.java)
fun Any?.startMyMasterSayList(context: Any?) = context.openPage(MyMasterSayActivity::class.java)
fun Any?.startPublishMasterSayActivity(context: Any?) = context.openPage(PublishMasterSayActivity::class.java)
/**
 * index defaults to 0 and from defaults to null; the three values go under ID, INDEX and FROM.
 */
fun Any?.startMasterSayDetailActivity(context: Any?, tid: String?, index: Int = 0, from: String? = null) =
    context.openPage(MasterSayDetailActivity::class.java, "ID" to tid, "INDEX" to index, "FROM" to from)
@JvmName("startMasterSayDetailActivityOf")
fun Any?.startMasterSayDetailActivity(o: Any?, context: Any?, tid: String?, index: Int, from: String?) =
    startMasterSayDetailActivity(context, tid, index, from)

/* 课程 */
fun Any?.startAllEClassActivity(context: Any?, key: String? = null, isMineClass: Boolean = false) =
    context.openPage(AllEClassActivity::class.java, "KEYWORD" to key, "isMineClass" to isMineClass)
/**
 * Opens the same page as startAllEClassActivity but sends MUID instead of KEYWORD and isMineClass,
 * which are both absent.
 */
fun Any?.startAllEClassByMUidActivity(context: Any?, muid: String?) = context.openPage(AllEClassActivity::class.java, "MUID" to muid)
/**
 * My classes means the course list with isMineClass set to true and no keyword.
 */
fun Any?.startMyClassActivity(context: Any?) = startAllEClassActivity(context, null, true)
/**
 * Takes no context argument: the receiver decides where the page opens from, and null means the
 * top Activity.
 */
fun Any?.startFreeStudyListActivity() = openPage(FreeStudyListActivity::class.java)
/**
 * Opens the same list page with IS_AUDIT set to true.
 */
fun Any?.startHwOnlyFreeStudyListActivity(context: Any?) = context.openPage(FreeStudyListActivity::class.java, "IS_AUDIT" to true)
/**
 * Without a data bean, a new VideoDataBean holding only cID = id is sent, so the detail page
 * always receives a KEY object.
 */
fun Any?.startOnLineVideoDetailActivity(context: Any?, data: EClassRoomDetailBean.VideoDataBean?, id: String? = null) =
    context.openPage(OnlineVideoCourseDetailActivity::class.java, "KEY" to (data ?: EClassRoomDetailBean.VideoDataBean().apply { cID = id }))
/**
 * Only the directory item's KID is sent; a null item sends KID as null.
 */
fun Any?.startClassImageText(context: Any?, item: OnLineVideoBean.DirectoryBean?) = context.openPage(ImageInfoActivity::class.java, "KID" to item?.KID)
fun Any?.startClassImageTextFinishThis(context: Any?, activity: Activity, item: OnLineVideoBean.DirectoryBean?) {
    // The next page is started first and the given activity is finished afterwards, so the new
    // page takes its place.
    startClassImageText(context, item)
    ActivityUtils.finishActivity(activity)
}
/** isVideo 为 false 时是音频 */
fun Any?.startVideoPlayerActivity(context: Any?, allBean: Any?, item: Any?, isVideo: Boolean = true) =
    context.openPage(if (isVideo) MyPlayerActivity::class.java else Mp3PlayerActivity::class.java, "KEY" to allBean, "BEAN" to item)
/**
 * This twin forwards unchanged, and isVideo must be passed explicitly.
 */
@JvmName("startVideoPlayerActivityOf")
fun Any?.startVideoPlayerActivity(o: Any?, context: Any?, allBean: Any?, item: Any?, isVideo: Boolean) =
    startVideoPlayerActivity(context, allBean, item, isVideo)
fun Any?.startTaijiKeActivity(context: Any?) = context.openPage(TaijiKeActivity::class.java)

/* 直播 */
fun Any?.startAllLiveRoomActivity(context: Any?) = context.openPage(AllLiveRoomActivity::class.java)
/** live: 直播间列表项, 或只有直播间 id */
fun Any?.startLiveRoomActivity(context: Any?, live: Any?) = (live as? OpenLuckBean.LiveListBean ?: OpenLuckBean.LiveListBean().apply { LID = live?.toString() }).let {
    // 预告中(未开播)的直播间先到提醒页
    context.openPage(if (it.status == "0") LiveRoomAlertActivity::class.java else LiveRoomActivity::class.java, "KEY" to it)
}
/**
 * This twin forwards to the form above, which wraps a bare id in a LiveListBean and picks the
 * alert page when status is "0".
 */
@JvmName("startLiveRoomActivityOf") fun Any?.startLiveRoomActivity(o: Any?, context: Any?, live: Any?) = startLiveRoomActivity(context, live)
fun Any?.startLiveApplyForActivity(context: Any?) = context.openPage(LiveApplyForActivity::class.java)
@JvmName("startLiveApplyForActivityOf") fun Any?.startLiveApplyForActivity(o: Any?, context: Any?) = startLiveApplyForActivity(context)
/** 申请直播: 已提交过申请(theme 不为空)的看申请详情, 否则去填申请 */
fun Any?.startApplyLiveStep(fromDetail: Boolean = false, item: Any? = null) =
    if (!(item as? com.lorraro.providence.entity.LiveApplyDetailBean)?.theme.isNullOrEmpty()) startLiveApplyForDetailActivity(this, item)
    else startLiveApplyForActivity(this)
/**
 * Sends the submitted application bean under KEY. startApplyLiveStep comes here only when the
 * bean's theme is not empty.
 */
fun Any?.startLiveApplyForDetailActivity(context: Any?, bean: Any?) =
    context.openPage(LiveApplyForDetailActivity::class.java, "KEY" to bean)

/* 聊天 */
fun Any?.startChatActivity(
    context: Any?, id: String?, msgId: String? = null, kid: String? = null, doid: String? = null, forwardMsgId: String? = null
) = context.openPage(ChatActivity::class.java, "ID" to id, "DOID" to doid, "KID" to kid, "msgId" to msgId, "forward_msg_id" to forwardMsgId)
/**
 * Sends the chat id together with msgId; the other chat extras stay null.
 */
fun Any?.startChatAndPositionActivity(context: Any?, id: String, msgId: String) = startChatActivity(context, id, msgId = msgId)
/**
 * type defaults to null and goes under the lower-case key "type".
 */
fun Any?.startChatHistoryActivity(context: Any?, doid: String?, type: String? = null) =
    context.openPage(ChatHistoryActivity::class.java, "DOID" to doid, "type" to type)
/**
 * Only the order id is sent, under DOID.
 */
fun Any?.startEaseMasterLookUserInfoActivity(context: Any?, doid: String?) =
    context.openPage(EaseMasterLookUserInfoActivity::class.java, "DOID" to doid)
/** 语音通话, agora 是自己这一方的声网信息(json) */
fun Any?.startVoiceChatActivity(o: Any?, context: Any?, userName: String?, isSender: Boolean, agora: Any?) =
    context.openPage(VoiceChatActivity::class.java, "ID" to userName, "BOOL" to isSender, "KEY" to GsonUtils.toJson(agora))
/** 预约沟通时间, 结果(700)回到发起的 Fragment */
fun Any?.startSubscribeAskActivity(context: Any?, doid: String?, createTime: String?, opid: String?) =
    context.openPage(SubscribeAskActivity::class.java, "DOID" to doid, "KEY" to createTime, "opid" to opid, code = 700)
/**
 * This twin forwards unchanged, so the 700 result still goes back to a calling Fragment.
 */
@JvmName("startSubscribeAskActivityOf")
fun Any?.startSubscribeAskActivity(o: Any?, context: Any?, doid: String?, createTime: String?, opid: String?) =
    startSubscribeAskActivity(context, doid, createTime, opid)

/* 订单 */
fun Any?.startOrderListActivity(context: Any?, index: Int) = context.openPage(OrderListActivity::class.java, "INDEX" to index)
@JvmName("startOrderListActivityOf") fun Any?.startOrderListActivity(o: Any?, context: Any?, index: Int) = startOrderListActivity(context, index)
fun Any?.startOrderDetailActivity(context: Any?, doid: String?) = context.openPage(OrderDetailActivity::class.java, "DOID" to doid)
/**
 * dpid defaults to an empty string, while doid and noPay default to null; all four values go to
 * ConfirmOrderActivity.
 */
fun Any?.startConfirmOrderActivity(
    context: Any?, dpid: String? = "", master_id: String?, doid: String? = null, noPay: String? = null
) = context.openPage(ConfirmOrderActivity::class.java, "MASTER_DPID" to dpid, "MASTER_ID" to master_id, "DOID" to doid, "noPay" to noPay)
/**
 * For this page the order id goes under "ID", not "DOID".
 */
fun Any?.startFillOrderInfoActivity(context: Any?, doid: String?) = context.openPage(FillOrderInfoActivity::class.java, "ID" to doid)
fun Any?.startRobOrderActivity(context: Any?) = context.openPage(RobOrderActivity::class.java)
/**
 * Sends no BOOL extra; the master version below opens the same page with BOOL set to true.
 */
fun Any?.startCancelORUpdateCauseActivity(context: Any?, doid: String?, msgId: String?) =
    context.openPage(CancelORUpdateCauseActivity::class.java, "DOID" to doid, "MSG_ID" to msgId)
/** 大师发起的取消/换人 */
fun Any?.startMasterOnlyCancelORUpdateCauseActivity(context: Any?, doid: String?, msgId: String?) =
    context.openPage(CancelORUpdateCauseActivity::class.java, "DOID" to doid, "MSG_ID" to msgId, "BOOL" to true)
/**
 * tags must be a type that bundleOf accepts, such as a Serializable list.
 */
fun Any?.startUserEvaluateActivity(context: Any?, doid: String?, tags: Any?) =
    context.openPage(UserEvaluateActivity::class.java, "DOID" to doid, "TAGS" to tags)
@JvmName("startUserEvaluateActivityOf")
fun Any?.startUserEvaluateActivity(o: Any?, context: Any?, doid: String?, tags: Any?) = startUserEvaluateActivity(context, doid, tags)
/**
 * Unlike most order pages, doid is non-null here.
 */
fun Any?.startCommonReplyDetailActivity(context: Any?, doid: String) = context.openPage(CommonReplyActivity::class.java, "DOID" to doid)
@JvmName("startCommonReplyDetailActivityOf")
fun Any?.startCommonReplyDetailActivity(o: Any?, context: Any?, doid: String) = startCommonReplyDetailActivity(context, doid)
fun Any?.startPublishShareOrder(context: Any?, doid: String?) = context.openPage(ShareOrderActivity::class.java, "DOID" to doid)
/**
 * The share-order id travels under ORDER_ID.
 */
fun Any?.startShareOrderDetail(context: Any?, id: String?) = context.openPage(ShareOrderDetail::class.java, "ORDER_ID" to id)
fun Any?.startAllShareActivity(context: Any?) = context.openPage(AllShareActivity::class.java)
/**
 * urls is an ArrayList, so the whole list goes into the Bundle; current is the image shown first,
 * under IMG.
 */
fun Any?.startImageLookActivity(context: Any?, urls: ArrayList<String>, current: String) =
    context.openPage(LookImageActivity::class.java, "URLS" to urls, "IMG" to current)
@JvmName("startImageLookActivityOf")
fun Any?.startImageLookActivity(o: Any?, context: Any?, urls: ArrayList<String>, current: String) = startImageLookActivity(context, urls, current)
/**
 * A null list becomes empty, and an index outside the list sends an empty current image. For
 * example, urls [a, b] with index 1 sends IMG b, and with index 5 sends "".
 */
fun Any?.startImagePagerAct(context: Any?, urls: List<String>?, index: Int, shareUrl: String? = null) =
    startImageLookActivity(context, ArrayList(urls.orEmpty()), urls?.getOrNull(index) ?: "")

/* 优惠券、充值、任务 */
fun Any?.startCouponListActivity(context: Any?, key: Boolean = false) = context.openPage(UserCouponActivity::class.java, "KEY" to key)
@JvmName("startCouponListActivityOf") fun Any?.startCouponListActivity(o: Any?, context: Any?, key: Boolean) = startCouponListActivity(context, key)
/**
 * muid and amount default to empty strings, and the twin below relies on those defaults.
 */
fun Any?.startExchangeCouponActivity(context: Any?, muid: String = "", amount: String = "") =
    context.openPage(ExchangeCouponActivity::class.java, "MUID" to muid, "AMOUNT" to amount)
@JvmName("startExchangeCouponActivityOf") fun Any?.startExchangeCouponActivity(o: Any?, context: Any?) = startExchangeCouponActivity(context)
/** 选优惠券, 结果(110)回到发起页 */
fun Any?.startOrderCouponActivity(context: Any?, list: Any?, sbmid: String?, muid: String?, amount: String?) = context.openPage(
    OrderCouponActivity::class.java, "KEY" to list, "ID" to sbmid, "MUID" to muid, "AMOUNT" to amount, code = 110
)
/**
 * This twin forwards unchanged, so the 110 result still goes to the caller.
 */
@JvmName("startOrderCouponActivityOf")
fun Any?.startOrderCouponActivity(o: Any?, context: Any?, list: Any?, sbmid: String?, muid: String?, amount: String?) =
    startOrderCouponActivity(context, list, sbmid, muid, amount)
fun Any?.startSpecialOfferActivity(context: Any?) = context.openPage(SpecialOfferActivity::class.java)
/**
 * returnPrePage defaults to false and is sent under its own name.
 */
fun Any?.startTopUpActivity(context: Any?, type: Int, returnPrePage: Boolean = false) =
    context.openPage(TopUpActivity::class.java, "TYPE" to type, "returnPrePage" to returnPrePage)
@JvmName("startTopUpActivityOf")
fun Any?.startTopUpActivity(o: Any?, context: Any?, type: Int, returnPrePage: Boolean) = startTopUpActivity(context, type, returnPrePage)
/**
 * The text goes under TEXT for the task page.
 */
fun Any?.startTaskActivity(context: Any?, text: String?) = context.openPage(TaskActivity::class.java, "TEXT" to text)
/** type: 0 余额, 1 积分, 2 功德值 */
fun Any?.startLogActivity(context: Any?, text: String?, type: Int) = context.openPage(LogActivity::class.java, "TEXT" to text, "TYPE" to type)

/* 问答 */
fun Any?.startQaActivity(context: Any?) = context.openPage(InteractionQAActivity::class.java)
@JvmName("startQaActivityOf") fun Any?.startQaActivity(o: Any?, context: Any?) = startQaActivity(context)
/**
 * The question id bid goes under KEY.
 */
fun Any?.startQaDetailActivity(context: Any?, bid: String?) = context.openPage(QaProblemDetailActivity::class.java, "KEY" to bid)
@JvmName("startQaDetailActivityOf") fun Any?.startQaDetailActivity(o: Any?, context: Any?, bid: String?) = startQaDetailActivity(context, bid)
/**
 * type goes under KEY and defaults to null.
 */
fun Any?.startQaProblemList(context: Any?, dpid: String?, name: String?, type: String? = null) =
    context.openPage(ProblemListActivity::class.java, "MASTER_DPID" to dpid, "MASTER_DPNAME" to name, "KEY" to type)
/**
 * In this twin, context must be a non-null Context.
 */
@JvmName("startQaProblemListOf")
fun Any?.startQaProblemList(o: Any?, context: Context, dpid: String?, name: String?, type: String? = null) = startQaProblemList(context, dpid, name, type)
/**
 * dpid is optional; when it is left out, MASTER_DPID is sent as null.
 */
fun Any?.startQaPublishActivity(context: Any?, dpid: String? = null) = context.openPage(QaPublishActivity::class.java, "MASTER_DPID" to dpid)
@JvmName("startQaPublishActivityOf")
fun Any?.startQaPublishActivity(o: Any?, context: Any?, dpid: String? = null) = startQaPublishActivity(context, dpid)
/**
 * The question id goes under KEY, as it does for the detail page.
 */
fun Any?.startAddQAReplyNumberActivity(context: Any?, bid: String?) = context.openPage(AddQAReplyNumberActivity::class.java, "KEY" to bid)

/* 商城 */
fun Any?.startStoreGoodsDetailActivity(
    context: Any?, gid: String?, z2f: Boolean = false, zanAmount: Double = 0.0, doidStr: String? = null
) = context.openPage(StoreGoodsDetailActivity::class.java, "ID" to gid, "z2f" to z2f, "zanAmount" to zanAmount, "doidStr" to doidStr)
fun Any?.startStoreCartActivity(context: Any?) = context.openPage(StoreCartActivity::class.java)
/**
 * params must be a type that bundleOf accepts.
 */
fun Any?.startStoreEnterOrderActivity(context: Any?, params: Any?) =
    context.openPage(StoreEnterOrderActivity::class.java, "KEY" to params)
@JvmName("startStoreEnterOrderActivityOf")
fun Any?.startStoreEnterOrderActivity(o: Any?, context: Any?, params: Any?) = startStoreEnterOrderActivity(context, params)
/**
 * Opens from context; the receiver and o are not read.
 */
fun Any?.startStoreAddressListActivity(o: Any?, context: Any?) = context.openPage(StoreAddressListActivity::class.java)
/**
 * The address id goes under ID and is passed through as it is, including null.
 */
fun Any?.startAdd2EditAddressActivity(context: Any?, said: String?) = context.openPage(Add2EditAddressActivity::class.java, "ID" to said)
fun Any?.startStoreOpenLuckListActivity(context: Any?) = context.openPage(GoodsOpenLuckListActivity::class.java)
/** 聊天里选商品, 结果(110)回到聊天 Fragment */
fun Any?.startOpenLuckGoodsListActivity(context: Any?, fragment: Fragment) = fragment.openPage(OpenLuckGoodsListActivity::class.java, code = 110)
/**
 * This form of the goods list sends z2f true, the total price as zanAmount and the order ids. It
 * starts without a request code, unlike the Fragment form above.
 */
fun Any?.startOpenLuckGoodsListActivityZ2F(context: Any?, totalPrice: Double, doidStr: String) =
    context.openPage(OpenLuckGoodsListActivity::class.java, "z2f" to true, "zanAmount" to totalPrice, "doidStr" to doidStr)
fun Any?.startGoodsAllEvaluateActivity(context: Any?, gid: String?) = context.openPage(GoodsAllEvaluateActivity::class.java, "ID" to gid)
fun Any?.startGoodsOrderListActivity(context: Any?) = context.openPage(GoodsOrderListActivity::class.java)
/**
 * Opens from the receiver rather than from a context argument.
 */
fun Any?.startGoodsOrderListActivityWithoutContext(o: Any?) = openPage(GoodsOrderListActivity::class.java)
/**
 * The goods order id goes under ID.
 */
fun Any?.startGoodsOrderDetailActivity(context: Any?, soid: String?) = context.openPage(GoodsOrderDetailActivity::class.java, "ID" to soid)
/** 聊天里的商品订单消息 */
fun Any?.startModel1Activity(context: Any?, soid: String, gid: String, solid: String) =
    context.openPage(GoodsOrderDetailActivity::class.java, "ID" to soid, "GID" to gid, "SOLID" to solid)

/* 客服(管理员) */
fun Any?.startAdminOnlyRemarkActivity(context: Any?) = context.openPage(AdminRemarkListActivity::class.java)
/**
 * The admin pages all take the user id under ID.
 */
fun Any?.startAdminOnlySubmitResultsActivity(o: Any?, context: Any?, uid: String?) = context.openPage(AdminOnlySubmitResults::class.java, "ID" to uid)
/**
 * isGoods goes under BOOL, and from and doid go under FROM and DOID.
 */
fun Any?.startAdminOnlyAftersaleOrderActivity(o: Any?, context: Any?, uid: String?, isGoods: Boolean, from: String?, doid: String?) =
    context.openPage(AdminOnlyAftersaleOrderActivity::class.java, "ID" to uid, "BOOL" to isGoods, "FROM" to from, "DOID" to doid)
/**
 * Only the user id and from are sent, under ID and FROM.
 */
fun Any?.startAdminOnlyGoodsOrderActivity(o: Any?, context: Any?, uid: String?, from: String?) =
    context.openPage(AdminOnlyGoodsOrderActivity::class.java, "ID" to uid, "FROM" to from)
