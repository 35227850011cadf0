/*
 * Full-screen image viewer that reads a list of image URLs and a selected URL from the intent. It
 * shows them in a pager whose pages are zoomable PhotoViews filled by a quick adapter, and opens
 * at the selected image. A tap on any page closes the screen, and a long press opens a popup with
 * a single save entry.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.PopupMenu

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.loadNormalWithoutPlaceholder

import kotlinx.android.synthetic.main.activity_look_image.*

class LookImageActivity : BaseActivity() {
    // Created in initViews and used by onCreateV, so initViews has to run first.
    private lateinit var adapter: Adapter

    override fun getLayoutId(): Int {
        return R.layout.activity_look_image
    }

    override fun initViews() {
        adapter = Adapter()

        view_pager.apply {
            adapter = this@LookImageActivity.adapter
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        val list: java.util.ArrayList<String>? = intent.getStringArrayListExtra("URLS")
        val img = intent.getStringExtra("IMG") ?: ""

        var imgIndex = 0

        list?.let {
            // With zero or one URL, swiping is turned off and the index stays 0. Otherwise the
            // index is the position of IMG in the list; for example, IMG equal to the third URL
            // gives 2.
            if (it.size <= 1) {
                view_pager.isUserInputEnabled = false
            } else {
                imgIndex = it.indexOf(img)
            }

            adapter.setNewInstance(it)

            // Index 0 is already the pager's first page, so the jump is skipped; any other jump
            // happens without animation.
            if (imgIndex != 0) {
                view_pager.setCurrentItem(imgIndex, false)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityUtils.finishActivity(this@LookImageActivity,true)
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->
            val popup = PopupMenu(this@LookImageActivity, view, Gravity.CENTER)
            popup.gravity = Gravity.BOTTOM
            popup.menu.add("保存图片")

            popup.show()
            true
        }
    }


    override fun fetchData() {
    }

    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_look) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val imageView = helper.getView<PhotoView>(R.id.photoView)
            // Each item is expanded with fullImageUrl before loading, and no placeholder is shown
            // while it loads.
            imageView.loadNormalWithoutPlaceholder(fullImageUrl(item))
        }

    }

}
