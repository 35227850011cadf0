/*
 * Gives several screens one shared shape. Each subclass passes only its title, and TitledPage
 * supplies the common toolbar layout, sets that title in initViews and leaves creation and data
 * fetching empty. Another such screen needs just a one-line subclass.
 */
package com.lorraro.providence.ui.activity

import android.os.Bundle
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseActivity

/**
 * Screens that the mine tab, the share dialog, the chat menu and the goods page open, but whose
 * content no caller, view model or API of this app shows: each is its titled page only.
 */
abstract class TitledPage(private val title: String) : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.screens_toolbar
    /**
     * The constructor title is the only thing that differs from screen to screen.
     */
    override fun initViews() = sTitle(title)
    override fun onCreateV(savedInstanceState: Bundle?) {}
    override fun fetchData() {}
}

/** 太极课 */
class TaijiKeActivity : TitledPage("太极课")

/** 大师经纪人 */
class MasterBrokerActivity : TitledPage("大师经纪人")

/** 购买锦旗 */
class BuyPennantsActivity : TitledPage("购买锦旗")

/** 商品全部评价 */
class GoodsAllEvaluateActivity : TitledPage("全部评价")

/** 签到领奖记录 */
class WelButActivity : TitledPage("签到领奖记录")

/** 红包领取记录 */
class SpringHongBaoOut_listActivity : TitledPage("红包领取记录")
