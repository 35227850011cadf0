/*
 * Keeps one overlay view in a singleton and moves it between activities. attach weakly remembers
 * the activity's content FrameLayout and moves any existing view there. add inflates the
 * customView layout once into that container. detach takes the view out of that activity, and
 * remove drops it so that a later add inflates it afresh. customView and attach must both come
 * before add, or add does nothing.
 */
package com.lorraro.providence.view.floatingview

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * 全局悬浮窗：add() 之后，每个 attach 的页面右下角都显示 customView 给出的布局；
 * 页面 attach 时移到该页面，detach 时从该页面移除
 */
class FloatingView private constructor() {

    companion object {
        private val instance = FloatingView()

        @JvmStatic
        fun get(): FloatingView = instance
    }

    private var layoutId = 0
    private var view: View? = null
    private var container: WeakReference<FrameLayout>? = null

    fun customView(layoutId: Int): FloatingView {
        this.layoutId = layoutId
        return this
    }

    fun add(): FloatingView {
        val parent = container?.get()
        // Does nothing when a view already exists, when no layout id was set (0), or when no
        // attached container is still alive.
        if (view == null && layoutId != 0 && parent != null) {
            view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            addTo(parent)
        }
        return this
    }

    fun remove(): FloatingView {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
        return this
    }

    fun attach(activity: Activity): FloatingView {
        val parent = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return this
        container = WeakReference(parent)
        addTo(parent)
        return this
    }

    fun detach(activity: Activity): FloatingView {
        val parent = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return this
        val v = view
        if (v != null && v.parent == parent) parent.removeView(v)
        if (container?.get() == parent) container = null
        return this
    }

    private fun addTo(parent: FrameLayout) {
        val v = view ?: return
        // A View can have only one parent, so it leaves its old activity before joining this one,
        // anchored bottom-right.
        if (v.parent == parent) return
        (v.parent as? ViewGroup)?.removeView(v)
        parent.addView(v, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM
        ))
    }
}
