/*
 * Shows the list of welfare bonus records and lets the user cancel a record or edit its
 * requirements. initViews binds WelfareRecordAdapter and asks the view model for the list.
 * fetchData observes the view model's liveData, replacing the rows with each welfarebean and
 * reloading after a true bonusResult. Tapping tvTerm opens a bottom dialog with that record's
 * requirements, and confirming sends the selected requirement IDs, joined by commas, through
 * masterBonusRequirement. tvCancel and tvOut both call cancelMasterBonus and remove the row
 * locally without waiting for a result.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.WelfareDialogAdapter
import com.lorraro.providence.adapter.WelfareRecordAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.WelfareRecordModel
import com.lorraro.providence.util.ButtomDialog

import kotlin.jvm.internal.Ref

class WelfareRecordActivity : BaseVmActivity<WelfareRecordModel>() {

    /**
     * Both the view and the dialog are replaced with new instances on every DailogShow call.
     */
    var buttomView: View? = null
    var dialogView: ButtomDialog? = null
    /**
     * Rebuilt from empty on each confirm as comma-joined requirement IDs, for example "3,7".
     */
    var requirement: String = ""
    var mAdapter: WelfareRecordAdapter = WelfareRecordAdapter()
    override fun createVm(): WelfareRecordModel? {
        return WelfareRecordModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("福利发放记录")
        // Color 0 is fully transparent, so the layout behind shows through the toolbar.
        findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare_record
    }

    override fun initViews() {
        val recordRv: RecyclerView = findViewById(R.id.recyclerView)
        recordRv.adapter = mAdapter
        vm?.getmasterBonusList()

        mAdapter.setOnItemChildClickListener { adapt, view, i ->
            val item = mAdapter.getItem(i)
            // The item!! calls throw if getItem returns null for the clicked position.
            if (view.id == R.id.tvTerm) {
                Log.e("okhttp.OkHttpClient", "ID: ${item!!.ID}")
                DailogShow(item.ID, i)
            } else if (view.id == R.id.tvCancel) {
                vm?.cancelMasterBonus(mapOf("id" to item!!.ID))
                mAdapter.remove(item)
            } else if (view.id == R.id.tvOut) {
                vm?.cancelMasterBonus(mapOf("id" to item!!.ID))
                mAdapter.remove(item)
            }
        }
    }

    override fun fetchData() {
        vm?.run {
            liveData?.observe(
                    this@WelfareRecordActivity, Observer { model ->
                val welfarebean = model.welfarebean
                welfarebean?.let {
                    Log.e("阿明阿明阿明阿明", "fetchData: ${it.list.size}")
                    // Clearing first makes each emission replace the rows instead of appending to
                    // the earlier list.
                    mAdapter.setNewInstance(null)
                    mAdapter.addData(it.list)
                }
                val bonusResult = model.bonusResult
                bonusResult?.let {
                    // Only a true result shows the toast and reloads the list; false or null does
                    // nothing.
                    if (it) {
                        ToastUtils.showShort("条件修改成功")
                        vm?.getmasterBonusList()
                    }
                }
            })
        }
    }

    private fun DailogShow(ID: String, poin: Int) {
        // Held in a Ref so both the item click listener and the confirm listener use the same
        // adapter.
        val mbadapter = Ref.ObjectRef<WelfareDialogAdapter?>()
        mbadapter.element = WelfareDialogAdapter()
        buttomView = LayoutInflater.from(this).inflate(R.layout.dialog_masterbonus, null, false)
        dialogView = ButtomDialog(this, buttomView, true, true)
        buttomView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter=mbadapter.element
        mbadapter.element!!.setNewInstance(null)
        val item = mAdapter.getItem(poin)
        val requirementList = item!!.requirement
        Log.e("okhttp.OkHttpClient", "@@@@@: ${requirementList.toString()}")
        mbadapter.element!!.addData(requirementList)
        mbadapter.element!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int
            ) {
                // Records the tapped row in the adapter, and notifyItemChanged rebinds that row so
                // its selector shows the flip.
                mbadapter.element!!.setPoin1(i)
                mbadapter.element!!.notifyItemChanged(i)
            }
        })

        dialogView!!.show()
        buttomView!!.findViewById<TextView>(R.id.tvSure).setOnClickListener {

            requirement = ""
            // Reads each row's selection from its tvSelecters view when that view exists.
            for (i in 0 until mbadapter.element!!.data.size) {
                val viewByPosition =
                        mbadapter.element!!.getViewByPosition(i, R.id.tvSelecters) as? ImageView
                // A row with no view shows what convert would bind: complete, flipped at poin.
                val selected = viewByPosition?.isSelected
                        ?: ((mbadapter.element!!.data[i].isComplete == 1) != (mbadapter.element!!.poin == i))
                if (selected) {
                    // With IDs 3 and 7 selected in that order, requirement becomes "3" and then
                    // "3,7".
                    requirement = if (TextUtils.isEmpty(requirement)) {
                        "$requirement${mbadapter.element!!.data[i].ID}"
                    } else {
                        "$requirement,${mbadapter.element!!.data[i].ID}"
                    }
                }
                // The request is sent once, on the last row. If the requirement list is empty, the
                // loop never runs and nothing is sent.
                if (i == mbadapter.element!!.data.size - 1) {
                    Log.e("okhttp.OkHttpClient", "$ID" + "DailogShow: $requirement")
                    vm?.masterBonusRequirement(
                            mapOf(
                                    "id" to ID,
                                    "requirement" to requirement
                            )
                    )
                }
            }
            // The dialog closes on confirm whether or not a request was sent.
            dialogView!!.dismiss()
        }
    }
}
