/*
 * Base for paged Epoxy lists: subclasses build their rows, then buildModels appends at most one
 * trailing model. The empty flag is checked first, so an empty list never shows the no-more
 * footer. Only showNoMore changes noMore, and it also tells the refresh layout whether more can
 * load.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.epoxy.view.EmptyDataViewCanChangeHeight_
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.NoMoreView_
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A paged list: subclasses build their rows in buildViews; after them comes the empty view (when
 * setEmptyData(true)) or the "no more" footer (when showNoMore found the last page).
 */
abstract class BaseListEpoxyController : AsyncEpoxyController() {
    /**
     * Persists across rebuilds until showNoMore is called again; the subclasses' setData does not
     * reset it.
     */
    private var noMore = false
    /** Also set through setRefreshLayout. */
    @set:JvmName("assignRefreshLayout")
    var refreshLayout: SmartRefreshLayout? = null

    /** Also set through setEmptyData. */
    @set:JvmName("assignEmptyData")
    var emptyData = false

    /**
     * Runs first in every buildModels pass, which AsyncEpoxyController may run off the main
     * thread.
     */
    abstract fun buildViews()

    /** Return true when the subclass added its own empty view. */
    open fun useEmptyCustomView(): Boolean = false

    /** Return true when the subclass added its own footer. */
    open fun useLoadMoreCustomView(): Boolean = false

    /**
     * When true, the empty view that can change height replaces the plain one.
     */
    open fun needChangeEmptyHeight(): Boolean = false

    fun setEmptyData(empty: Boolean) {
        emptyData = empty
    }

    fun setRefreshLayout(layout: SmartRefreshLayout?) {
        refreshLayout = layout
    }

    /** The last page is reached when currentPage >= pages; then loading more stops. */
    fun showNoMore(currentPage: Int, pages: Int) {
        // Page 3 of 3 sets noMore true, and page 2 of 3 sets it false. No rebuild is requested, so
        // the footer changes at the next build.
        noMore = currentPage >= pages
        refreshLayout?.setNoMoreData(noMore)
    }

    override fun buildModels() {
        buildViews()
        // When a subclass supplies its own empty or footer view, the default one here is skipped.
        if (emptyData) {
            if (!useEmptyCustomView()) {
                if (needChangeEmptyHeight()) EmptyDataViewCanChangeHeight_().id("emptyDataView").addTo(this)
                else EmptyDataView_().id("emptyDataView").addTo(this)
            }
        } else if (noMore && !useLoadMoreCustomView()) {
            NoMoreView_().id("noMoreView").addTo(this)
        }
    }
}
