/*
 * Keeps one lazily created ServiceConnection that puts the bound live room chat service's binder
 * on the application object. On connect, the binder is cast to LiveRoomChatService.MyBinder and
 * stored in MyApplication.liveRoomVoiceChatBinder; on disconnect the field is cleared. Callers
 * must check that field for null. The object returned by get() is the one to pass to both
 * bindService and unbindService.
 */
package com.lorraro.providence.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.MyApplication

class LiveRoomVoiceChatConnection : ServiceConnection {
    companion object {
        private var instance: LiveRoomVoiceChatConnection? = null
        private fun setInstance(liveRoomVoiceChatConnection: LiveRoomVoiceChatConnection) {
            this.instance = liveRoomVoiceChatConnection
        }

        /**
         * Creates the instance on the first call and returns the same object afterwards, so the !!
         * cannot fail.
         */
        private fun getInstance(): LiveRoomVoiceChatConnection {
            if (instance == null) {
                setInstance(LiveRoomVoiceChatConnection())
            }
            return instance!!
        }

        fun get(): LiveRoomVoiceChatConnection {
            return getInstance()
        }
    }

    /**
     * If the binder is any type other than LiveRoomChatService.MyBinder, the cast throws.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        LogUtils.e("1to1Service", "onServiceConnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).liveRoomVoiceChatBinder = service as LiveRoomChatService.MyBinder
    }

    /**
     * Android calls this when the service's process is lost, not on unbindService, so the binder
     * is cleared only in that case.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtils.e("1to1Service", "onServiceDisconnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).liveRoomVoiceChatBinder = null
    }
}
