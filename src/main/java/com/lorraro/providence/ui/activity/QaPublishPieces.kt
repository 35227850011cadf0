/*
 * Gathers callbacks of the Q&A publish page. The aliases keep older names pointing at the project
 * picker's classes, and the publish success action closes the page.
 */
package com.lorraro.providence.ui.activity

import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder

// The project picker's pieces name its click by its older names.
typealias InitViews1 = SelectProjectClick
typealias SelectProjectItemClick = ProjectSelectListener

/** After "帖子发布成功", the publish page closes. */
class PublishSuccessAction(private val parent: PublishObserver) : () -> Unit {
    override fun invoke() = parent.activity.finish()
}

/** The birthday field's click: the date picker, made once, hands the date to TimeSelectListener. */
class InitInfoViews4(val activity: QaPublishActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        // The picker is kept on the activity, so it is built on the first click only and reused
        // after that.
        if (activity.pvTime == null) activity.pvTime = TimePickerBuilder(activity, TimeSelectListener(this)).build()
        activity.pvTime?.show()
    }
}
