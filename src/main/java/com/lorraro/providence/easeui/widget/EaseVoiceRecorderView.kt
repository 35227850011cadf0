/*
 * Runs hold-to-talk recording from a button's touch events and shows itself as a hint overlay
 * while recording. onPressToSpeakBtnTouch drives the cycle. A press starts a new AMR file in the
 * SDK's voice directory, dragging above the button's top edge changes the hint, and releasing
 * either keeps the file or deletes it. While recording, a main-thread tick reports elapsed whole
 * seconds once a second through VoiceCallBack. Every stop, discard or failure goes through
 * releaseRecorder, which stops the tick, hides the view and frees the recorder. A kept recording
 * is passed to EaseVoiceRecorderCallback with its path and its length in seconds.
 */
package com.lorraro.providence.easeui.widget

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.util.PathUtil
import java.io.File

/**
 * 按住说话：按下开始录音（amr 文件，放在 IM 的语音目录），上滑到按钮外松开取消，松开发送。
 * 录音时显示本控件和提示文字；每秒回调一次已录秒数。
 */
class EaseVoiceRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** 是否正按着说话键 */
    var onDownTouch = false
        /**
         * True from the press until the release or cancel.
         */
        private set
    /** 按下的说话键，页面暂停时向它补发抬起事件 */
    var downView: View? = null
        /**
         * Set on each press and never cleared here.
         */
        private set
    private val hintView = TextView(context)
    private var voiceCallBack: VoiceCallBack? = null
    private var recorder: MediaRecorder? = null
    private var voiceFile: File? = null
    private var startTime = 0L
    /**
     * Posting to the main looper keeps the tick and its callback on the UI thread.
     */
    private val timeHandler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Whole seconds, truncated. For example, 3500 ms elapsed reports 3.
            voiceCallBack?.timeDown((System.currentTimeMillis() - startTime) / 1000)
            // The tick reschedules itself. Only removeCallbacks in releaseRecorder stops it.
            timeHandler.postDelayed(this, 1000)
        }
    }

    init {
        hintView.gravity = Gravity.CENTER
        hintView.setPadding(40, 30, 40, 30)
        hintView.setBackgroundColor(0x99000000.toInt())
        hintView.setTextColor(0xFFFFFFFF.toInt())
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Stays hidden until a recording actually starts.
        visibility = View.INVISIBLE
    }

    fun setVoiceCallBack(callBack: VoiceCallBack?) {
        voiceCallBack = callBack
    }

    fun onPressToSpeakBtnTouch(v: View, event: MotionEvent, callback: EaseVoiceRecorderCallback?): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onDownTouch = true
                downView = v
                v.isPressed = true
                startRecording()
                voiceCallBack?.downEvent()
            }
            // event.y is relative to the touched button, so a negative value means the finger is
            // above its top edge.
            MotionEvent.ACTION_MOVE -> hintView.text = if (event.y < 0) "松开手指，取消发送" else "手指上滑，取消发送"
            MotionEvent.ACTION_UP -> {
                onDownTouch = false
                v.isPressed = false
                // Uses the same test as the hint. Releasing above the top edge deletes the file
                // and reports a cancel.
                if (event.y < 0) {
                    discardRecording()
                    voiceCallBack?.cancelEvent()
                } else {
                    // The path is read first because stopRecording clears voiceFile.
                    val path = voiceFile?.absolutePath
                    val length = stopRecording()
                    voiceCallBack?.upEvent()
                    voiceCallBack?.totalTime(length)
                    // A null path means startRecording failed, so neither the completion callback
                    // nor the toast runs.
                    if (path == null) return true
                    // The length is truncated to seconds, so a 0.8 s press gives 0 and the
                    // too-short toast, while 1.9 s gives 1 and is passed on.
                    if (length > 0) callback?.onVoiceRecordComplete(path, length) else ToastUtils.showShort("录音时间太短")
                }
            }
            else -> {
                // Any other action, such as ACTION_CANCEL when a parent takes over the gesture, is
                // treated as a cancel.
                onDownTouch = false
                v.isPressed = false
                discardRecording()
                voiceCallBack?.cancelEvent()
            }
        }
        // Always consumes the event, so move and up events keep arriving.
        return true
    }

    private fun startRecording() {
        // Clears any recorder and file left over from an earlier press.
        discardRecording()
        val file = File(PathUtil.getInstance().voicePath, "voice_${System.currentTimeMillis()}.amr")
        try {
            file.parentFile?.mkdirs()
            val r = MediaRecorder()
            recorder = r
            // MediaRecorder needs this exact order: source, format, encoder, output file, prepare,
            // start. A step out of order throws.
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            r.setOutputFile(file.absolutePath)
            r.prepare()
            r.start()
            // voiceFile is assigned only after start succeeds, so a failure leaves it null.
            voiceFile = file
        } catch (e: Exception) {
            // 没有录音权限或设备不支持
            releaseRecorder()
            ToastUtils.showShort("录音失败")
            // Returns before setting startTime, showing the view and scheduling the tick.
            return
        }
        startTime = System.currentTimeMillis()
        hintView.text = "手指上滑，取消发送"
        visibility = View.VISIBLE
        // The first tick fires after one second, so the first timeDown reports 1.
        timeHandler.postDelayed(tick, 1000)
    }

    /** 停止录音，返回秒数；没在录音时为 0 */
    private fun stopRecording(): Int {
        // Clearing voiceFile first means a later discardRecording will not delete this kept file.
        voiceFile = null
        // The recorder is null when the start failed or it was already released, and the result is
        // then 0.
        if (recorder == null) return 0
        releaseRecorder()
        // releaseRecorder leaves startTime untouched. For example, 5200 ms since the start gives
        // 5.
        return ((System.currentTimeMillis() - startTime) / 1000).toInt()
    }

    private fun discardRecording() {
        releaseRecorder()
        // voiceFile is null after stopRecording, so only unfinished recordings are deleted.
        voiceFile?.delete()
        voiceFile = null
    }

    private fun releaseRecorder() {
        timeHandler.removeCallbacks(tick)
        visibility = View.INVISIBLE
        recorder?.let {
            try {
                // stop can throw, for instance right after start with no data. The exception is
                // swallowed so release still runs.
                it.stop()
            } catch (e: Exception) {
            }
            it.release()
        }
        recorder = null
    }

    fun interface EaseVoiceRecorderCallback {
        fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Int)
    }
}
