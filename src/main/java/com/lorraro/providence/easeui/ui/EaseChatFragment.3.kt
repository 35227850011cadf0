package com.lorraro.providence.easeui.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMConversation
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.ConversationExtBean
import com.lorraro.providence.entity.PaySuccess
import com.lorraro.providence.entity.VoiceChatClickRenewBean
import com.lorraro.providence.ext.CHAT_VOICE_LAST_TIME
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.checkOne2oneVoiceChatPermission
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.isLiveVoiceChatServiceRunning
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.unBindLiveRoomVoiceChatPure
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.ClickIntervalUtilNew
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Chat screen that also listens for chat SDK message callbacks. It manages pinning, voice-to-text
 * state, one-to-one voice calls, paid blocking and the birth-info form.
 */
open class EaseChatFragment : EaseBaseFragment(), EMMessageListener {
    private var chatType = 1



    private var conversation: EMConversation? = null



    private var checkBean: CheckChatBean? = null



    //是否开始语音聊天
    private var hasVoiceChat=false




    val c = ClickIntervalUtilNew()


    private fun startWxAdmin() {
        val url = checkBean?.serviceWeCom?:""

        // Without a link nothing happens. With one, the link opens in a viewer and the current
        // activity is then finished.
        if (url.isNotEmpty()){
            val action = Intent()
            action.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(url)
            action.data = contentUrl
            ActivityUtils.startActivity(action)
            ActivityUtils.finishActivity(mActivity, true)
        }
    }

    /**
     * 会话是否置顶
     */
    fun chatIsTop(): Boolean {
        // Missing or empty ext data gives a null bean, which means not pinned.
        val extBeanStr = conversation?.extField?:""
        val extBean = GsonUtils.fromJson(extBeanStr, ConversationExtBean::class.java)
        return extBean != null && extBean.isTop==true
    }

    private fun setChatTop() {
        // Gson returns null for an empty string, so a conversation with no extField counts as not
        // pinned and becomes pinned.
        val extBeanStr = conversation?.extField?:""
        val extBean = GsonUtils.fromJson(extBeanStr, ConversationExtBean::class.java)
        if (extBean != null && extBean.isTop==true) {
            // The whole extField is replaced by a bean holding only isTop. Any other fields stored
            // there are dropped.
            val toSetExtBean = ConversationExtBean()
            toSetExtBean.isTop=false
            conversation?.extField = GsonUtils.toJson(toSetExtBean)
        } else {
            val toSetExtBean = ConversationExtBean()
            toSetExtBean.isTop=true
            conversation?.extField = GsonUtils.toJson(toSetExtBean)
        }
        checkOrderChat()
    }



    /**
     * Runs on the main thread because it dismisses a dialog and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        payDialog?.dismiss()
        showShortMsg("拉黑成功")

    }

    /**
     * 更新语音转文字状态
     */
    private fun updateVoice2TextStatus(msgId: String, status: String, resultStr: String = "") {
        // An empty id has no message to update, so refreshing is skipped as well.
        if (msgId == "") {
            return
        }
        val msg = conversation?.getMessage(msgId, true)
        msg?.setAttribute("voice2textStr", resultStr)
        msg?.setAttribute("voice2textStatus", status)
        conversation?.updateMessage(msg)
        refreshList()
    }



    /**
     * 初始话语音聊天
     */
    fun initVoiceChat() {
        val checkBean=checkBean



        val one2oneVoiceChatBinder=appInstance().one2oneVoiceChatBinder

        // The button shows only when voice chat is on, the check result allows chatting, and there
        // is no binder or its status is -3.
        if ( hasVoiceChat &&checkBean!=null&&checkBean.canChat()&&
            (one2oneVoiceChatBinder==null || one2oneVoiceChatBinder.voiceChatStatus==-3)){
            //显示
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visible()
        }else{
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()

            when(one2oneVoiceChatBinder?.voiceChatStatus){
                -1->{
                }
                else->{
                }
            }
        }

        // The old listener is cleared before a new one is set. This keeps repeated calls from
        // stacking handlers.
        requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.setOnClickListener(null)
        //监听事件
        requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.singleClickListener {
            //进入语音聊天
            startVoiceChat()
        }
        //非单聊时隐藏
        if (chatType!= 1){
            requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()
        }

    }

    fun voiceChatClickRenew(voiceChatClickRenewBean: VoiceChatClickRenewBean) {

        //显示购买界面
        showVoiceOrderRenewalsList()
    }



    /**
     * 语音聊天状态改变
     */
    fun voiceChatStatusChangeListener(status:Int) {
        // Statuses other than -3, -2 and -1 leave the button as it is.
        when(status){
            -3->{
                //显示
                requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.visible()
            }
            -2,
            -1->{
                requireView().findViewById<MyImageView>(R.id.ll_voice_chat)?.gone()
            }
        }

    }

    private fun startCommonDialog(doid: String) {
        val commonDialog=CommonDialog.getInstance()
        commonDialog.showInFragment(this)
        commonDialog.titleTop("拉黑")
        commonDialog.title("即将拉黑该用户，需花费100元\n拉黑后将不可再进行沟通\n若有在进行的订单将全部自动取消")
        commonDialog.enterText("确定")
        commonDialog.cancelText("取消")
        commonDialog.setOnClick {
            // The block order is created only when the callback value is 0. Any other value does
            // nothing.
            if (it==0){
                val map = HashMap<String, String>()
                map["m"] = "Divine"
                map["c"] = "Bmorders"
                map["a"] = "createOrder"

                // Order type 25 with the target id as extra.
                map["type"] = "25"
                map["extra"] = doid
                messageViewModel.createOrder(map)
            }
        }
    }

    private fun startVoiceChat(){
        val now =System.currentTimeMillis()
        //5分钟内只能拨打一次
        if ((now- CHAT_VOICE_LAST_TIME<=1000*60*5)&&!IS_MASTER){
            showShortMsg("五分钟内只可拨打一次电话")
        }else{

            val commonDialog=CommonDialog.getInstance()
            commonDialog.showInFragment(this)
            commonDialog.title("确定拨打语音吗？")
            commonDialog.enterText("确定")
            commonDialog.cancelText("取消")
            commonDialog.setOnClick {
                if (it==0){
                    startVoiceChatPure()
                    // The timestamp is stored only after the user confirms and the call starts.
                    // Cancelling the dialog does not use up the five-minute slot.
                    CHAT_VOICE_LAST_TIME=now
                }
            }
        }
    }

    private fun startVoiceChatPure() {
        //可以开始

        val voiceCount= checkBean?.oinfo?.voiceDuration?.toIntOrNull()?:0
        if (voiceCount==0){
            showShortMsg("语音沟通时长已用完")
            // Only users are offered renewal; other roles only see the message.
            if (IS_USER){
                showVoiceOrderRenewalsList()
            }
        }else{
            // The live-room voice service is unbound before the one-to-one permission check, so
            // the two voice sessions never run together.
            if (isLiveVoiceChatServiceRunning()){
                //直播语音服务在运行时先解绑
                unBindLiveRoomVoiceChatPure()
            }
            checkOne2oneVoiceChatPermission(mActivity,startVoiceChatPermissionCallback(
                this
            ))
        }
    }


    var enterInfoSex:String = ""
    var enterInfoName:String = ""
    var enterInfoBirthday: String = ""
    var enterInfoAddress:String = ""


    /**
     *

     * 城市选择器：	options1Items         options2Items       options3Items

     * 省级列表     ： [["辽宁省","江苏省"],[]...]   [["沈阳市","丹东市"],[]..]      [[["和平区","中山区"],["元宝区","振安区"]],[]]

     *   eg：  "江苏省","南京市","玄武区"                  "北京市","东城区":

     *         options1                  options2           options3

     */

    var areaListData : ArrayList<CitysBean> = ArrayList() // 所有省
    var options1Items : MutableList<String> = mutableListOf()// 选项1 省列表
    var options2Items : MutableList<MutableList<String>> = mutableListOf()  // 选项2
    var options3Items = mutableListOf<MutableList<MutableList<String>>>()   //选项3


    /**
     * 组装数据
     */
    private fun initAreaBean() {
        // Lists are only appended to, so a second call would duplicate entries. The three lists
        // stay index-aligned: options2Items[p] holds the cities of province p, and
        // options3Items[p][c] holds the areas of city c.
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {               //遍历 省级列表
            val cityList = ArrayList<String>()               // 该省的城市列表（第二级）
            val area = ArrayList<MutableList<String>>()        // 该省的所有地区列表（第三级）
            // A province with no city list still gets empty entries, so later indices stay
            // aligned.
            val city = areaListData[i].city ?: listOf()
            for (c in city.indices){    //遍历 该省级的所有城市
                cityList.add(areaListData[i].city?.get(c)?.name ?: "")                  // 添加城市
                val cityArea = ArrayList<String>()                                                                          // 该城市的所有地区列表
                cityArea.addAll( areaListData[i].city?.get(c)?.area ?: arrayListOf())
                area.add(cityArea)                                                                                              // 添加该省所有地区数据
            }
            options2Items.add(cityList)
            options3Items.add(area)
        }
    }
    private fun initEnterInfoListener(){
        requireView().findViewById<MyLinearLayout>(R.id.sex_man_layout)?.singleClickListener {
            enterInfoSex="男"
            requireView().findViewById<MyImageView>(R.id.sex_man_img).setBackgroundResource(R.drawable.select_information_sex_selected)
            requireView().findViewById<MyImageView>(R.id.sex_woman_img).setBackgroundResource(R.drawable.select_information_sex_normal)
        }
        requireView().findViewById<MyLinearLayout>(R.id.sex_woman_layout)?.singleClickListener {
            requireView().findViewById<MyImageView>(R.id.sex_woman_img).setBackgroundResource(R.drawable.select_information_sex_selected)
            requireView().findViewById<MyImageView>(R.id.sex_man_img).setBackgroundResource(R.drawable.select_information_sex_normal)
            enterInfoSex="女"
        }
        requireView().findViewById<MyTextView>(R.id.enter_time)?.singleClickListener{
            //选择器
            val timePickerView = TimePickerBuilder(requireContext()) { date, v ->
                    enterInfoBirthday= timeStamp2Date(date.time)
                    requireView().findViewById<MyTextView>(R.id.enter_time).text= enterInfoBirthday
                }
                .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)
                .setTitleText("出生日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(getColorMy(R.color.choose))//标题文字颜色
                .setCancelColor(getColorMy(R.color.choose))//取消按钮文字颜色
                .setSubmitColor(getColorMy(R.color.choose))//确定按钮文字颜色
                .isDialog(true)//是否显示为对话框样式
                .build()
            timePickerView.show()
        }
        requireView().findViewById<MyTextView>(R.id.enter_address)?.singleClickListener{
            // The picker opens only when area data has been loaded. Otherwise the index lookups in
            // the callback would have nothing to read.
            if (areaListData.isNotEmpty()){
                val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(requireContext()) { options1, options2, options3, v ->
                    enterInfoAddress="${options1Items[options1]}${options2Items[options1][options2]}${options3Items[options1][options2][options3]}"
                    requireView().findViewById<MyTextView>(R.id.enter_address).text= enterInfoAddress
                }
                    .setOutSideCancelable(false)// default is true
                    .isDialog(true)
                    .setDividerColor(Color.TRANSPARENT)//设置分割线的颜色
                    .setTextColorCenter(getColorMy(R.color.choose)) //设置选中项的颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setContentTextSize(16)
                    .setTitleSize(20)
                    .setTitleText("出生地点")//标题文字
                    .setTitleColor(getColorMy(R.color.choose))//标题文字颜色
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(getColorMy(R.color.choose))//确定按钮文字颜色
                    .setCancelColor(getColorMy(R.color.choose))//取消按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .build<String>()
                pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
                pvOptions.show()
            }
        }

        // Listeners are attached above before performClick, so the highlight is drawn. Any value
        // other than "男", including empty, selects the woman option.
        if (enterInfoSex=="男"){
            requireView().findViewById<MyLinearLayout>(R.id.sex_man_layout).performClick()
        }else{
            requireView().findViewById<MyLinearLayout>(R.id.sex_woman_layout).performClick()
        }
        requireView().findViewById<MyTextView>(R.id.enter_time)?.text= checkBean?.oinfo?.birthday.toString()
        requireView().findViewById<MyTextView>(R.id.enter_nick)?.text= checkBean?.oinfo?.DOName.toString()
        requireView().findViewById<MyTextView>(R.id.enter_address)?.text= checkBean?.oinfo?.birth_Address.toString()

    }


    companion object


}
