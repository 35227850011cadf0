/*
 * Builds the chat list top to bottom. For masters it starts with a tab row for four user classes
 * and their stored unread counts. Next come the customer service row, one row per conversation,
 * and, when any are set, a title and the recommended masters. Each conversation row's checkbox
 * state lives in checkBoxStatusMap, keyed by conversation id. setData adds entries to that map,
 * deleteItem removes one, and isBatchDeletionMode and clear reset it. Row events go to myBlock
 * with a code and the conversation.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMConversation
import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.ChatRecommendMasterBean
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.epoxy.view.master.MasterListItemView_
import com.lorraro.providence.epoxy.view.message.MasterClassItemView_
import com.lorraro.providence.epoxy.view.message.conversationItemView
import com.lorraro.providence.epoxy.view.message.conversationTopItemView
import com.lorraro.providence.epoxy.view.message.recommendMasterTitle
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.ReadCount
import com.orhanobut.hawk.Hawk

/**
 * The chat list: (for masters) the four user classes with unread counts, the customer service
 * chat, the chats, then recommended masters.
 */
class ConversationController : AsyncEpoxyController() {
    /**
     * Always replaced, never edited in place, since models are built off the main thread.
     */
    private var conversationList: MutableList<EMConversation> = mutableListOf()
    /**
     * Null until refreshHeadAndMessage runs; the top row is still built, with a null bean.
     */
    private var adminConversation: EMConversation? = null
    private var recommendList: List<MasterListBean.ListBean>? = null
    /**
     * The selected class tab, 1 to 4, starting at 1. Only a tap on the tab row changes it.
     */
    private var currentClass = 1

    /** The fragment's; not handed to the rows, which ask for a missing name through myBlock (code 1). */
    var messageViewModel: MessageViewModel? = null
    /** The fragment's dispatcher (EaseConversationListInitViewLambda): an event code and its conversation, if any. */
    var myBlock: ((Int, EMConversation?) -> Unit)? = null
    /**
     * Gets the number of the tapped class tab.
     */
    var blockMasterClass: ((Int) -> Unit)? = null
    var recommendMasterClickListener: ((MasterListBean.ListBean) -> Unit)? = null

    /**
     * Maps a conversation id to the conversation and whether its box is ticked. Entries can
     * outlive the rows, because setData never removes ids that are no longer in the list.
     */
    val checkBoxStatusMap: MutableMap<String, Pair<EMConversation, Boolean>> = HashMap()

    /**
     * Setting the mode does not request a build; the caller has to trigger one for the checkboxes
     * to appear or hide.
     */
    var isBatchDeletionMode: Boolean = false
        set(value) {
            field = value
            // Every switch, on or off, unticks all conversations currently in the list.
            checkBoxStatusMap.clear()
            conversationList.forEach { checkBoxStatusMap[it.conversationId()] = Pair(it, false) }
        }

    override fun buildModels() {
        if (IS_MASTER) {
            MasterClassItemView_()
                .id("masterClassItemView")
                .current(currentClass)
                .unRead1(unread(1))
                .unRead2(unread(2))
                .unRead3(unread(3))
                .unRead4(unread(4))
                .block {
                    // The tab is stored before the rebuild so that the new tab row marks it as
                    // current.
                    currentClass = it
                    blockMasterClass?.invoke(it)
                    // Tab events reach myBlock as codes 11 to 14: tab 3 sends 13, with no
                    // conversation.
                    myBlock?.invoke(10 + it, null)
                    requestModelBuild()
                }
                .addTo(this)
        }
        conversationTopItemView {
            id("conversationTopItemView")
            bean(adminConversation)
            myBlock { code, c -> this@ConversationController.myBlock?.invoke(code, c) }
        }
        conversationList.forEach { bean ->
            conversationItemView {
                id(bean.conversationId())
                bean(bean)
                // Null when setDataRefresh has not yet stored a status for this conversation id.
                extBean(MyConstants.MY_ONLINE_MAP[bean.conversationId()])
                myBlock { position, c -> this@ConversationController.myBlock?.invoke(position, c) }
                batchDeletionMode(isBatchDeletionMode)
                // A conversation that has no map entry is shown unticked.
                checked(checkBoxStatusMap[bean.conversationId()]?.second ?: false)
                // Only records the tick and requests no build.
                checkedBoxListener { isChecked, c -> checkBoxStatusMap[c.conversationId()] = Pair(c, isChecked) }
            }
        }
        val recommends = recommendList
        if (!recommends.isNullOrEmpty()) {
            recommendMasterTitle {
                id("recommendMasterTitle")
                msgText("推荐大师")
                // Gives the title the number of chats above it.
                chatListSize(conversationList.size)
            }
            // Ids come from the index, so a reordered recommendation list rebinds rows rather than
            // moving them.
            recommends.forEachIndexed { i, bean ->
                MasterListItemView_()
                    .id("recommendMaster$i")
                    .itemBean(bean)
                    .click { recommendMasterClickListener?.invoke(bean) }
                    .clicks { recommendMasterClickListener?.invoke(bean) }
                    .addTo(this)
            }
        }
    }

    /**
     * Reads the Hawk keys ReadCount1 to ReadCount4 and gives 0 when nothing is stored.
     */
    private fun unread(point: Int): Int = Hawk.get<ReadCount>("ReadCount$point")?.count ?: 0

    /**
     * Keeps the ticks of conversations already in the map, so a reload during batch deletion does
     * not clear the selection.
     */
    fun setData(list: List<EMConversation>?) {
        conversationList = list.orEmpty().toMutableList()
        conversationList.forEach {
            if (!checkBoxStatusMap.containsKey(it.conversationId())) checkBoxStatusMap[it.conversationId()] = Pair(it, false)
        }
        requestModelBuild()
    }

    /**
     * Returns the current list object; a later setData or deleteItem swaps in a new one, which the
     * caller's reference does not see.
     */
    fun getData(): List<EMConversation>? = conversationList

    fun deleteItem(conversation: EMConversation?) {
        if (conversation == null) return
        // A new list: the models are built on Epoxy's own thread.
        conversationList = (conversationList - conversation).toMutableList()
        checkBoxStatusMap.remove(conversation.conversationId())
        requestModelBuild()
    }

    /** Forgets the batch selection; the rows stay until the next load (which may be held back 3 s) replaces them. */
    fun clear() {
        checkBoxStatusMap.clear()
        requestModelBuild()
    }

    /** Shows the customer service chat's last message and unread count on top. */
    fun refreshHeadAndMessage(conversation: EMConversation) {
        adminConversation = conversation
        requestModelBuild()
    }

    /** Keeps a user's online state and redraws the rows. */
    fun setDataRefresh(bean: OnLineStatusBean) {
        // A status with a null uid is stored under the empty key.
        MyConstants.MY_ONLINE_MAP[bean.uid ?: ""] = bean
        requestModelBuild()
    }

    /**
     * Replaces the recommended masters; an empty list hides both the title and the rows.
     */
    fun setRecommendMaster(bean: ChatRecommendMasterBean, list: List<MasterListBean.ListBean>) {
        recommendList = list
        requestModelBuild()
    }
}
