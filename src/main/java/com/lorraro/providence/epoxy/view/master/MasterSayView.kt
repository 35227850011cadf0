/*
 * Shows one post entry as a vertical card with a title, a summary with spans, counters, a bonus
 * link and up to four thumbnails. Callers configure it with showLine, isAcDetail, showTag,
 * needReset and setBean, then call setData, which reads those flags and the bean to build the
 * whole display. Child views are looked up lazily from the inflated layout, and the thumbnail
 * views are created once in init. Clicks on the topic span either open a topic listing or fall
 * through to the card's own click handler set by setOnClick.
 */
package com.lorraro.providence.epoxy.view.master

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ResourceUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterSayBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getDp1
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.startAllMasterSayWithNTID
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.resetMarginLeftAndRight
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ui.activity.WelfareBagActivity
import com.lorraro.providence.view.CenteredImageSpan
import com.lorraro.providence.view.ClickableMovementMethod
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class MasterSayView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : MyLinearLayout(context, attrs, defStyleAttr) {

	/**
	 * When true, setData calls resetMargin, which swaps the default insets for narrower 15dp/17dp
	 * ones.
	 */
	private var needResetMargin = false

	private var masterSayBean: MasterSayBean? = null

	@JvmOverloads
	fun showLine(showLineBool: Boolean = true) {
		this.showLineBool = showLineBool
	}

	@JvmOverloads
	fun isAcDetail(isDetail: Boolean = false) {
		this.isDetail = isDetail
	}

	private var isDetail = false
	private var tagShow: Boolean = false

	@JvmOverloads
	fun showTag(show: Boolean = false) {
		tagShow = show
	}

	@JvmOverloads
	fun needReset(needResetMargin: Boolean = false) {
		this.needResetMargin = needResetMargin
	}

	@JvmOverloads
	fun setBean(masterSayBean: MasterSayBean? = null) {
		this.masterSayBean = masterSayBean
	}

	/**
	 * Placeholder tokens put into the summary text and later covered by image spans, so the token
	 * text itself is never shown.
	 */
	val rmIcon = "//_RRMM_ICON_//"
	val jhIcon = "//_JJHH_ICON_//"

	/**
	 * Reads every flag set beforehand, so the setters must run before this call to take effect.
	 */
	@SuppressLint("SetTextI18n")
	fun setData() {

		// Detail mode shows the full content, otherwise the shorter summary. A non-empty NTName is
		// prepended as a #name# topic tag.
		var content: String? = if (isDetail) masterSayBean?.content else masterSayBean?.summary
		var ntNameStr = ""
		if (masterSayBean?.NTName != null && masterSayBean?.NTName != "") {
			content = "#${masterSayBean?.NTName}#$content"
			ntNameStr = "#${masterSayBean?.NTName}#"
		}

		// Each icon token is prepended, so when both flags are "1" the recommend token ends up
		// first. For NTName "ABC", summary "hello" and IsHot only, the text becomes
		// "//_RRMM_ICON_// #ABC#hello".
		if (tagShow) {
			if (masterSayBean?.IsHot == "1") {
				content = "$rmIcon $content"
			}
			if (masterSayBean?.IsTui == "1") {
				content = "$jhIcon $content"
			}
		}
		val textContent = if (TextUtils.isEmpty(content)) "" else content
		var ssb = SpannableString(textContent)
		// Spans only the first occurrence of the #name# tag, found with indexOf.
		if (!TextUtils.isEmpty(ntNameStr) && (textContent == null || textContent.indexOf(ntNameStr) != -1)) {
			val startIndex = textContent?.indexOf(ntNameStr) ?: 0
			val endIndex = startIndex + ntNameStr.length
			ssb.setSpan(object : ClickableSpan() {
				override fun onClick(widget: View) {
					// With no NTID stored yet, it stores this bean's NTID and opens the topic
					// listing. Once one is stored, the tap is passed to this card's own click
					// handler instead.
					if (TextUtils.isEmpty(MyConstants.MY_NTID)) {
						MyConstants.MY_NTID = masterSayBean?.NTID ?: ""
						startAllMasterSayWithNTID(summary?.context, masterSayBean?.NTID)
					} else {
						performClick()
					}
				}

				// Draws the tag in a fixed blue with no underline or highlight.
				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					ds.color = Color.parseColor("#538EFD")
					ds.isUnderlineText = false
					ds.bgColor = 0
					ds.linkColor = 0
				}
			}, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}

		// Replaces the token's characters with a centered icon, so span bounds must match the
		// token length exactly.
		if (textContent == null || textContent.indexOf(rmIcon) != -1) {
			val startIndex = textContent?.indexOf(rmIcon) ?: 0
			val endIndex = startIndex + rmIcon.length
			ssb.setSpan(
				CenteredImageSpan(createDrawable(R.mipmap.dss_rm)),
				startIndex,
				endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}
		if (textContent == null || textContent.indexOf(jhIcon) != -1) {
			val startIndex = textContent?.indexOf(jhIcon) ?: 0
			val endIndex = startIndex + jhIcon.length
			ssb.setSpan(
				CenteredImageSpan(createDrawable(R.mipmap.dss_jh)),
				startIndex,
				endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}

		title.text = masterSayBean?.title
		summary.text = ssb
		// The custom movement method makes spans tappable. Turning off clickable and
		// long-clickable on the text view lets taps outside spans reach the card.
		summary.movementMethod = ClickableMovementMethod.getInstance()
		summary.isClickable = false
		summary.isLongClickable = false
		ck.text = masterSayBean?.viewNum
		dz.text = masterSayBean?.collectNum
		pl.text = masterSayBean?.replyNum
		mtBonus.visibility = if (TextUtils.isEmpty(masterSayBean?.masterBonus)) GONE else VISIBLE
		// Opens the bonus screen with the masterBonus value as "ids" and an empty "oldids".
		mtBonus.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View?) {
				context?.let {
					it.startActivity(Intent(context, WelfareBagActivity::class.java).putExtra("ids", masterSayBean?.masterBonus).putExtra("oldids", ""))
				}
			}
		})
		if (showLineBool) {
			line.visible()
		} else {
			line.gone()
		}

		// Thumbnail i shows image URL i while URLs remain. Slots beyond the URL count become
		// invisible, so they still keep their space.
		for (i in 0 until imageViews.childCount) {
			if (i < (masterSayBean?.imageURL?.size ?: 0)) {
				(imageViews.getChildAt(i) as MyImageView).visible()
				(imageViews.getChildAt(i) as MyImageView).loadNormal(masterSayBean?.imageURL?.get(i)?.fullImageUrl())
			} else {
				(imageViews.getChildAt(i) as MyImageView).inVisible()
			}
		}

		// Hides the whole image row when the URL list is null or empty.
		if (masterSayBean?.imageURL == null || (masterSayBean?.imageURL?.size
				?: 0) == 0
		) {
			imageViews.gone()
		} else {
			imageViews.visible()
		}

		if (needResetMargin) resetMargin()

		//详情页
		if (isDetail) {
			line1.gone()
			bottomLayout.gone()
			imageViews.gone()
		}
	}

	private val imageViews by lazy { findViewById<MyFrameLayout>(R.id.image_view_s) }
	private val line1 by lazy { findViewById<View>(R.id.line1) }
	private val title by lazy { findViewById<MyTextView>(R.id.title) }
	private val summary by lazy { findViewById<MyTextView>(R.id.summary) }
	private val ck by lazy { findViewById<MyTextView>(R.id.ck) }
	private val dz by lazy { findViewById<MyTextView>(R.id.dz) }
	private val mtBonus by lazy { findViewById<MyTextView>(R.id.mt_bonus) }
	private val pl by lazy { findViewById<MyTextView>(R.id.pl) }

	/**
	 * Inflates the layout before any view lookup. The thumbnail size is a third of the screen
	 * width minus 60dp and 25dp.
	 */
	init {
		this.orientation = LinearLayout.VERTICAL
		this.setBackgroundColor(Color.WHITE)
		inflate(context, R.layout.master_say_epoxy, this)
		this.setPadding(0, getDp(13), 0, 0)
		setImageWidthAndHeight((getScreenWidth(this) - getDp(60) - getDp(25)) / 3)
	}

	/**
	 * Not lazy. Property initializers run in declaration order, so this lookup runs after init has
	 * inflated the layout.
	 */
	private val line: View = findViewById(R.id.line)
	private val bottomLayout by lazy { findViewById<View>(R.id.bottomLayout) }

	private var showLineBool: Boolean = true

	/**
	 * Adds four square thumbnails. The left margin uses i % 3: i=0 → 0, i=1 → w+12.5dp, i=2 →
	 * 2w+25dp, and i=3 goes back to 0.
	 */
	private fun setImageWidthAndHeight(imageViewWidth: Int) {
		imageViews.setPadding(getDp(30), 0, 0, 0)
		for (i in 0..3) {
			val imageView = MyImageView(context)
			imageViews.addView(imageView)
			imageView.setBackgroundResource(R.drawable.share_detail_img_bg)
			imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
			val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
			layoutParams.width = imageViewWidth
			layoutParams.height = imageViewWidth

			layoutParams.topMargin = getDp(1)
			layoutParams.bottomMargin = getDp(1)
			val dp1 = getDp1()
			imageView.setPadding(dp1, dp1, dp1, dp1)
			layoutParams.leftMargin = (i % 3) * imageViewWidth + (i % 3) * getDp(12.5)
			imageView.layoutParams = layoutParams
		}
	}

	/**
	 * Fixed 34×14dp bounds are needed because the image span sizes itself from the drawable
	 * bounds.
	 */
	private fun createDrawable(res: Int): Drawable {
		var eidDrawable = ResourceUtils.getDrawable(res)
		eidDrawable.setBounds(0, 0, getDp(34), getDp(14))

		return eidDrawable
	}

	fun resetMargin() {
		// A 15dp left padding means the reset already ran, so repeated setData calls are skipped
		// here.
		if (imageViews.paddingLeft == getDp(15)) {
			return
		}
		// Subtracts 30dp instead of 60dp, so the thumbnails grow to fill the narrower insets.
		val imageViewWidth = (getScreenWidth(this) - getDp(30) - getDp(25)) / 3
		for (i in 0 until (findViewById<MyFrameLayout>(R.id.image_view_s)!!.childCount)) {
			val child = findViewById<MyFrameLayout>(R.id.image_view_s)!!.getChildAt(i)
			val layoutParams = child.layoutParams as FrameLayout.LayoutParams
			layoutParams.width = imageViewWidth
			layoutParams.height = imageViewWidth

			layoutParams.leftMargin = (i % 3) * imageViewWidth + (i % 3) * getDp(12.5)
			child.layoutParams = layoutParams
		}


		title?.resetMarginLeftAndRight(getDp(15))

		summary?.resetMarginLeftAndRight(getDp(15))
		imageViews?.setPadding(getDp(15), 0, 0, 0)
		line1?.resetMarginLeftAndRight(getDp(15))
		bottomLayout.resetMarginLeftAndRight(getDp(17))
	}

	/**
	 * Uses the single-click listener on the whole card. The block runs only when both a bean and a
	 * block are present.
	 */
	@JvmOverloads
	fun setOnClick(block: ((MasterSayBean) -> Unit)? = null) {
		this.singleClickListener {
			masterSayBean?.let { _masterSayBean ->
				block?.let { _block ->
					_block(_masterSayBean)
				}
			}
		}
	}

	var clicks: ((String) -> Unit)? = null;
}
