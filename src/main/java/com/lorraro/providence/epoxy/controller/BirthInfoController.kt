/*
 * Builds birth-info rows followed by a spacer, or an empty-state view when there are no items.
 * setData replaces the list and the type, then requests a rebuild. The type is passed unchanged to
 * every row. A row's block forwards its item to myBlock, and its selectBlock forwards the row's
 * index to mySelectBlock.
 */
package com.lorraro.providence.epoxy.controller

import android.graphics.Color
import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.epoxy.view.EmptyDataView_
import com.lorraro.providence.epoxy.view.SpaceViewModel_
import com.lorraro.providence.epoxy.view.store.ItemViewBirthInfo_
import com.lorraro.providence.ext.getDp15

class BirthInfoController : AsyncEpoxyController() {

    var type = 1
    var list: ArrayList<BirthInfoListBean.BirthItemBean>? = null
    var myBlock: ((BirthInfoListBean.BirthItemBean) -> Unit)? = null
    var mySelectBlock: ((Int) -> Unit)? = null

    override fun buildModels() {
        // A null list counts as size 0 and shows the empty view.
        if ((list?.size ?: 0) > 0) {
            list?.forEachIndexed { index, beanItem ->
                ItemViewBirthInfo_()
                    .id(beanItem.id.toString())
                    .type(type)
                    .itemBean(beanItem)
                    .block {
                        myBlock?.invoke(it)
                    }
                    .selectBlock {
                        // The index is captured at build time, so tapping the third row reports 2.
                        mySelectBlock?.invoke(index)
                    }
                    .addTo(this)

            }
            // Adds a transparent gap of getDp15 height below the last row.
            SpaceViewModel_()
                .id("StoreAddressControllerSpaceView")
                .viewHeight(getDp15())
                .color(Color.TRANSPARENT)
                .addTo(this@BirthInfoController)
        } else {
            EmptyDataView_()
                .id("addressStoreAddressController")
                .addTo(this)
        }

    }

    /**
     * The list is stored by reference, so later changes to it appear only after another
     * requestModelBuild.
     */
    fun setData(s: ArrayList<BirthInfoListBean.BirthItemBean>?, type: Int) {
        list = s
        this.type = type
        requestModelBuild()
    }

}
