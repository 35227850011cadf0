/*
 * Builds the Epoxy model list for an online video course detail screen from one OnLineVideoBean.
 * The caller sets flags and listeners, then calls setData, which stores the bean and requests a
 * build. buildModels optionally adds a header and a three-tab bar, then adds intro and image rows
 * or directory rows depending on currentTag. Tab clicks change currentTag and rebuild the list,
 * and item clicks go out through the listeners held in fields.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.OnLineVideoBean
import com.lorraro.providence.epoxy.view.spaceView
import com.lorraro.providence.epoxy.view.eclass.classTabLayoutView
import com.lorraro.providence.epoxy.view.eclass.imagesItemView
import com.lorraro.providence.epoxy.view.eclass.introClassItemView
import com.lorraro.providence.epoxy.view.eclass.onLineVideoDetailTopView
import com.lorraro.providence.epoxy.view.eclass.onLineVideoItemView
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getDp

class NewOnLineVideoCourseDetailController : AsyncEpoxyController() {

    /**
     * Set only through setData or directly; until then buildModels adds no models.
     */
    lateinit var bean: OnLineVideoBean

    /**
     * Checked with isInitialized before use, so a header click does nothing if this listener was
     * never set.
     */
    private lateinit var masterBlock: ((bean: OnLineVideoBean) -> Unit)

    private lateinit var imgClick: ((url: String) -> Unit)

    var block: ((parent: OnLineVideoBean, child: OnLineVideoBean.DirectoryBean, position: Int) -> Unit)? =
            null


    /** The same listener as block, under the name the player screen uses. */
    @set:JvmName("assignOnClassClickListener")
    var onClassClickListener by this::block

    /** Also set through setCurrentTag. */
    @set:JvmName("assignCurrentTag")
    var currentTag = 0

    /**
     * The property setter is renamed to assignCurrentTag because its default JVM name would have
     * the same signature as this function.
     */
    fun setCurrentTag(tag: Int) {
        currentTag = tag
    }

    var topShow: Boolean = true

    var videoUrl: String = ""

    var newVersionUI: Boolean = false

    override fun buildModels() {

        // Guards the lateinit bean, since a build requested before setData would otherwise throw.
        if (!::bean.isInitialized) {
            return
        }

        // With newVersionUI on, neither the header nor the tab bar is added, so currentTag can
        // only change through setCurrentTag or the property.
        if (newVersionUI) {
            //新版"原来app的课程简介"空空如也
        } else {
            //头部布局
            if (topShow) {
                onLineVideoDetailTopView {
                    id("onLineVideoDetailTopView")
                    bean(bean)
                    myBlock { b ->
                        if (::masterBlock.isInitialized)
                            masterBlock.invoke(b)
                    }
                }
            }

            //三选一布局
            classTabLayoutView {
                id("classTabLayoutView")

                name1("简介")
                name2("讲单")
                name3("评论")
                goneViewwithIndex(2)

                // Tab clicks store the tag, then rebuild so that the content section below
                // switches.
                onClickListener { tag ->
                    currentTag = tag
                    requestModelBuild()
                }

                // Applied on every build so that the tab bar's state matches currentTag after a
                // rebuild.
                resetStatus(currentTag)
            }
        }

        //内容布局
        when (currentTag) {
            0 -> {
                //简介
                introClassItemView {
                    id("introClassItemView")
                    bean(bean)
                }

                bean?.imagesUrl?.forEachIndexed { index, s ->
                    imagesItemView {
                        id("img$index")
                        imageUrl(s?.fullImageUrl() ?: "")
                        myBlock { url ->
                            if (::imgClick.isInitialized)
                                imgClick.invoke(url)
                        }
                    }
                }

                spaceView {
                    id("${System.currentTimeMillis()}onLineSpaceView")
                    viewHeight(10.getDp())
                }
            }
            1 -> {
                //课程/讲单
                bean?.directory?.forEachIndexed { index, directoryBean ->
                    onLineVideoItemView {
                        id("onLineVideoItemView$index")
                        // Uses the controller's bean, because the lambda parameter is named
                        // directoryBean, so the status comes from the parent course.
                        paySuccess(bean.status == "200")
                        bean(directoryBean)
                        block { bean ->
                            //类型3总是回调，其它类型点击当前正在播放的视频时不回调
                            if (bean.type == "3" || bean.aVUrl != videoUrl) {
                                this@NewOnLineVideoCourseDetailController.block?.invoke(this@NewOnLineVideoCourseDetailController.bean, bean, index)
                            }
                        }

                        // Only when the header is hidden is each item given the current video URL
                        // and the selection style.
                        if (!topShow) {
                            selectVideoStyle(true)
                            videoUrl(videoUrl)
                        }
                    }
                }
            }
            else -> {
            }
        }


    }

    /**
     * Triggers no rebuild, so the new URL reaches the items only at the next build.
     */
    fun setCurrentVideoUrl(url: String) {
        videoUrl = url
    }

    fun setData(bean: OnLineVideoBean) {
        this.bean = bean

        requestModelBuild()
    }

    fun setOnClassClickListener(block: ((parent: OnLineVideoBean, child: OnLineVideoBean.DirectoryBean, position: Int) -> Unit)? = null) {
        this.block = block
    }

    /**
     * Like newVersionUI(), this triggers no rebuild, so it takes effect at the next build.
     */
    fun dontTopShow() {
        this.topShow = false
    }

    fun setOnMasterLayoutClickListener(masterBlock: ((bean: OnLineVideoBean) -> Unit)) {
        this.masterBlock = masterBlock
    }

    fun setImgClickListener(imgClick: ((url: String) -> Unit)) {
        this.imgClick = imgClick
    }

    fun newVersionUI() {
        this.newVersionUI = true
    }
}
