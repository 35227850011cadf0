package com.lorraro.providence.ui.activity

// The project picker's pieces name its click by its older names.
typealias InitViews1 = SelectProjectClick
typealias SelectProjectItemClick = ProjectSelectListener

/** After "帖子发布成功", the publish page closes. */
class PublishSuccessAction(private val parent: PublishObserver) : () -> Unit {
    override fun invoke() = parent.activity.finish()
}
