/*
 * Plain top-level functions that take the receiver as their first argument and forward to the
 * extension function of the same name, so Java code can call them as static methods. They add no
 * logic of their own; each result and each null rule is that of the extension being called.
 */
package com.lorraro.providence.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.view.MyTextView

/* 扩展函数的 Java 写法(接收者作第一个参数), 供以这种写法调用的代码使用 */
fun gone(v: View?) = v.gone()
/**
 * A null view is passed on as it is, so null handling is left to the extension.
 */
fun visible(v: View?) = v.visible()
fun inVisible(v: View?) = v.inVisible()
fun requestWh(v: View?, width: Int, height: Int) = v.requestWh(width, height)
fun requestHeight(v: View?, height: Int) = v.requestHeight(height)
fun priButtonBackground(v: View) = v.priButtonBackground()
fun grayButtonBackground(v: View) = v.grayButtonBackground()
fun pressedScale(v: View) = v.pressedScale()
fun campatAnimateLayoutChanges(v: View) = v.campatAnimateLayoutChanges()
fun isLinearLayoutManager(rv: RecyclerView, context: Context) = rv.isLinearLayoutManager(context)
fun loadNormal(iv: ImageView, image: Int?) = iv.loadNormal(image)
fun loadNormal(iv: ImageView, url: String?) = iv.loadNormal(url)
/**
 * Generic over the bean's data type, so the caller's V is kept.
 */
fun <V> code200(bean: BaseBean<V>?) = bean.code200()
/**
 * The receiver is not read; only url is passed on.
 */
fun Any?.fullImageUrl(url: String): String = url.fullImageUrl()
fun setDifText(tv: MyTextView, str: String?) = tv.setDifText(str)
fun setCustomMaxLength(et: EditText?, length: Int) = et.setCustomMaxLength(length)
fun getBarHeight(o: Any) = o.getBarHeight()
fun initUM(o: Any, context: Context?) = o.initUM(context)
fun addNetworkChangeListener(o: Any, l: NetworkUtils.OnNetworkStatusChangedListener) = o.addNetworkChangeListener(l)
fun removeNetworkChangeListener(o: Any, l: NetworkUtils.OnNetworkStatusChangedListener) = o.removeNetworkChangeListener(l)
/**
 * Java does not see Kotlin default values, so a Java caller must pass all four arguments.
 */
fun showShortMsg(o: Any, msg: String?, activity: Activity? = null, callBack: (() -> Unit)? = null) = o.showShortMsg(msg, activity, callBack)
