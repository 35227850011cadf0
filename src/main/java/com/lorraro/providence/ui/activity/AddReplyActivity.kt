/*
 * Lets the user write a quick-reply text, either a new one or an edit of one passed in, with an
 * emoji panel that takes turns with the soft keyboard. initViews reads an optional ReplyBean from
 * the intent extra "KEY". Its absence sets isAddChat, which picks the toolbar title and the result
 * returned. The toolbar's right button builds a content/id map and calls masterFastreply on the
 * view model. initObserver waits for liveData to deliver a replyBean, then hands a ReplyBean back
 * under "KEY" with RESULT_OK and finishes.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.easeui.domain.EaseEmojicon
import com.lorraro.providence.easeui.domain.EaseEmojiconGroupEntity
import com.lorraro.providence.easeui.model.EaseDefaultEmojiconDatas
import com.lorraro.providence.easeui.utils.EaseSmileUtils
import com.lorraro.providence.easeui.widget.emojicon.EaseEmojiconMenu
import com.lorraro.providence.easeui.widget.emojicon.EaseEmojiconMenuBase
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import kotlinx.android.synthetic.main.activity_add_reply.*
import java.util.HashMap

class AddReplyActivity : BaseVmActivity<MessageViewModel>() {

    private lateinit var emojiMenu: EaseEmojiconMenuBase
    /**
     * True when no ReplyBean arrived, meaning a new reply; initToolbar and initObserver both
     * branch on it.
     */
    var isAddChat = true
    /**
     * The reply being edited, null in add mode; its content is overwritten with the saved text
     * before it is returned.
     */
    var bean: CheckChatBean.ReplyBean? = null

    override fun createVm(): MessageViewModel {
       return MessageViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun fetchData() {
    }

    override fun initViews() {
        initEmoji()
        // Anything other than a ReplyBean under "KEY" is ignored, which leaves the screen in add
        // mode.
        val obj = intent.getSerializableExtra("KEY")
        if (obj != null && obj is CheckChatBean.ReplyBean) {
            bean = obj
        }
        isAddChat = bean == null
        bean?.let {
            it.content?.let {
                // Existing content longer than 200 characters is cut to its first 200 and a toast
                // warns, e.g. a 250-character reply loads characters 0 to 199; getSmiledText turns
                // emoji text into image spans.
                val spannable = if (it.length > 200) {
                    ToastUtils.showShort("最多只能输入200个字符")
                    EaseSmileUtils.getSmiledText(this@AddReplyActivity, it.substring(0, 200))
                } else {
                    EaseSmileUtils.getSmiledText(this@AddReplyActivity, it)
                }
                edit_text.setText(spannable, TextView.BufferType.SPANNABLE)
                edit_text?.setSelection(spannable.length)
                // The counter starts at the loaded length, e.g. 200 after truncation, or "0" if
                // the field has no text.
                bottom_tv.text = edit_text.text?.length?.toString() ?: "0"
            }
        }

        KeyboardUtils.showSoftInput(edit_text)
        // The counter updates on every change, including emoji inserted or deleted from the panel.
        edit_text.textChange{
            bottom_tv.text = it.length.toString()
        }
        initListener()
    }

    private fun initListener() {
        // Whenever the keyboard opens (height above 0) the emoji panel hides, so the two do not
        // stay open together.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            if (it > 0) {
                emojicon_menu_container.gone()
            }
        }
        emojiIcon.setOnClickListener {
            if (emojicon_menu_container.visibility == View.GONE) {
                KeyboardUtils.hideSoftInput(edit_text)
                // show the emoji panel only after the soft keyboard has gone
                edit_text.postDelayed({
                    emojicon_menu_container.visible()
                }, 300L)
            } else {
                // Closing the panel brings the keyboard back with the cursor at the end of the
                // text.
                emojicon_menu_container.gone()
                KeyboardUtils.showSoftInput(edit_text)
                edit_text.setSelection(edit_text.length())
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        if (isAddChat) {
            sTitle("添加常用语")
        }else{
            sTitle("编辑常用语")
        }
        commonRightTv?.visible()
        commonRightTv?.text = "完成"
        commonRightTv?.singleClickListener{
            val msg = edit_text?.text?.toString() ?: ""
            // Blank or whitespace-only text is refused, but otherwise the text is sent untrimmed.
            if (msg.trim().toString() == "") {
                this@AddReplyActivity.showShortMsg("未添加快捷回复内容")
                return@singleClickListener
            }
            val map = HashMap<String,String>()
            map["content"] = msg
            // The id key is only present in edit mode, since bean is null when adding.
            bean?.ID?.let {
                map["id"] = it
            }
            vm?.masterFastreply(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only a response carrying a replyBean closes the screen; other values pass without effect
        // here.
        vm?.liveData?.observe(this@AddReplyActivity, Observer {
            it.replyBean?.let {
                // In add mode the returned bean goes back as is; in edit mode the original bean is
                // returned with only its content replaced.
                if (isAddChat) {
                    this.showShortMsg("添加快捷回复成功！")
                    val intent = Intent()
                    intent.putExtra("KEY",it)
                    setResult(Activity.RESULT_OK,intent)
                    ActivityUtils.finishActivity(this,true)
                }else{
                    this.showShortMsg("编辑快捷回复成功！")
                    val intent = Intent()
                    bean?.content = it.content
                    intent.putExtra("KEY",bean)
                    setResult(Activity.RESULT_OK,intent)
                    ActivityUtils.finishActivity(this,true)
                }
            }
        })
    }

    private fun initEmoji(){
        // Inflates the emoji menu, gives it a single group of the default emojis, and places it
        // inside the container that the emoji button toggles.
        emojiMenu = layoutInflater.inflate(R.layout.ease_layout_emojicon_menu, null) as EaseEmojiconMenu
        var emojiconGroupList: ArrayList<EaseEmojiconGroupEntity> = arrayListOf()
        emojiconGroupList.add(EaseEmojiconGroupEntity(R.drawable.ee_1, EaseDefaultEmojiconDatas.getData().toList()))
        (emojiMenu as EaseEmojiconMenu).init(emojiconGroupList)
        emojicon_menu_container.addView(emojiMenu)
        emojiMenu.setEmojiconMenuListener(object : EaseEmojiconMenuBase.EaseEmojiconMenuListener {
            override fun onExpressionClicked(emojicon: EaseEmojicon) {
                // Big expressions are skipped; other emoji text becomes a span inserted at the
                // cursor, or at position 0 if the field is unavailable.
                if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (emojicon.emojiText != null) {
                        val spannableString = EaseSmileUtils.getSmiledText(this@AddReplyActivity, emojicon.emojiText)
                        var index = edit_text?.selectionStart ?: 0
                        edit_text?.editableText?.insert(index, spannableString)
                    }
                }
            }
            override fun onDeleteImageClicked() {
                if (!TextUtils.isEmpty(edit_text?.text)) {
                    // The panel's delete button sends a synthetic DEL key press flagged as from
                    // the soft keyboard, so the field removes the character or emoji span before
                    // the cursor; nothing is sent when the field is empty.
                    val event = KeyEvent(
                        0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                    )
                    edit_text?.dispatchKeyEvent(event)
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_add_reply

    override fun needUseSoftInput() = true
}
