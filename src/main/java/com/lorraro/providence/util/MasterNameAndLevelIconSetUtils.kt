/*
 * Renders a teacher's name with inline icons, and adds or removes a crown badge over a chat
 * avatar, both keyed on the rank string "5". setNameAndRankIcon builds a SpannableStringBuilder in
 * which each icon is a "<img>" placeholder covered by a VerticalImageSpan. The extra icon also
 * gets a ClickableSpan that leads to clickDisabilityIcon and a prompt dialog.
 * setAvatarRankIconOfChat instead edits the view tree, putting an ImageView with id
 * id_master_level_icon into the avatar's RelativeLayout parent. Both methods do nothing when the
 * view passed in is null.
 */
package com.lorraro.providence.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.graphics.BitmapFactory

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.dialog.DisabilityPromptDialog
import com.lorraro.providence.ext.IS_MASTER

object MasterNameAndLevelIconSetUtils {
    fun setNameAndRankIcon(
        nameTextView: TextView?,
        name: String,
        rankLevel: String? = null,
        isItalicsIcon: Boolean = false,
        isDisability: Boolean = false,
        disabilityPrompt: String = ""
    ) {
        nameTextView?.let {
            // Rank "5" gets a crown icon, plus the extra icon when isDisability is set. Other
            // ranks get only the extra icon, or plain text. Each "<img>" placeholder is five
            // characters long, and the span offsets below depend on that.
            val changeName = if (rankLevel == "5") {
                //御用老师
                val c = "$name <img>${if (isDisability) " <img>" else ""}"
                LogUtils.e("御用老师", "name = $name , changeName = $c" )
                SpannableStringBuilder(c).also { sp ->
                    val bitmap = BitmapFactory.decodeResource(
                        Utils.getApp().resources,
                        if (isItalicsIcon) R.mipmap.lt_hg else R.mipmap.lb_hg
                    )
                    // The crown span starts after the name and its space. Example: name "Al" with
                    // isDisability gives "Al <img> <img>" (14 chars), so this span covers 3 to 8
                    // and the extra icon covers 9 to 14. Without it the text is "Al <img>" (8
                    // chars) and this span again covers 3 to 8.
                    sp.setSpan(
                        VerticalImageSpan(bitmap),
                        name.length + 1,
                        if (isDisability) name.length + 5 + 1 else c.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    if (isDisability) {
                        // A ClickableSpan only receives taps when the TextView uses
                        // LinkMovementMethod, so that is set alongside the click span.
                        it.movementMethod = LinkMovementMethod.getInstance()
                        val bitmap = BitmapFactory.decodeResource(
                            Utils.getApp().resources,
                            R.mipmap.cz
                        )
                        // The last five characters are the second placeholder. The image and the
                        // click span share this range, so tapping the icon opens the prompt.
                        sp.setSpan(
                            VerticalImageSpan(bitmap),
                            c.length - 5,
                            c.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        sp.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                clickDisabilityIcon(widget.context, disabilityPrompt)
                            }
                        }, c.length - 5, c.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }

            } else {
                if (isDisability) {
                    it.movementMethod = LinkMovementMethod.getInstance()
                    val c = "$name <img>"
                    SpannableStringBuilder(c).also { sp ->
                        val bitmap = BitmapFactory.decodeResource(
                            Utils.getApp().resources,
                            R.mipmap.cz
                        )
                        sp.setSpan(
                            VerticalImageSpan(bitmap),
                            name.length + 1,
                            c.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        sp.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                clickDisabilityIcon(widget.context, disabilityPrompt)
                            }
                        }, name.length + 1, c.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } else {
                    // With no rank "5" and no extra icon, the plain name is shown and no span is
                    // applied.
                    name
                }
            }
            it.text = changeName
        }
    }

    /**
     * Shows the prompt dialog only when the tapped view's context is a BaseActivity; for any other
     * context the tap has no effect.
     */
    private fun clickDisabilityIcon(context: Context, content: String) {
        if (context is BaseActivity) {
            DisabilityPromptDialog(content).showInActivity(context as Activity)
        }
    }


    fun setAvatarRankIconOfChat(avatarView: ImageView?, rank: String?) {
        avatarView?.let {
            val parent = it.parent
            // Nothing happens unless the avatar sits directly in a RelativeLayout, because the
            // badge is placed with RelativeLayout alignment rules.
            if (parent is RelativeLayout) {
                val root = parent

                val rParent = root.parent
                // The badge is added only for rank "5" and only when IS_MASTER is false. Otherwise
                // any existing badge is removed.
                if (!rank.isNullOrEmpty() && rank == "5" && !IS_MASTER) {
                    //移除
                    root.findViewById<ImageView>(R.id.id_master_level_icon)?.let {
                        // Any existing badge is removed before a new one is added, so repeated
                        // calls on the same avatar leave a single badge.
                        root.removeView(it)
                    }
                    //在父布局中加角标
                    val layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    val lp = layoutParams
                    if (rParent is ViewGroup) {
                        // The badge is pushed 6dp past the avatar's top-end corner. Turning off
                        // clipping in the grandparent lets the part that falls outside the
                        // RelativeLayout still be drawn.
                        rParent.clipChildren = false
                    }
                    // Both rules refer to the avatar's id, so the badge's end and top edges line
                    // up with the avatar's before the negative margins move it outward.
                    layoutParams.addRule(RelativeLayout.ALIGN_END, it.id)
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, it.id)
                    layoutParams.marginEnd = SizeUtils.dp2px(-6f)
                    layoutParams.topMargin = SizeUtils.dp2px(-6f)
                    val hgIcon = ImageView(it.context).also { img ->
                        img.id = R.id.id_master_level_icon
                        img.setImageResource(R.mipmap.lt_hg)
                        img.layoutParams = lp
                    }
                    root.addView(hgIcon)
                } else {
                    root.findViewById<ImageView>(R.id.id_master_level_icon)?.let { badge ->
                        root.removeView(badge)
                    }
                }
            }
        }
    }
}
