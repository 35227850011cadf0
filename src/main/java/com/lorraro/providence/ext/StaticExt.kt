package com.lorraro.providence.ext

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorraro.providence.entity.BaseBean

/* 扩展函数的 Java 写法(接收者作第一个参数), 供以这种写法调用的代码使用 */
fun gone(v: View?) = v.gone()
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
fun <V> code200(bean: BaseBean<V>?) = bean.code200()
fun Any?.fullImageUrl(url: String): String = url.fullImageUrl()
