/*
 * Shows stored system notifications newest-first from Realm, lets the user mark them all read, and
 * opens a target screen when one is tapped. initViews loads every stored SysNotificationEntity
 * asynchronously, keeps only the 30 newest, and hands them to the controller. The toolbar action
 * and the item click both set read = "1" on the controller's entities and write them back to
 * Realm. getPushData receives new entities through EventBus on the main thread and puts them at
 * the top of the shown list.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.queryAllAsync
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.save
import com.lorraro.providence.db.db.transaction
import com.lorraro.providence.db.dbentity.SysNotificationEntity
import com.lorraro.providence.entity.NotificationBean
import com.lorraro.providence.epoxy.controller.SysNotificationController
import com.lorraro.providence.ext.fullArticleUrl
import com.lorraro.providence.ext.getNotReadAllMsg
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startArticleDetailActivity
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.startChatHistoryActivity
import com.lorraro.providence.ext.startMainActivity
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.startOrderDetailActivity
import com.lorraro.providence.ext.startOrderListActivity
import com.lorraro.providence.ext.startQaActivity
import com.lorraro.providence.ext.startQaDetailActivity
import com.lorraro.providence.ext.startQaProblemList
import com.lorraro.providence.ext.startRobOrderActivity
import com.lorraro.providence.ext.startSpecialOfferActivity
import com.lorraro.providence.ext.startStoreGoodsDetailActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MessageViewModel
import com.lorraro.providence.view.MyEpoxyRecyclerView
import com.lorraro.providence.view.MyTextView
import io.realm.Realm
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SysNotificationActivity : BaseVmActivity<MessageViewModel>() {

    /**
     * Holds the list on screen; every update builds a new ArrayList and passes it to setData.
     */
    private val controller by lazy { SysNotificationController() }

    override fun getLayoutId() = R.layout.activity_sys_notification

    override fun openEventBus() = true
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm() = MessageViewModel()

    override fun fetchData() {}

    override fun initToolbar() {
        super.initToolbar()
        sTitle("系统消息")
        // Shown here, then hidden again in initViews if Realm holds no notifications.
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "全部已读"
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            try {
                // controller.list can be null before the first setData, so it counts as empty, and
                // an empty list returns without any database write.
                val list = controller.list ?: arrayListOf()
                if (list.isEmpty()) return@singleClickListener
                val newList = arrayListOf<SysNotificationEntity>().apply {
                    addAll(list)
                }
                // newList holds the same entity objects as the controller's list, so this also
                // marks the shown items in place.
                for (entity in newList) entity.read = "1"
                controller.setData(newList)
                if (newList.size > 0) {
                    // The Realm comes from the entity's stored configuration and falls back to the
                    // default instance. The whole list is written back in one transaction.
                    val realm = RealmConfigStore.fetchConfiguration(SysNotificationEntity::class.java)
                        ?.realm() ?: Realm.getDefaultInstance()
                    realm.transaction { it.copyToRealmOrUpdate(newList) }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun initViews() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // Receives every stored entity and sorts it by time, largest first, so index 0 is the
        // newest.
        queryAllAsync({ entity ->
            val sortList = entity.sortedByDescending { it.time }
            val newList = arrayListOf<SysNotificationEntity>()
            if (sortList.isNotEmpty()) {
                findViewById<MyTextView>(R.id.commonRightTv)?.visible()
                // keep only the 30 newest notifications in the database
                if (sortList.size >= 30) {
                    // With 45 stored, indices 0..29 are kept, the table is cleared and those 30
                    // are written back. With exactly 30 the rewrite also runs. With 29 the else
                    // branch shows them all and touches nothing.
                    newList.addAll(sortList.subList(0, 30))
                    val realm = RealmConfigStore.fetchConfiguration(SysNotificationEntity::class.java)
                        ?.realm() ?: Realm.getDefaultInstance()
                    // The delete has to come before the rewrite; if the order were swapped, the
                    // kept rows would be wiped too.
                    realm.transaction { it.delete(SysNotificationEntity::class.java) }
                    if (newList.size > 0) {
                        val saveRealm = RealmConfigStore.fetchConfiguration(SysNotificationEntity::class.java)
                            ?.realm() ?: Realm.getDefaultInstance()
                        saveRealm.transaction { it.copyToRealmOrUpdate(newList) }
                    }
                } else {
                    newList.addAll(sortList)
                }
            } else {
                findViewById<MyTextView>(R.id.commonRightTv)?.gone()
            }
            // Runs with an empty list as well, so the screen shows no items.
            controller.setData(newList)
        }, SysNotificationEntity::class.java)

        controller.setBlock {
            try {
                // Marked read and saved before extraStr is parsed, so a notification with no or
                // bad payload still becomes read.
                it.read = "1"
                it.save()
                controller.requestModelBuild()
                var extra: String = it.extraStr ?: ""
                // An empty payload or empty pagetype returns here, which also skips the unread
                // refresh at the end.
                if (extra == "") return@setBlock
                var bean: NotificationBean? = null
                bean = GsonUtils.fromJson(extra, NotificationBean::class.java)
                val mType = bean?.pagetype ?: ""
                val id = bean?.idSTR ?: ""
                if (mType == "") return@setBlock
                // A pagetype not listed opens nothing but still reaches the unread refresh below.
                when (mType) {
                    "1" -> {
                        startQaDetailActivity(this, id)
                    }
                    "2" -> {
                        startOrderDetailActivity(this, id)
                    }
                    "3" -> {
                        startOrderListActivity(this, 3)
                    }
                    "4" -> {
                        startChatActivity(this, id)
                    }
                    "5" -> {
                        // Here id goes through fullArticleUrl, while pagetype "23" passes id
                        // unchanged.
                        startArticleDetailActivity(this, id.fullArticleUrl())
                    }
                    "6" -> {
                        startChatHistoryActivity(this, id)
                    }
                    "7" -> {
                        // Set before the screen starts, so the constant already holds this value
                        // when the master screen opens.
                        MyConstants.PAY_CHANNEL = "app-jpush"
                        startMasterActivity(this, id)
                    }
                    "8" -> {
                        startQaDetailActivity(this, id)
                    }
                    "9" -> {
                        startQaProblemList(this, "-999", "我的问答", "1")
                    }
                    "10" -> {
                        startQaActivity(this)
                    }
                    "14" -> {
                        startMasterListActivity(this, id)
                    }
                    "16" -> {
                        startMainActivity(this, bean)
                    }
                    "17" -> {
                        startSpecialOfferActivity(this)
                    }
                    "18" -> {
                        startRobOrderActivity(this)
                    }
                    "21" -> {
                        startStoreGoodsDetailActivity(this, id)
                    }
                    "23" -> {
                        startArticleDetailActivity(this, id)
                    }
                    "999" -> {
                        startMainActivity(this, bean)
                    }
                }
                // Called after navigation starts, with an empty callback.
                getNotReadAllMsg { }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Delivered on the main thread, because the subscriber touches views; openEventBus returns
     * true for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {
        // Events that arrive after the activity is no longer alive are dropped.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (controller == null) return
        if (sysNotificationEntity == null) return
        val list = controller.list ?: arrayListOf()
        val newList = arrayListOf<SysNotificationEntity>()
        newList.addAll(list)
        // Adding at index 0 keeps the newest-first order of the loaded list. The entity is only
        // shown here and is not written to Realm.
        newList.add(0, sysNotificationEntity)
        controller.setData(newList)
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
    }

}
