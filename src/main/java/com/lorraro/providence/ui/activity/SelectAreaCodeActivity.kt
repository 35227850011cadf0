/*
 * Shows a list of area codes loaded through LoginViewModel and hands the tapped code back to the
 * caller. fetchData asks the view model for area data, and initObserver pushes each list that
 * arrives into the adapter created in onCreateV. Tapping a row with a code sets result 111 with
 * that code under "AREA_CODE" and closes the screen.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.SelectAreaCodeAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.AreaListBean
import com.lorraro.providence.ext.isLinearLayoutManager
import com.lorraro.providence.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_select_area_code.*

class SelectAreaCodeActivity: BaseVmActivity<LoginViewModel>() {
    // Stays null until onCreateV runs, and the ?. calls in the observer drop any list that arrives
    // before then.
    private var adapter:SelectAreaCodeAdapter? = null
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.areaListBean?.apply {
                LogUtils.eTag("地理位置：", GsonUtils.toJson(it))
                // Appends rather than replaces, so each emission carrying an area list adds its
                // rows after the ones already shown.
                adapter?.addData(this as ArrayList<AreaListBean>)
                // The whole list comes in one response, so load-more is ended at once and no
                // further page is requested.
                adapter?.loadMoreModule?.loadMoreEnd()
            }
        })
    }

    override fun getLayoutId()= R.layout.activity_select_area_code

    override fun initViews() {
    }

    override fun initToolbar() {
        super.initToolbar()
        commonTitle.setText(R.string.title_area)
    }

    override fun fetchData() {
        vm?.getAreaData()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        adapter = SelectAreaCodeAdapter()
        recycleView.isLinearLayoutManager(this)
        recycleView.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows that are not AreaListBean, or that have a null code, are ignored and the
                // screen stays open.
                val item = adapter.data[position]
                if(item is AreaListBean){
                    val code = item.code
                    if(code != null){
                        val intent = Intent()
                        intent.putExtra("AREA_CODE", code)
                        // Result code 111 hands the chosen area code back to the caller
                        setResult(111, intent)
                        ActivityUtils.finishActivity(this@SelectAreaCodeActivity, true)
                    }
                }
            }
        })
    }

    override fun createVm(): LoginViewModel?= LoginViewModel()
}
