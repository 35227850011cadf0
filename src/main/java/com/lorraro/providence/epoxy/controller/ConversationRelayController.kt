/*
 * Renders a list of chat conversations with Epoxy, keeps a checked flag for each conversation for
 * batch deletion, and refreshes the online status of the other party in each conversation. Setting
 * data stores the list and seeds unchecked entries in checkBoxStatusMap. It then requests a
 * rebuild through clickIntervalUtil. When MyConstants.REFRESHONLINESTATUS is set, it also
 * subscribes to presence in groups of 100 and fetches the current status. Fetched status lands in
 * MyConstants.MY_ONLINE_MAP, which buildModels reads for each row, so a second rebuild follows the
 * fetch. Row clicks reach the outside through block, which must be set before any click is
 * delivered.
 */
package com.lorraro.providence.epoxy.controller

import android.os.SystemClock
import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMPresence
import com.lorraro.providence.MyConstants
import com.lorraro.providence.entity.OnLineStatusBean
import com.lorraro.providence.epoxy.view.message.conversationItemView
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.util.ClickIntervalUtil

class ConversationRelayController : AsyncEpoxyController() {
    private var conversationList: List<EMConversation>? = ArrayList()

    lateinit var block: (Int, EMConversation) -> Unit
    fun setMyBlock(block: (Int, EMConversation) -> Unit) {
        this.block = block
    }

    /** The same callback as block, set through setMyBlock or assigned here. */
    @set:JvmName("assignMyBlock")
    var myBlock by this::block

    var messageViewModel: MessageViewModel? = null

    /**
     * Keyed by conversationId and holds each conversation with its checked flag. Entries are added
     * unchecked by data, reset by isBatchDeletionMode, and updated by the row checkbox listeners
     * without a rebuild.
     */
    val checkBoxStatusMap: MutableMap<String, Pair<EMConversation, Boolean>> = HashMap()

    //是否批量删除模式
    var isBatchDeletionMode: Boolean = true
        set(value) {
            field = value
            // Assigning any value, even the current one, unchecks every row of the current list
            // and drops entries for conversations no longer shown.
            checkBoxStatusMap.clear()
            conversationList?.forEach {
                checkBoxStatusMap[it.conversationId()] = Pair(it, false)
            }
        }


    override fun buildModels() {
        conversationList?.forEachIndexed { index, bean ->
            conversationItemView {
                id(bean.conversationId())
                bean.conversationId()
                messageViewModel(messageViewModel)

                bean(bean)
                extBean(MyConstants.MY_ONLINE_MAP[bean.conversationId()])

                // Wraps the callback so a click that arrives before block is set is dropped
                // instead of throwing UninitializedPropertyAccessException.
                myBlock { position, bean ->
                    if (this@ConversationRelayController::block.isInitialized)
                        this@ConversationRelayController.block.invoke(position, bean)
                }

                batchDeletionMode(isBatchDeletionMode)
                // A conversation with no entry is shown unchecked.
                var pair = checkBoxStatusMap[bean.conversationId()]
                if (pair == null) {
                    checked(false)
                } else {
                    checked(pair.second)
                }
                checkedBoxListener { isChecked, bean -> checkBoxStatusMap[bean.conversationId()] = Pair(bean, isChecked) }

            }
        }
    }

    /**
     * 将list集合按照指定数量拆分成多个小的list集合
     */
    fun splitList(messagesList: List<EMConversation>, groupSize: Int): List<List<EMConversation>> {
        // groupSize must be positive, since zero makes the division throw ArithmeticException.
        // Example: 250 items with groupSize 100 give num = (250 + 99) / 100 = 3 groups, [0,100),
        // [100,200) and [200,250). An empty list gives no groups.
        val length = messagesList.size
        // 计算可以分成多少组
        val num = (length + groupSize - 1) / groupSize
        val newList: MutableList<List<EMConversation>> = ArrayList(num)
        for (i in 0 until num) {
            // 开始位置
            val fromIndex = i * groupSize
            // 结束位置
            var toIndex = (i + 1) * groupSize
            if (toIndex >= length) {
                toIndex = length
            }
            // subList returns views backed by messagesList, so later changes to that list show
            // through the groups.
            newList.add(messagesList.subList(fromIndex, toIndex))
        }
        return newList
    }

    val clickIntervalUtil: ClickIntervalUtil by lazy {
        ClickIntervalUtil().apply {
            intervalTime = 10
        }
    }

    var data: List<EMConversation>?
        get() = conversationList
        set(conversationList) {
        this.conversationList = conversationList
        conversationList?.forEach {
            // Conversations already in the map keep their checked state across updates, and only
            // new ids start unchecked.
            if (!checkBoxStatusMap.containsKey(it.conversationId())) {
                checkBoxStatusMap[it.conversationId()] = Pair(it, false)
            }
        }

        clickIntervalUtil.intervalExe {
            synchronized("111111111111111") {
                requestModelBuild()
            }
            if (MyConstants.REFRESHONLINESTATUS) {
                // Cleared first, so the subscribe and fetch run once for each time the flag is
                // raised.
                MyConstants.REFRESHONLINESTATUS = false
                //批量订阅最近联系人
                val subExpireList: MutableList<String> = mutableListOf()
                //每100个订阅一次
                conversationList?.let { collect ->
                    val dataList = splitList(collect, 100)
                    dataList.forEach {
                        val list1: MutableList<String> = mutableListOf()
                        it.forEach { item -> list1.add(item.conversationId()) }
                        EMClient.getInstance().presenceManager().subscribePresences(list1,
                            24 * 60 * 60L,
                            object : EMValueCallBack<List<EMPresence>> {
                                override fun onSuccess(value: List<EMPresence>?) {
                                }

                                override fun onError(error: Int, errorMsg: String) {
                                }
                            })
                        // Blocks the calling thread 100 ms between subscribe requests of up to 100
                        // ids each.
                        SystemClock.sleep(100L);
                    }
                }

                conversationList?.forEach {
                    //批量查询最近联系人的在线状态
                    subExpireList.add(it.conversationId())
                }
                EMClient.getInstance().presenceManager().fetchPresenceStatus(subExpireList, object : EMValueCallBack<List<EMPresence>> {
                    override fun onSuccess(value: List<EMPresence>?) {
                        value?.forEach {
                            var onLineStatus = false
                            val statusList = it?.statusList
                            // A single entry equal to 1 is enough to mark the publisher online;
                            // with none, the flag stays false.
                            statusList?.entries?.forEach {
                                // 1 表示在线
                                if (it.value == 1) {
                                    onLineStatus = true
                                }
                            }
                            val bean = OnLineStatusBean()
                            bean.uid = it?.publisher
                            bean.onLineStatus = onLineStatus
                            MyConstants.MY_ONLINE_MAP.put(bean.uid ?: "", bean)
                        }
                        // Rebuilds so the rows pick up the new MY_ONLINE_MAP entries through
                        // extBean.
                        requestModelBuild()
                    }

                    override fun onError(error: Int, errorMsg: String) {
                    }
                })
            }
        }
    }

}
