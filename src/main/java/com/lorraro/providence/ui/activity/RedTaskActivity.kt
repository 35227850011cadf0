/*
 * Shows a red-packet task screen with a themed toolbar, a looping SVGA animation loaded from a
 * remote file, and a task list supplied by the view model. onResume asks the view model for tasks.
 * The observer registered in onCreateV reacts to each emitted Model: it refreshes after a
 * successful sign-in or exchange, opens top-up when isChangeNo is set, and rebuilds the list. Each
 * task click is routed by its numeric id to another screen, a dialog or a view-model request. The
 * latest TaskListBean is kept so the share and service-contact actions can read its fields.
 */
package com.lorraro.providence.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorraro.providence.R
import com.lorraro.providence.adapter.RedTaskListAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.BuyTimesDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.dialog.ShareDialog
import com.lorraro.providence.dialog.WXFollowDialog
import com.lorraro.providence.entity.TaskListBean
import com.lorraro.providence.entity.TeacherSayBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.startQaPublishActivity
import com.lorraro.providence.ext.startTopUpActivity
import com.lorraro.providence.mvvm.vm.WelfareBagModel

import java.net.URL

import kotlinx.android.synthetic.main.activity_red_task.*

import org.greenrobot.eventbus.EventBus

@SuppressLint("SetTextI18n")
class RedTaskActivity : BaseVmActivity<WelfareBagModel>() {

    /**
     * Created on the first share click and reused after that; lateinit lets showShareDialog test
     * isInitialized instead of checking for null.
     */
    lateinit var shareDialog: ShareDialog
    /**
     * Stays null until the first task list arrives, so before then startWxAdmin does nothing and
     * the share dialog gets null fields.
     */
    var taskListBean: TaskListBean? = null
    var money = "0"
    override fun createVm() = WelfareBagModel()

    private val payDialog: PayDialog by lazy {
        PayDialog.getInstance(this)
    }

    override fun getLayoutId() = R.layout.activity_red_task

    override fun initViews() {
        sTitle("红包任务")
        toolbar.setBackgroundColor(Color.parseColor("#D61033"))
        commonTitle.setTextColor(Color.WHITE)
        commonImgBack.loadNormal(R.mipmap.white_fh)
        vLineBar.gone()
        // On a successful decode the entity is attached and playback starts; a failed download or
        // parse is ignored, which leaves the view empty.
        svgaImageView.apply {
            val parse = SVGAParser(this@RedTaskActivity)
            parse.decodeFromURL(
                URL("https://media.example/svg/money%20machine.svga"),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgaImageView.setVideoItem(videoItem)
                        svgaImageView.startAnimation()
                    }

                    override fun onError() {}
                })
        }
    }

    override fun fetchData() {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Every emission runs all four checks independently, so one Model can both show a toast
        // and rebuild the list. Calling gettask after a success requests a fresh emission carrying
        // updated task data.
        vm?.liveData?.observe(this, object : Observer<WelfareBagModel.Model> {
            override fun onChanged(it: WelfareBagModel.Model) {
                //签到成功
                if (it.isTaskAdd == true) {
                    ToastUtils.showShort("签到成功")
                    vm?.gettask()
                }

                // Any non-null isChangeNo opens the top-up screen, whatever its value.
                if (it.isChangeNo != null) {
                    //跳转充值
                    startTopUpActivity(
                        this@RedTaskActivity,
                        this@RedTaskActivity,
                        1,
                        true
                    )

                }

                if (it.isChange == true) {
                    ToastUtils.showShort("兑换成功")
                    vm?.gettask()
                }

                // The adapter is recreated on every emission, and the whole task list is wrapped
                // as the only element of an outer list, so finalList always has size one. A null
                // list throws at the !!.
                if (it.taskListBean != null) {
                    taskListBean = it.taskListBean
                    tvTimes.text = "${it.taskListBean?.redPocketNum}次"
                    val finalList = arrayListOf<ArrayList<TaskListBean.TaskInfo>>()

                    val list1 = arrayListOf<TaskListBean.TaskInfo>()

                    list1.addAll(it.taskListBean?.list!!)

                    finalList.add(list1)

                    val adapter = RedTaskListAdapter()
                    taskRecy.adapter = adapter
                    adapter.setList(finalList)
                    // Several ids share a destination: 1, 4 and 11 open the master list, and 10
                    // and 12 open the order list with 3. Any id outside 1 to 12 does nothing.
                    adapter.onClick { data ->
                        when (data.id) {
                            1 -> {
                                startMasterListActivity(this@RedTaskActivity, this@RedTaskActivity)
                            }

                            2 -> {
                                startQaPublishActivity(
                                    this@RedTaskActivity,
                                    this@RedTaskActivity
                                )
                            }

                            // After posting an empty TeacherSayBean on the default EventBus, every
                            // activity except MainActivity is finished, this one included.
                            3 -> {
                                val barModel = TeacherSayBean()
                                EventBus.getDefault().post(barModel)
                                ActivityUtils.finishOtherActivities(MainActivity::class.java)
                            }

                            4 -> {
                                startMasterListActivity(this@RedTaskActivity, this@RedTaskActivity)
                            }

                            5 -> {
                                val dialog = BuyTimesDialog()
                                dialog.showInActivity(this@RedTaskActivity)
                                // The block receives the chosen count, which is sent to chance
                                // under "numbers"; a null value would throw at the !!.
                                dialog.setBlock {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["numbers"] = it!!
                                    vm?.chance(hashMap)
                                }
                            }

                            6 -> {
                                startWxAdmin()
                            }

                            7 -> {
                                // The taskId sent is always "7" here, and a later Model with
                                // isTaskAdd true is handled by the branch above.
                                val hashMap = HashMap<String, String>()
                                hashMap["taskId"] = data.id.toString()
                                vm?.taskAdd(hashMap)
                            }

                            8 -> {
                                showShareDialog()
                            }

                            9 -> {
                                val dialog = WXFollowDialog()
                                dialog.showInActivity(this@RedTaskActivity)
                            }

                            10 -> {
                                startOrderListActivity(this@RedTaskActivity, this@RedTaskActivity, 3)
                            }

                            11 -> {
                                startMasterListActivity(this@RedTaskActivity, this@RedTaskActivity)
                            }

                            12 -> {
                                startOrderListActivity(this@RedTaskActivity, this@RedTaskActivity, 3)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * The initial load also happens here because fetchData is empty. The list is fetched again
     * each time the user returns from a screen opened by a task, such as top-up or the order list.
     */
    override fun onResume() {
        super.onResume()
        vm?.gettask()
    }

    /**
     * Opens serviceWeCom as a URI with ACTION_VIEW and then finishes this screen. When the value
     * is null or empty, nothing happens and the screen stays open.
     */
    private fun startWxAdmin() {
        val adminWx = taskListBean?.serviceWeCom ?: ""
        if (adminWx.isNotEmpty()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(adminWx)
            ActivityUtils.startActivity(intent)
            ActivityUtils.finishActivity(this, true)
        }
    }

    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        // The listener returns early once the activity is no longer alive and runs the rest on the
        // UI thread, where every branch for 0 to 5 is empty.
        if (!::shareDialog.isInitialized) {
            shareDialog = ShareDialog.getInstance(this)
            shareDialog.shareListener {
                if (!ActivityUtils.isActivityAlive(this)) return@shareListener
                this.runOnUiThread {
                    when (it) {
                        0 -> {
                        }

                        1 -> {
                        }

                        2 -> {
                        }

                        3 -> {
                        }

                        4 -> {
                        }

                        5 -> {
                        }
                    }
                }
            }
        }
        // The share data is set after show on every call, so each opening uses the latest
        // taskListBean; the third argument is always null.
        shareDialog.show()
        shareDialog.setShareData(
            taskListBean?.shareTitle, taskListBean?.shareDesc, null, taskListBean?.registerShare,
            taskListBean?.shareIMG
        )
    }
}
