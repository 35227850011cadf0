/*
 * Extension functions for Android views, grouped by job. Layout-param and margin helpers change a
 * view's LayoutParams and assign them back. Visibility and focus toggles flip view state. Glide
 * shortcuts on RequestManager, ImageView and String load images. Small listener, text, position
 * and measurement utilities round out the set. Many View helpers take a nullable receiver and do
 * nothing when it is null. ImageView loaders start a load at once, while RequestManager loaders
 * only return a builder the caller must finish with into(). Loaders with a size callback set the
 * drawable themselves and report its intrinsic size, which resetScale can turn into a view height.
 */
package com.lorraro.providence.ext

import android.animation.LayoutTransition
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.GlideApp
import com.lorraro.providence.R
import com.lorraro.providence.entity.MySize
import com.lorraro.providence.view.GlideRoundTransform
import com.lorraro.providence.view.MyTextView

import java.io.File

/**
 * 设置view的高度
 */
fun View?.requestHeight(height: Int) {
    val params = this?.layoutParams
    params?.let { it.height = height }
    // Changing the params object alone does not relayout the view; assigning it back through the
    // setter is what requests a new layout.
    this?.layoutParams = params
}

/**
 * 设置view的宽度
 */
fun View?.requestWidth(width: Int) {
    val params = this?.layoutParams
    params?.let { it.width = width }
    // Assigning the params back is what makes the view lay out again with the new width.
    this?.layoutParams = params
}

/**
 * 设置view的宽高
 */
fun View?.requestWh(width: Int, height: Int) {
    val params = this?.layoutParams
    params?.let {
        it.width = width
        it.height = height
    }
    // Both dimensions are written before the single reassignment, so only one layout is requested.
    this?.layoutParams = params
}

/**
 * 显示
 */
fun View?.visible() {
    // Setting visibility only when it differs skips a redundant setVisibility call; calling this
    // on a null receiver does nothing.
    if (this != null && this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

/**
 * 隐藏(保留占位)
 */
fun View?.inVisible() {
    if (this != null && this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

/**
 * 隐藏(不保留占位)
 */
fun View?.gone() {
    if (this != null && this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

/**
 * 切换显示与隐藏
 */
fun View.autoVisible() {
    // Only VISIBLE leads to GONE; both INVISIBLE and GONE lead to VISIBLE, so an invisible view
    // becomes visible rather than gone.
    this.visibility = when (this.visibility) {
        View.VISIBLE -> View.GONE
        else -> View.VISIBLE
    }
}

/**
 * 设置是否可获取焦点,可获取时请求焦点
 */
fun View?.rFocus(focusable: Boolean = true) {
    this?.isFocusable = focusable
    this?.isFocusableInTouchMode = focusable
    // With focusable false, the view is only made unfocusable and no focus is requested.
    if (focusable) {
        this?.requestFocus()
        this?.requestFocusFromTouch()
    }
}

/**
 * 重设左右边距
 */
fun View?.resetMarginLeftAndRight(px: Int) {
    // The parent type chooses which LayoutParams cast to use. A parent that is none of these four
    // types, including a null parent or receiver, leaves the margins unchanged. The cast assumes
    // the params match the parent's own LayoutParams class and throws ClassCastException
    // otherwise.
    when (this?.parent) {
        is LinearLayout -> {
            val params = this.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = px
            params.rightMargin = px
            this.layoutParams = params
        }
        is RelativeLayout -> {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = px
            params.rightMargin = px
            this.layoutParams = params
        }
        is ConstraintLayout -> {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = px
            params.rightMargin = px
            this.layoutParams = params
        }
        is FrameLayout -> {
            val params = this.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = px
            params.rightMargin = px
            this.layoutParams = params
        }
    }
}

/**
 * 重设左边距
 */
fun View.resetMarginLeft(px: Int) {
    // Same dispatch as resetMarginLeftAndRight, with a FlexboxLayout branch added; only the left
    // margin changes, and the right margin keeps its value.
    when (this.parent) {
        is LinearLayout -> {
            val params = this.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = px
            this.layoutParams = params
        }
        is RelativeLayout -> {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = px
            this.layoutParams = params
        }
        is ConstraintLayout -> {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = px
            this.layoutParams = params
        }
        is FrameLayout -> {
            val params = this.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = px
            this.layoutParams = params
        }
        is FlexboxLayout -> {
            val params = this.layoutParams as FlexboxLayout.LayoutParams
            params.leftMargin = px
            this.layoutParams = params
        }
    }
}

/**
 * 重设上边距
 */
fun View.resetMarginTop(px: Int) {
    // Only the top margin changes. Parents outside these five types are ignored, and a params
    // object of another class fails the cast.
    when (this.parent) {
        is LinearLayout -> {
            val params = this.layoutParams as LinearLayout.LayoutParams
            params.topMargin = px
            this.layoutParams = params
        }
        is RelativeLayout -> {
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = px
            this.layoutParams = params
        }
        is ConstraintLayout -> {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = px
            this.layoutParams = params
        }
        is FrameLayout -> {
            val params = this.layoutParams as FrameLayout.LayoutParams
            params.topMargin = px
            this.layoutParams = params
        }
        is FlexboxLayout -> {
            val params = this.layoutParams as FlexboxLayout.LayoutParams
            params.topMargin = px
            this.layoutParams = params
        }
    }
}


/**
 * 普通加载
 */
fun RequestManager.loadImage(url: String): RequestBuilder<Bitmap> {
    // This only builds the request. Nothing loads until the caller adds a target, for example
    // loadImage(url).into(imageView).
    return this.asBitmap().apply(
        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
            .dontAnimate()
    ).load(url)
}

/**
 * 用来加载头像
 */
fun RequestManager.loadAvatar(url: String): RequestBuilder<Bitmap> {
    // The image is center-cropped first and then cut to a circle, so a non-square image becomes a
    // centered circle rather than an ellipse.
    return this.asBitmap()
        .apply(
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                .transform(CenterCrop(), CircleCrop())
                .dontAnimate()
        )
        .load(url)
}

/**
 * 加载圆角
 */
fun RequestManager.loadRound(url: String?, round: Int = getDp(4)): RequestBuilder<Bitmap> {
    // The later diskCacheStrategy(ALL) replaces the AUTOMATIC strategy set just before it.
    // thumbnail(0.2f) first shows a copy at one fifth of the size. The corner size comes from
    // round, and its default is getDp(4).
    return this.asBitmap()
        .thumbnail(0.2f)
        .apply(
            RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                .transform(CenterCrop(), GlideRoundTransform(round))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .load(url)
}

/**
 * 用来加载头像
 */
fun ImageView.loadAvatar(avatar: String? = null, placeholder: Int = R.mipmap.zw_tx) {
    // The load starts at once into this view. placeholder is shown while loading, and zw_tx is
    // always used on error, whatever placeholder is passed. A second, untransformed Glide request
    // for the same url is supplied as the thumbnail.
    GlideApp.with(context).asDrawable()
        .placeholder(placeholder)
        .error(R.mipmap.zw_tx)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(avatar)
        .apply(
            RequestOptions()
                .transform(CenterCrop(), CircleCrop())
        )
        .thumbnail(
            Glide.with(this).load(avatar)
        )
        .into(this)
}

/** 我的页面的头像: 接受相对路径 */
fun String?.displayHead(iv: ImageView) = iv.loadAvatar(this?.fullImageUrl())

/**
 * 用来加载弹簧
 */
fun ImageView.loadSpring(avatar: String? = null, placeholder: Int = R.mipmap.zw_tx) {
    // Same chain as ImageView.loadAvatar, but with no center or circle crop, so the image keeps
    // its own shape.
    GlideApp.with(context).asDrawable()
        .placeholder(placeholder)
        .error(R.mipmap.zw_tx)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(avatar)
        .thumbnail(
            Glide.with(this).load(avatar)
        )
        .into(this)
}

/**
 * 加载圆角
 */
fun ImageView.loadRound(avatar: String? = null, round: Int = getDp(4)) {
    // Each image is center-cropped and its corners rounded by round; zw_tp is used as both
    // placeholder and error image.
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(avatar)
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .apply(
            RequestOptions()
                .transform(CenterCrop(), GlideRoundTransform(round))
                .skipMemoryCache(false)
        )
        .into(this)
}

/**
 * 正常加载图片
 */
fun ImageView.loadNormal(image: Int? = null) {
    // image is a resource id; centerInside scales it down to fit the view but does not enlarge it.
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(image)
        .centerInside()
        .dontAnimate()
        .thumbnail(0.1f)
        .into(this)
}

/**
 * 按指定尺寸加载图片
 */
fun ImageView.loadCropImage(
    image: String?,
    width: Int = getScreenWidth(this),
    height: Int = getDp(180)
) {
    // override decodes the image at the given width and height, and fitCenter then keeps the
    // aspect ratio within that box. The default width is getScreenWidth(this) and the default
    // height is getDp(180).
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(image)
        .override(width, height)
        .fitCenter()
        .into(this)
}

/**
 * 按图片宽高比重设view的高度
 */
fun ImageView.resetScale(size: MySize) {
    // A width of 0 means the view has not been laid out yet. The size listener defers the work
    // until the view has a real width. Otherwise the height is set at once from the current width.
    if (this.width == 0) {
        SizeUtils.forceGetViewSize(this, object : SizeUtils.OnGetSizeListener {
            override fun onGetSize(view: View) {
                if (scaleType != ImageView.ScaleType.FIT_XY)
                    scaleType = ImageView.ScaleType.FIT_XY
                layoutParams.let {
                    // The height keeps the image's aspect ratio at the view's width. Example: a
                    // 1080 px wide view with a 1920×1080 image gives 1080 / 1920 × 1080 = 607.5,
                    // which truncates to 607. FIT_XY then stretches the image to fill that box
                    // exactly.
                    it.height = ((view.width * 1.0f / size.width) * size.height).toInt()
                    layoutParams = it
                }
            }

        })
    } else {
        if (scaleType != ImageView.ScaleType.FIT_XY)
            scaleType = ImageView.ScaleType.FIT_XY
        layoutParams.let {
            it.height = ((width * 1.0f / size.width) * size.height).toInt()
            layoutParams = it
        }
    }
}

/**
 * 加载本地图片文件,有回调时返回图片尺寸
 */
fun ImageView.loadNormal(
    file: File? = null,
    block: ((MySize, ImageView) -> Unit)? = null
) {
    // When block is given, a SimpleTarget is used instead of the view. The drawable is set by hand
    // and then its intrinsic size is passed to block. Without block, Glide loads directly into the
    // view and nothing is reported back.
    block?.run {
        GlideApp.with(context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, p1: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                    MySize().apply {
                        height = resource.intrinsicHeight
                        width = resource.intrinsicWidth
                    }.let {
                        // block receives the decoded size and this view, so callers can pass both
                        // straight to resetScale.
                        block?.invoke(it, this@loadNormal)
                    }
                }
            })
    } ?: run {
        GlideApp.with(context).asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(this)
    }
}

/**
 * 正常加载图片
 */
fun ImageView.loadNormalWithoutPlaceholder(
    avatar: String? = null
) {
    // Unlike the other string loaders, no placeholder or error image is set, so the view keeps its
    // current content while loading and if the load fails.
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(avatar)
        .fitCenter()
        .into(this)
}

/**
 * 正常加载图片
 */
fun ImageView.loadNormal(
    avatar: String? = null,
    block: ((MySize, ImageView) -> Unit)? = null
) {
    // Same split as the File overload: with block, the drawable is set by hand and its intrinsic
    // width and height are reported. Both branches use zw_tp as placeholder and error image.
    block?.let {
        GlideApp.with(context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(avatar)
            .fitCenter()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, p1: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                    MySize().apply {
                        height = resource.intrinsicHeight
                        width = resource.intrinsicWidth
                    }.let {
                        block?.invoke(it, this@loadNormal)
                    }
                }
            })

    } ?: run {
        GlideApp.with(context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(avatar)
            .fitCenter()
            .into(this)
    }
}

/**
 * 根据url返回图片
 */
fun String.loadBitmapForResult(context: Context, block: ((Drawable) -> Unit)? = null) {
    // Despite the name, the result handed to block is a Drawable, not a Bitmap. SimpleTarget does
    // nothing on failure, so block runs only when the load succeeds and never receives the error
    // image.
    GlideApp.with(context).asDrawable()
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(this)
        .fitCenter()
        .into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, p1: Transition<in Drawable>?) {
                block?.invoke(resource)
            }
        })
}

/**
 * 给view加载一个灰色按钮
 */
fun View.grayButtonBackground()
    = this.setBackgroundResource(R.drawable.gray_button)

/**
 * 给view加载一个主题按钮
 */
fun View.priButtonBackground()
        = this.setBackgroundResource(R.drawable.pri_button)


/**
 * 放大点击区域
 */
fun View.expandClickArea(size: Int = getDp(10)) = ClickUtils.expandClickArea(this, size)

/**
 * 监听文本改变
 */
fun AppCompatEditText.textChange(method: (String) -> Unit) {
    // Each call adds another watcher and none is ever removed. Calling this twice on the same
    // field makes method run twice for every change.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, start: Int, p1: Int, p2: Int) {
            // method receives the whole current text after each change, and an empty string when
            // the text is null.
            method.invoke(p0?.toString() ?: "")
        }
    })
}

/**
 * 设置线性布局
 */
fun RecyclerView.isLinearLayoutManager(context: Context) {
    // LinearLayoutManager built this way uses vertical orientation.
    this.layoutManager = LinearLayoutManager(context)
}


/**
 * 加载中样式
 */
fun View.loadingStyle() {
    // Half opacity marks the view as busy; loadingCompleteStyle restores full opacity.
    this.alpha = 0.5f
}

/**
 * 加载完成样式
 */
fun View.loadingCompleteStyle() {
    this.alpha = 1f
}

/**
 * 设置view防抖
 */
fun View.singleClickListener(
    time: Long = 1000L,
    block: ((View) -> Unit)? = null
) = ClickUtils.applySingleDebouncing(this, time) {
    // The debouncing ignores clicks that come within time milliseconds of the last accepted one. A
    // null block still consumes the click but does nothing.
    block?.invoke(it)
}

/**
 * 防止重复设置text
 */
fun MyTextView.setDifText(str: String?): MyTextView {
    // The text is replaced only when its string form differs. For example, with current text ""
    // and str null, "" != null, so the text is set to null. The view is returned to allow
    // chaining.
    if (this.text.toString() != str)
        this.text = str
    return this
}

/**
 * view在屏幕上的Y坐标
 */
fun View.absLocationY() = IntArray(2)
    .apply { getLocationOnScreen(this) }[1]

/**
 * view在屏幕上的X坐标
 */
fun View.absLocationX() = IntArray(2)
    .apply { getLocationOnScreen(this) }[0]

/**
 * 给viewGroup加个动画
 */
fun View.campatAnimateLayoutChanges() {
    // layoutTransition is non-null only if the group already has a LayoutTransition. Otherwise the
    // safe call does nothing, and a view that is not a ViewGroup is also ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
        && this is ViewGroup
    )
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
}

/**
 * 限制字数
 */
fun EditText?.setCustomMaxLength(length: Int) {
    // This replaces every existing filter on the field with this single length limit.
    this?.filters = arrayOf(InputFilter.LengthFilter(length))
}



/*
* 获取背景色
* */
fun View?.getBgColor(): Int {
    // The color is returned only for a ColorDrawable background. A null view, a null background,
    // another drawable type or any exception all give 0.
    try {
        return (this?.background.let {
            if (it is ColorDrawable?)
                it?.color
            else null
        } ?: 0)
    }catch (e: Exception){

    }

    return 0
}

/*
* 测量完成(宽高大于0)后执行一次
* */
fun <T : View> T.afterMeasured(globalAction: T.() -> Unit) {
    // The listener stays registered through layout passes until both measured width and height are
    // above 0. It removes itself before running globalAction, so the action runs only once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Inside the listener, this refers to the listener, while viewTreeObserver
                    // still belongs to the extended view. The older remove method is used below
                    // API 16.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
                globalAction.invoke(this@afterMeasured)
            }
        }
    })
}

/*
* 获取activity
* */
fun View.getActivity(): FragmentActivity? {
    var context = context
    // The loop unwraps the chain of ContextWrappers until it finds a FragmentActivity. It returns
    // null once it reaches a context that is not a wrapper, such as an application context or a
    // plain Activity's base context.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/*
* 获取状态栏高度
* */
internal val barHeight by lazy {
    // The value is computed on first access and cached afterward. If the platform has no
    // status_bar_height resource, getIdentifier returns 0 and getDimensionPixelSize then throws
    // Resources.NotFoundException.
    val resId = appContext.resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    appContext.resources.getDimensionPixelSize(resId)
}
/**
 * Declared on Any so it can be called from any receiver; every call returns the same cached
 * barHeight.
 */
fun Any.getBarHeight(): Int = barHeight

fun View.pressedScale() {
}
