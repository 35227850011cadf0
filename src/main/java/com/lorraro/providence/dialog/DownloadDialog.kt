/*
 * Downloads an update package into app storage while the dialog shows a blinking hint and the
 * percentage reached. download() builds the request once, starts the fade animation, and runs the
 * request with a file callback whose handlers post view updates through bottomView. Error, success
 * and any exception thrown during setup all stop the animation and close the dialog. Each callback
 * first checks that the owning activity is still alive and returns silently if not.
 * canRequestInstall separately reports whether the app may request package installs.
 */
package com.lorraro.providence.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.request.RequestCall
import com.lorraro.providence.R
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.view.MyTextView
import okhttp3.Call
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 升级弹窗
 */
class DownloadDialog : NormalDialog<DownloadDialog>() {
    private var downView: View? = null //指定宽度
    private var bottomView: View? = null
    private var tv: MyTextView? = null
    private var tvTemp: MyTextView? = null
    private var valueTvAnim: ValueAnimator? = null
    private var requestCall: RequestCall? = null


    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        val window = dialog?.window
        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        downView = contentView?.findViewById(R.id.down_width)
        bottomView = contentView?.findViewById(R.id.bottom_view)
        tvTemp = contentView?.findViewById(R.id.tvTemp)
        tv = contentView?.findViewById(R.id.tv)
    }

    /**
     * Supplies its own dialog style to the base class in place of the default.
     */
    override fun provideDialogStyle(): Int {
        return R.style.custom_dialog3
    }


    /**
     * 下载
     */
    fun download(sys:SystemInfoBean?=null){
        try {
            // The request is built only once. Later calls reuse the first URL even if a different
            // sys is passed. A null or empty downloadURL becomes "", and any exception from that
            // is reported by the outer catch, which closes the dialog.
            if(requestCall==null){
                val url: String = if(sys?.downloadURL.isNullOrEmpty()){
                   ""
                }else sys?.downloadURL.toString()
                requestCall = OkHttpUtils.get().url(url).build()
            }
            // If the dialog has no live owner activity, nothing starts: no animation and no
            // request.
            val activity:Activity? =mNestedDialog?.ownerActivity
            if (!ActivityUtils.isActivityAlive(activity)) return
            // Created once, this animation fades tvTemp 0→1→0 every second and repeats forever. It
            // is cancelled on error or on success.
            if (valueTvAnim == null) {
                valueTvAnim = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
                    addUpdateListener {
                        ((it.animatedValue as? Float)?.apply {
                            tvTemp?.alpha = this
                        })
                    }
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
            }



            // The file goes to the app's external Downloads folder, or to the external storage
            // root when that is unavailable. It is named from the last path segment of the
            // version: version "1.2.3" gives "grh_1.2.3.apk", and a null version gives
            // "grh_null.apk".
            requestCall?.execute(object : FileCallBack(
                activity?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: Environment.getExternalStorageDirectory().absolutePath,
                "grh_${File(sys?.version.toString()).name}.apk"
            ) {

                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                    try {
                        if (!ActivityUtils.isActivityAlive(activity)) return
                        // Posted to bottomView so the toast, the dismissal and the animation stop
                        // run on the view's UI thread.
                        bottomView?.post {
                            var error = "下载失败"
                            // A null exception matches no branch and keeps the generic message;
                            // any other exception type falls to the last branch.
                            when (e) {
                                is SocketTimeoutException -> {
                                    error = "网络超时，请稍候重试"
                                }
                                is ConnectException -> {
                                    error = "连接超时，请稍候重试"
                                }
                                is UnknownHostException -> {
                                    error = "无效服务器地址"
                                }
                                is java.lang.Exception -> {
                                    error = "请检查网络连接是否可用"
                                }
                            }
                            ToastUtils.showShort(error)
                            dismiss()
                            valueTvAnim?.cancel()
                        }
                    }catch (e:java.lang.Exception){

                    }
                }

                @SuppressLint("SetTextI18n")
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    try {
                        if (!ActivityUtils.isActivityAlive(activity)) return
                        bottomView?.post {
                            // progress is a fraction, so 0.456 becomes 45, since toInt truncates.
                            val percent = (progress * 100).toInt()
                            tv?.text = "$percent%"
                        }
                    }catch (e: java.lang.Exception){

                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onResponse(response: File?, id: Int) {
                    try {
                        if (!ActivityUtils.isActivityAlive(activity)) return
                        // The text change is posted but the dismissal below is not, so the dialog
                        // starts closing right away; the saved path is only logged.
                        bottomView?.post {
                            tv?.text = "开始安装"
                        }
                        LogUtils.e("onResponse: ${response?.absolutePath}")
                        valueTvAnim?.cancel()
                        dismiss()

                    }catch (e: Exception){

                    }

                }
            })



        }catch (e:Exception){
            // Any exception while building or starting the request ends like a network error, with
            // a generic failure toast.
            LogUtils.e("download: ${e.message}")
            ToastUtils.showShort("下载失败")
            valueTvAnim?.cancel()
            dismiss()
        }



    }

    /**
     * Returns true below Android O or when the check throws. On Android O and later it returns
     * null when context is null, and otherwise the package manager's answer.
     */
    fun canRequestInstall(context: Context?): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context == null) return null
            try {
                context.packageManager?.canRequestPackageInstalls()
            } catch (ignore: java.lang.Exception) {
                true
            }
        } else true
        // 8.0以下 默认返回true
    }


    override fun provideContentLayout() = R.layout.dialog_download
}
