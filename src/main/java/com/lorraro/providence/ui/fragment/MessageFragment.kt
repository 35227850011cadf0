/*
 * Shows the fragment_message layout with no views, data loading or observers connected, because
 * every hook here is empty.
 */
package com.lorraro.providence.ui.fragment

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseFragment

class MessageFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun initObserver() {

    }

    override fun initViews() {

    }

    override fun onShow(show: Boolean) {

    }
}
