/*
 * Routes a tap on a store notice to the web view; a notice whose url is null or empty does
 * nothing.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.entity.StoreHomeBean
import com.lorraro.providence.ext.startWebViewActivity

/** 商城公告的点击: 有链接时打开网页 */
object MyBuntredBeanMgr {
    fun noticeClickAction(notice: StoreHomeBean.NoticeBean, context: Any?) {
        if (!notice.url.isNullOrEmpty()) startWebViewActivity(context, notice.url)
    }
}
