/*
 * Click handler for the dialog image: it asks mainActivity's vm for nextRedPacket and does nothing
 * when vm is null.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import kotlin.jvm.internal.Lambda

class GetSystemInfoClickAction(private val outer: GetSystemInfoAction) :
    Lambda<Unit>(1),
    Function1<View, Unit> {

    override fun invoke(it: View) {
        outer.mainActivity.vm?.nextRedPacket()
    }
}
