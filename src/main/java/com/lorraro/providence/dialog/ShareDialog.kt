/*
 * Builds a bottom-anchored share sheet that sends a title, a description, a link or a photo
 * through ShareSDK to WeChat friends, Moments, Favorites or QQ, or copies the link. getInstance
 * creates it with a dialog theme. onCreate styles the window and calls initView to bind the
 * buttons and size the photo view. setShareData stores the content the buttons read later. Each
 * share reports START to the listener from shareListener before sending, and END when the platform
 * completes, fails or is cancelled.
 */
package com.lorraro.providence.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorraro.providence.R
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getBarHeight
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenHeight
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadBitmapForResult
import com.lorraro.providence.ext.loadNormalWithoutPlaceholder
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startTaijiKeActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.util.ClipboardUtils
import com.lorraro.providence.view.MyImageView
import java.util.HashMap

/**
 * The private constructor forces callers through getInstance, which always applies the
 * custom_dialog3 theme.
 */
open class ShareDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context,themeResId) {
    private var shareTitle:String?=null
    private var shareDesc:String?=null
    private var shareImage:String?=null
    private var shareUrl:String?=null
    /**
     * This decides the share mode: an empty value shares a web page, and anything else loads that
     * photo and shares it as image data.
     */
    private var idImg:String?=null
    var idImage: MyImageView?=null
    var bottomLayout: View?=null
    private var shareStatusListener:((Int)->Unit)?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        //  window背景透明
        window?.setBackgroundDrawable(ColorDrawable(0))
        // Zero decor padding, together with the width of -1 (MATCH_PARENT) set below, lets the
        // sheet span the full screen width at the bottom.
        window?.decorView?.setPadding(0,0,0,0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val params=window?.attributes
        params?.width=-1
        window?.attributes=params
        initView()
    }

    private fun initView()
    {
        bottomLayout=findViewById(R.id.bottom_bg)
        idImage=findViewById(R.id.id_img)
        // forceGetViewSize waits until bottomLayout has been measured, because its height is still
        // 0 before layout and the photo size depends on it.
        SizeUtils.forceGetViewSize(bottomLayout,object : SizeUtils.OnGetSizeListener{
            override fun onGetSize(view: View) {
                // The photo height is the screen height left after the bottom layout, a 23 dp
                // margin and the bar height. For example, 1600 px left gives a width of 1600 /
                // 1.78088 ≈ 898.4, which toInt stores as 898.
                val scrW=getScreenHeight() - (bottomLayout?.height?:0) -23.getDp()- getBarHeight()
                val imageW=(scrW/1.78088f)*1

                val params= idImage?.layoutParams
                params?.width= imageW.toInt()
                params?.height=scrW
                idImage?.layoutParams=params
            }
        })
        findViewById<View>(R.id.share_cancel)?.setOnClickListener {
            this.dismiss()
        }
        findViewById<View>(R.id.share_wx_friend)?.singleClickListener {
            shareWx()
        }
        findViewById<View>(R.id.share_wx_moment)?.singleClickListener {
            shareWx(WechatMoments.NAME)
        }
        findViewById<View>(R.id.share_wx_collect)?.singleClickListener {
            shareWx(WechatFavorite.NAME)
        }
        findViewById<View>(R.id.share_qq)?.singleClickListener {
            shareWx(QQ.NAME)
        }
        findViewById<View>(R.id.share_copy)?.singleClickListener {
            // With no URL set, the copy is skipped without a message and the dialog stays open.
            if (TextUtils.isEmpty(shareUrl))
                return@singleClickListener
            ClipboardUtils.copyText(shareUrl)
            showShortMsg("复制成功")
            dismiss()
        }
        findViewById<View>(R.id.cancel_share)?.singleClickListener {
            dismiss()
        }
        //查看样张
         findViewById<View>(R.id.look)?.singleClickListener {
                 startTaijiKeActivity(context)
                    dismiss()
            }

    }
    /**
     * Any exception from showing is caught and dropped, so callers never receive it; dismiss and
     * hide below do the same.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }

    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }

    }
    /**
     * @param title :分享标题
     * @param des ：分享描述
     * @param idImg : 证件照
     * @param url : 跳转地址
     * @param shareImgUrl :分享显示的图
     * */
    fun setShareData(title:String?,des:String?,idImg:String?,url:String?, shareImgUrl:String?)
    {
        // idImage is assigned only in initView, which runs from onCreate. Before the dialog is
        // first created, the visibility change and the image load are skipped, but the fields
        // below are still stored.
        if (!TextUtils.isEmpty(idImg))
        {
            idImage?.visible()
            idImage?.loadNormalWithoutPlaceholder(idImg?.fullImageUrl())
        }
        else
        {
            idImage?.gone()
        }
        shareTitle=title
        shareDesc=des
        shareImage=shareImgUrl
        shareUrl=url
        this.idImg=idImg
    }


    /**
     * @param block 0说明正在分享
     * */
    fun shareListener(block:((Int)->Unit)?=null)
    {
        shareStatusListener=block
    }
    /**
     * @param shareType  微信好友分享QQ分享
     * */
    private fun shareWx(shareType:String=Wechat.NAME)
    {
        // START fires before any network or image work, and END is sent from all three platform
        // callbacks.
        shareStatusListener?.invoke(START)
        val shareWxParams=Platform.ShareParams()
        shareWxParams.title=shareTitle.toString()
        shareWxParams.text=shareDesc.toString()
        // A null or empty idImg shares a web page with the URL; any other value shares the loaded
        // photo bitmap instead.
        if (TextUtils.isEmpty(idImg))
        { //无证件照时分享网页
            if (!TextUtils.isEmpty(shareImage))
            // A thumbnail is set only when shareImage is non-empty; otherwise the platform gets no
            // imageUrl.
            shareWxParams.imageUrl= shareImage?.fullImageUrl().toString()
            shareWxParams.url=shareUrl.toString()
            shareWxParams.shareType= Platform.SHARE_WEBPAGE
            val shareWx=ShareSDK.getPlatform(shareType)
            shareWx.platformActionListener=object :PlatformActionListener{
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareStatusListener?.invoke(END)
                }
                override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                    shareStatusListener?.invoke(END)
                }
                override fun onCancel(platform: Platform?, i: Int) {
                    shareStatusListener?.invoke(END)
                }

            }
            // The dialog closes right after the share starts, and the outcome arrives later only
            // through shareStatusListener.
            shareWx.share(shareWxParams)
            dismiss()
        }
        else
        {
            //加载证件照后分享图片
            if (idImg!=null)
        // In photo mode the share waits for the bitmap. The loaded drawable is converted to a
        // Bitmap and sent as imageData, and the dialog closes only after that, so it stays open
        // while the photo loads.
        idImg?.fullImageUrl()?.loadBitmapForResult(context) {
            shareWxParams.imageData=ImageUtils.drawable2Bitmap(it)
            val shareWx=ShareSDK.getPlatform(shareType)
            shareWx?.platformActionListener=object :PlatformActionListener{
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    shareStatusListener?.invoke(END)
                }
                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                    shareStatusListener?.invoke(END)
                }

                override fun onCancel(p0: Platform?, p1: Int) {
                    shareStatusListener?.invoke(END)
                }

            }

            shareWx?.share(shareWxParams)
            dismiss()
        }
        }
    }
    companion object
    {
        // These are the two status codes passed to shareStatusListener.
        const val START=0
        const val END=1
        fun getInstance(context: Context):ShareDialog{
            return ShareDialog(context, R.style.custom_dialog3)
        }
    }
}
