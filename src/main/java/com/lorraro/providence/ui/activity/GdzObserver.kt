/*
 * Reacts to each MineViewModel UI model by handling up to three independent results: a successful
 * exchange, a page of exchangeable items, and the merit balance with its earning list. It writes
 * back into GdzActivity's shared fields, setting gdzValue from the balance and creating
 * changeGdzAdapter on page 1. The affordability check on item clicks therefore depends on the
 * balance having arrived. A successful exchange re-requests the balance, which then refreshes the
 * display through this same observer.
 */
package com.lorraro.providence.ui.activity

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ChangeGdzAdapter
import com.lorraro.providence.adapter.GetGdzAdapter
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.dialog.LogViewDialog
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startLogActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

class GdzObserver(private val activity: GdzActivity): Observer<MineViewModel.MineUiModel> {
    override fun onChanged(t: MineViewModel.MineUiModel?) {
        // A successful exchange changes the balance, so the balance is fetched again rather than
        // adjusted locally.
        t?.changeSuccess?.let {
            activity.vm?.masterMerit()
            ToastUtils.showShort("兑换成功")
        }
        t?.gdzChangeListBean?.let { gdzChangeListBean ->
            if (activity.currentPage == 1) {
                // An empty first page shows the empty image and hides the list; return@let skips
                // the addData and showNoMore calls below.
                if (gdzChangeListBean.list!!.isEmpty()) {
                    activity.findViewById<MyImageView>(R.id.empty).visible()
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                    return@let
                } else {
                    activity.hideViewLoadSir()
                    // A new adapter on page 1 drops the items from any earlier refresh, while
                    // later pages reuse it and append.
                    activity.changeGdzAdapter = ChangeGdzAdapter()
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter =
                        activity.changeGdzAdapter
                    // The price is converted to Int and compared with gdzValue: with a balance of
                    // 50, a price of 80 opens the insufficient-balance dialog, while a price of 50
                    // goes to the confirmation dialog.
                    activity.changeGdzAdapter?.onClick { gdzChangeBean ->
                        if(gdzChangeBean.realAmount.toInt() > activity.gdzValue){
                            //功德值不足节点弹窗
                            CommonDialog.getInstance().apply {
                                showInActivity(activity)
                                titleTop("功德值余额不足")
                                title("请参考获取规则获得更多功德值哦～")
                                enterText("确定")
                                cancleGone()
                                setOnClick {  }
                            }
                        }else{
                            CommonDialog.getInstance().apply {
                                showInActivity(activity)
                                title("您将使用（所需功德值数量）功德值兑换（功德值商品名称），兑换成功后优惠券可在个人中心查看，可在官方商城购买商品时使用～")
                                enterText("确认兑换")
                                cancelText("取消")
                                setOnClick {
                                    // Only a click reported as 0 sends the exchange request with
                                    // the item's id.
                                    if (it == 0){
                                        val hashMapOf = hashMapOf<String, String>()
                                        hashMapOf["id"] = gdzChangeBean.id
                                        activity.vm?.masterMeritExchange(hashMapOf)
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // Appends the page to whichever adapter is current; on an empty first page this line
            // is not reached.
            activity.changeGdzAdapter?.addData(gdzChangeListBean.list!!)
            // Passes the page just loaded and the total page count so the controller can decide
            // whether more pages exist.
            activity.controller.showNoMore(activity.currentPage, gdzChangeListBean.pages)
        }
        t?.meritListBean?.let { meritListBean ->
            activity.findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
            activity.findViewById<MyImageView>(R.id.commonRightImageChild)?.loadNormal(R.mipmap.cw_yw)
            activity.findViewById<FrameLayout>(R.id.commonRightImageLayout).singleClickListener {
                LogViewDialog().apply {
                    showInActivity(activity)
                    setContent(meritListBean.meritDescribe.orEmpty())
                }
            }
            activity.findViewById<MyTextView>(R.id.gdz).text = meritListBean.meritValue.toString()
            activity.gdzValue=meritListBean.meritValue
            val getGdzAdapter = GetGdzAdapter()
            activity.findViewById<RecyclerView>(R.id.recyGet).adapter = getGdzAdapter
            // Inserts the whole earning list at position 0; moreSize decides how many of its rows
            // are shown.
            getGdzAdapter.addData(0, meritListBean.meritValueList!!)
            activity.findViewById<MyTextView>(R.id.tvMore).singleClickListener {
                // Toggles between showing 3 rows and the full list, and updates the button text to
                // match.
                if (getGdzAdapter.moreSize == 3) {
                    getGdzAdapter.moreSize = meritListBean.meritValueList!!.size
                    getGdzAdapter.notifyDataSetChanged()
                    activity.findViewById<MyTextView>(R.id.tvMore).text = "收起"
                } else {
                    activity.findViewById<MyTextView>(R.id.tvMore).text = "查看更多"
                    getGdzAdapter.moreSize = 3
                    getGdzAdapter.notifyDataSetChanged()
                }
            }
            activity.findViewById<MyTextView>(R.id.gdzDetail).singleClickListener {
                activity.startLogActivity(activity, meritListBean.meritValue.toString(), 2)
            }
        }
    }
}
