package com.lorraro.providence.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startFeedbackActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.view.MyTextView
import java.util.Calendar
import java.util.Date

class AboutUsActivity : BaseActivity() {
    /**
     * True between onPause and onResume.
     */
    private var isPause = false
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

    override fun initViews() {
        sTitle("关于我们")
        val versionCode: TextView = findViewById(R.id.version_code)
        // The result is the versionName string from the package info, so a versionName of 3.4.1
        // shows as "版本号：3.4.1".
        versionCode.text = "版本号：" + AppUtils.getAppVersionName()

        val goAppStore: MyTextView = findViewById(R.id.go_app_store)
        goAppStore.singleClickListener {
        }

        val yszc: MyTextView = findViewById(R.id.yszc)
        yszc.singleClickListener {
            startWebViewActivity(this@AboutUsActivity, "http://www.portal.example/index.php?m=Site&c=Index&a=newsShow&nid=DOC5D8872C2E750B")
        }

        findViewById<MyTextView>(R.id.yhxy).setOnClickListener {
            startWebViewActivity(this@AboutUsActivity, "http://www.portal.example/index.php?m=Site&c=Index&a=newsShow&nid=DOC5F6967E3C7984")
        }

        val dsf: MyTextView = findViewById(R.id.dsf)
        dsf.singleClickListener {
            startWebViewActivity(this@AboutUsActivity, "https://www.portal.example/index.php?m=Site&c=Active&a=newsShow&nid=DOC65AA3AC99A804")
        }

        val quanxian: MyTextView = findViewById(R.id.quanxian)
        quanxian.singleClickListener {
            startWebViewActivity(this@AboutUsActivity, "https://www.portal.example/index.php?m=Site&c=Active&a=newsShow&nid=DOC65AA1D9DC3135")
        }

        // Reads the year from the device clock each time the views are set up, so the range runs
        // from 2016 to whatever year the clock reports.
        val calender = Calendar.getInstance()
        calender.time = Date()
        val y = calender.get(Calendar.YEAR)
        val tvCopyright: MyTextView = findViewById(R.id.tv_copyright)
        tvCopyright.text = "示例应用版权所有©2016-${y}"
    }

    fun goFeedback() {
        startFeedbackActivity(this)
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }
}
