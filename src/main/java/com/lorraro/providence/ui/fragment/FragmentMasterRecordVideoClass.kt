/*
 * Shows one list of recorded courses chosen by an act value that instance(act) stores under "KEY"
 * in the arguments. fetchData sends that act to EClassViewModel. The observer hands the returned
 * record bean both to the host activity, when it is a MasterRecordVideoClass, and to a
 * RecordVideoClassController that renders it in an Epoxy recycler view. A second model field
 * reports a record-status update, answered by calling hideLoading2 and posting an event. Tapping a
 * list item opens a bottom dialog describing the course.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.startOnLineVideoDetailActivity
import com.lorraro.providence.util.ButtomDialog

import androidx.lifecycle.Observer

import com.hyphenate.chat.EMClient
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmFragment
import com.lorraro.providence.entity.EventMasterRecordVideoClassBean
import com.lorraro.providence.entity.VideoClassRecordDetailBean
import com.lorraro.providence.epoxy.controller.RecordVideoClassController
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.ui.activity.MasterRecordVideoClass
import com.lorraro.providence.view.MyEpoxyRecyclerView

import org.greenrobot.eventbus.EventBus

class FragmentMasterRecordVideoClass : BaseVmFragment<EClassViewModel>() {

    override fun createVm(): EClassViewModel {
        return EClassViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_record_video_class
    }

    override fun fetchData() {
        // initViews replaces the default "-1" with the argument, or with an empty string when it
        // is missing; in that case no request is made and the list stays empty.
        if (TextUtils.isEmpty(act)) {
            return
        }
        vm?.getMasterRecordCourse(HashMap<String, String>().apply {
            this["act"] = act
        })
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<EClassViewModel.Model?> {
            override fun onChanged(t: EClassViewModel.Model?) {
                t?.recordClassBean?.let { recordClassBean ->
                    getMActivity()?.let {
                        if (it is MasterRecordVideoClass) {
                            it.getRecordData(recordClassBean)
                        }
                    }
                    // Uses the same lazy controller that onCreateV attached to the recycler view,
                    // together with the current act.
                    this@FragmentMasterRecordVideoClass.controller.setData(recordClassBean, act)
                }
                t?.updateRecordTimeStatus?.let {
                    hideLoading2()
                    // Only a true status continues: for recordAct "1" the Hyphenate chat
                    // conversation with MyConstants.RECORD_CLASS_USERNAME is deleted with its
                    // messages, and chat errors are swallowed so the event below is still posted.
                    if (it) {
                        try {
                            if (t.recordAct == "1") {
                                EMClient.getInstance()?.chatManager()?.deleteConversation(MyConstants.RECORD_CLASS_USERNAME, true)
                            }
                        } catch (e: Exception) {
                        }
                        // Subscribers receive the recordAct in the event bean.
                        EventMasterRecordVideoClassBean().apply { act = t.recordAct }.let { EventBus.getDefault().post(it) }
                    }
                }
            }
        })
    }

    var act: String = "-1"

    override fun onShow(show: Boolean) {
    }

    override fun initViews() {
        act = arguments?.getString("KEY") ?: ""
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Only items whose data is a ListBean open the dialog; null course fields are passed as
        // empty strings.
        controller.setBlock { item, _ ->
            if (item.data is VideoClassRecordDetailBean.DataBean.ListBean) {
                (item.data as VideoClassRecordDetailBean.DataBean.ListBean).let {
                    startRecordBottomDialog(it.courseId ?: "", it.courseCover ?: "",
                            it.courseSTitle ?: "", it.courseTNick ?: "",
                            it.courseTHead ?: "", it.courseTIntro ?: "", it.courseTTitle ?: "")
                }
            }
        }
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
    }

    private val controller by lazy { RecordVideoClassController() }

    companion object {
        fun instance(act: String): FragmentMasterRecordVideoClass {
            return FragmentMasterRecordVideoClass().apply {
                arguments = Bundle().apply {
                    putString("KEY", act)
                }
            }
        }
    }

    // 底部弹出录播课的封面、标题和老师, 按钮打开课程详情
    private fun startRecordBottomDialog(courseId: String, cover: String, sTitle: String, tNick: String,
                                        tHead: String, tIntro: String, tTitle: String) {
        // Inflated without a parent, since the view is handed to ButtomDialog rather than placed
        // in a layout.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_record_course, null)
        view.findViewById<ImageView>(R.id.course_cover).loadNormal(cover.fullImageUrl())
        view.findViewById<TextView>(R.id.course_title).text = sTitle
        view.findViewById<ImageView>(R.id.teacher_head).loadRound(tHead.fullImageUrl())
        view.findViewById<TextView>(R.id.teacher_nick).text = tNick
        view.findViewById<TextView>(R.id.teacher_title).text = tTitle
        view.findViewById<TextView>(R.id.teacher_intro).text = tIntro
        val dialog = ButtomDialog(requireContext(), view, true, true)
        view.findViewById<TextView>(R.id.open_course).setOnClickListener {
            // The dialog is dismissed before the course detail screen opens for courseId.
            dialog.dismiss()
            startOnLineVideoDetailActivity(requireContext(), null, courseId)
        }
        dialog.show()
    }
}
