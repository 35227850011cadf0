/*
 * Shows the forward message layout and nothing more, because its data, view and creation hooks are
 * all empty.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity

class ForwardMessageActivity : BaseActivity() {
    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forward_message
    }

    override fun initViews() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }
}
