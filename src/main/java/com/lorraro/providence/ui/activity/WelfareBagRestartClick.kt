/*
 * Restarts WelfareBagActivity for the bean's nextRedPacketId, passing the current ids as "oldids",
 * then finishes this instance. bean must be non-null, or the !! throws.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.view.View

import com.lorraro.providence.entity.WelfareBagBean

internal class WelfareBagRestartClick(
    private val bean: WelfareBagBean?,
    private val parent: WelfareBagFetchObserver
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        parent.activity.startActivity(
            Intent(
                parent.activity,
                WelfareBagActivity::class.java
            ).putExtra("ids", bean!!.nextRedPacketId).putExtra("oldids", parent.activity.ids)
        )
        parent.activity.finish()
    }
}
