/*
 * Shows the user's collected masters by placing MasterListFragment into list_layout; the activity
 * itself fetches nothing.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.mvvm.vm.MineViewModel
import com.lorraro.providence.ui.fragment.MasterListFragment

/** 我收藏的老师: 列表是 MasterListFragment(getUserCollectMasterList, 点一项打开老师主页) */
class UserCollectActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    override fun getLayoutId() = R.layout.activity_user_collect

    override fun initViews() {
        sTitle("我的收藏")
        // replace keeps a single list fragment in the container, and commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.list_layout, MasterListFragment.createInstance()).commitAllowingStateLoss()
    }

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {}
}
