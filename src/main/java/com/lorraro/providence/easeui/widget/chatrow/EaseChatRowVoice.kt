/*
 * Renders one voice message in a chat list, built on the file-message row it extends. Inflation
 * picks the received or sent layout by message direction, and onSetUpView fills in the duration
 * label, the static icon, the unread dot and a bubble width scaled to the duration. It also shows
 * either a voice-to-text button or the converted text, based on two message attributes. Clicking
 * the button posts a MessageClickBean on EventBus. The start and stop animation methods share the
 * voiceAnimation field, and setup calls start itself when the shared EaseChatRowVoicePlayer is
 * playing this message.
 */
package com.lorraro.providence.easeui.widget.chatrow

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMVoiceMessageBody
import com.lorraro.providence.HxMessageType
import com.lorraro.providence.R
import com.lorraro.providence.entity.MessageClickBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyTextView

import org.greenrobot.eventbus.EventBus

class EaseChatRowVoice(context: Context?, message: EMMessage?, position: Int,
                       adapter: BaseAdapter?) : EaseChatRowFile(context, message, position, adapter) {

    private var voiceImageView: ImageView? = null
    private var voiceLengthView: TextView? = null
    private var readStatusView: ImageView? = null
    /**
     * Null until startVoicePlayAnimation runs; stopVoicePlayAnimation stops whatever drawable was
     * last stored here.
     */
    private var voiceAnimation: AnimationDrawable? = null
    private var bubble: View? = null
    private var voice2text: MyTextView? = null
    private var text_str: MyTextView? = null
    private val tempId: View? = null

    private val maxTime = HxMessageType.maxTime
    private val maxWidth = HxMessageType.maxWidth
    private val minWidth = HxMessageType.minWidth
    /**
     * The part of the bubble width that grows with duration; minWidth is always added on top of
     * it.
     */
    private val springWidth: Int = maxWidth - minWidth

    override fun onInflateView() {
        // Only RECEIVE gets the received layout; SEND and a null message both get the sent layout.
        inflater.inflate(if (message?.direct() === EMMessage.Direct.RECEIVE) R.layout.ease_row_received_voice else R.layout.ease_row_sent_voice, this)
    }

    override fun onFindViewById() {
        // A nullable cast gives null when an id is absent from the inflated layout, and later uses
        // are all null-safe; a view of the wrong type still throws ClassCastException.
        voiceImageView = findViewById(R.id.iv_voice) as ImageView?
        voiceLengthView = findViewById(R.id.tv_length) as TextView?
        readStatusView = findViewById(R.id.iv_unread_voice) as ImageView?
        bubble = findViewById(R.id.bubble)
        // If the layout has no voice2text view, the whole voice-to-text block in onSetUpView is
        // skipped.
        voice2text = findViewById(R.id.voice2text) as MyTextView?
        text_str = findViewById(R.id.text_str) as MyTextView?

    }


    override fun onSetUpView() {
        val voiceBody = message?.body as EMVoiceMessageBody?
        val len = voiceBody?.length ?: 0
        if (len > 0) {
            // For example, a length of 7 is shown as 7''.
            voiceLengthView?.text = "$len''"
            voiceLengthView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, so the label still takes up its space in the row.
            voiceLengthView?.visibility = View.INVISIBLE
        }
        if (message?.direct() === EMMessage.Direct.RECEIVE) {
            voiceImageView?.setImageResource(R.mipmap.lt_left_yy3)
        } else {
            voiceImageView?.setImageResource(R.mipmap.lt_right_yy3)
        }

        if (message?.direct() === EMMessage.Direct.RECEIVE) {
            // A null message also fails this check, so the unread dot is shown.
            if (message?.isListened == true) {
                // hide the unread icon
                readStatusView?.visibility = View.INVISIBLE
            } else {
                readStatusView?.visibility = View.VISIBLE
            }
            LogUtils.d(TAG, "it is receive msg")
            if (EMClient.getInstance().options.autodownloadThumbnail) {
                progressBar?.visibility = View.INVISIBLE
            } else {
                progressBar?.visibility = View.INVISIBLE
            }
        }
        // If the shared player is already playing this message id, the row shows the animated icon
        // instead of the static one just set.
        val voicePlayer = EaseChatRowVoicePlayer.getInstance(context)
        if (voicePlayer.isPlaying) {
            if (message?.msgId == voicePlayer.currentPlayingId) {
                startVoicePlayAnimation()
            }
        }
        val lp = bubble?.layoutParams as RelativeLayout.LayoutParams?
        if (lp != null) {
            var width = minWidth
            if (len > 0) {
                // Float division keeps the fraction. With a minWidth of 80, maxWidth of 200 and
                // maxTime of 60, springWidth is 120. A len of 15 then gives 120*0.25+80 = 110, and
                // a len of 90 gives 260, which is clamped to 200.
                width = (springWidth * (len / maxTime.toFloat())).toInt() + minWidth
                if (width < minWidth) {
                    width = minWidth
                } else if (width > maxWidth) {
                    width = maxWidth
                }
            }
            lp.width = width
            bubble?.layoutParams = lp
            if (voice2text != null) {
                //声音消息设置完毕后，判断是否已经获取了语音转换的文字的内容
                val voice2textStr = message?.getStringAttribute("voice2textStr", "") ?: ""
                // The defaults make a missing attribute count as not yet converted.
                val voice2textStatus = message?.getStringAttribute("voice2textStatus", "0") ?: "0"

                // An empty text or status "0" shows the button. Status "2" with text shows the
                // text. Any other status with non-empty text leaves both views' visibility as it
                // was.
                if (voice2textStr == "" || voice2textStatus == "0") {
                    voice2text?.visible()
                    text_str?.gone()
                } else {
                    if (voice2textStatus == "2") {
                        voice2text?.gone()
                        text_str?.visible()
                        text_str?.text = voice2textStr
                    }
                }
                // The listener is attached even when the button has just been hidden.
                setClickItem(voice2text, "VOICE2TEXT")
            }
        }


    }

    /**
     * A click hides the view, then posts a bean carrying the type tag and this row's message to
     * the default EventBus.
     */
    private fun setClickItem(v: View?, type: String) {
        v?.setOnClickListener {
            v.gone()
            val messageClickBean = MessageClickBean()
            messageClickBean.type = type
            messageClickBean.message = message

            EventBus.getDefault().post(messageClickBean)
        }
    }

    override fun onViewUpdate(msg: EMMessage?) {
        super.onViewUpdate(msg)
        // super.onViewUpdate still runs for sent messages; only the download-status handling below
        // is skipped.
        if (message?.direct() === EMMessage.Direct.SEND) {
            return
        }

        // Reads the body of the msg argument, not the row's own message field.
        val voiceBody = msg?.body as EMVoiceMessageBody?
        if (voiceBody?.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING || voiceBody?.downloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            progressBar?.visibility = View.INVISIBLE
        } else {
            progressBar?.visibility = View.INVISIBLE
        }
    }

    fun startVoicePlayAnimation() {
        if (message?.direct() === EMMessage.Direct.RECEIVE) {
            voiceImageView?.setImageResource(R.drawable.voice_from_icon)
        } else {
            voiceImageView?.setImageResource(R.drawable.voice_to_icon)
        }
        // The cast requires voice_from_icon and voice_to_icon to be AnimationDrawables; any other
        // drawable type throws ClassCastException here.
        voiceAnimation = voiceImageView?.drawable as AnimationDrawable?
        voiceAnimation?.start()

        // hide the unread icon while playing
        if (message?.direct() === EMMessage.Direct.RECEIVE) {
            readStatusView?.visibility = View.INVISIBLE

        }
    }

    fun stopVoicePlayAnimation() {
        // Stops the stored animation before the static mipmap replaces it as the image.
        voiceAnimation?.stop()
        if (message?.direct() === EMMessage.Direct.RECEIVE) {
            voiceImageView?.setImageResource(R.mipmap.lt_left_yy3)
        } else {
            voiceImageView?.setImageResource(R.mipmap.lt_right_yy3)
        }
    }

    companion object {
        /**
         * Tag used by the LogUtils call in onSetUpView.
         */
        private const val TAG = "EaseChatRowVoice"
    }

}
