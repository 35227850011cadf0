/*
 * Fills in the header row of a master's post: avatar, nickname, time, and either a follow button
 * or a row of tag chips. The caller stores a bean with setBean and sets showFollow, and then calls
 * setData, which reads both; nothing on screen changes until setData runs. The click setters can
 * be called in any order, because their listeners read masterSayBean only when tapped. While no
 * bean is set, taps do nothing.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.ext.dp18
import com.lorraro.providence.ext.dp7
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

open class MasterSayViewHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs,
        defStyleAttr) {

    /**
     * These lazy lookups first run after init has inflated master_say_head into this view, so the
     * ids resolve against that layout.
     */
    private val followTv by lazy {
        findViewById<MyTextView>(R.id.follow_tv)
    }

    private val headImage by lazy {
        findViewById<MyImageView>(R.id.head_img)
    }

    private val nickname by lazy {
        findViewById<MyTextView>(R.id.nickname)
    }

    private val time by lazy {
        findViewById<MyTextView>(R.id.time)
    }

    private val tag_layout by lazy {
        findViewById<FlexboxLayout>(R.id.tag_layout)
    }

    /**
     * Only setData reads this, so changing it takes effect on the next setData call.
     */
    private var showFollow = false

    init {
        View.inflate(context, R.layout.master_say_head, this)
    }

    private var masterSayBean:MasterSayBean? = null

    @JvmOverloads
    fun setOnClick(block: ( (MasterSayBean) -> Unit)? = null) {
        // The bean is read at tap time, so a bean set after this call is still the one passed to
        // block.
        this.singleClickListener {
            masterSayBean?.let {
                block?.invoke(it)
            }
        }
    }

    @JvmOverloads
    fun setOnFollowClick(block: ( (MasterSayBean) -> Unit)? = null) {
        followTv?.singleClickListener {
            masterSayBean?.let {
                block?.invoke(it)
            }
        }
    }

    @JvmOverloads
    fun setOnMasterHeadClick(block: ((MasterSayBean) -> Unit)? = null) {
        headImage?.singleClickListener {
            masterSayBean?.let {
                block?.invoke(it)
            }
        }
    }

    @JvmOverloads
    fun setBean(bean: MasterSayBean? = null) {
        // This only stores the bean; the views are not updated until setData runs.
        masterSayBean = bean
    }



    @JvmOverloads
    fun showFollow(value: Boolean=false) {
        showFollow = value
    }

    /**
     * This does nothing while no bean is set. A null isFollowMaster counts as not followed and
     * gets the red "+follow" style.
     */
    fun setData() {
        masterSayBean?.let {
            headImage.loadAvatar(it.photoURL?.fullImageUrl())
            nickname.text = it.nickName ?: ""
            time.text = it.createTime

            if (showFollow) {
                followTv.visible()
                if (it.isFollowMaster == true) {
                    followTv.text = "已关注"
                    followTv.setBackgroundResource(R.drawable.gray_round_12)
                } else {
                    followTv.text = "+关注"
                    followTv.setBackgroundResource(R.drawable.red_round_12)
                }

                // Only this branch sets gravity; the tag branch leaves it as it was.
                time.gravity = Gravity.LEFT
                tag_layout.gone()
            } else {
                followTv.gone()
                tag_layout.visible()
                // Old chips are removed first, so calling setData again on the same header does
                // not stack tags.
                if ((tag_layout?.childCount ?: 0) > 0) {
                    tag_layout?.removeAllViews()
                }

                // A null masterTag leaves the tag row empty, and empty strings are skipped.
                it.masterTag?.forEach { item ->
                    if (!TextUtils.isEmpty(item)) {
                        createTag(tag_layout, item)
                    }
                }
            }

        }
    }

    private fun createTag(tagLayout: FlexboxLayout, text: String) {
        val tag = MyTextView(tagLayout.context)
        tag.text = text
        tagLayout.addView(tag)
        // The chip is added before this cast because FlexboxLayout gives it
        // FlexboxLayout.LayoutParams on addView. Before that, layoutParams is null and the cast
        // would fail.
        val layoutParams = tag.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.height = dp18
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tag.layoutParams = layoutParams

        tag.setBackgroundResource(R.drawable.master_list_tag)
        tag.setPadding(dp7, 0, dp7, 0)
        tag.gravity = Gravity.CENTER

        tag.setTextColor(0xff535353.toInt())
        tag.textSize = 10f
    }
}
