/*
 * Sends network requests through a repository and publishes each outcome as a new MainUiModel on
 * one shared LiveData. Observers tell responses apart by which fields of the emitted model are
 * non-null. Each method takes a parameter map and runs the repository call inside launch with an
 * integer argument, or with none. It then converts the raw response with convertBean or code200
 * and assigns liveData.value. Some methods skip the LiveData and write elsewhere: shared
 * preferences, the global G_DELETE_REVIEW_INFO, or EventBus posts. lastRefreshTime is the only
 * mutable state kept between calls, and only postDuration uses it.
 */
package com.lorraro.providence.mvvm.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.AddQAReplyBean
import com.lorraro.providence.entity.AuthResultSuccess
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.BoxBean
import com.lorraro.providence.entity.BoxResultBean
import com.lorraro.providence.entity.DescribeFaceVerifyBeans
import com.lorraro.providence.entity.DurationBean
import com.lorraro.providence.entity.ErrorBean
import com.lorraro.providence.entity.InitFaceVerifysBean
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.ProblemListBean
import com.lorraro.providence.entity.PublishQaBean
import com.lorraro.providence.entity.QaDetailBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.entity.TieDetailBean
import com.lorraro.providence.entity.UserBirthdayGiftsBean
import com.lorraro.providence.entity.UserNumberBean
import com.lorraro.providence.ext.G_CHANNEL
import com.lorraro.providence.ext.G_DELETE_REVIEW_INFO
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.mvvm.repository.MainRepository
import com.lorraro.providence.ui.activity.SearchActivity
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class MainViewModel : BaseAppViewModel() {

    /**
     * Created on first use, so no repository exists until some request method runs.
     */
    private val mainModel: MainRepository by lazy { MainRepository() }

    /**
     * One channel for every request type: each emission is a fresh model, so values from an
     * earlier emission are never merged into a later one.
     */
    val liveData: MutableLiveData<MainUiModel> by lazy { MutableLiveData<MainUiModel>() }

    /**
     * Millisecond timestamp of the last postDuration call that got past the throttle; starting at
     * 0 lets the first call through.
     */
    var lastRefreshTime: Long = 0

    fun loadSystemInfo(
        map: HashMap<String, String> = hashMapOf()
    ) {
        // The map is mutated in place, including a map the caller passed in. In audit mode it gets
        // channel and open=0, otherwise only open=1.
        if (needAudit()) {
            map["channel"] = G_CHANNEL.toString()
            map["open"] = "0"
        } else {
            map["open"] = "1"
        }
        launch(2) {
            // Unlike the other conversions here, this one passes false to convertBean. The result
            // is published alone in systemInfoBean.
            val systemInfoBean = mainModel.getSystemInfo(map).convertBean<SystemInfoBean>(false)
            liveData.value = MainUiModel().apply { this.systemInfoBean = systemInfoBean }
        }
    }

    fun collegeStudy(
        map: HashMap<String, String> = hashMapOf()
    ) {
        // The response is discarded: nothing is published and nothing is stored.
        launch(2) {
            mainModel.collegeStudy(map)
        }
    }

    fun userNumber(
    ) {
        launch(2) {
            val userNumberBean = mainModel.userNumber().convertBean<UserNumberBean>()
            // A null bean skips all six writes, so previously stored preference values stay as
            // they were.
            if (userNumberBean != null) {
                SPStaticUtils.put("OrderDelayedNumber", userNumberBean.orderDelayedNumber)
                SPStaticUtils.put("BbsNumber", userNumberBean.bbsNumber)
                SPStaticUtils.put("UserGrade", userNumberBean.userGrade)
                SPStaticUtils.put("OrderVoiceNumber", userNumberBean.orderVoiceNumber)
                SPStaticUtils.put("OrderVoiceContent", userNumberBean.orderVoiceContent)
                SPStaticUtils.put("MemberType", userNumberBean.memberType)
            }
        }
    }

    fun loadData(
        map: HashMap<String, String> = hashMapOf(),
    ) {
        // Same audit branching as loadSystemInfo, with the same in-place mutation of the map.
        if (needAudit()) {
            map["channel"] = G_CHANNEL.toString()
            map["open"] = "0"
        } else {
            map["open"] = "1"
        }
        launch(0) {
            val result = mainModel.getHomeData(map)
            val mainUiModel = MainUiModel()
            mainUiModel.mainBean = result.convertBean<MainBean>()
            // The top menu is built locally with fixed ids, icons and texts, not taken from the
            // server. The first two entries share id "11".
            val topMenuBean = arrayListOf(
                MainBean.TopMenuBean("11", R.drawable.icon_zixun, "立即咨询", "一对一沟通   快速 深度 私密"),
                MainBean.TopMenuBean("11", R.drawable.icon_hunlian, "婚恋情感", "解决你恋爱中遇到的所有困惑"),
                MainBean.TopMenuBean("12", R.drawable.icon_shiye, "事业财富", "针对你的事业进行规划和分析"),
                MainBean.TopMenuBean("1", R.drawable.icon_xueye, "学业考试", "针对你的学业考试难题进行详细解析"),
                MainBean.TopMenuBean("16", R.drawable.icon_yishi, "一事一问", "针对某件事 快速提问"),
            )
            // Overwrites any topMenu the response carried; when mainBean is null the safe call
            // skips the assignment and the menu is lost.
            mainUiModel.mainBean?.topMenu = topMenuBean
            Log.e("okhttp.OkHttpClient", "mainUiModel: ${mainUiModel.mainBean?.masterBonusList}")
            liveData.value = mainUiModel
            // Written after liveData.value, so observers dispatched by that assignment still read
            // the previous global value.
            G_DELETE_REVIEW_INFO = mainUiModel.mainBean?.deleteReviewInfo
        }
    }

    fun describeFaceVerify(
        map: Map<String, String>
    ) {
        launch(1) {
            val result = mainModel.describeFaceVerify(map)
            val mainUiModel = MainUiModel()
            // A null result leaves describeFaceVerifyBean null, which is also what an observer
            // sees on failure.
            mainUiModel.describeFaceVerifyBean = result?.convertBean<DescribeFaceVerifyBeans>()
            liveData.value = mainUiModel
        }
    }

    fun initFaceVerify(
        map: Map<String, String>
    ) {
        launch(1) {
            val result = mainModel.initFaceVerify(map)
            val mainUiModel = MainUiModel()
            mainUiModel.initFaceVerifysBean = result?.convertBean<InitFaceVerifysBean>()
            liveData.value = mainUiModel
        }
    }

    fun getRankListData(
        map: Map<String, String>
    ) {
        launch(2) {
            val result = mainModel.getRankListData(map)
            val mainUiModel = MainUiModel()
            // Publishes a plain list in rankList, while getRankListDataTp publishes a paged
            // MasterListBean in masterListBean.
            mainUiModel.rankList = result.convertBean<List<MasterListBean.ListBean>>()
            liveData.value = mainUiModel
        }
    }

    fun getRankListDataTp(
        map: Map<String, String>
    ) {
        launch(2) {
            val result = mainModel.getRankListDataTp(map)
            val mainUiModel = MainUiModel()
            // masterListBean is also filled by getSimilarMasterList, so an observer handling both
            // cannot tell the source from this field alone.
            mainUiModel.masterListBean = result.convertBean<MasterListBean>()
            liveData.value = mainUiModel
        }
    }

    fun getQaDetail(
        map: Map<String, String> = hashMapOf()
    ) {
        launch(2) {
            val result = mainModel.getQaDetail(map)
            val mainUiModel = MainUiModel()
            mainUiModel.qaDetailBean = result.convertBean<QaDetailBean>()
            liveData.value = mainUiModel
        }
    }

    fun getTieListData(
        map: Map<String, String>
    ) {
        launch {
            val result = mainModel.getTieListData(map)
            val mainUiModel = MainUiModel()
            // Shares problemListBean with getTieListDataForMy; only the repository endpoint
            // differs.
            mainUiModel.problemListBean = result.convertBean<ProblemListBean>()
            liveData.value = mainUiModel
        }
    }

    fun getTieListDataForMy(
        map: Map<String, String>
    ) {
        launch {
            val result = mainModel.getTieListDataForMy(map)
            val mainUiModel = MainUiModel()
            mainUiModel.problemListBean = result.convertBean<ProblemListBean>()
            liveData.value = mainUiModel
        }
    }

    fun getTieDetailData(
        map: Map<String, String>
    ) {
        launch {
            val result = mainModel.getTieDetailData(map)
            val mainUiModel = MainUiModel()
            mainUiModel.tieDetailBean = result.convertBean<TieDetailBean>()
            liveData.value = mainUiModel
        }
    }

    fun acceptTie(
        map: Map<String, String>,
        muid: String? = null
    ) {
        // muid is echoed back unchanged in acceptUid so the observer knows which entry the status
        // belongs to.
        launch(1) {
            val result = mainModel.acceptTie(map)
            val mainUiModel = MainUiModel()
            // Tri-state: null when there was no result, otherwise the code200 outcome.
            mainUiModel.acceptStatus = result?.code200()
            mainUiModel.acceptUid = muid
            liveData.value = mainUiModel
        }
    }

    fun replyTie(
        map: Map<String, String>
    ) {
        launch(1) {
            val result = mainModel.replyTie(map)
            val mainUiModel = MainUiModel()
            // The presence of the key decides the field, not its value. For example, {"pid":"5"}
            // fills replyFloorStatus, and a map without pid fills replyStatus.
            if (map.containsKey("pid")) {
                mainUiModel.replyFloorStatus = result?.code200()
            } else {
                mainUiModel.replyStatus = result?.code200()
            }
            // Checked independently of the status fields. When errcode equals "41050",
            // replyTimesUseUp is set alongside whichever status was written.
            if (result?.errcode == "41050") {
                mainUiModel.replyTimesUseUp = true
            }
            liveData.value = mainUiModel
        }
    }

    fun publishTie(
        map: Map<String, String>
    ) {
        launch(1) {
            val result = mainModel.publishTie(map)
            val mainUiModel = MainUiModel()
            mainUiModel.publishSuccess = result?.code200()
            liveData.value = mainUiModel
        }
    }

    fun getSimilarMasterList(
        map: Map<String, String>
    ) {
        launch(0) {
            val result = mainModel.getSimilarMasterList(map)
            val mainUiModel = MainUiModel()
            // The converted list must be an ArrayList or null for this cast to succeed.
            val list = result.convertBean<List<MasterListBean.ListBean>>() as ArrayList<MasterListBean.ListBean>?
            var masterListBean: MasterListBean? = null
            // Null and empty lists both leave masterListBean null, so an observer sees "no similar
            // masters" the same way as a failed request. A non-empty list is wrapped as a single
            // page with pages=1.
            if (!list.isNullOrEmpty()) {
                masterListBean = MasterListBean()
                masterListBean.pages = 1
                masterListBean.list = list
            }
            mainUiModel.masterListBean = masterListBean
            liveData.value = mainUiModel
        }
    }

    fun searchData(
        map: Map<String, String>
    ) {
        launch(2) {
            // Any act other than "0", including a missing key (null != "0"), takes the
            // searchDataList branch into searchSecondList. Only act="0" fills searchBean.
            if (map["act"] != "0") {
                val result = mainModel.searchDataList(map)
                val mainUiModel = MainUiModel()
                mainUiModel.searchSecondList =
                    result?.convertBean<List<SearchActivity.SecondBean>>()
                liveData.value = mainUiModel
            } else {
                val result = mainModel.searchData(map)
                val mainUiModel = MainUiModel()
                mainUiModel.searchBean = result.convertBean<List<SearchActivity.Bean>>()
                liveData.value = mainUiModel
            }
        }
    }


    fun getSurplusTaijiPoint(
        map: Map<String, String> = emptyMap()
    ) {
        launch(2) {
            val result = mainModel.getSurplusTaijiPoint(map)
            val mainUiModel = MainUiModel()
            // The surplus point count arrives inside publishQaBean; no other method here sets that
            // field.
            mainUiModel.publishQaBean = result?.convertBean<PublishQaBean>()
            liveData.value = mainUiModel
        }
    }

    fun deleteMyQa(
        map: Map<String, String>
    ) {
        launch(1) {
            val result = mainModel.deleteMyQa(map)
            val mainUiModel = MainUiModel()
            // null means no result; false means the server answered with a non-200 code.
            mainUiModel.deleteMyQaSuccess = result?.code200()
            liveData.value = mainUiModel
        }
    }

    /**
     * 获取追问
     */
    fun getTieRenew(
        map: Map<String, String>
    ) {

        launch(2) {
            /** 开始请求 */
            val result = mainModel.getTieRenew(map)
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            // A null result publishes a model with getTieRenewBean null.
            mainUiModel.getTieRenewBean = result?.convertBean<AddQAReplyBean>()
            liveData.value = mainUiModel
        }
    }

    /**
     * 提交追问
     */
    fun postTieRenew(
        map: Map<String, String>
    ) {

        launch(1) {
            /** 开始请求 */
            val result = mainModel.postTieRenew(map)
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            mainUiModel.postTieRenewSuccess = result?.code200()
            // The raw errcode is published alongside the success flag so the observer can react to
            // specific server codes.
            mainUiModel.errcode = result?.errcode
            liveData.value = mainUiModel
        }
    }

    fun masterAlipayAuthorize(
        map: Map<String, String>
    ) {

        launch(1) {
            /** 开始请求 */
            val result = mainModel.masterAlipayAuthorize(map)
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            // Same tri-state pattern as the other code200 flags.
            mainUiModel.aliAuthSuccess = result?.code200()
            liveData.value = mainUiModel
        }
    }

    fun nextRedPacket() {
        launch(1) {
            /** 开始请求 */
            val result = mainModel.nextRedPacket()
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            // data must be an AuthResultSuccess or null, otherwise the cast throws. A null result
            // or null data yields a null id.
            mainUiModel.nextRedPacketId = (result?.data as AuthResultSuccess?)?.nextRedPacketId
            liveData.value = mainUiModel
        }
    }

    fun postDuration(
        map: Map<String, String>
    ) {

        launch(2) {
            val currentTime = System.currentTimeMillis()

            // The check runs when the coroutine starts, not when the method is called. Example:
            // after a call accepted at 10000, a call at 14000 or at exactly 15000 (difference
            // 5000) returns without a request or emission, and one at 15001 proceeds.
            if (currentTime - lastRefreshTime <= 5000) {
                return@launch
            }
            /** 开始请求 */
            lastRefreshTime = currentTime
            // The timestamp was set before this request, so a failed request still consumes the
            // 5-second window.
            val result = mainModel.postDuration(map)
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            mainUiModel.durationBean = result.convertBean<DurationBean>()
            liveData.value = mainUiModel
        }
    }

    fun getUserBirthdayGift(
        map: Map<String, String>
    ) {
        launch(1) {
            /** 开始请求 */
            val result = mainModel.getUserBirthdayGift(map)
            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            // The raw BaseBean is published unconverted, so the observer sees both the errcode and
            // the data.
            mainUiModel.userBirthdayGifts = result
            liveData.value = mainUiModel
        }
    }

    fun surpriseBox(
        map: Map<String, String>
    ) {
        launch(1) {
            /** 开始请求 */
            val result = mainModel.surpriseBox(map).convertBean<BoxBean>()
            // Publishes nothing to liveData. Only a converted bean with status true posts
            // BoxResultBean("1"); a null bean or status false does nothing.
            result?.let {
                if (result.status) {
                    EventBus.getDefault().post(BoxResultBean("1"))
                }
            }
        }
    }

    fun surpriseBox2(
        map: Map<String, String>
    ) {
        launch(1) {
            /** 开始请求 */
            val result = mainModel.surpriseBox(map)

            /** 赋值UI的LiveData，自动回调通知UI去更新*/
            val mainUiModel = MainUiModel()
            val boxBean = result.convertBean<BoxBean>()
            // Calling equals on the nullable errcode makes a null result compare false. When it
            // matches "200", the posted text is "minAmount-faceValue", e.g. "10-50"; a null bean
            // posts "null-null".
            if (result?.errcode.equals("200")) {
                EventBus.getDefault()
                    .post(BoxResultBean("${boxBean?.minAmount}-${boxBean?.faceValue}"))
            }
            // The raw response is published whether or not the EventBus post happened.
            mainUiModel.isShowBox2 = result
            liveData.value = mainUiModel
        }
    }

    fun assistanceCount(
        map: Map<String, String>
    ) {
        // Fire-and-forget like collegeStudy: the response is ignored.
        launch(1) {
            /** 开始请求 */
            mainModel.assistanceCount(map)
        }
    }

    /**
     * Every field is nullable and starts null; each emission sets only the one or two fields of
     * its request. Boolean fields are therefore tri-state: null means absent or not this response.
     */
    class MainUiModel : BaseViewModel.BaseModelBean() {
        var mainBean: MainBean? = null
        var describeFaceVerifyBean: DescribeFaceVerifyBeans? = null
        var initFaceVerifysBean: InitFaceVerifysBean? = null
        var masterListBean: MasterListBean? = null
        var rankList: List<MasterListBean.ListBean>? = null
        var problemListBean: ProblemListBean? = null
        var tieDetailBean: TieDetailBean? = null
        var acceptStatus: Boolean? = null
        var acceptUid: String? = null
        var replyStatus: Boolean? = null
        var replyFloorStatus: Boolean? = null
        var publishSuccess: Boolean? = null
        var searchBean: List<SearchActivity.Bean>? = null
        var searchSecondList: List<SearchActivity.SecondBean>? = null
        var publishQaBean: PublishQaBean? = null
        var qaDetailBean: QaDetailBean? = null
        var deleteMyQaSuccess: Boolean? = null
        var getTieRenewBean: AddQAReplyBean? = null
        var postTieRenewSuccess: Boolean? = null
        var errcode: String? = null
        var error: ErrorBean? = null
        var aliAuthSuccess: Boolean? = null
        var nextRedPacketId: String? = null
        var durationBean: DurationBean? = null
        var replyTimesUseUp: Boolean? = null
        var systemInfoBean: SystemInfoBean? = null
        /**
         * Holds the unconverted response from getUserBirthdayGift, unlike most fields, which hold
         * converted beans.
         */
        var userBirthdayGifts: BaseBean<UserBirthdayGiftsBean>? = null
        var isShowBox: BaseBean<BoxBean>? = null
        /**
         * Set by surpriseBox2 with the raw response, independent of whether the EventBus event was
         * posted.
         */
        var isShowBox2: BaseBean<BoxBean>? = null
    }

}
