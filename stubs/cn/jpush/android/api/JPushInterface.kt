// Stand-in for JiGuang push (cn.jpush.android.api; not the vendor's code). No push service is
// reached here: there is no registration ID, and alias and tags are only kept.
package cn.jpush.android.api

import android.app.Activity
import android.content.Context

object JPushInterface {
    var alias: String? = null
        private set
    var tags: Set<String> = emptySet()
        private set

    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun getRegistrationID(context: Context) = ""

    /**
     * Nothing reports back here; the library answers the app's push receiver with this sequence.
     */
    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String?) {
        this.alias = alias
    }

    @JvmStatic
    fun setTags(context: Context, sequence: Int, tags: Set<String>) {
        this.tags = tags.toSet()
    }
}

/** Vendor push channels' activity hooks; there are none here. */
class JPluginPlatformInterface(context: Context) {
    fun onStart(activity: Activity) {}
    fun onStop(activity: Activity) {}
}
