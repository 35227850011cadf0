/*
 * Lists the saved login accounts stored for the current user and lets the user delete one, switch
 * to one, or log out to add another. fetchData reads the matching Realm rows on an IO thread,
 * copies them out and hands them to the adapter on the main thread. Tapping an item's content logs
 * out through logoutAccount and then asks the view model to log in with that item's stored
 * credentials. initObserver passes the resulting login bean to quickLoginOrRegist.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.aitsuki.swipe.SwipeMenuRecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ToggleBoundAccountAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.transaction
import com.lorraro.providence.db.dbentity.BoundLoginAccountEntity
import com.lorraro.providence.entity.ExitEventBean
import com.lorraro.providence.entity.TrackBean
import com.lorraro.providence.ext.G_UID
import com.lorraro.providence.ext.G_USER_PHONE
import com.lorraro.providence.ext.exitHXAndClearUserInfo
import com.lorraro.providence.ext.getDeviceMode
import com.lorraro.providence.ext.quickLoginOrRegist
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.unBindLiveRoomVoiceChatPure
import com.lorraro.providence.mvvm.vm.LoginViewModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ToggleBoundAccountActivity : BaseVmActivity<LoginViewModel>() {
    override fun getLayoutId() = R.layout.activity_toggle_bound_account
    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun initViews() {
        sTitle("登录")
        initListener()
        // The adapter starts empty; fetchData fills it once the Realm read finishes.
        findViewById<SwipeMenuRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.currentAccount).text = "正在登录账号：$G_USER_PHONE"
    }

    val adapter = ToggleBoundAccountAdapter()
    private fun initListener() {
        findViewById<LinearLayout>(R.id.newAccount).singleClickListener {
            // The tracking call is made before logoutAccount, so it uses the G_UID that was
            // current when the button was tapped.
            vm?.track(hashMapOf("flag" to "login_90001", "data" to GsonUtils.toJson(TrackBean().apply {
                out_uid = G_UID
            })))
            logoutAccount {
                finish()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delete) {
                // If no configuration is registered for this entity, the default Realm is used.
                val configuration = RealmConfigStore.fetchConfiguration(BoundLoginAccountEntity::class.java)
                val realm = configuration?.realm() ?: Realm.getDefaultInstance()
                realm.transaction {
                    // The row must match both the owner G_UID and the tapped cellphone. If nothing
                    // matches, findFirst gives null and nothing is deleted.
                    val account = it.where(BoundLoginAccountEntity::class.java)
                        .equalTo("LoggedInUserID", G_UID)
                        .and()
                        .equalTo(
                            "cellphone",
                            adapter.data[position].cellphone
                        )
                        .findFirst()
                    account?.deleteFromRealm()
                }
                // The list row is removed even when no stored record was found.
                adapter.removeAt(position)
            }
            // This content id comes from the xpopup library's R class, not the app's.
            if (view.id == com.lxj.xpopup.R.id.content) {
                vm?.track(hashMapOf("flag" to "login_90002", "data" to GsonUtils.toJson(TrackBean().apply {
                    out_uid = G_UID
                })))
                logoutAccount {
                    // The entity is read by its click position only after logout completes. Null
                    // fields are sent as empty strings.
                    val entity = adapter.data[position]
                    val map = hashMapOf<String, String>(
                        "cellphone" to (entity.cellphone ?: ""),
                        "password" to (entity.password ?: ""),
                        "areacode" to (entity.areacode ?: ""),
                        "deviceModel" to getDeviceMode()
                    )
                    // The login result arrives through liveData, which initObserver handles.
                    vm?.loginByAccountPassword(map)
                }
            }
        }
    }

    override fun fetchData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val configuration = RealmConfigStore.fetchConfiguration(BoundLoginAccountEntity::class.java)
            val realm = configuration?.realm() ?: Realm.getDefaultInstance()
            // copyFromRealm detaches the results, so the list stays usable after realm.close() and
            // on the main thread.
            val bs: List<BoundLoginAccountEntity> = realm.copyFromRealm(
                realm.where(BoundLoginAccountEntity::class.java).equalTo("LoggedInUserID", G_UID).findAll()
            )
            realm.close()
            // Adapter changes must run on the main thread.
            launch(Dispatchers.Main) {
                adapter.addData(bs)
            }
        }
    }

    override fun createVm() = LoginViewModel()
    override fun initObserver() {
        super.initObserver()
        // Only updates carrying a non-null loginByAccountPasswordBean trigger quickLoginOrRegist.
        vm?.liveData?.observe(this, Observer<LoginViewModel.LoginUiModel> { it?.loginByAccountPasswordBean?.let { bean -> quickLoginOrRegist(bean) } })
    }

    /**
     * The callback runs only once exitHXAndClearUserInfo completes, after the exit event is posted
     * and unBindLiveRoomVoiceChatPure has run.
     */
    fun logoutAccount(success: (() -> Unit)? = null) {
        this.exitHXAndClearUserInfo {
            EventBus.getDefault().post(ExitEventBean())
            unBindLiveRoomVoiceChatPure()
            success?.invoke()
        }
    }
}
