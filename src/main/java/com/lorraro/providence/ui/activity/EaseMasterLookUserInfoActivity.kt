/*
 * Shows a master one user's details for the order whose id comes in the DOID intent extra, and
 * lets the master add or edit a remark on that order. initViews reads the extra and closes the
 * screen when IS_USER is set. Otherwise it requests masterLookUserInfo and wires the buttons. The
 * reply arrives through the LiveData observed in initObserver, which stores it in allBean and
 * fills the header, the remark area, the tags and the history list. Submitting a remark goes
 * through orderViewModel.postOrderReport, and a successful reply triggers a new masterLookUserInfo
 * request, so the whole screen redraws from fresh data.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.MasterChangeUserRemarkNameDialog
import com.lorraro.providence.entity.LookUserInfoBean
import com.lorraro.providence.ext.IS_USER
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class EaseMasterLookUserInfoActivity : BaseVmActivity<MessageViewModel>() {
    private lateinit var inf: LayoutInflater
    /**
     * Stays null until the first reply arrives. The deduce button, the remark submit and
     * createHistoryList all read it and do nothing, or skip its parts, while it is null.
     */
    var allBean: LookUserInfoBean?= null

    /**
     * Maps a history row index to whether that row's evaluations are expanded. Each rebuild resets
     * the current indices to false; keys above the new list size are left over but no current row
     * reads them.
     */
    val map =  HashMap<Int,Boolean>()
    /**
     * Becomes an empty string when the extra is missing, and is sent unchanged in every request.
     */
    private var doid = ""
    val orderViewModel by lazy { OrderViewModel() }

    override fun createVm(): MessageViewModel {
        return MessageViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ease_master_look_userinfo
    }

    override fun initViews() {
        // Set before the IS_USER check because createHistoryList inflates rows with it.
        inf   = LayoutInflater.from(this@EaseMasterLookUserInfoActivity)
        doid = intent.getStringExtra("DOID")?:""
        if(IS_USER){
            // Returning here skips the request and all listener wiring, so nothing below runs for
            // that case.
            ActivityUtils.finishActivity(this@EaseMasterLookUserInfoActivity,true)
            return
        }
        val str = HashMap<String,String>()
        str["doid"] = doid
        // The reply is not returned here; it is delivered to the LiveData observer set up in
        // initObserver.
        vm?.masterLookUserInfo(str)
        sTitle("用户详情")
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The loading state stays over the refresh layout until the observer calls hideViewLoadSir
        // on the first valid reply.
        showViewLoadSir(smartRefreshLayout)
        findViewById<MyTextView>(R.id.btn_enter).singleClickListener {
            ActivityUtils.finishActivity(this@EaseMasterLookUserInfoActivity,true)
        }
        findViewById<MyTextView>(R.id.btn_deduce).singleClickListener {
            // Taps before data arrives, or when paipan is null or empty, are ignored. Only the url
            // of the first paipan entry is opened.
            val allBean = allBean ?: return@singleClickListener
            val paipan = allBean.paipan
            if (paipan.isNullOrEmpty()) return@singleClickListener
            val url = paipan[0].url
            this@EaseMasterLookUserInfoActivity.startWebViewActivity(
                this@EaseMasterLookUserInfoActivity,
                url
            )
        }
        //修改备注
        findViewById<TextView>(R.id.btnChangeRemark).setOnClickListener {
            // Switches the remark area into edit mode and prefills the editor with the remark
            // currently shown.
            findViewById<TextView>(R.id.btnChangeRemark).gone()
            findViewById<MyLinearLayout>(R.id.remarkHistoryLayout).gone()
            findViewById<MyLinearLayout>(R.id.addOrEditRemarkLayout).visible()
            findViewById<MyEditText>(R.id.edRemarkContent).setText(findViewById<TextView>(R.id.remarkHistoryContent).text)
        }
        //取消修改
        findViewById<TextView>(R.id.cancelChangeRemark).setOnClickListener {
            findViewById<TextView>(R.id.btnChangeRemark).visible()
            findViewById<MyLinearLayout>(R.id.remarkHistoryLayout).visible()
            findViewById<MyLinearLayout>(R.id.addOrEditRemarkLayout).gone()
        }

        findViewById<TextView>(R.id.confirmRemark).setOnClickListener {
            if(findViewById<MyEditText>(R.id.edRemarkContent).text.toString().trim().isEmpty()){
                ToastUtils.showLong("请输入您想备注的内容")
                return@setOnClickListener
            }
            val map = HashMap<String,String>()
            map["doid"] = doid
            map["content"] = findViewById<MyEditText>(R.id.edRemarkContent).text.toString()
            if (!allBean?.orderReport?.rid.isNullOrEmpty()) map["rid"] = allBean?.orderReport?.rid?:""
            orderViewModel.postOrderReport(map)
        }

        findViewById<TextView>(R.id.changeRemarkName).singleClickListener {
            // The dialog starts from whatever nickName currently shows, which is the remark name
            // when one exists. Its callback only changes the displayed text and sends no request
            // from this screen.
            var clientName = MasterChangeUserRemarkNameDialog(findViewById<MyTextView>(R.id.nickName).text.toString()) { remarkName ->
                findViewById<MyTextView>(R.id.nickName).text = remarkName
            }
            clientName.showInActivity(this@EaseMasterLookUserInfoActivity)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // createHistoryList returns at its null guard unless allBean is already set, so this call
        // draws nothing before the first reply.
        createHistoryList()
    }



    override fun fetchData() {}

    override fun initObserver() {
        super.initObserver()
        vm?.apply {
            liveData?.observe(this@EaseMasterLookUserInfoActivity) {
                // Emissions on this LiveData that carry no lookUserInfoBean are ignored.
                val it = it.lookUserInfoBean ?: return@observe
                // Must be stored before createHistoryList runs, because that method reads allBean
                // rather than this local value.
                allBean = it
                hideViewLoadSir {
                    findViewById<MyFrameLayout>(R.id.bottom_layout).visible()
                }
                createHistoryList()

                // A remark name takes over the main name line and the real nickname moves to
                // nickName2. For example, remarkName "A" with nickName "B" shows "A" above "B".
                if(it.remarkName.isNullOrEmpty())
                {
                    findViewById<MyTextView>(R.id.nickName).text = it.nickName.toString()
                    findViewById<MyTextView>(R.id.nickName2).gone()
                    findViewById<TextView>(R.id.changeRemarkName).text = "备注名"
                }else{
                    findViewById<MyTextView>(R.id.nickName2).text = it.nickName.toString()
                    findViewById<MyTextView>(R.id.nickName2).visible()
                    findViewById<MyTextView>(R.id.nickName).text = it.remarkName
                    findViewById<TextView>(R.id.changeRemarkName).text = "修改"
                }

                // These use toString on the values, so a null field is shown as the text "null".
                findViewById<MyTextView>(R.id.zxdd).text = it.zxOrderNumber.toString()
                findViewById<MyTextView>(R.id.zscs).text = it.zsOrderNumber.toString()
                findViewById<MyTextView>(R.id.spdl).text = it.spOrderNumber.toString()
                findViewById<MyTextView>(R.id.typeName).text = it.userRankName.toString()
                findViewById<MyTextView>(R.id.tv_sex).text = it.sex.toString()
                findViewById<MyTextView>(R.id.tv_address).text = it.birth_Address.toString()
                findViewById<MyTextView>(R.id.tv_birthday).text = it.birthday + " "+ it.lunarBirthday
                findViewById<MyTextView>(R.id.dpName).text = "服务项目：" +it.productName.toString()
                findViewById<MyTextView>(R.id.top_content).text = it.content.toString()

                findViewById<MyImageView>(R.id.user_photo).loadAvatar(it.photoURL?.fullImageUrl())
                val remarkContent = it.orderReport?.content?:""
                val remarkTags = it.orderReport?.tags?: ArrayList()
                // With no saved remark, the editor opens directly and cancel is hidden, since
                // there is no saved remark to go back to. Tags are handled only in the other
                // branch.
                if(remarkContent == "")
                {
                    findViewById<MyLinearLayout>(R.id.addOrEditRemarkLayout).visible()
                    findViewById<TextView>(R.id.cancelChangeRemark).gone()
                    findViewById<MyLinearLayout>(R.id.remarkHistoryLayout).gone()
                    findViewById<TextView>(R.id.btnChangeRemark).gone()
                }else{
                    findViewById<MyLinearLayout>(R.id.addOrEditRemarkLayout).gone()
                    findViewById<MyLinearLayout>(R.id.remarkHistoryLayout).visible()
                    findViewById<TextView>(R.id.btnChangeRemark).visible()
                    findViewById<TextView>(R.id.remarkHistoryContent).text = remarkContent
                    //标签
                    if(remarkTags.isEmpty()){
                        findViewById<FlexboxLayout>(R.id.flex_box_layout).gone()
                    }else{
                        findViewById<FlexboxLayout>(R.id.flex_box_layout).visible()
                        createTag(remarkTags)
                    }

                }

            }
        }
        orderViewModel.liveData.observe(this@EaseMasterLookUserInfoActivity){
            val it = it.orderReportSuccess ?: return@observe
            // The toast reads rid from the data loaded before this save. The follow-up request
            // redraws the screen, which puts the remark area back into display mode.
            if(it){
                ToastUtils.showLong(if (allBean?.orderReport?.rid.isNullOrEmpty()) "添加成功" else "修改成功")
                val str = HashMap<String,String>()
                str["doid"] = doid
                vm?.masterLookUserInfo(str)
            }
            else ToastUtils.showLong(if (allBean?.orderReport?.rid.isNullOrEmpty()) "添加失败" else "修改失败")
        }
    }




    /**
     * Clears earlier chips so a reload does not duplicate them, then adds one styled text view per
     * tag in list order.
     */
    fun createTag(arrayList: List<String>){
        if(findViewById<FlexboxLayout>(R.id.flex_box_layout).childCount > 0)
        {
            findViewById<FlexboxLayout>(R.id.flex_box_layout).removeAllViews()
        }
        for(tag in arrayList){
            val textView = MyTextView(this@EaseMasterLookUserInfoActivity)
            findViewById<FlexboxLayout>(R.id.flex_box_layout).addView(textView)
            textView.text = tag
            textView.setTextSize(12.0f)
            textView.setTextColor(ActivityCompat.getColor(this@EaseMasterLookUserInfoActivity, R.color.black333))
            textView.setPadding(5.getDp(), 2.getDp(), 5.getDp(), 2.getDp())
            textView.setBackgroundResource(R.drawable.round_white)

        }
    }

    /**
     * Rebuilds the history rows from allBean on each call, clearing any rows from an earlier reply
     * first.
     */
    fun createHistoryList(){
        val data = allBean?:return
        if(findViewById<MyLinearLayout>(R.id.history_order_layout).childCount > 0)
        {
            findViewById<MyLinearLayout>(R.id.history_order_layout).removeAllViews()
        }
        val history = data.historyList?:ArrayList()
        if(history.isEmpty()){
            findViewById<MyFrameLayout>(R.id.history_order_title).gone()
            findViewById<MyLinearLayout>(R.id.history_order_layout).gone()
        }else{
            findViewById<MyFrameLayout>(R.id.history_order_title).visible()
            findViewById<MyLinearLayout>(R.id.history_order_layout).visible()
            for ((index, value) in history.withIndex()) {
                val view: View = inf.inflate(R.layout.item_master_look_userinfo, null)
                findViewById<MyLinearLayout>(R.id.history_order_layout).addView(view)
                // Every row after the first gets a 15dp top margin. For example, with three rows,
                // rows 1 and 2 get the margin.
                if(index > 0 )
                {
                    val param = view.layoutParams as LinearLayout.LayoutParams
                    param.topMargin = 15.getDp()
                    view.layoutParams = param
                }

                val line_cut = view.findViewById<View>(R.id.line_cut)
                val user_evaluation_layout = view.findViewById<View>(R.id.user_evaluation_layout)
                val master_evaluation_layout = view.findViewById<View>(R.id.master_evaluation_layout)
                val main_layout = view.findViewById<View>(R.id.main_layout)
                val look_more_icon = view.findViewById<MyImageView>(R.id.look_more_icon)
                val look_more_layout = view.findViewById<View>(R.id.look_more_layout)
                val userEvaluationText = value.reviewsContent?:""
                val hasUserEvaluation = userEvaluationText != ""
                val masterEvaluationText = value.reviewsReply?:""
                val hasMasterEvaluation =  masterEvaluationText != ""
                view.findViewById<MyTextView>(2131297815).text = "订单编号："+value.doid
                view.findViewById<MyTextView>(R.id.order_type).text = value.dpName.toString()
                view.findViewById<MyTextView>(R.id.order_createtime).text = value.createTime.toString()
                view.findViewById<MyTextView>(R.id.user_evaluation).text = value.reviewsContent.toString()
                view.findViewById<MyTextView>(R.id.master_evaluation).text = value.reviewsReply.toString()
                val statusTextView = view.findViewById<MyTextView>(R.id.order_status)
                // Statuses "1" and "2" show the same text. Any other non-null status keeps the
                // view visible with the layout's own text, and a null status hides it while
                // keeping its space.
                if(value.status != null){
                    statusTextView.visible()
                    when (value.status) {
                        "1" ->  statusTextView.text = "进行中"
                        "2" ->  statusTextView.text = "进行中"
                        "3" ->  statusTextView.text = "已完成"
                    }
                } else statusTextView.inVisible()
                // The expand hint appears only when the user left an evaluation; inVisible keeps
                // the row's layout unchanged.
                if(hasUserEvaluation)
                    look_more_layout.visible()
                else look_more_layout.inVisible()
                // Every rebuild starts each row collapsed, matching the icon's initial rotation.
                map[index] = false
                // Expands or collapses the evaluations of this history item
                main_layout.setOnClickListener {
                    val isOpen = map[index] ?: false
                    if (isOpen) {
                        line_cut.gone()
                        user_evaluation_layout.gone()
                        master_evaluation_layout.gone()
                        look_more_icon.rotation = 0f
                    } else {
                        // The divider and user evaluation show only when the user evaluation
                        // exists, and the reply shows only when it exists. With neither, expanding
                        // only rotates the icon.
                        if (hasUserEvaluation) {
                            line_cut.visible()
                            user_evaluation_layout.visible()
                        }
                        if (hasMasterEvaluation) master_evaluation_layout.visible()
                        look_more_icon.rotation = 180f
                    }
                    map[index] = !isOpen
                }
            }
        }
    }

}
