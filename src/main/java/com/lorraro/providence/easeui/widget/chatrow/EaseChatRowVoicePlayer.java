/*
 * Process-wide audio player that holds at most one MediaPlayer. Every play variant first stops and
 * releases the previous player through start(), so a new sound cuts off the old one. Voice
 * messages, paths or URLs, and asset files all end in prepareAndStart. It prepares synchronously,
 * starts playback, and on completion releases the player before calling the caller's listener.
 * currentPlayingId names the voice message being played and is cleared whenever the player stops.
 */
package com.lorraro.providence.easeui.widget.chatrow;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * 全局唯一的语音播放器：播放语音消息、本地/网络音频文件和 assets 里的提示音，同一时间只播一个。
 * Java 写成：调用处既用 isPlaying 属性也用 isPlaying() 方法。
 */
public class EaseChatRowVoicePlayer {
    /**
     * Created on first use by the synchronized getInstance.
     */
    private static EaseChatRowVoicePlayer instance;

    private final Context context;
    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private String localUrl;
    /** 正在播放的语音消息 id */
    private String currentPlayingId;

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) instance = new EaseChatRowVoicePlayer(context);
        return instance;
    }

    private EaseChatRowVoicePlayer(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        // Looked up from the passed context. changeToHeadset checks it for null.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws in some player states, and that case counts as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public String getCurrentPlayingId() {
        return currentPlayingId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String url) {
        localUrl = url;
    }

    /** 播放语音消息，播完回调 listener */
    public void play(EMMessage msg, MediaPlayer.OnCompletionListener listener) {
        if (!(msg.getBody() instanceof EMVoiceMessageBody)) return;
        EMVoiceMessageBody body = (EMVoiceMessageBody) msg.getBody();
        // Uses the local path when it is set, and the remote URL otherwise.
        String path = body.getLocalUrl() != null ? body.getLocalUrl() : body.getRemoteUrl();
        if (path == null) return;
        play(path, listener);
        // Set after the call because play(path, ...) stops the old player, which clears the id.
        currentPlayingId = msg.getMsgId();
    }

    /** 播放本地路径或网络地址 */
    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = start();
        try {
            // A source that cannot be set releases the new player and returns without playing.
            player.setDataSource(path);
        } catch (Exception e) {
            stop();
            return;
        }
        prepareAndStart(player, listener);
    }

    /** 连续播放中的一条：播完回调 listener */
    public void play(boolean master, int index, String path, EaseVoicePlayClickListener listener) {
        play(path, mp -> {
            // Wraps the completion listener so the caller's listener gets no player argument.
            if (listener != null) listener.onVoicePlayCompletion();
        });
    }

    /** 播放 assets 里的提示音 */
    public void play(String assetName) {
        play4Other(assetName, false, null);
    }

    /** 播放 assets 里的声音，looping 为 true 时循环 */
    public void play4Other(String assetName, boolean looping, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = start();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // While looping, playback never completes, so the completion listener does not fire.
            player.setLooping(looping);
        } catch (Exception e) {
            stop();
            return;
        }
        prepareAndStart(player, listener);
    }

    public void stop() {
        // Cleared first, so every stop resets it, even when there is no player.
        currentPlayingId = null;
        if (mediaPlayer != null) {
            try {
                // stop throws if playback never started. The exception is caught so release still
                // runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 未开始播放
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /** 改用听筒播放 */
    public void changeToHeadset() {
        if (audioManager == null) return;
        audioManager.setSpeakerphoneOn(false);
        // Turning the speakerphone off and using communication mode sends the sound to the
        // earpiece.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    private MediaPlayer start() {
        // Releases any previous player before creating the new one.
        stop();
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    private void prepareAndStart(MediaPlayer player, MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> {
            // The player is released first, so the listener sees isPlaying false and no current
            // id.
            stop();
            if (listener != null) listener.onCompletion(mp);
        });
        try {
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A failed prepare or start releases the player, and the listener is never called.
            stop();
        }
    }

    public interface EaseVoicePlayClickListener {
        void onVoicePlayCompletion();
    }
}
