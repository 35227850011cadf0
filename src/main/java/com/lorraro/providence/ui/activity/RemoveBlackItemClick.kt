/*
 * Removes the blackList entry at the index fixed when this handler was built, then redraws the
 * black list UI.
 */
package com.lorraro.providence.ui.activity

import android.view.View

 internal class RemoveBlackItemClick(private val index:Int,private val activity: QaPublishActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.blackList.removeAt(index)
        activity.refreshBlackUi()
    }

}
