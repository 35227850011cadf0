/*
 * Handles a foreground callback that carries an int. For 0, it reads MyConstants.WX_PAY_TYPE and
 * then does one of three things: returns to the main screen, opens an order list, or posts a
 * HasPaySh event to EventBus. Navigation goes through extension functions called on outer, and the
 * current top activity from ActivityUtils serves as the Context.
 */
package com.lorraro.providence.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.HasPaySh
import com.lorraro.providence.ext.finish2MainActivity
import com.lorraro.providence.ext.startGoodsOrderListActivity
import com.lorraro.providence.ext.startOrderListActivity
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import android.content.Context

class AppStatusOnForegroundAction(private val outer: AppStatusChangeListener) :
    Lambda<Unit>(1),
    Function1<Int, Unit> {
    override fun invoke(viewId: Int) {
        // Only the value 0 triggers any action; any other value returns without effect.
        when (viewId) {
            0 -> {
                when (MyConstants.WX_PAY_TYPE) {
                    "CZ" -> {
                        outer.finish2MainActivity()
                    }
                    "JF" -> {
                        outer.finish2MainActivity()
                    }
                    "SP" -> {
                        outer.finish2MainActivity()
                        outer.startGoodsOrderListActivity(
                            ActivityUtils.getTopActivity() as Context)
                    }
                    else -> {
                        // When ShareListAllActivity or MemberMainActivity is on top, no navigation
                        // happens, and only the HasPaySh event is posted for listeners on that
                        // screen.
                        if (ActivityUtils.getTopActivity() is ShareListAllActivity
                            || ActivityUtils.getTopActivity() is MemberMainActivity) {
                            //支付成功给个通知
                            EventBus.getDefault().post(HasPaySh())
                        } else {
                            // The top activity is read after finish2MainActivity returns, so the
                            // Context passed here is whatever is on top at that point; the 3 is
                            // passed through unchanged.
                            outer.finish2MainActivity()
                            outer.startOrderListActivity(
                                ActivityUtils.getTopActivity() as Context,
                                3
                            )
                        }
                    }
                }

            }
        }
    }
}
