/*
 * Reacts to MainViewModel UI updates on the Q&A publish screen. A successful publish posts two
 * EventBus events and shows a success message, with PublishSuccessAction handling what follows.
 * When publish data arrives, the observer refreshes the credit balance and its label and rebuilds
 * the project categories. If the credit_flex box is still empty, it also builds one reward tile
 * for each rewardList entry. A tile's click handler checks for a chosen teacher and for balance or
 * remaining BbsNumber, clears every tile's selection, stores the bean as creditItemBean and
 * highlights the clicked tile.
 */
package com.lorraro.providence.ui.activity

import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.CreditItemBean
import com.lorraro.providence.entity.QaPublishEventBean
import com.lorraro.providence.entity.RefreshUserNumberBean
import com.lorraro.providence.entity.SelectProjectBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.startTopUpActivity
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus

class PublishObserver(val activity: QaPublishActivity) : Observer<MainViewModel.MainUiModel> {
    override fun onChanged(model: MainViewModel.MainUiModel?) {
        // Success handling runs only for an explicit true, so a null model or a null flag skips
        // it.
        if (model?.publishSuccess == true) {
            EventBus.getDefault().post(QaPublishEventBean())
            EventBus.getDefault().post(RefreshUserNumberBean())
            activity.showShortMsg("帖子发布成功", activity, PublishSuccessAction(this))
        }

        // This can run in the same update as the success branch when both fields are set.
        model?.publishQaBean?.let {
            // A missing or non-numeric credit string counts as a balance of 0.
            activity.myCredit = it.credit?.toIntOrNull() ?: 0
            activity.findViewById<MyTextView>(R.id.my_surplus_credit).text = "剩余太极铢：${activity.myCredit}"

            // The project list is replaced only when category is non-empty, so a null or empty
            // category list keeps the existing projects.
            if((it.category?.size ?: 0) > 0){
                activity.arrayListSelectProjects.clear()
                for (j in it.category ?: return) {
                    activity.arrayListSelectProjects.add(SelectProjectBean(j?.name.toString(), j?.ID.toString()))
                }
                activity.refreshInitProjectStatus()
            }

            val credits = it.rewardList
            // Tiles are built only once. Later updates find childCount above zero and leave the
            // tiles and creditData unchanged, even if rewardList has changed.
            if (activity.findViewById<FlexboxLayout>(R.id.credit_flex).childCount <= 0) {
                // This lays out two tiles per row. For example, a width of 1080 with 41.getDp()
                // equal to 123 gives (1080 - 123) / 2 = 478 by integer division.
                val itemWidth = (getScreenWidth(activity) - 41.getDp()) / 2
                activity.creditData.clear()
                // A null rewardList leaves creditData empty, so no tiles are built.
                credits?.forEach { bean ->
                    activity.creditData.add(
                        CreditItemBean(
                            bean.credit + "太极铢",
                            bean.explain.toString(),
                            bean.credit.toString()
                        )
                    )
                }

                activity.creditData.forEach { bean ->
                    val creditPriceView = activity.inf.inflate(R.layout.publish_credit_item, null)
                    // The tile is added before its layoutParams are read. Inflating with a null
                    // root leaves it without params until addView gives it
                    // FlexboxLayout.LayoutParams, so reading them first would fail the cast.
                    activity.findViewById<FlexboxLayout>(R.id.credit_flex).addView(creditPriceView)
                    val lp = creditPriceView.layoutParams as (FlexboxLayout.LayoutParams)
                    lp.width = itemWidth
                    lp.height = 50.5.getDp()
                    creditPriceView.layoutParams = lp

                    val rootView = creditPriceView.findViewById<MyFrameLayout>(R.id.root)
                    //内容
                    val left = creditPriceView.findViewById<MyTextView>(com.lxj.xpopup.R.id.left)
                    val right = creditPriceView.findViewById<MyTextView>(com.lxj.xpopup.R.id.right)
                    //数据填充
                    left.text = bean.credit
                    right.text = bean.replyCount
                    rootView.tag = bean.sendParams
                    rootView.setOnClickListener popup@{ view ->

                        //已选择指定老师
                        if (activity.mSelectedMasterUid != null && activity.mSelectedMasterUid != "") {
                            activity.showShortMsg("指定老师回答后不可更改悬赏")
                            return@popup
                        }

                        val credit = activity.myCredit

                        // A null or non-numeric sendParams counts as a cost of 0.
                        val sendCredit = bean.sendParams?.toIntOrNull() ?: 0
                        // 余额不足且没有剩余提问次数时，提示前往充值
                        if (credit < sendCredit && activity.BbsNumber == 0) {
                            // The dialog appears only when the cost is above the balance and
                            // BbsNumber is exactly 0. If any count is left, the tile can still be
                            // picked with a low balance. Button index 0 opens the top-up screen.
                            CommonDialog.getInstance().apply {
                                showInActivity(activity)
                                title("当前太极铢不足，是否前往充值？")
                                enterText("充值")
                                cancelText("取消")
                                setOnClick { v ->
                                    if (v == 0) {
                                        activity.startTopUpActivity(activity, 1, true)
                                    }
                                }
                            }
                            return@popup
                        }
                        // Clicking the tile that is already selected does nothing, so a tile
                        // cannot be toggled off.
                        if (rootView.isSelected) return@popup
                        // Every tile is reset to unselected with grey text first, so after a click
                        // only the clicked tile is highlighted.
                        activity.findViewById<FlexboxLayout>(R.id.credit_flex)
                            ?.let { flexBox ->
                                for (i in 0 until flexBox.childCount) {
                                    val item = flexBox.getChildAt(i)
                                    item.findViewById<MyFrameLayout>(R.id.root).isSelected = false
                                    //内容
                                    val left = item.findViewById<MyTextView>(com.lxj.xpopup.R.id.left)
                                    val right = item.findViewById<MyTextView>(com.lxj.xpopup.R.id.right)
                                    left.setTextColor(0xff333333L.toInt())
                                    right.setTextColor(0xffaeaeaeL.toInt())
                                }
                            }
                        //获取选中的悬赏的数据
                        activity.creditItemBean = bean
                        activity.checkGoneAndVisible()
                        // view is the clicked rootView; its selected state and white text mark the
                        // chosen reward.
                        view.isSelected = true
                        val left = view.findViewById<MyTextView>(com.lxj.xpopup.R.id.left)
                        val right = view.findViewById<MyTextView>(com.lxj.xpopup.R.id.right)
                        left.setTextColor(0xffffffffL.toInt())
                        right.setTextColor(0xffffffffL.toInt())
                    }
                }
            }
        }
    }
}
