/*
 * Lets the user pick one reply-count option for the id passed in the "KEY" extra, then submits the
 * chosen credit. initViews requests the options through the view model, and initObserver stores
 * the returned bean and builds one tile per option in the flexbox. Tile clicks go through
 * selectItem, which clears the old tile, highlights the new one and updates currentSelect. The
 * enter button reads the option at currentSelect and posts it, and the activity finishes once the
 * post reports success.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AddQAReplyBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MainViewModel
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class AddQAReplyNumberActivity : BaseVmActivity<MainViewModel>() {

    /**
     * Index into bean.list and into the flexbox children; both share the same order because tiles
     * are added in list order.
     */
    var currentSelect = 0 //当前选中的位置
    var bean: AddQAReplyBean? = null
    var bid = ""

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_qa_reply_number
    }

    override fun createVm(): MainViewModel {
        return MainViewModel()
    }

    override fun initViews() {
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // A missing extra leaves bid empty rather than null, so both requests still send a "bid"
        // key.
        bid = intent.getStringExtra("KEY") ?: ""

        val paramsGet = hashMapOf("bid" to bid)
        vm?.getTieRenew(paramsGet)

        findViewById<MyTextView>(R.id.enter)?.singleClickListener {
            // Nothing is sent while bean.list holds no option at currentSelect.
            val item = bean?.list?.getOrNull(currentSelect) ?: return@singleClickListener
            val params = hashMapOf("bid" to bid, "credit" to item.credit.toString())
            vm?.postTieRenew(params)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("增加回复次数")
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Null emissions are ignored.
            it ?: return@Observer
            loadService?.showSuccess()
            it.getTieRenewBean?.let { response ->
                bean = response
                fillFlexData(response.list)
            }
            if (it.postTieRenewSuccess != null) {
                finish()
            }
        })
    }

    /**
     * 创建选择回复次数的item，每行3个
     */
    fun fillFlexData(data: ArrayList<AddQAReplyBean.DataBean>? = null) {
        val padding = getDp(60)
        val paddingSelect = getDp(15)
        val w =
            (getScreenWidth() - padding - 1) / 3
        val h = getDp(54)
        val inflater = LayoutInflater.from(this)
        data?.forEachIndexed { index, dataBean ->
            val view = inflater.inflate(
                R.layout.qa_add_reply_item_bg, null
            )
            // Added before its params are read: inflating with a null root leaves the view without
            // layout params, and addView supplies the flexbox's own type that the next line casts
            // to.
            findViewById<FlexboxLayout>(R.id.flex_box_layout).addView(view)
            val layoutParams = view.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.width = w
            layoutParams.height = h
            // Indices 1, 2, 4, 5… get a left gap, so the first tile of each row stays flush. Index
            // 4 is the middle of row two and gets both margins.
            if (index % 3 != 0) {
                layoutParams.leftMargin = paddingSelect
            }
            if (index > 2) {
                layoutParams.topMargin = paddingSelect
            }

            view.layoutParams = layoutParams

            val time = view.findViewById<MyTextView>(R.id.time)
            val number = view.findViewById<MyTextView>(R.id.number)
            time.text = "${dataBean?.credit}太极铢"
            number.text = "${dataBean?.number}次"
            val tp: TextPaint = time.paint
            tp.isFakeBoldText = true// 加粗

            view.setOnClickListener {
                selectItem(index)
            }
        }
        // Only selects when at least one item was added, since updateItemState casts the child at
        // that index to MyLinearLayout.
        if (!data.isNullOrEmpty()) {
            selectItem(0)
        }
    }

    /**
     * 选中某个位置
     */
    fun selectItem(position: Int) {
        // Deselects first, so picking the already selected position still ends selected.
        updateItemState(currentSelect, false)
        updateItemState(position, true)
        currentSelect = position
        findViewById<MyTextView>(R.id.number)?.text = bean?.list?.get(currentSelect)?.number.toString()
    }

    /**
     * 更新item的选中状态
     */
    fun updateItemState(position: Int, isSelect: Boolean) {
        // The flexbox child at position must be a MyLinearLayout; its direct children are updated
        // too.
        val flex = findViewById<FlexboxLayout>(R.id.flex_box_layout).getChildAt(position) as (MyLinearLayout)
        flex.isSelected = isSelect
        flex.let {
            for (j in 0 until it.childCount) {
                val childView: View = it.getChildAt(j)
                childView.isSelected = isSelect
                if (childView.id == R.id.time) {
                    val item = childView as MyTextView
                    val tp: TextPaint = item.paint
                    tp.isFakeBoldText = !isSelect// 未选中时加粗
                }
            }
        }
    }

}
