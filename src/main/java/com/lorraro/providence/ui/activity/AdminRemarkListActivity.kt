/*
 * Lists admin remarks stored in Realm, newest first, through an Epoxy controller, and supports
 * opening a chat, viewing a remark's full text and deleting remarks in batch mode. The click
 * handlers are wired in initViews, and onResume calls refresh, which loads every AdminRemarkRealm
 * row asynchronously, trims storage once 100 or more rows exist, and passes the result to the
 * controller. The long-click menu's second item turns batch mode on. The confirm button then
 * deletes each checked uid from Realm and from the controller. The controller's checkBoxStatusMap,
 * keyed by uid, holds the selection that batch mode works on.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.delete
import com.lorraro.providence.db.db.queryAllAsync
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.transaction
import com.lorraro.providence.db.dbentity.SysNotificationEntity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.epoxy.controller.AdminRemarkController
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startChatActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.MyConstants
import com.lorraro.providence.util.AdminRemarkRealm
import com.lorraro.providence.view.MyEpoxyRecyclerView

import io.realm.Realm

class AdminRemarkListActivity : BaseActivity() {


    /**
     * Created on first access in initViews and shared by every handler in this screen.
     */
    private val controller by lazy {
        AdminRemarkController()
    }

    override fun initViews() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        // type tells a short click, which opens a chat with bean.uid, from a long click, which
        // opens the item menu.
        controller.block = { type, bean ->
            if (type == MyConstants.CLICK_SHORT_EVENT) {
                startChatActivity(this, bean.uid)
            } else if (type == MyConstants.CLICK_LONG_EVENT) {
                // The dialog callback branches on each item's type value (0 or 1), not on the
                // position it reports.
                val itemList = arrayListOf(
                    ItemBean("详细内容", 0),
                    ItemBean("删除", 1),
                )
                // When getInstance returns null, no menu is shown.
                ItemSelectDialog.getInstance(this)?.let {
                    it.show()
                    it.setItems(itemList) { position, itemBean ->
                        if (itemBean.type == 0) {
                            // Shows the full remark text
                            AlertDialog.Builder(this)
                                .setMessage(bean.content ?: "")
                                .setPositiveButton("确定") { _, _ ->
                                }
                                .create()
                                .show()
                        } else if (itemBean.type == 1) {
                            // This does not delete the long-clicked remark. It turns on batch mode
                            // so the user checks items and then confirms.
                            switchBatchDeletion(true)
                        }
                    }
                }

            }
        }

        findViewById<TextView>(R.id.cancelBatchDeletion).singleClickListener {
            switchBatchDeletion(false)
        }

        findViewById<TextView>(R.id.confirmBatchDeletion).singleClickListener {
            val checkBoxStatusMap = controller.checkBoxStatusMap
            // Copies only the entries whose Boolean is true, keeping their insertion order. The
            // loop below iterates this copy's keys.
            val map = linkedMapOf<String, Pair<AdminRemarkRealm, Boolean>>()
            checkBoxStatusMap.forEach {
                if (it.value.second) {
                    map[it.key] = it.value
                }
            }
            map.keys.forEach { key ->
                controller.checkBoxStatusMap[key]?.let { pair ->
                    AdminRemarkRealm().delete {
                        // Removes every stored row whose uid matches the key, so three checked
                        // keys lead to three separate deletes.
                        equalTo("uid", key)
                    }
                    // Runs once for each deleted key, and each call starts a new async query.
                    refresh()
                    controller.deleteItem(pair.first)
                }
            }
            // Leaves batch mode once nothing remains, so the deletion bar does not stay visible
            // over an empty list.
            if (controller.getData().isNullOrEmpty()) {
                switchBatchDeletion(false)
            }
        }
    }

    /**
     * Sets the controller flag and rebuilds its models so the checkboxes appear or disappear, then
     * shows or hides the bottom bar to match.
     */
    fun switchBatchDeletion(isOpen: Boolean) {
        controller.batchDeletionMode = isOpen
        controller.requestModelBuild()
        if (isOpen) {
            findViewById<LinearLayout>(R.id.batchDeletionLayout).visible()
        } else {
            findViewById<LinearLayout>(R.id.batchDeletionLayout).gone()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the screen returns to the foreground.
        refresh()
    }


    fun refresh() {
        queryAllAsync({
            val notifications =
                it.sortedByDescending { item -> item.createtime }
            val showData = arrayListOf<AdminRemarkRealm>()
            if (!notifications.isNullOrEmpty()) {
                // Keeps only the newest 100 entries
                if (notifications.size >= 100) {
                    // With 150 rows, the 100 newest are kept, all rows are deleted and those 100
                    // are reinserted, so the 50 oldest are removed. With exactly 100 rows, every
                    // row is deleted and then reinserted.
                    showData.addAll(notifications.subList(0, 100))
                    // Uses the Realm configured for AdminRemarkRealm and falls back to the default
                    // instance when there is none.
                    val sysDb = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)?.realm()
                        ?: Realm.getDefaultInstance()
                    sysDb.transaction {
                        val result = it.where(AdminRemarkRealm::class.java).findAll()
                        result.deleteAllFromRealm()
                    }
                    if (showData.size > 0) {
                        val shopDb = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)?.realm()
                            ?: Realm.getDefaultInstance()
                        shopDb.transaction {
                            it.insertOrUpdate(showData)
                        }
                    }
                } else {
                    showData.addAll(notifications)
                }
            }
            // Always called, with an empty list when the query finds nothing, which clears the
            // displayed items.
            controller.setData(showData)
        }, AdminRemarkRealm::class.java)
    }

    override fun fetchData() {
    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("待办事项")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_admin_remark
    }
}
