/*
 * Shows the details of one live-stream application passed in through the intent, plus a single
 * bottom button whose label, colour and action come from that data. initViews reads the bean
 * stored under "KEY". If it is missing, the screen closes; otherwise setData fills the views. The
 * button either opens another screen directly or, for "startLive", asks the view model to change
 * the live status. The observer then opens the live room and finishes this activity once the model
 * reports setLiveStatus as true. Both paths read liveDetail, so it must be set before any click or
 * model update.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.LiveApplyDetailBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startLiveApplyForActivity
import com.lorraro.providence.ext.startLiveRoomActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.LiveViewModel
import com.lorraro.providence.view.MyRoundCornerTextView
import com.lorraro.providence.view.MyTextView

class LiveApplyForDetailActivity : BaseVmActivity<LiveViewModel>(){

    var liveDetail: LiveApplyDetailBean? = null

    override fun createVm(): LiveViewModel {
        return LiveViewModel()
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_apply_for_detail
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        // The cast is to a nullable type, so a missing extra gives null instead of throwing; an
        // extra of some other type would still fail the cast.
        liveDetail = intent.getSerializableExtra("KEY") as LiveApplyDetailBean?
        if(liveDetail == null){
            showShortMsg("申请详情数据异常")
            ActivityUtils.finishActivity(this@LiveApplyForDetailActivity)
            // Returning here keeps setData from running on a screen that is already being closed.
            return
        }
        setData()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,object :Observer<LiveViewModel.Model>{
            override fun onChanged(t: LiveViewModel.Model?) {
                // Only a true flag leads to navigation; a null model or a false or null flag is
                // ignored.
                if(t?.setLiveStatus == true){
                    openLive()
                    ActivityUtils.finishActivity(this@LiveApplyForDetailActivity)
                }
            }

        })
    }

    fun openLive(){
        // lid is passed on as is, so a bean without one sends null to the live room.
        startLiveRoomActivity(this@LiveApplyForDetailActivity, this@LiveApplyForDetailActivity, liveDetail?.lid)
    }

    private fun setData(){
        // toString on a nullable value turns a null field into the text "null" rather than a
        // blank, e.g. prompt null shows "null".
        findViewById<MyTextView>(R.id.audit_status)?.text = liveDetail?.prompt.toString()
        findViewById<MyTextView>(R.id.live_title)?.text = liveDetail?.theme.toString()
        findViewById<MyTextView>(R.id.live_type)?.text = liveDetail?.category.toString()
        findViewById<MyTextView>(R.id.liveTime)?.text = liveDetail?.startDate.toString()
        findViewById<MyTextView>(R.id.live_price)?.text = liveDetail?.priceStr.toString()
        findViewById<MyTextView>(R.id.notice_content)?.text = liveDetail?.notice.toString()
        findViewById<MyTextView>(R.id.finish_content)?.text = liveDetail?.conclusions.toString()
        val btnStatus = liveDetail?.button
        // The button is hidden when there is no button object or when its name is null or empty.
        if(btnStatus == null || TextUtils.isEmpty(btnStatus.name)){
            findViewById<MyRoundCornerTextView>(R.id.bottom_btn)?.gone()
        }else{
            findViewById<MyRoundCornerTextView>(R.id.bottom_btn)?.visible()
            findViewById<MyRoundCornerTextView>(R.id.bottom_btn)?.text = btnStatus.name
            findViewById<MyRoundCornerTextView>(R.id.bottom_btn)?.setPColor(btnStatus.color)
            // The bottom button runs the action attached to its status
            findViewById<MyRoundCornerTextView>(R.id.bottom_btn)?.singleClickListener {
                btnStatus.action?.let {
                        action->
                    when(action){
                        "apply"->{
                            startLiveApplyForActivity(
                                this@LiveApplyForDetailActivity, this@LiveApplyForDetailActivity)
                        }
                        "live"->{
                            openLive()
                            // Unlike "startLive", this opens the room at once without a status
                            // request, then closes this screen.
                            ActivityUtils.finishActivity(this@LiveApplyForDetailActivity)
                        }
                        "service"->{
                            startChatActivity(this@LiveApplyForDetailActivity, MyConstants.ADMIN)
                        }
                        "startLive"->{
                            val map = HashMap<String,String>()
                            // A missing lid is sent as an empty string; act always carries
                            // "startLive" in this branch.
                            map["lid"] = liveDetail?.lid ?: ""
                            map["act"] = btnStatus.action ?: ""
                            // The outcome is handled by the observer in initObserver, not here.
                            vm?.setLiveStatus(map)
                        }
                    }
                }
            }
        }
    }


    override fun initToolbar() {
        super.initToolbar()
        sTitle("直播申请")
    }
}
