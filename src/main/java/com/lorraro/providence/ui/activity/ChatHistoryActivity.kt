/*
 * Shows the paged chat history for one order id, taken from the intent, either as that order's
 * chat or as all chats depending on the "type" extra. load() sends the page number to
 * MessageViewModel, and the observer in initObserver fills the Epoxy controller: page 1 replaces
 * the list, later pages append. Row clicks come back through the controller's block as an integer
 * code and open pages, viewers or playback. Code 112 converts a voice file to PCM with FFmpeg and
 * sends it to a speech endpoint through EClassViewModel. The token for that request only exists
 * after a history page has loaded, and the returned text is written into the matching message.
 */
package com.lorraro.providence.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.arthenica.mobileffmpeg.FFmpeg
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.hyphenate.util.PathUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.utils.Base64Util
import com.lorraro.providence.easeui.utils.ConnUtil
import com.lorraro.providence.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.lorraro.providence.entity.ChatHistoryBean
import com.lorraro.providence.epoxy.controller.ChatHistoryController
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.pauseOtherMp3
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatHistoryActivity
import com.lorraro.providence.ext.startEaseMasterLookUserInfoActivity
import com.lorraro.providence.ext.startImageLookActivity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import com.lorraro.providence.view.RefreshHeaderView
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Activity whose MessageViewModel comes from createVm; the speech view model beside it is built by
 * hand.
 */
class ChatHistoryActivity:BaseVmActivity<MessageViewModel>() {

    /**
     * Created directly rather than through createVm; its liveData is observed in initViews and
     * carries speech-to-text results.
     */
    private val voice2textViewModel: EClassViewModel by lazy { EClassViewModel() }

    override fun createVm()=MessageViewModel()

    override fun getLayoutId(): Int = R.layout.activity_chat_history

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    /**
     * Order id from the "DOID" extra; sent as "doid" with every page request and used for the
     * user-info page.
     */
    private var doid = ""
    /**
     * "chat" selects the order-only endpoint and title; "allChat" makes the all-chat button close
     * this screen instead of opening another.
     */
    private var type = ""
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch millis; on ParseException it returns the current
     * time, so an input like "abc" yields now.
     */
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

    val controller:ChatHistoryController by lazy { ChatHistoryController() }
    /**
     * Stays empty until the first history response supplies it, so a conversion before then sends
     * an empty token.
     */
    var baiduaiToken = ""
    /**
     * Shared player instance; stopped in finish and onPlayBtnClick.
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    override fun initViews() {
        showSearchChatBtn()
        doid = intent.getStringExtra("DOID") ?: ""
        type = intent.getStringExtra("type") ?: ""
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            (refreshHeader as RefreshHeaderView).setBgColor(R.color.e9)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // First call moves currentPage from 0 to 1, so page 1 is requested.
        load()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            // Each pull calls load(), which increments currentPage, so the observer appends the
            // next page instead of replacing the list.
            setOnRefreshListener {
                load()
            }
        }
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
        findViewById<LinearLayout>(R.id.allChat).singleClickListener {
            if (type == "allChat"){
                finish()
            }else{
                startChatHistoryActivity(this, doid, "allChat")
            }
        }
        // i is an action code from the row views and d its payload, a String URL or a
        // ChatHistoryBean.
        controller.setBlock { i, d ->
            when(i){
                0->{
                    if (d!= null && d is String){
                        val url = d
                        val destPath = url.split("/gid/")
                        if (destPath.size>1) {
                            val goodsids = destPath[1].split("/")
                            if (goodsids.isNotEmpty()){
                                startStoreGoodsDetailActivity(this, goodsids[0])
                            } else {
                                startWebViewActivity(this, url)
                            }
                        }else{
                            startWebViewActivity(this, url)
                        }
                    }
                }
                1->{
                    if (d!= null && d is ChatHistoryBean){
                        val bean = d
                        val url = bean.imagesURL
                        startImageLookActivity(this,arrayListOf(url?:""), url?:"")
                    }
                }
                3->{
                    // Only master accounts can open the peer's user info.
                    if (isMaster) {
                        startEaseMasterLookUserInfoActivity(this,doid)
                    }
                }
                2->{
                    // Stops other audio and this screen's own player before a new voice clip
                    // plays.
                    pauseOtherMp3(this)
                    pauseMyMp3()
                }
                //语音转文字
                112 -> {
                    if (d != null && d is ChatHistoryBean) {
                        val bean = d
                        //语音路径
                        val filePath = bean.localPath
                        val doid = bean.DOFID
                        // The PCM file goes into the voice directory, named by current millis so
                        // repeated conversions don't collide.
                        val ggg = PathUtil.getInstance().voicePath
                        val outfile = ggg.absolutePath + "/" + "${System.currentTimeMillis()}" + ".pcm"
                        // Resamples to 16 kHz, one channel, raw signed 16-bit little-endian
                        // samples, which matches the format, rate and channel fields below.
                        val cmd = "-i $filePath -ar 16000 -ac 1 -f s16le $outfile"
                        // The callback runs after FFmpeg finishes; success is judged only by
                        // whether the output file can be read.
                        FFmpeg.executeAsync(cmd) { executionId, returnCode ->
                            try {
                                val b = getFileContent(outfile)
                                if (b != null) {
                                    val speech = base64Encode(b)
                                    val jsonaudio = JsonObject()
                                    jsonaudio.addProperty("dev_pid", 80001)
                                    jsonaudio.addProperty("format", "pcm")
                                    jsonaudio.addProperty("rate", 16000)
                                    jsonaudio.addProperty("token", baiduaiToken)
                                    jsonaudio.addProperty("cuid", getG_UID(this))
                                    jsonaudio.addProperty("channel", 1)
                                    // len is the raw byte count, not the base64 length; one second
                                    // of this audio is 16000 × 2 = 32000 bytes.
                                    jsonaudio.addProperty("len", b.size)
                                    jsonaudio.addProperty("speech", speech)
                                    // The message's DOFID goes with the request so the observer
                                    // can match the result back to its row.
                                    voice2textViewModel.voice2text("https://vop.baidu.com/pro_api", jsonaudio, doid?:"")//百度接口
                                    FileUtils.delete(outfile)
                                }
                            }catch (e:Exception){

                            }
                        }
                    }
                }
            }
        }
        // Takes the first recognition result, copies it into every message whose DOFID equals
        // msgId, and calls setData so the controller rebuilds.
        voice2textViewModel.liveData.observe(this){
            val bean = it.baiduVoice2TextBean
            if (bean != null) {
                val result = bean.result
                val t = if (result != null && result.size > 0) result[0] else ""
                if (t != ""){
                    val currentList = controller.data
                    currentList?.forEachIndexed { index, any ->
                        val message = any as ChatHistoryBean
                        if (message.DOFID == bean.msgId) {
                            message.voice2textStr = t
                            // Replacing at the same index changes no size, so iterating
                            // currentList stays valid.
                            currentList[index] = message
                            controller.setData(currentList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the char array from Base64Util into a String for the JSON "speech" field.
     */
    fun base64Encode(content: ByteArray): String {
        val b64Code: CharArray = Base64Util.encode(content)
        return String(b64Code)
    }
    /**
     * Returns null when the file can't be read; otherwise returns the whole stream read by
     * ConnUtil.
     */
    fun getFileContent(filename: String): ByteArray? {
        val file = File(filename)
        if (!file.canRead()) {
            LogUtils.e("TAGERROR", "文件不存在或者不可读: " + file.absolutePath)
            return null
        }
        var fis: FileInputStream? = null
        return try {
            fis = FileInputStream(file)
            ConnUtil.getInputStreamContent(fis)
        } finally {
            if (fis != null) {
                try {
                    file.delete()
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    override fun fetchData() {
    }

    /**
     * Stops a clip that is still playing when the play button is pressed.
     */
    override fun onPlayBtnClick() {
        super.onPlayBtnClick()
        try {
            if (voicePlayer!= null && voicePlayer!!.isPlaying) {
                voicePlayer?.stop()
            }
        }catch (e:Exception){}
    }
    /**
     * Stops the voice clip so it doesn't keep playing after the screen closes.
     */
    override fun finish() {
        super.finish()
        try {
            if (voicePlayer!= null && voicePlayer!!.isPlaying) {
                voicePlayer?.stop()
            }
        }catch (e:Exception){}
    }
    /**
     * Relies on type, which initViews has set before this runs.
     */
    override fun initToolbar() {
        super.initToolbar()
        if (type == "chat"){
            sTitle("订单聊天记录")
        }else{
            sTitle("全部聊天记录")
            findViewById<MyTextView>(R.id.chatBtn).apply {
                setText("订单\n聊天")
            }
        }
    }
    /**
     * Read once on first use, inside the code-3 click handler.
     */
    private val isMaster by lazy { getIS_MASTER(this) }
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this){
            val bean = it.chatListHistoryBean
            if (bean != null){
                // Saved for later speech requests; a missing token becomes an empty string.
                baiduaiToken = bean.baiduaiToken?:""
                // Writes global constants that other screens read for goods payment.
                MyConstants.GOODS_PAY_SOURCE = bean.oinfo?.MUID?:""
                MyConstants.GOODS_PAY_SOURCE_DOID = doid
                hideViewLoadSir({
                    val animator = ObjectAnimator.ofFloat(findViewById<MyEpoxyRecyclerView>(R.id.recycler_view), "alpha", 0f, 1f)
                    animator.duration = 300
                    animator.start()
                })
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // Page 1 replaces the list and scrolls to the last row after 50 ms so the new
                // items are laid out first.
                if (currentPage == 1){
                    controller.setData(bean.list)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).postDelayed({
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).scrollToPosition(controller.adapter.itemCount-1)
                    },50)
                }else{
                    controller.addData(bean.list)
                }
            }
        }
    }
    /**
     * Starts at 0 because load() increments before sending, so the first request is p=1.
     */
    internal var currentPage = 0
    private fun refresh(){
        // Resets to 0 so the following load() requests page 1 again and the observer replaces the
        // list.
        currentPage = 0
        load()
    }
    private fun load(){
        currentPage++
        val map = HashMap<String, String>()
        map["doid"] = doid
        map["p"] = currentPage.toString()
        // Any type other than "chat", empty included, loads all chats.
        if (type == "chat"){
            vm?.orderChatHistory(map)
        }else{
            vm?.targetChatAll(map)
        }
    }
    private fun showSearchChatBtn(){
        // Sets up the toolbar's right image as a search button that opens AdminOnlySearchChat; the
        // safe calls skip views missing from the layout.
        runOnUiThread {
            findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
            findViewById<MyImageView>(R.id.commonRightImageChild)?.loadNormal(R.mipmap.sy_ss)
            findViewById<MyImageView>(R.id.commonRightImageChild)?.scaleX = 1.2f
            findViewById<MyImageView>(R.id.commonRightImageChild)?.scaleY= 1.2f
            findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener {
                ActivityUtils.startActivity(Intent(this,AdminOnlySearchChat::class.java))
            }
        }
    }
}
