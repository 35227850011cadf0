/*
 * A bottom-sheet dialog, opened from a chat screen, where the user picks a master and one of that
 * master's service projects, then submits a gift order with a password, an optional amount and a
 * remark. When the view is built it asks OrderViewModel for masters with an empty key. The
 * LiveData observer stores the returned SearchMasterBean and refreshes the balance label, and a
 * later giftOrderSuccess closes the dialog. Selection state is searchMasterBean plus masterIndex
 * and projectIndex, with projectIndex pointing into list[masterIndex].data, so any new search or
 * master change clears the dependent index.
 */
package com.lorraro.providence.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.easeui.ui.EaseChatFragment
import com.lorraro.providence.entity.SearchMasterBean
import com.lorraro.providence.ext.getG_BALANCE
import com.lorraro.providence.ext.setG_BALANCE
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.util.DecimalDigitsInputFilter

/**
 * The constructor is private, so instances come from getInstance. The fragment supplies the
 * context and also acts as the LifecycleOwner for the observer, and conversationId is sent as uid
 * when searching.
 */
class GiftOrderDialog private constructor(
    private val fragment: EaseChatFragment,
    private val conversationId: String,
    theme: Int
) : AlertDialog(fragment.requireContext(), theme) {
    /**
     * Created with its constructor, so each dialog has its own instance and its own liveData.
     */
    private val orderViewModel = OrderViewModel()
    /**
     * Holds the latest search result. It is null until the first response arrives, and again right
     * after a new search starts.
     */
    var searchMasterBean: SearchMasterBean? = null
    /**
     * Position in searchMasterBean.list, or -1 when no master is chosen; confirm refuses to submit
     * at -1.
     */
    var masterIndex = -1
    /**
     * Position in the chosen master's data list, or -1; it only has meaning while masterIndex is
     * set.
     */
    var projectIndex = -1

    // appcompat 1.3 marks findViewById @Nullable; every view read here is in dialog_gift_order
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gift_order)
        // The transparent background and zero decor padding let the layout reach the screen edges.
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts bring up the soft keyboard.
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView?.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.itemAnim)
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        setCanceledOnTouchOutside(true)
        // The attributes are changed and assigned back so the window picks up full width.
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        initView()
        // The observer is registered after initView has sent the first search. Because LiveData
        // hands its latest value to a newly active observer, a result posted in between is still
        // delivered.
        initObserver()
        // Shows the locally stored balance until a search response replaces it.
        findViewById<TextView>(R.id.balance).text = "当前余额:${getG_BALANCE()}"
    }

    private fun initObserver() {
        // With the fragment as LifecycleOwner, updates arrive only while the chat fragment is at
        // least started.
        orderViewModel.liveData.observe(fragment, Observer {
            it.searchMasterBean?.let {
                searchMasterBean = it
                // The stored balance falls back to "0" when the response has none.
                setG_BALANCE(it.balance ?: "0")
                findViewById<TextView>(R.id.balance).text = "当前余额:${it.balance}"
            }
            // giftOrderSuccess is a nullable Boolean, so comparing with true treats null as not
            // successful.
            if (it.giftOrderSuccess==true) {
                dismiss()
            }
        })

    }

    private fun initView() {
        findViewById<TextView>(R.id.searchTeacher).singleClickListener {
            // Labels, indexes and the bean are cleared before the request, so old positions are
            // never applied to the new result list.
            findViewById<TextView>(R.id.teacherName).text = ""
            findViewById<TextView>(R.id.projectName).text = ""
            masterIndex = -1
            projectIndex = -1
            searchMasterBean = null
            orderViewModel.searchMaster(
                mapOf(
                    "uid" to conversationId,
                    "key" to findViewById<EditText>(R.id.edTeacherNameOrId).text.toString()
                )
            )
        }
        findViewById<EditText>(R.id.edTeacherNameOrId).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The search button is enabled only while the key field holds text, and its background
            // switches between two drawables to match.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.searchTeacher).run {
                    isEnabled = !findViewById<EditText>(R.id.edTeacherNameOrId).text.isNullOrEmpty()
                    if (!isEnabled) {
                        background =
                            ContextCompat.getDrawable(this@GiftOrderDialog.context, R.drawable.shape_r2_c1bdbd)
                    } else {
                        background = ContextCompat.getDrawable(this@GiftOrderDialog.context, R.drawable.shape_r2_8cc979)
                    }
                }
            }

        })

        findViewById<FrameLayout>(R.id.selectTeacher).singleClickListener {
            val list = searchMasterBean?.list
            if (list.isNullOrEmpty()) {
                return@singleClickListener
            }
            val nameList = list.map { it.byName }
            pop.setAnchorView(findViewById<FrameLayout>(R.id.selectTeacher))
            pop.setAdapter(ArrayAdapter(context, R.layout.item_gift_order_pop, R.id.text1, nameList))
            pop.setOnItemClickListener { parent, view, position, id ->
                masterIndex = position
                findViewById<TextView>(R.id.teacherName).text = nameList[masterIndex]
                pop.dismiss()
            }
            pop.setOnDismissListener {
                animationArrow(findViewById<ImageView>(R.id.teacherArrow))
            }
            // Rotates the arrow when the popup opens. The dismiss listener rotates it back,
            // including after an item click dismisses the popup.
            animationArrow(findViewById<ImageView>(R.id.teacherArrow))
            pop.show()
        }
        findViewById<FrameLayout>(R.id.selectTeacher).singleClickListener {
            val list = searchMasterBean?.list
            if (list.isNullOrEmpty()) {
                return@singleClickListener
            }
            val nameList = list.map { it.byName }
            pop.setAnchorView(findViewById<FrameLayout>(R.id.selectTeacher))
            pop.setAdapter(ArrayAdapter(context, R.layout.item_gift_order_pop, R.id.text1, nameList))
            pop.setOnItemClickListener { parent, view, position, id ->
                if (masterIndex == position) {
                    pop.dismiss()
                    return@setOnItemClickListener
                }
                masterIndex = position
                projectIndex = -1
                findViewById<TextView>(R.id.projectName).text = ""
                findViewById<TextView>(R.id.teacherName).text = nameList[masterIndex]
                pop.dismiss()
            }
            pop.setOnDismissListener {
                animationArrow(findViewById<ImageView>(R.id.teacherArrow))
            }
            animationArrow(findViewById<ImageView>(R.id.teacherArrow))
            pop.show()
        }
        findViewById<FrameLayout>(R.id.serviceProject).singleClickListener {
            // The project list depends on the chosen master, so nothing opens before one is picked
            // or when that master has no projects.
            if (masterIndex == -1) {
                return@singleClickListener
            }
            val list = searchMasterBean?.list
            if (list.isNullOrEmpty()) {
                return@singleClickListener
            }
            val temp = list[masterIndex].data
            if (temp.isNullOrEmpty()) {
                return@singleClickListener
            }
            val nameList = temp.map { it.DPName }
            pop.setAnchorView(findViewById<FrameLayout>(R.id.serviceProject))
            pop.setAdapter(ArrayAdapter(context, R.layout.item_gift_order_pop, R.id.text1, nameList))
            pop.setOnItemClickListener { parent, view, position, id ->
                projectIndex = position
                findViewById<TextView>(R.id.projectName).text = nameList[projectIndex]
                pop.dismiss()
            }
            pop.setOnDismissListener {
                animationArrow(findViewById<ImageView>(R.id.projectArrow))
            }
            animationArrow(findViewById<ImageView>(R.id.projectArrow))
            pop.show()
        }

        findViewById<EditText>(R.id.edDeductMoney).filters =
            DecimalDigitsInputFilter.getFilters(DecimalDigitsInputFilter(4, 2))

        setListPopBloc(
            findViewById<FrameLayout>(R.id.orderStatusLayout),
            findViewById<TextView>(R.id.orderStatus),
            findViewById<ImageView>(R.id.orderStatusArrow),
            listOf("1","2","3")
        ) {

        }

        findViewById<TextView>(R.id.cancel).singleClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm).singleClickListener {
            // Checks run in this order: master, project, then password. Each failure shows one
            // toast and stops.
            if (masterIndex == -1) {
                ToastUtils.showShort("请选择老师")
                return@singleClickListener
            }
            if (projectIndex == -1) {
                ToastUtils.showShort("请选择服务项目")
                return@singleClickListener
            }
            val pwd = findViewById<EditText>(R.id.edPass).text.toString()
            if (pwd.isNullOrEmpty()) {
                ToastUtils.showShort("请输入操作密码")
                return@singleClickListener
            }
            // This shadows the constructor's conversationId: the order uses the fragment's current
            // conversation id, or an empty string when there is none.
            val conversationId = fragment.conversation?.conversationId() ?: ""
            // The !! operators are reached only with masterIndex set. masterIndex is set only from
            // a popup built from a non-empty searchMasterBean.list, and a new search resets both
            // together.
            val masterUid = searchMasterBean!!.list!![masterIndex].UID ?: ""
            // A missing project id is sent as "0".
            val selectProjectId = searchMasterBean!!.list!![masterIndex].data?.get(projectIndex)?.DPID ?: 0
            // An empty amount field is sent as "0"; otherwise the typed text is sent unchanged.
            var deductMoney = if (findViewById<EditText>(R.id.edDeductMoney).text.isNullOrEmpty()) "0" else findViewById<EditText>(R.id.edDeductMoney).text.toString()
            val remark = findViewById<EditText>(R.id.edRemark).text.toString()
            orderViewModel.giftOrder(
                mapOf(
                    "uid" to conversationId,
                    "muid" to masterUid,
                    "dpid" to selectProjectId.toString(),
                    "amount" to deductMoney,
                    "remarks" to remark,
                    "pwd" to pwd
                )
            )
        }
        // The initial search uses an empty key, so the master list and balance load without the
        // user typing.
        orderViewModel.searchMaster(
            mapOf(
                "uid" to conversationId,
                "key" to ""
            )
        )
    }

    /**
     * Created on first use, which is a picker click after layout, so serviceProject already has a
     * measured width. Both pickers then share that width and the same popup, whose adapter and
     * listeners are replaced on every open.
     */
    val pop by lazy {
        MenuListPopWindow(context, findViewById<FrameLayout>(R.id.serviceProject).measuredWidth)
    }

    private fun setListPopBloc(
        anchorView: View,
        contentView: TextView,
        arrowView: ImageView,
        list: List<String>,
        onClick: (Int) -> Unit
    ) {

    }

    /**
     * 箭头旋转动画
     */
    fun animationArrow(arrowImageView: ImageView) {
        // Flips the arrow: from rotation 0 it animates from 0 to 180, and from any other rotation
        // from 180 to 0, so two calls return it to 0.
        val animator = ObjectAnimator.ofFloat(
            arrowImageView,
            "Rotation",
            if (arrowImageView.rotation == 0f) 0f else 180f,
            if (arrowImageView.rotation == 0f) 180f else 0f
        )
        animator.duration = 300
        animator.start()
    }

    companion object {
        fun getInstance(
            fragment: EaseChatFragment,
            conversationId: String
        ): GiftOrderDialog {
            // Every instance uses the R.style.custom_dialog3 theme.
            return GiftOrderDialog(fragment, conversationId, R.style.custom_dialog3)
        }
    }

    inner class MenuListPopWindow(
        context: Context,
        mWidth: Int
    ) : ListPopupWindow(context) {
        init {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = mWidth
            // A modal popup takes focus and consumes touches outside it, which dismisses it; the
            // prompt position is set below the list.
            isModal = true
            promptPosition = POSITION_PROMPT_BELOW
        }
    }

}
