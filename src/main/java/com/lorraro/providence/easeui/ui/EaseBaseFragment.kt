/*
 * Gives chat fragments a fixed setup order once the activity is created. It also offers shared
 * helpers for hiding the keyboard, reading colours and showing a loading view driven by a view
 * model.
 */
package com.lorraro.providence.easeui.ui

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseFragment
import com.lorraro.providence.base.showLoadingState
import com.lorraro.providence.easeui.widget.EaseTitleBar

/**
 * 聊天界面的 Fragment 基类：在 BaseFragment 的流程之后(onActivityCreated)依次
 * initToolbar、initView、setUpView。titleBar 为布局里 id 为 title_bar 的标题栏。
 */
abstract class EaseBaseFragment : BaseFragment() {
    /**
     * The lookup is lazy and happens on first use; using it before the view exists, or in a layout
     * without title_bar, throws.
     */
    val titleBar: EaseTitleBar by lazy { requireView().findViewById<EaseTitleBar>(R.id.title_bar)!! }
    protected var inputMethodManager: InputMethodManager? = null
    val mContext: Context? get() = context

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
        initView()
        setUpView()
    }

    open fun initToolbar() {}

    /** 收起软键盘 */
    protected open fun hideSoftKeyboard() {
        // Does nothing when inputMethodManager is null or no view has focus.
        activity?.currentFocus?.let { inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun getResColor(id: Int) = ContextCompat.getColor(requireContext(), id)

    /** 加载框随 vm 的请求显示、收起 */
    fun addLoadingCompleteEvent(vm: BaseAppViewModel?) {
        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        vm?.complete?.observe(this) { showLoadingState(it, this, loadService, false) }
    }

    protected abstract fun initView()

    protected abstract fun setUpView()
}
