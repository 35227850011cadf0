/*
 * Keeps one lazily created ServiceConnection that puts the one-to-one voice chat service's binder
 * on the application object. On connect, the binder is cast to One2oneVoiceChatService.MyBinder
 * and stored in MyApplication.one2oneVoiceChatBinder; on disconnect it is reset to null. Callers
 * must check that field first. The object from get() is the one to pass to both bindService and
 * unbindService.
 */
package com.lorraro.providence.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lorraro.providence.MyApplication

class One2oneVoiceChatConnection : ServiceConnection {
    companion object {
        private var instance: One2oneVoiceChatConnection? = null
        private fun setInstance(one2oneVoiceChatConnection: One2oneVoiceChatConnection) {
            this.instance = one2oneVoiceChatConnection
        }

        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        private fun getInstance(): One2oneVoiceChatConnection {
            if (instance == null) {
                setInstance(One2oneVoiceChatConnection())
            }
            return instance!!
        }

        fun get(): One2oneVoiceChatConnection {
            return getInstance()
        }
    }

    /**
     * Any other binder type makes the cast throw.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        LogUtils.e("1to1Service", "onServiceConnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = service as One2oneVoiceChatService.MyBinder
    }

    /**
     * Android calls this only when the service's process is lost, not after unbindService.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtils.e("1to1Service", "onServiceDisconnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = null

    }
}
