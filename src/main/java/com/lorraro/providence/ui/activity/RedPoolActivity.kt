/*
 * Drives a pool screen: it asks the view model for pool details and for a paged list filtered by
 * type, then fills the header, the winner list, the withdrawal controls and the paged list from
 * one LiveData. A single observer branches on the fields each posted value carries: a withdrawal
 * success flag, a detail bean, or a list page. Paging state lives in type and p. refresh resets p
 * to 1 before load, and each delivered page bumps p, so the next load asks for the following page.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.SpringRedListAdapter
import com.lorraro.providence.adapter.WinningUserListAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.GetMoneyDialog
import com.lorraro.providence.dialog.PayDialog
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.loadSpring
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.WelfareBagModel
import kotlinx.android.synthetic.main.activity_red_pool.*

class RedPoolActivity : BaseVmActivity<WelfareBagModel>() {
    var money = "0"
    private val payDialog: PayDialog by lazy { PayDialog.getInstance(this) }
    override fun getLayoutId(): Int = R.layout.activity_red_pool

    // Requests pool details; the result comes back through the poolDetailBean branch of the
    // observer set up in initViews.
    override fun fetchData() {
        vm?.getpondInfo()
    }

    override fun createVm(): WelfareBagModel = WelfareBagModel()

    override fun initViews() {
        sTitle("红包池")
        toolbar.setBackgroundColor(Color.parseColor("#E83E2D"))
        commonTitle.setTextColor(Color.parseColor("#ffffff"))
        commonImgBack.loadNormal(R.mipmap.white_fh)
        vLineBar.gone()
        // Holds the paged list. The observer's poolListBean branch captures this local, so it
        // stays separate from the winner adapter built on each detail update.
        val adapter = SpringRedListAdapter()
        redRecy.setAdapter(adapter)
        adapter.onClick {
            // Passes the tapped item's ID as "ids" and an empty "oldids".
            startActivity(Intent(this@RedPoolActivity, WelfareBagActivity::class.java).putExtra("ids", it.ID).putExtra("oldids", ""))
        }
        // Glide hands the GIF to this target rather than to the view, so the drawable is set and
        // started by hand here.
        Glide.with(this).asGif().load("https://files.example/svg/yanhua1.gif").into(object : SimpleTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                yanhua.setImageDrawable(resource)
                resource.start()
            }
        })
        Glide.with(this).asGif().load("https://files.example/svg/yanhua2.gif").into(object : SimpleTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                yanhua2.setImageDrawable(resource)
                resource.start()
            }
        })
        // The box animation plays once; its view is only shown while it runs
        Glide.with(this).asGif().load("https://files.example/svg/hezi.gif").into(object : SimpleTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                // The loop count is set before start so the single play applies from the first
                // frame.
                resource.setLoopCount(1)
                donghua.setImageDrawable(resource)
                resource.start()
                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationStart(drawable: Drawable?) {
                        super.onAnimationStart(drawable)
                        donghua.visible()
                    }

                    override fun onAnimationEnd(drawable: Drawable?) {
                        super.onAnimationEnd(drawable)
                        donghua.gone()
                    }
                })
            }
        })
        vm?.liveData?.observe(this) {
            // Compared with == true, so a null flag counts as no withdrawal; on success the
            // details are fetched again to show the new amount.
            if (it.isTi == true) {
                ToastUtils.showShort("提现成功")
                vm?.getpondInfo()
            }
            it.poolDetailBean?.let { bean ->
                tvTime.text = bean.withdrawalNotice
                tvPrice.text = "可提现金额${bean.money}元"
                Money.text = bean.money
                main_back.loadSpring(bean.carouselImg?.fullImageUrl(), R.mipmap.hbc_head)
                // A fresh adapter on each detail update replaces the previous winner rows instead
                // of appending to them; winningUser must be non-null or the !! throws.
                val adapter = WinningUserListAdapter()
                winningRecy.setAdapter(adapter)
                adapter.addData(bean.winningUser!!)
                llTx.visibility = if (bean.withdrawalStatus) View.VISIBLE else View.GONE

                // Listeners are reattached on every detail update, so they always use the latest
                // bean.
                tvUserSure.singleClickListener {
                    startActivity(Intent(this@RedPoolActivity, RuleActivity::class.java)
                        .putExtra("Content", bean.content))
                }
                toTiXian.singleClickListener {
                    // isWithdrawal picks the dialog: true opens the account-entry dialog, whose
                    // block sends alipayAccount to pondWithdrawal, and success returns through
                    // isTi; false shows noWithdrawalReason in a non-cancelable dialog whose click
                    // handler does nothing more.
                    if (bean.isWithdrawal) {
                        GetMoneyDialog().apply {
                            showInActivity(this@RedPoolActivity)
                            setBlock {
                                vm?.pondWithdrawal(hashMapOf("alipayAccount" to it!!))
                            }
                        }
                    } else {
                        CommonDialog.getInstance().apply {
                            showInActivity(this@RedPoolActivity)
                            title(bean.noWithdrawalReason)
                            cancelable(false)
                            enterText("确定")
                            cancelText("取消")
                            setOnClick {
                            }
                        }
                    }
                }
            }
            it.poolListBean?.let {
                // p is checked before the increment below. Example: refresh requests p=1, the page
                // replaces the list and p becomes 2; load-more then requests p=2, the page is
                // appended and p becomes 3.
                if (p == 1) {
                    adapter.setList(it.list)
                    // A first page hides winningRecy and llImg; a later page that is empty or null
                    // shows them again.
                    winningRecy.gone()
                    llImg.gone()
                } else {
                    it.list?.let { list -> adapter.addData(list) }
                    // An empty or missing page means the end of the list
                    if (it.list != null) {
                        if (it.list!!.size == 0) {
                            winningRecy.visible()
                            llImg.visible()
                        }
                    } else {
                        winningRecy.visible()
                        llImg.visible()
                    }
                }
                // Both the refresh and load-more indicators are finished whichever one started the
                // request.
                hideLoading2()
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                p++
            }
        }
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                load()
            }

        })
        // Switching tabs restarts paging under the new type: 2 here, 1 for llTeacher.
        llOfficial.singleClickListener {
            type = 2
            refresh()
        }
        llTeacher.singleClickListener {
            type = 1
            refresh()
        }
        // Loads the first page with the default type of 1.
        refresh()
        myTask.singleClickListener {
            ActivityUtils.startActivity(RedTaskActivity::class.java)
        }
        toTop.singleClickListener {
            llScroll.fullScroll(View.FOCUS_UP)
        }
        // Runs the R.anim.size animation on the withdrawal button.
        val shake = AnimationUtils.loadAnimation(this, R.anim.size)
        toTiXian.startAnimation(shake)
    }


    override fun onCreateV(savedInstanceState: Bundle?) {

    }
    // List filter sent as "type"; 1 until a tab changes it.
    var type = 1
    // Next page number to request; it starts at 1 and rises only when a page arrives.
    var p = 1
    // Sends the current p without changing it; p advances only in the observer, so a second load
    // before a reply repeats the same page.
    private fun load() {
        vm?.getpondList(mapOf("type" to type.toString(), "p" to p.toString()))
    }

    // Restarts paging: the next result counts as the first page and replaces the list.
    private fun refresh() {
        p = 1
        load()
    }
}
