package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVoiceMessageBody

/**
 * 全局唯一的语音播放器：播放语音消息、本地/网络音频文件和 assets 里的提示音，同一时间只播一个。
 */
class EaseChatRowVoicePlayer private constructor(context: Context) {
    private val context = context.applicationContext
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var mediaPlayer: MediaPlayer? = null
    private var localUrl: String? = null

    /** 正在播放的语音消息 id */
    var currentPlayingId: String? = null
        private set

    val isPlaying: Boolean
        get() = try {
            mediaPlayer?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }

    fun getLocalUrl() = localUrl

    fun setLocalUrl(url: String?) {
        localUrl = url
    }

    /** 播放语音消息，播完回调 listener */
    fun play(msg: EMMessage, listener: MediaPlayer.OnCompletionListener?) {
        val body = msg.body as? EMVoiceMessageBody ?: return
        val path = body.localUrl ?: body.remoteUrl ?: return
        play(path, listener)
        currentPlayingId = msg.msgId
    }

    /** 播放本地路径或网络地址 */
    fun play(path: String, listener: MediaPlayer.OnCompletionListener?) {
        start(listener) { it.setDataSource(path) }
    }

    /** 连续播放中的一条：播完回调 listener */
    fun play(master: Boolean, index: Int, path: String, listener: EaseVoicePlayClickListener?) {
        play(path, MediaPlayer.OnCompletionListener { listener?.onVoicePlayCompletion() })
    }

    /** 播放 assets 里的提示音 */
    fun play(assetName: String) {
        play4Other(assetName, false, null)
    }

    /** 播放 assets 里的声音，looping 为 true 时循环 */
    fun play4Other(assetName: String, looping: Boolean, listener: MediaPlayer.OnCompletionListener?) {
        start(listener) {
            context.assets.openFd(assetName).use { fd -> it.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length) }
            it.isLooping = looping
        }
    }

    fun stop() {
        currentPlayingId = null
        mediaPlayer?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        mediaPlayer = null
    }

    /** 改用听筒播放 */
    fun changeToHeadset() {
        audioManager?.isSpeakerphoneOn = false
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    private fun start(listener: MediaPlayer.OnCompletionListener?, source: (MediaPlayer) -> Unit) {
        stop()
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            source(player)
            player.setOnCompletionListener { mp ->
                stop()
                listener?.onCompletion(mp)
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            stop()
        }
    }

    interface EaseVoicePlayClickListener {
        fun onVoicePlayCompletion()
    }

    companion object {
        private var instance: EaseChatRowVoicePlayer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EaseChatRowVoicePlayer =
            instance ?: EaseChatRowVoicePlayer(context).also { instance = it }
    }
}
