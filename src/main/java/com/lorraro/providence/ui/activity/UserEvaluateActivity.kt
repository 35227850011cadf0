/*
 * Builds an evaluation form for one order. Each entry of the TAGS extra becomes a checkbox. enter
 * sends the order id, the star rating, the checked tags and the text to the view model. On success
 * the page posts a BoxEventBean with the same order id, returns RESULT_OK and finishes.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RatingBar
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.BoxEventBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus

/** 评价订单: DOID 订单, TAGS 可选的评价标签; 提交 postOrderReview */
class UserEvaluateActivity : BaseVmActivity<OrderViewModel>() {
    private var doid = ""
    override fun createVm() = OrderViewModel()
    override fun getLayoutId() = R.layout.activity_user_evaluate
    override fun needUseSoftInput() = true

    override fun initViews() {
        sTitle("评价")
        doid = intent.getStringExtra("DOID") ?: ""
        // TAGS may be any Iterable extra; a missing or non-iterable extra leaves the row empty,
        // and each tag's toString becomes its label.
        val tagLayout = findViewById<LinearLayout>(R.id.tag_layout)
        (intent.extras?.get("TAGS") as? Iterable<*>)?.forEach { tag ->
            tagLayout.addView(CheckBox(this).apply { text = tag.toString() })
        }
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            // Checked labels are joined with commas in layout order: checking "good" and "fast"
            // gives "good,fast", and checking none gives an empty string.
            val tags = (0 until tagLayout.childCount).map { tagLayout.getChildAt(it) as CheckBox }
                .filter { it.isChecked }.joinToString(",") { it.text }
            // The rating is cut down to a whole number, so 4.5 stars are sent as "4"; the content
            // is trimmed.
            vm?.postOrderReview(mapOf(
                "doid" to doid,
                "score" to findViewById<RatingBar>(R.id.rating).rating.toInt().toString(),
                "tags" to tags,
                "content" to findViewById<MyEditText>(R.id.content).text.toString().trim()
            ))
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it.orderReviewStatus == true) {
                showShortMsg("评价成功")
                // MainActivity asks for the surprise box of the order just reviewed.
                EventBus.getDefault().post(BoxEventBean(doid))
                // RESULT_OK tells a caller that started this page for a result that the evaluation
                // went through.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
