/*
 * Fragment base that inflates getLayoutId(), can wrap it in LoadSir, and runs the subclass hooks
 * in a fixed order once the view exists. The host activity is captured in onAttach and must be a
 * BaseActivity. Besides the page-level loadService, a second LoadSir wrapper, viewLoadSir, can
 * cover a single view through showViewLoadSir; hideViewLoadSir removes it after a delay.
 */
package com.lorraro.providence.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lorraro.providence.MyApplication
import com.lorraro.providence.R
import com.lorraro.providence.view.MyTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * 与 BaseActivity 同样的流程：视图建好后依次 initViews、initObserver、fetchData、onCreateV。
 * openLoadSir() 为 true 时整个视图由 LoadSir 包住，点加载/空页调 repeatLoad（默认 fetchData）。
 * onShow(true/false) 在隐藏状态切换、以及未隐藏时的 onResume/onPause 时调用。
 * 带 @Subscribe 方法的子类自动注册 EventBus，onDestroy 时注销。
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set in onAttach; a host that is not a BaseActivity makes that cast throw ClassCastException.
     */
    private var hostActivity: BaseActivity? = null
    val mActivity: BaseActivity
        /**
         * Throws NullPointerException if read before onAttach.
         */
        @JvmName("mActivity") get() = hostActivity!!
    var loadService: LoadService<Any>? = null
    var viewLoadSir: LoadService<Any>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as BaseActivity
    }

    /**
     * The property getter is renamed mActivity on the JVM, which leaves this name free for an
     * explicit Java-style getter.
     */
    fun getMActivity() = mActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        if (!openLoadSir()) return view
        // The LoadLayout wrapper becomes the fragment's root view, so onViewCreated receives the
        // wrapper rather than the inflated layout.
        loadService = LoadSir.getDefault().register(view) { repeatLoad() }
        return loadService?.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createVmFunc runs first, so subclasses find their ViewModel ready in initViews and
        // initObserver.
        createVmFunc()
        initViews()
        initObserver()
        fetchData()
        onCreateV(savedInstanceState)
        // Registering after the hooks means subscribers only get events once the views are set up.
        // Classes without @Subscribe methods make register throw, and that exception is ignored.
        if (!EventBus.getDefault().isRegistered(this))
            try {
                EventBus.getDefault().register(this)
            } catch (e: EventBusException) {
                // 没有 @Subscribe 方法
            }
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments skip this, so a fragment kept hidden in a show/hide container is not
        // reported as shown when it resumes.
        if (!isHidden) onShow(true)
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onShow(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onShow(!hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    open fun createVmFunc() {}
    protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()
    open fun initObserver() {}
    abstract fun fetchData()
    /** 加载/空页点重试时调用，默认重新 fetchData */
    open fun repeatLoad() = fetchData()
    protected abstract fun onCreateV(savedInstanceState: Bundle?)
    open fun onShow(show: Boolean) {}
    protected open fun openLoadSir() = false

    /**
     * Throws if the fragment is detached or if the application is not a MyApplication.
     */
    fun appInstance(): MyApplication = requireActivity().application as MyApplication

    open fun sTitle(title: String) {
        view?.findViewById<MyTextView>(R.id.commonTitle)?.text = title
    }

    open fun showViewLoadSir(v: View) {
        try {
            // Any failure is ignored and leaves viewLoadSir as it was.
            viewLoadSir = LoadSir.getDefault().register(v)
        } catch (e: Exception) {
        }
    }

    /** 300ms 后切回内容，切之前执行 block；页面已结束则什么都不做 */
    open fun hideViewLoadSir(block: (() -> Unit)? = null) {
        viewLoadSir ?: return
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler().postDelayed({
            if (!isAdded || !ActivityUtils.isActivityAlive(activity)) return@postDelayed
            block?.invoke()
            viewLoadSir?.showSuccess()
            // Cleared so that a later call returns early until showViewLoadSir runs again.
            viewLoadSir = null
        }, 300L)
    }
}
