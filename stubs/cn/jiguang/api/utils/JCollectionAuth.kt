// Stand-in for JiGuang's data-collection consent switch (cn.jiguang.api.utils; not the vendor's
// code): keeps the user's answer; nothing is collected here.
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    var isAuth = false
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        isAuth = auth
    }
}
