// Stand-in for the ycj player wrapper (chuangyuan.ycj.videolibrary.video; not the vendor's code),
// handing on to the served ExoPlayer 2.14.2: one SimpleExoPlayer for one uri, shown on the given
// PlayerView or PlayerControlView, reporting progress each second while it plays.
package chuangyuan.ycj.videolibrary.video

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener
import chuangyuan.ycj.videolibrary.utils.AnimUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView

class ExoUserPlayer internal constructor(context: Context, private val view: View) {
    val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    private var uri = ""
    private var position = 0L
    private var started = false
    private var prepared = false
    internal val windowListeners = ArrayList<VideoWindowListener>()
    internal val progressListeners = ArrayList<AnimUtils.UpdateProgressListener>()
    private val infoListeners = ArrayList<VideoInfoListener>()
    private var viewListener: ExoPlayerViewListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            progressListeners.forEach { it.updateProgress(player.currentPosition, player.bufferedPosition, player.duration) }
            if (player.isPlaying) handler.postDelayed(this, 1000)
        }
    }

    init {
        when (view) {
            is PlayerView -> view.player = player
            is PlayerControlView -> view.player = player
        }
        player.addListener(object : Player.Listener {
            override fun onIsLoadingChanged(isLoading: Boolean) = infoListeners.forEach { it.onLoadingChanged() }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                infoListeners.forEach { it.isPlaying(isPlaying) }
                if (isPlaying) {
                    if (!started) infoListeners.forEach { it.onPlayStart(player.currentPosition) }
                    started = true
                    handler.removeCallbacks(progress)
                    handler.post(progress)
                }
            }

            override fun onPlaybackStateChanged(state: Int) {
                viewListener?.showLoadStateView(if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE)
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true
                    viewListener?.onPrepared()
                }
                if (state == Player.STATE_ENDED) {
                    viewListener?.showReplayView(View.VISIBLE)
                    infoListeners.forEach { it.onPlayEnd() }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                viewListener?.showErrorStateView(View.VISIBLE)
                infoListeners.forEach { it.onPlayerError(error) }
            }
        })
    }

    fun setPlayUri(uri: String) = apply { this.uri = uri }

    /** Where the next startPlayer begins, in ms. */
    fun setPosition(position: Long) {
        this.position = position
    }

    /** Plays the uri from the set position, telling the window listeners it is entry 0 of 1. */
    fun startPlayer() = apply {
        started = false
        prepared = false
        player.setMediaItem(MediaItem.fromUri(uri), position)
        player.prepare()
        player.playWhenReady = true
        windowListeners.forEach { it.onCurrentIndex(0, 1) }
        viewListener?.startPlayer(this)
    }

    // Callers use both the property and the call form of these two.
    fun isPlaying() = player.isPlaying

    @get:JvmName("isPlayingNow")
    val isPlaying get() = player.isPlaying

    fun getCurrentPosition() = player.currentPosition

    @get:JvmName("currentPositionMs")
    val currentPosition get() = player.currentPosition

    fun seekTo(position: Long) = player.seekTo(position)

    fun onPause() {
        player.playWhenReady = false
    }

    fun onResume() {
        player.playWhenReady = true
    }

    /** Leaves the screen; there is no full-screen mode to leave first. */
    fun onBackPressed() = true

    fun onConfigurationChanged(newConfig: Configuration) =
        viewListener?.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

    fun addVideoInfoListener(listener: VideoInfoListener) {
        infoListeners.add(listener)
    }

    fun addExoPlayerViewListener(listener: ExoPlayerViewListener) {
        viewListener = listener
        listener.setPlayer(player)
    }

    /** Stops playing and frees the player's media; setPlayUri and startPlayer can play again. */
    fun releasePlayers() {
        handler.removeCallbacks(progress)
        player.stop()
        player.clearMediaItems()
    }

    fun onDestroy() {
        handler.removeCallbacks(progress)
        viewListener?.onDestroy()
        player.release()
    }
}

/** Builds an ExoUserPlayer for a PlayerView (any type) or an audio PlayerControlView. */
class VideoPlayerManager {
    class Builder(private val context: Context, private val view: View) {
        /**
         * The type argument is ignored here, so every type gets the same plain player, while in
         * the library it picks the player kind, such as one with gesture control.
         */
        constructor(type: Int, view: View) : this(view.context, view)

        private var uri = ""
        private val windowListeners = ArrayList<VideoWindowListener>()
        private val progressListeners = ArrayList<AnimUtils.UpdateProgressListener>()

        fun setPlayUri(uri: String) = apply { this.uri = uri }
        fun addOnWindowListener(listener: VideoWindowListener) = apply { windowListeners.add(listener) }
        fun addUpdateProgressListener(listener: AnimUtils.UpdateProgressListener) = apply { progressListeners.add(listener) }
        /**
         * Ignored here, so no title is shown, while the library's player shows it in its controls.
         */
        fun setTitle(title: String) = this
        fun setVerticalFullScreen(vertical: Boolean) = this

        fun create() = ExoUserPlayer(context, view).also {
            it.setPlayUri(uri)
            it.windowListeners.addAll(windowListeners)
            it.progressListeners.addAll(progressListeners)
        }
    }
}
