/*
 * Shows one lesson's chat-history page, picked by the "KID" intent extra, along with a course
 * directory side menu, a review box and chained voice playback. load() asks MessageViewModel for
 * the page after currentPage. When that page arrives, the observer in initObserver does several
 * things in turn: it commits requestedPage into currentPage, replaces or appends both the
 * controller data and chatList, builds the directory menu once, and sets the refresh layout's
 * no-more-data state. The controller's callbacks route link, image, audio and next-lesson clicks
 * back here. continuousPlay relies on chatList holding every loaded page, and a review post relies
 * on cid, which only the first response sets.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.hyphenate.util.PathUtil
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.ChatHistoryBean
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.controller.ChatHistoryController
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.pauseOtherMp3
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startClassImageTextFinishThis
import com.lorraro.providence.ext.startImageLookActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.HttpManagerKotlin
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RefreshFooterView
import kotlinx.android.synthetic.main.activity_image_info.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageInfoActivity : BaseVmActivity<MessageViewModel>() {



    /**
     * Playback is stopped after super.finish() so that a clip started by continuousPlay does not
     * keep playing once the page closes; any error from the player is ignored.
     */
    override fun finish() {
        super.finish()
        try {
            if (voicePlayer?.isPlaying() == true)
                voicePlayer?.stop()

        } catch (e: Exception) {
        }
    }

    /**
     * Back first closes the directory menu when it is open, and only leaves the page when the menu
     * is already hidden.
     */
    override fun onBackPressed() {
        if (hide_menu.visibility == View.VISIBLE)
            hide_menu.gone()
        else
            super.onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.activity_image_info

    override fun createVm(): MessageViewModel = MessageViewModel()

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Used only as the denominator of the "n/300" counter under the review input.
     */
    private val MAX_EDIT_NUM = 300//最多编辑文字的数量
    val inf: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }
    /**
     * Compared case-insensitively with an item's UID in continuousPlay to decide whether autoplay
     * applies.
     */
    private val userId: String? by lazy {
        getG_UID(this)
    }
    val controller: ChatHistoryController by lazy {
        ChatHistoryController()
    }
    /**
     * Identifies the current lesson; it is sent with every page request and review, and it picks
     * which directory row is highlighted.
     */
    var kid = ""
    /**
     * Empty until the first page arrives and sets it from info.CID, so a review sent before then
     * carries an empty cid.
     */
    var cid = ""
    private val isMaster: Boolean by lazy {
        getIS_MASTER(this)
    }
    /**
     * The last page actually applied, while requestedPage is the page in flight; a failed request
     * leaves currentPage unchanged, so the next load asks for the same page again.
     */
    var currentPage = 0
    private var requestedPage: Int = 0
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    /**
     * Stays null until a response carries a non-null directory; once it is set, later pages skip
     * rebuilding the menu.
     */
    var directory: java.util.ArrayList<OnLineVideoBean.DirectoryBean>? = null
    /**
     * Every loaded message in order; a page-1 response replaces it and later pages append,
     * mirroring the controller's data.
     */
    var chatList: java.util.ArrayList<ChatHistoryBean>? = null
    /**
     * Set only while the directory is built, from payStatus "200"; it gates both directory clicks
     * and the next-lesson button.
     */
    var paySuccess: Boolean = false
    override fun initViews() {
        kid = intent.getStringExtra("KID") ?: ""
        //改变footer颜色
        (smartRefreshLayout.refreshFooter as RefreshFooterView).setBgColor(R.color.e9)

        // The controller is attached and the loading state is shown before the first load(), so
        // the observer's hideViewLoadSir has something to dismiss.
        recycler_view.setControllerAndBuildModels(controller)
        showViewLoadSir(smartRefreshLayout)
        load()

        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }

        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)

        controller.needMosaic = false
        controller.imageInfoFrom = true
        // Flag 0 opens a link string in a web view, flag 1 opens the item's single image, flag 2
        // pauses other audio and this page's audio, and flag 111 starts chained voice playback
        // from the clicked item.
        controller.block = { flag, any ->
            when (flag) {
                0 -> if (any is String) startWebViewActivity(
                    this,
                    this,
                    any
                )
                1 -> {
                    if (any is ChatHistoryBean) {
                        // The viewer gets a one-element list, and the same URL marks the image to
                        // open; a null URL becomes an empty string.
                        val list = arrayListOf<String>(any.imagesURL ?: "")
                        startImageLookActivity(this, this, list, any.imagesURL ?: "")
                    }
                }
                2 -> {
                    pauseOtherMp3(this)
                    pauseMyMp3()
                }

                111 -> {
                    continuousPlay(any)
                }

                3 -> isMaster
            }
        }

        edit_text.textChange {
            edit_num.text = "${it.length}/$MAX_EDIT_NUM"
        }
        send.singleClickListener {
            // The input is trimmed, so whitespace-only text counts as empty and only shows the
            // toast.
            val content = edit_text.text?.toString()?.trim() ?: ""
            when {
                content.isEmpty() -> {
                    showShortMsg("请填写评价内容")
                }
                else -> {
                    // The server's reply comes back through model.postCollegeReview in the
                    // observer, which shows a success toast.
                    val map = hashMapOf<String, String>().apply {
                        put("kid", kid)
                        put("cid", cid)
                        put("content", content)
                    }
                    vm?.postCollegeReview(map)
                }
            }
        }

        close_list.setOnClickListener {
            hide_menu.gone()
        }

        hide_menu.setOnClickListener {
            hide_menu.gone()
        }

        class_list_btn.setOnClickListener {
            hide_menu.visible()
        }

        ask_btn.setOnClickListener {
            KeyboardUtils.showSoftInput(edit_text)
        }

        // The input bar and the dimming shadow are visible only while the keyboard height is above
        // zero. Tapping the shadow hides the keyboard, and the keyboard hiding then hides both
        // views again.
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            if (height > 0) {
                input_layout.visible()
                shadow.visible()
            } else {
                input_layout.gone()
                shadow.gone()
            }
        }

        shadow.singleClickListener { KeyboardUtils.hideSoftInput(edit_text) }
        // Runs with the directory entry after the current lesson, stored while the menu is built.
        // It opens that entry when the course is paid or the entry is free ("1"), and a null entry
        // falls to the purchase toast.
        controller.onlyImageInfoNextBlock = {
            if (paySuccess) {
                startClassImageTextFinishThis(this, this, it)
            } else if (it?.isFree == "1") {
                startClassImageTextFinishThis(this, this, it)
            } else {
                showShortMsg("请购买课程")
            }
        }
    }

    //找到点击位置之后的第一条音频 下载到本地再播放
    fun continuousPlay(d: Any?) {
        // Autoplay for a clicked voice message. From the clicked item it scans forward and plays
        // the first later "audio" item, after downloading it to the local voice folder. When that
        // clip finishes, the scan runs again from the clip just played, so consecutive voice
        // messages play as a chain until none is left. Only chatList is searched, which holds all
        // loaded pages.
        val chatHistoryBeanList = chatList
        // Nothing is loaded yet, so there is nothing to search.
        if (chatHistoryBeanList == null || chatHistoryBeanList.size == 0) return
        if (d is ChatHistoryBean) {
            // Recomputed on each call, including chained calls where d is the clip just played.
            // When the item's UID matches the user, the audio check below never passes, so no
            // autoplay happens.
            val master = userId?.lowercase(Locale.getDefault()) == d.UID?.lowercase(Locale.getDefault())
            val dofid = d.DOFID

            dofid?.let { dofid ->
                //确定点击的位置在哪一个item
                chatList?.forEachIndexed { i, bean ->
                    if (bean?.DOFID == dofid) {
                        // return@forEachIndexed only ends this index's lambda; the outer iteration
                        // still visits later indices, and those matter only if another bean shares
                        // the DOFID.
                        if (i == chatList?.lastIndex) return@forEachIndexed

                        val size = chatList?.size ?: 0

                        //循环遍历之后所有item
                        for (j in i until size) {
                            if (j == chatList?.lastIndex) return@forEachIndexed
                            val nextIndex = j + 1
                            if (nextIndex == chatList?.size) return@forEachIndexed

                            val item = chatList?.get(nextIndex) ?: return@forEachIndexed//下一个元素
                            if (item.msg_type == "audio" && !master) {
                                // The full URL is used for the download, while the raw path
                                // supplies the file name, e.g. "a/b/c.amr" gives lastIndexOf 3,
                                // plus 1 is 4, so "c.amr"; a path with no "/" gives index 0 and
                                // keeps the whole string.
                                val urlPrefix = item.imagesURL?.let { fullImageUrl(it) } ?: ""
                                val url = item.imagesURL ?: ""
                                val i1 = url.lastIndexOf("/") + 1
                                val fileName = url.substring(i1)
                                // Files go into the voice folder under their server file name, so
                                // clips with the same name share one local path.
                                val childFilePath =
                                    PathUtil.getInstance().voicePath.toString() + "/" + fileName
                                //下载音频流文件
                                HttpManagerKotlin.getInstance(this)
                                    ?.downLoadFile(
                                        fileName,
                                        urlPrefix,
                                        childFilePath
                                    ) {
                                        // The download can finish after the page has closed, and
                                        // then nothing is played. Stopping first leaves only one
                                        // clip playing at a time.
                                        if (isFinishing || isDestroyed) return@downLoadFile
                                        voicePlayer?.stop()
                                        voicePlayer?.play(
                                            master,
                                            nextIndex,
                                            childFilePath,
                                            object : EaseChatRowVoicePlayer.EaseVoicePlayClickListener {
                                                override fun onVoicePlayCompletion() {
                                                    //播放完毕后继续播放下一条
                                                    continuousPlay(item)
                                                }
                                            })
                                    }
                                return@forEachIndexed
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the soft-input listener registered in initViews; any failure is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        } catch (e: Exception) {
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    /**
     * The base callback is extended so that pressing play there also stops any voice clip from
     * this page.
     */
    override fun onPlayBtnClick() {
        super.onPlayBtnClick()
        try {
            if (voicePlayer?.isPlaying() == true)
                voicePlayer?.stop()
        } catch (e: Exception) {
        }
    }

    override fun fetchData() {}

    override fun initToolbar() {
        super.initToolbar()
        sTitle("")
    }

    /**
     * One LiveData carries both page results and review results; each is handled only when its
     * field is non-null.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, { model ->
            model.collegeImageInfoBean?.let {
                // The page counter moves only here, on arrival, so load() can compute the next
                // page from it.
                currentPage = requestedPage
                // Once loading ends, the list fades in over 300 ms and the bottom input bar
                // appears.
                hideViewLoadSir {
                    ObjectAnimator.ofFloat(
                        recycler_view, "alpha",
                        0f, 1f
                    ).apply { duration = 300 }.start()
                    bottom_layout.visible()//底部布局显示出来
                }

                it.info?.let { info ->
                    if (!TextUtils.isEmpty(info.subject))
                        sTitle("${info.subject}")

                    //判断是不是置顶信息
                    info.title.let { title ->
                        if (!TextUtils.isEmpty(title)) {
                            top_alert.visible()
                            top_alert.text = "$title"
                        } else {
                            top_alert.gone()
                        }
                    }
                    cid = info.CID ?: ""
                }

                //判断 是否是最后一页
                if (currentPage >= it.pages) {//没有更多数据
                    smartRefreshLayout?.setNoMoreData(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                    controller.lastPageShow = true
                } else {
                    smartRefreshLayout?.setNoMoreData(false)
                    smartRefreshLayout?.finishLoadMore()
                }

                // Closes a pull-to-refresh started by refresh(); it has no effect on plain
                // load-more responses.
                if (smartRefreshLayout != null && smartRefreshLayout?.isRefreshing == true) {
                    smartRefreshLayout?.finishRefresh()
                }

                if (directory == null) {
                    it.info?.directory.let { direc ->
                        directory = direc
                        // Clears any rows left over before the rows are added.
                        if (class_list.childCount > 0) class_list.removeAllViews()
                        direc?.let { list ->
                            if (list.size > 0) {

                                paySuccess = it.info?.payStatus == "200"

                                for ((i, bean) in list.withIndex()) {

                                    val view =
                                        inf.inflate(R.layout.epoxy_online_video_item_view, null)
                                    class_list.addView(view)
                                    val freeTag = view?.findViewById<View>(R.id.free_tag)
                                    val title = view?.findViewById<MyTextView>(R.id.title)
                                    val timeText = view?.findViewById<MyTextView>(R.id.time)
                                    val timeImg = view?.findViewById<MyImageView>(R.id.time_icon)
                                    val divider = view?.findViewById<View>(R.id.class_line)
                                    // The divider's side margins are zeroed for rows shown in this
                                    // menu.
                                    val layoutParams =
                                        divider?.layoutParams as ConstraintLayout.LayoutParams?
                                    layoutParams?.leftMargin = 0
                                    layoutParams?.rightMargin = 0
                                    divider?.layoutParams = layoutParams

                                    //优先判断是否已经购买了课程
                                    if (paySuccess) {
                                        freeTag?.gone()
                                    } else {
                                        //如果课程没有购买 判断单个节课是否免费
                                        if (bean.isFree == "1") {
                                            freeTag?.visible()
                                        } else {
                                            freeTag?.gone()
                                        }
                                    }

                                    title?.text = "${bean.title ?: ""}"
                                    // AVTime is shown as a count of records, not as a duration.
                                    timeText?.text = "${bean.AVTime}条记录"
                                    timeImg?.setImageResource(R.mipmap.yxt_jd_bj)

                                    //当前item
                                    if (kid == bean.KID) {
                                        title?.setTextColor(0xFFFF8935.toInt())

                                        if (i < list.lastIndex) {
                                            controller.onlyImageInfoNextDireData = list[i + 1]
                                        } else {
                                            controller.onlyImageInfoNextDireData = null
                                        }
                                    } else {
                                        title?.setTextColor(0xFF333333.toInt())
                                    }

                                    // Tapping the current lesson just closes the menu; any other
                                    // entry opens only if paid or free, otherwise a purchase toast
                                    // is shown.
                                    view.singleClickListener {
                                        //判断是否为当前课件
                                        if (kid == bean.KID) {
                                            hide_menu.gone()
                                        } else if (paySuccess || bean.isFree == "1") {
                                            startClassImageTextFinishThis(this, this, bean)
                                        } else {
                                            showShortMsg("请购买课程")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // Page 1, from the first load or from refresh(), replaces the list; other pages
                // append.
                if (currentPage == 1) {
                    controller.setData(it.list)
                } else
                    controller.addData(it.list, false)

                it.list?.let { list ->
                    if (currentPage == 1 || chatList == null) chatList = java.util.ArrayList(list)
                    else chatList?.addAll(list)
                }
            }

            //评论评价
            model.postCollegeReview?.apply {
                // A success toast is shown only for a 200 code; other codes show nothing.
                if (code200()) {
                    showShortMsg("操作成功！")
                }
            }
        })
    }


    //获取string的date时间戳
    fun getStringToDate(dateString: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Resetting to 0 makes load() request p=1, and that response replaces the list and
        // chatList instead of appending.
        currentPage = 0
        load()
    }

    /**
     * The request asks for the page after the counter, which moves when that page arrives, so the
     * first load sends p=1. refresh() resets to 0 so its load also sends p=1.
     */
    private fun load() {
        // Stored so the observer commits exactly the page that was requested when the response
        // arrives.
        requestedPage = currentPage + 1
        val requestMap = hashMapOf<String, String>().apply {
            put("kid", kid)
            put("p", requestedPage.toString())
        }
        vm?.getCollegeImageInfo(requestMap)
    }

}
