// Stand-in for SmartShow's Toolkit and Utils (com.coder.zzq.toolkit; not the vendor's code): keeps
// the application context for inflating views and reading the screen width.
package com.coder.zzq.toolkit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object Toolkit {
    lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}

object Utils {
    @JvmStatic
    fun inflate(layout: Int, parent: ViewGroup?): View = LayoutInflater.from(Toolkit.context).inflate(layout, parent, false)

    @JvmStatic
    fun screenWidth() = Toolkit.context.resources.displayMetrics.widthPixels
}
