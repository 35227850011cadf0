/*
 * Property reference to the fragment's shareDialog; get reads the property and set writes it on
 * the fragment passed as the receiver.
 */
package com.lorraro.providence.ui.fragment

import com.lorraro.providence.dialog.ShareDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * 分享dialog
 */
class MineFragmentShareDialogReference constructor(fragment: MineFragment) : MutablePropertyReference0Impl(fragment, MineFragment::class.java, "shareDialog", "getShareDialog()Lcom/lorraro/providence/dialog/ShareDialog;", 0) {

    override fun get(): Any? {
        return (receiver as MineFragment).shareDialog
    }

    override fun set(value: Any?) {
        (receiver as MineFragment).shareDialog = value as ShareDialog
    }

}
