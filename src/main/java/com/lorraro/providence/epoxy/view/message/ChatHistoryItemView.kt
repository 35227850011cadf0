/*
 * Renders one message of a chat record in a row whose layout holds text, picture and voice views
 * together. bind hides all three, then shows the one that msg_type selects and sends taps to
 * block. The Holder owns a MediaPlayer for voice messages: a tap creates it, and completion or
 * unbind releases it. The player field also serves as the playing flag, so stop must always clear
 * it.
 */
package com.lorraro.providence.epoxy.view.message

import android.media.MediaPlayer
import android.util.Patterns
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.lorraro.providence.R
import com.lorraro.providence.entity.ChatHistoryBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/**
 * One message of a chat record: text, picture or voice. block gets (0, link) for a tapped link,
 * (1, message) for a picture, (2, message) before a voice plays, (111, message) when it ended,
 * (112, message) for a long press on a voice (to text) and (3, message) for the avatar.
 * needMosaic hides long numbers; imageInfoFrom (a picture-and-text lesson) hides the sender.
 */
@EpoxyModelClass(layout = R.layout.item_chat_history)
abstract class ChatHistoryItemView : EpoxyModelWithHolder<ChatHistoryItemView.Holder>() {
    /**
     * Has no default: bind returns early until a bean is set, and the model's reset sets it back
     * to unset.
     */
    @EpoxyAttribute
    lateinit var bean: ChatHistoryBean

    /**
     * Masking is on unless the caller passes false.
     */
    @EpoxyAttribute
    var needMosaic = true

    @EpoxyAttribute
    var imageInfoFrom = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int, Any?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If no bean was ever set, reading it would throw, so the row's views are left as they
        // are.
        if (!::bean.isInitialized) return
        val b = bean
        // Both branches set visibility, because holders are reused by rows with the other flag
        // value.
        if (imageInfoFrom) holder.sender.gone() else holder.sender.visible()
        holder.avatar.loadAvatar(b.photoURL?.fullImageUrl())
        holder.avatar.singleClickListener { block?.invoke(3, b) }
        holder.name.text = b.nickName
        holder.time.text = b.createTime
        // All three bodies are hidden first, so a recycled row that showed another message type
        // does not keep it visible.
        holder.content.gone()
        holder.image.gone()
        holder.voice.gone()
        // Any other msg_type, including null, falls through to the text branch.
        when (b.msg_type) {
            "image" -> {
                holder.image.visible()
                // Pictures load from imagesURL; voice messages read their audio address from the
                // same field.
                holder.image.loadNormal(b.imagesURL?.fullImageUrl())
                holder.image.singleClickListener { block?.invoke(1, b) }
            }
            "audio" -> {
                holder.voice.visible()
                // Shows an earlier voice-to-text result, or is left blank when there is none.
                holder.voice_text.text = b.voice2textStr ?: ""
                holder.voice.singleClickListener {
                    // Code 2 is sent on every tap, including the tap that stops playback, since
                    // play decides afterwards whether to start or stop.
                    block?.invoke(2, b)
                    // Only natural completion leads to code 111; stopping by a tap or by unbind
                    // does not report it.
                    holder.play(b.imagesURL?.fullImageUrl()) { block?.invoke(111, b) }
                }
                holder.voice.setOnLongClickListener {
                    block?.invoke(112, b)
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    true
                }
            }
            else -> {
                holder.content.visible()
                val text = b.content ?: ""
                // Runs of seven or more digits become that many stars: "tel 13800138000" has 11
                // digits and shows as "tel ***********", while a 6-digit run is left as is.
                holder.content.text = if (needMosaic) text.replace(Regex("\\d{7,}")) { "*".repeat(it.value.length) } else text
                val link = Patterns.WEB_URL.matcher(text)
                // The link is searched in the unmasked text, and only the first match is used.
                val url = if (link.find()) link.group() else null
                // A listener is set even with no link, replacing one left by an earlier bind; it
                // then does nothing.
                holder.content.setOnClickListener { if (url != null) block?.invoke(0, url) }
            }
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Releases any playing voice when the row is unbound, so audio does not carry over to the
        // message that reuses this holder.
        holder.stop()
    }

    class Holder : EpoxyHolder() {
        lateinit var sender: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var time: MyTextView
        lateinit var content: MyTextView
        lateinit var image: MyImageView
        lateinit var voice: View
        lateinit var voice_text: MyTextView
        /**
         * Non-null exactly while a voice is loading or playing.
         */
        private var player: MediaPlayer? = null

        override fun bindView(itemView: View) {
            sender = itemView.findViewById(R.id.sender)
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            time = itemView.findViewById(R.id.time)
            content = itemView.findViewById(R.id.content)
            image = itemView.findViewById(R.id.image)
            voice = itemView.findViewById(R.id.voice)
            voice_text = itemView.findViewById(R.id.voice_text)
        }

        /** Plays the voice at url; a second tap while playing stops it. */
        fun play(url: String?, done: () -> Unit) {
            // A tap during playback only stops it, which makes the voice view a play and stop
            // toggle.
            if (player != null) {
                stop()
                return
            }
            // With a missing or empty url nothing is created, and done is never called.
            if (url.isNullOrEmpty()) return
            player = MediaPlayer().apply {
                setDataSource(url)
                // Playback starts only after the asynchronous prepare that prepareAsync below
                // begins.
                setOnPreparedListener { it.start() }
                setOnCompletionListener {
                    // The player is released before done runs, so the field is already null and
                    // the next tap starts a new one.
                    stop()
                    done()
                }
                prepareAsync()
            }
        }

        /**
         * Does nothing harmful when nothing is playing: release is skipped and the field stays
         * null.
         */
        fun stop() {
            player?.release()
            player = null
        }
    }
}
