/*
 * Hosts OnLineListFragment to list courses, showing either all courses or the user's own depending
 * on intent extras. KEYWORD and MUID default to empty strings and isMineClass to false. All three
 * are passed to the fragment with a fixed first argument of "0". In all-courses mode, a right-hand
 * "我的课程" button opens another instance of this activity in own-courses mode with a null keyword.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.FragmentUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startAllEClassActivity
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.EClassViewModel
import com.lorraro.providence.ui.fragment.OnLineListFragment
import com.lorraro.providence.view.MyTextView

class AllEClassActivity : BaseVmActivity<EClassViewModel>() {
    override fun createVm(): EClassViewModel = EClassViewModel()

    override fun getLayoutId(): Int = R.layout.activity_all_class

    override fun initViews() {
        val keyWord = intent.getStringExtra("KEYWORD").orEmpty()
        val isMineClass = intent.getBooleanExtra("isMineClass", false)
        val muid = intent.getStringExtra("MUID")?:""
        if (isMineClass) {
            sTitle("我的课程")
        } else {
            sTitle("全部课程")
            findViewById<MyTextView>(R.id.commonRightTv)?.visible()
            findViewById<MyTextView>(R.id.commonRightTv)?.text = "我的课程"
            findViewById<MyTextView>(R.id.commonRightTv)?.setTextColor(ActivityCompat.getColor(this, R.color.black333))
            findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
                // The new instance has isMineClass set, so it takes the other branch and shows no
                // such button.
                this.startAllEClassActivity(this,null,true)
            }
        }

        val onLineListFragment = OnLineListFragment.instance("0",keyWord,isMineClass,muid)
        // If a fragment is already registered under the "fragment" tag, such as one the manager
        // restored after recreation, no second copy is added to the container.
        if (!onLineListFragment.isAdded && supportFragmentManager.findFragmentByTag("fragment") == null) {
            FragmentUtils.add(
                supportFragmentManager,
                onLineListFragment,
                R.id.container,
                "fragment"
            )
        } else {
            FragmentUtils.show(onLineListFragment)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }
}
