/*
 * Sends analytics events through MobclickAgent. The two-argument track sends only the event name.
 * The three-argument track builds an attribute map with the page name, the user id and, for a
 * BaseActivity context, a duration value; it then logs the map as JSON and sends it with the
 * event.
 */
package com.lorraro.providence.util

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.umeng.analytics.MobclickAgent
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.G_UID

object UMEngBurialPoint {
    fun track(context: Context,eventName:String){
        MobclickAgent.onEvent(context,eventName)
    }
    fun track(context: Context,pageName:String,eventName:String){
        val map= HashMap<String,Any>()
        map.forEach {
            if(it.value is Iterable<*> || it.value is Map <*,*>){
                map[it.key] = GsonUtils.toJson(it.value)
            }
        }
        map["Um_Key_PageName"] = pageName
        map["Um_Key_UserID"] = G_UID
        if(context is BaseActivity){
            // Only a BaseActivity supplies lookPageTime; the value is divided by 1000 and sent as
            // a string.
            map["Um_Key_Duration"] = (context.lookPageTime/1000).toString()
        }
        LogUtils.e("MobclickAgent",GsonUtils.toJson(map))
        MobclickAgent.onEventObject(context,eventName,map)
    }

    const val Um_Event_PageView = "Um_Event_PageView"

}
