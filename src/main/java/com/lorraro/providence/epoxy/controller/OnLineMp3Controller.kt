/*
 * Holds one course and builds a row for each lesson in its directory. Every row gets the paid
 * state, the URL that is playing and a tap handler that reports the course, the lesson and its
 * index. Nothing is built until setData runs.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.view.eclass.onLineVideoItemView

/**
 * The lessons of an audio course under the player; the one playing (videoUrl) is highlighted.
 * A tap calls the listener with (course, lesson, index).
 */
class OnLineMp3Controller : AsyncEpoxyController() {
    private var bean: OnLineVideoBean? = null
    /**
     * Each row gets this URL; it starts out empty.
     */
    var videoUrl: String = ""
    private var block: ((OnLineVideoBean, OnLineVideoBean.DirectoryBean, Int) -> Unit)? = null

    override fun buildModels() {
        // With no course set, or with a null directory, there are no rows.
        val course = bean ?: return
        course.directory?.forEachIndexed { index, directoryBean ->
            onLineVideoItemView {
                id("onLineMp3Item$index")
                bean(directoryBean)
                // The course counts as paid only when its status is exactly 200.
                paySuccess(course.status == "200")
                selectVideoStyle(true)
                videoUrl(videoUrl)
                // The index is the lesson's position in directory, counting from 0.
                block { block?.invoke(course, it, index) }
            }
        }
    }

    /**
     * Replaces the course and requests a build.
     */
    fun setData(bean: OnLineVideoBean) {
        this.bean = bean
        requestModelBuild()
    }

    /**
     * Takes effect only at the next build; this method does not request one.
     */
    fun setCurrentVideoUrl(url: String) {
        videoUrl = url
    }

    fun setOnClassClickListener(block: ((OnLineVideoBean, OnLineVideoBean.DirectoryBean, Int) -> Unit)? = null) {
        this.block = block
    }
}
