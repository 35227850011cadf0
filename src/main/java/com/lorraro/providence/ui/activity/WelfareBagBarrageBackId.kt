/*
 * When the barrage view reports a successful pick, opens a new WelfareBagActivity for the returned
 * id with the current ids as "oldids", then finishes this activity.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent

import com.lorraro.providence.util.MsgBarrageView

internal class WelfareBagBarrageBackId(private val parent: WelfareBagFetchObserver) :
    MsgBarrageView.BackId {
    override fun onSuce(id: String?) {
        parent.activity.startActivity(
            Intent(
                parent.activity,
                WelfareBagActivity::class.java
            ).putExtra("ids", id).putExtra("oldids", parent.activity.ids)
        )
        parent.activity.finish()
    }
}
