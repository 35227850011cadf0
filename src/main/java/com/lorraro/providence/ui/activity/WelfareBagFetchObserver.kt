/*
 * Applies each WelfareBagModel.Model emission to a WelfareBagActivity, handling every non-null
 * field of the model independently, so one emission can trigger several branches. The masterBonus
 * branch does most of the work. It fills in the teacher header. It picks the common or spring list
 * layout and installs adapters whose item clicks show dialogs or call activity.vm to receive
 * rewards. It feeds the barrage view. It uses the start and end dates to decide whether
 * activity.canDo is set and which countdown runs. The receive-result branches ask
 * activity.vm.getmasterBonus for the same activity.ids again. The countdown objects share their
 * start, diff and fetch values through Ref.LongRef holders.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_welfare_bag.*
import com.lorraro.providence.adapter.WelList0Adapter
import com.lorraro.providence.adapter.WelListAdapter
import com.lorraro.providence.adapter.WelListSpringAdapter
import com.lorraro.providence.dialog.MyDialog
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.WelfareBagModel

import java.text.SimpleDateFormat
import java.util.Date

internal class WelfareBagFetchObserver(val activity: WelfareBagActivity) : Observer<WelfareBagModel.Model> {
    /**
     * Boxes a Long in a mutable Ref.LongRef so a countdown object and its callbacks can read and
     * update one shared value.
     */
    private fun ref(v: Long) = Ref.LongRef().apply { element = v }

    override fun onChanged(model: WelfareBagModel.Model) {
        model.masterBonusResult?.let {
            Log.e("打印错误", "mas: $it");
            // A false result leaves this screen. If the "oldids" extra (set by nextChange below)
            // is non-empty, the activity reopens with it as "ids" and an empty "oldids", so the
            // user returns to the previous bonus. Otherwise it just finishes.
            if (!it) {
                val str = activity.intent.getSerializableExtra("oldids") as String
                Log.e("打印错误", "oldids: $str");
                if (!TextUtils.isEmpty(str)) {
                    activity.startActivity(Intent(activity, WelfareBagActivity::class.java).putExtra("ids", str).putExtra("oldids", ""));
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        }
        model.masterBonus?.let {
            activity.hideLoading2()
            // Only type 1 with redPacketInfoType 2 shows the spring layout; every other
            // combination shows the common one.
            if (it.type == 1 && it.redPacketInfoType == 2) {
                activity.refreshCommon.gone()
                activity.refreshSpring.visible()
            } else {
                activity.refreshCommon.visible()
                activity.refreshSpring.gone()
            }
            Log.e("###########", "mas1: ");
            var mas = it
            activity.setFinshActivity(activity)
            activity.welfarebagBean = mas
            // masterInfo and its UID are required here, and a null in either throws before
            // anything is shown.
            var masterInfo = it.masterInfo!!
            Log.e("###########", "fetchData: " + masterInfo.PhotoURL)
            var uid = masterInfo.UID!!;
            activity.uids = uid

            activity.tvName.text = masterInfo.ByName
            activity.teacherName.text = masterInfo.ByName
            activity.tvCont.text = masterInfo.Resume
            activity.usrhead?.loadAvatar(masterInfo.PhotoURL?.fullImageUrl().toString())
            activity.teacherHead?.loadAvatar(masterInfo.PhotoURL?.fullImageUrl().toString())
            activity.tvRemainNumber.text = "中奖名额剩余" + mas.remainNumber + "人"
            activity.tvAmountValue.text = "总" + mas.amountValue + "元"
            activity.tvSure.text = mas.buttonText

            // Opens the bonus whose ID is one less than this one and passes the current ids as
            // "oldids". For example, ID "12" opens ids "11" with oldids set to the current ids.
            activity.nextChange.setOnClickListener {
                val nextId = mas.ID!!.toInt() - 1
                activity.startActivity(Intent(activity, WelfareBagActivity::class.java).putExtra("ids", nextId.toString()).putExtra("oldids", activity.ids.toString()));
                activity.finish()
            }

            var llOpen: LinearLayout = activity.llOpen
            llOpen.singleClickListener(block = WelfareBagSureClick(mas, this))

            activity.intoNext.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            activity.intoNext.setOnClickListener {
                activity.startActivity(Intent(activity, WelButActivity::class.java).putExtra("ids", mas.redPacketInfoID.toString()).putExtra("TitleName", "签到领奖记录").putExtra("leave", 2));
            }

            // tvSure is red and clickable only when isAttend is neither 0 nor 2, for example 1 or
            // -1. Otherwise it is gray and not clickable.
            if (mas.isAttend != 0 && mas.isAttend != 2) {
                activity.tvSure.setBackgroundResource(R.drawable.shape_red_round_12);
                activity.tvSure.setClickable(true)
            } else {
                activity.tvSure.setBackgroundResource(R.drawable.shape_grays_round_12);
                activity.tvSure.setClickable(false)
            }


            // A negative isAttend puts one WelList0Adapter on both lists and registers no item
            // click handler. Any other value gets separate common and spring adapters, each with
            // its own handler.
            if (mas.isAttend < 0) {
                activity.tvTime.setTextColor(Color.parseColor("#C65EDB"));
                activity.tvTime.text = "点击立即参与，查看是否达标"
                val adapter = WelList0Adapter()
                activity.recyclerView.adapter = adapter
                activity.springRecy.adapter = adapter
                adapter.addData(mas.requirement!!);

            } else {
                activity.tvTime.setTextColor(Color.parseColor("#9C9595"));
                activity.tvTime.text = "支持多次抢福利，每完成1次条件即可再次参与"
                val adapter = WelListAdapter()
                val adapterSpring = WelListSpringAdapter()
                activity.recyclerView.adapter = adapter
                activity.springRecy.adapter = adapterSpring
                adapter.addData(mas.requirement!!);

                // Every click is gated by activity.canDo, which the date logic below sets on each
                // emission.
                adapter.setOnItemChildClickListener { _, _, position ->
                    if (activity.canDo == true) {
                        val adapterData = adapter.data;


                        // isAllJob stays true only if every item's surplusStatus is -1 or 2. An
                        // empty list leaves it true.
                        var isAllJob: Boolean = true;

                        for (bean in adapterData) {
                            if (bean.surplusStatus != -1 && bean.surplusStatus != 2) {
                                isAllJob = false;
                                break;
                            }
                        }
                        // isAttend 0 only shows a hint dialog. Claiming needs isAttend 2, or
                        // isAttend 1 with all items finished. Every other case falls through to
                        // the per-position toast.
                        if (mas.isAttend == 0) {
                            val dialog = MyDialog.HintDialog.Builder(activity)
                                .setMessage("参与之后才可领取")
                                .setCancle(true)
                                .create()
                            dialog.show()
                        } else if (mas.isAttend == 2 || (mas.isAttend == 1 && isAllJob)) {

                            // Before the clicked item is examined, every item's surplusStatus is
                            // set to 1 in the local adapter data.
                            if (mas.isAttend == 1 && isAllJob) {
                                adapter.data.forEach {
                                    it.surplusStatus = 1;
                                }
                            }

                            // An item with no ID has to be paid for first. Its realPrice is
                            // formatted to two decimals, so 9.9 shows as 9.90. The confirm action
                            // is handed to NumManagerClickListener.
                            if (adapter.getItem(position).ID.isNullOrEmpty()) {
                                val dialog = MyDialog.PayDialog.Builder(activity)
                                    .setMessage("支付%.2f元，即可参与".format(adapter.getItem(position).realPrice))
                                    .setEnderListent(NumManagerClickListener(mas, activity, adapter))
                                    .create()
                                dialog.show()
                            } else if (adapter.getItem(position).conditionType == -1) {
                                if (adapter.getItem(position).receiveStatus == 0) {
                                    ToastUtils.showShort("领取成功")

                                    for (i in 0..(adapter.itemCount - 1)) {
                                        if (adapter.getItem(i).conditionType != -1) {
                                            adapter.getItem(i).surplusStatus = 1
                                        }
                                    }

                                    adapter.getItem(position).surplusStatus = 1
                                }

                                if (adapter.getItem(position).receiveStatus == 1) {
                                    ToastUtils.showShort("已领取")
                                }
                            } else {
                                ToastUtils.showShort("领取奖励并继续参与后，即可完成当前进度")
                            }
                        } else {
                            // Reports the 1-based item number, so position 0 shows as 1.
                            ToastUtils.showShort("该权益" + (position + 1) + "未达成领取条件")
                        }
                    } else {
                        ToastUtils.showShort("已结束领取")
                    }
                }

                adapterSpring.addData(mas.requirement!!);
                adapterSpring.setOnItemChildClickListener { _, _, position ->
                    if (activity.canDo == true) {
                        // In the spring list, btnText is a numeric state. 3 shows a fixed-price
                        // pay dialog with no listener, 0 acts on the item, 2 shows a toast, and
                        // any other value does nothing.
                        if (adapterSpring.getItem(position).btnText == 3) {
                            val dialog = MyDialog.PayDialog.Builder(activity)
                                .setMessage("支付29.9元，即可参与")
                                .create()
                            dialog.show()
                        } else if (adapterSpring.getItem(position).btnText == 0) {
                            if (adapterSpring.getItem(position).ID.isNullOrEmpty()) {
                                // For an item with no ID, an attendance-award item needs payment
                                // first. A condition-type -1 item instead asks the view model to
                                // receive the share bonus for activity.ids.
                                if (adapterSpring.getItem(position).isAttendanceAward) {
                                    val dialog = MyDialog.PayDialog.Builder(activity)
                                        .setMessage("支付%.2f元，即可参与".format(adapterSpring.getItem(position).realPrice))
                                        .setListent(NumManagerClickListener(mas, activity, adapterSpring))
                                        .create()
                                    dialog.show()
                                } else if (adapterSpring.getItem(position).conditionType == -1) {
                                    activity.vm?.getreceiveMasterBonusShare(activity.ids)
                                } else {
                                    ToastUtils.showShort("参与活动之后才可领取")
                                }
                            } else if (adapterSpring.getItem(position).conditionType == -1) {
                                // Only receiveStatus 2 is turned into a local success:
                                // receiveStatus and btnText both become 1, and no request is sent.
                                if (adapterSpring.getItem(position).receiveStatus == 2) {
                                    ToastUtils.showShort("领取成功")
                                    adapterSpring.getItem(position).receiveStatus = 1
                                    adapterSpring.getItem(position).btnText = 1
                                }
                            } else {
                                // Prefers completeUntouchID and falls back to ID. Either must
                                // parse as an Int, or toInt throws.
                                var id = -1;
                                if (adapterSpring.getItem(position).completeUntouchID.isNullOrEmpty()) {
                                    id = adapterSpring.getItem(position).ID!!.toInt()
                                } else {
                                    id = adapterSpring.getItem(position).completeUntouchID.toInt()
                                }
                                activity.vm?.getreceiveMasterBonus(mapOf("id" to id.toString()))
                            }

                        } else if (adapterSpring.getItem(position).btnText == 2) {
                            ToastUtils.showShort("领取奖励并继续参与后，即可完成当前进度")
                        }

                    } else {
                        ToastUtils.showShort("已结束")
                    }
                }
            }


            // purchasedList must be non-null. Each entry becomes one barrage message built from
            // its photo, names, amount and ID.
            it.purchasedList!!.forEach {
                Log.e("的事发生发射点2", "${it.NickName}" + "onCl00ick: ${it.UID}");
                activity.msgBarrageView.addItems(it.PhotoURL!!.fullImageUrl(), it.NickName + " 已参与 ", it.ByName, " 老师  领取红包", it.amountValue, " 元", it.ID)
            }

            // 开始不停的生成消息公告
            activity.msgBarrageView.start(WelfareBagBarrageBackId(this))


            var fetchData = 0L

            // timeMulEnd yields a signed millisecond offset. A value of zero or less is treated as
            // the start having passed, and a positive value as time still to wait.
            var startData = activity.vm?.timeMulEnd(it.startDate!!) as Long

            var diff = 0L;

            // canDo is reset on every emission and set back to true only in the started branches.
            // A bonus that has not started therefore answers every list click with the ended
            // toast.
            activity.canDo = false;

            if (startData <= 0) {
                if (it.type == 1) {

                    activity.canDo = true;
                    fetchData = 3600000000L
                    activity.tvTimeStatu.text = "已开抢天数"
                    // diff is the elapsed time since start. The day count rounds up from the first
                    // day: diff 90,000,000 ms gives 90,000,000 / 86,400,000 + 1 = 2 days.
                    diff = -startData
                    val dayLen = diff / (1000 * 60 * 60 * 24) + 1
                    activity.tvTime_wel.text = "${dayLen}天"
                    activity.endTime.text = "${dayLen}天"
                    Log.e("少时诵诗书试试", "startData: ${startData}")

                } else {

                    activity.tvTime_wel.text = "00:00:00"
                    activity.endTime.text = "00:00:00"
                    activity.tvTimeStatu.text = "结束倒计时"

                    // For any type other than 1, the offset is recomputed against endDate. The
                    // Running countdown receives it as both the shared value and the fixed total,
                    // ticking every 1000 ms.
                    startData = activity.vm?.timeMulEnd(it.endDate!!) as Long
                    fetchData = startData
                    diff = -startData;
                    activity.canDo = true;
                    Log.e("少时诵诗书试试", "startData: ${startData}")
                    WelfareBagCountDownRunning(ref(startData), ref(diff), ref(fetchData), fetchData, 1000L, this).start()
                }
            } else {
                fetchData = startData;
                // A start more than 86,400,000 ms (one day) away shows only the date.
                // SimpleDateFormat reads the leading yyyy-MM-dd of startDate and ignores any
                // trailing text, but throws if that prefix does not parse.
                if (startData > 86400000) {
                    activity.tvTimeStatu.text = "开抢日期";
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    val parse: Date = format.parse(it.startDate)
                    activity.tvTime_wel.text = format.format(parse)
                    activity.endTime.text = format.format(parse)

                } else {
                    // A start within one day runs the Enabled countdown at 1000 ms intervals, and
                    // canDo stays false.
                    diff = -startData
                    activity.tvTimeStatu.text = "倒计时开抢";
                    WelfareBagCountDownEnabled(ref(startData), ref(diff), ref(fetchData), fetchData, 1000L, this).start()
                }
            }

            Log.e("少时诵诗书试试", "startData: ${startData}")
            Log.e("少时诵诗书试试", "fetchData: ${fetchData}")
            Log.e("少时诵诗书试试", "mas.Type: ${it.type}")

        }


        // A take result asks the view model for the bonus data of activity.ids again.
        model.takeResult?.let {
            activity.vm?.getmasterBonus(activity.ids!!)
        }

        model.bonusResult?.let {
        }
        // A received reward shows a toast, asks for the bonus data again and opens a dialog. The
        // dialog uses the red-packet layout only when type is the string "1", and the coupon
        // layout otherwise.
        model.bonusBean?.let {
            ToastUtils.showShort("领取成功")
            activity.vm?.getmasterBonus(activity.ids!!)

            // 领取成功弹窗
            var view = activity.layoutInflater.inflate(if (it.type == "1") R.layout.dialog_red_packet else R.layout.dialog_coupon, null)
            val dialog1 = MyDialog(activity, view, false, false);

            // The close icon and the confirm button do the same thing. Each opens the list screen
            // with rkey_leave 0, passes the "id_type" extra through as wel_type, and then
            // dismisses the dialog.
            view.findViewById<ImageView>(R.id.ivConcel).setOnClickListener {

                val wel_type = activity.intent.getSerializableExtra("id_type");
                activity.startActivity(Intent(activity, SpringHongBaoOut_listActivity::class.java).putExtra("rkey_leave", 0).putExtra("wel_type", wel_type))
                dialog1.dismiss()
            };


            view.findViewById<TextView>(R.id.tvSure).setOnClickListener {

                val wel_type = activity.intent.getSerializableExtra("id_type");

                activity.startActivity(Intent(activity, SpringHongBaoOut_listActivity::class.java).putExtra("rkey_leave", 0).putExtra("wel_type", wel_type))
                dialog1.dismiss()
            };

            view.findViewById<TextView>(R.id.tvMoney).text = it.receiveAmount;


            dialog1.show();


        }

        // Only a true share result asks for the bonus data again; false is ignored.
        model.bonusResultShare?.let {
            if (it) {
                activity.vm?.getmasterBonus(activity.ids!!)
            };
        }


        model.masterBeans?.let {


        }

    }
}
