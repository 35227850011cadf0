/*
 * Builds the home screen's Epoxy model list and routes every tap to a single callback as a pair of
 * section code and payload. Callers push data through setData, setBanner and setIsScroll; each
 * stores its fields and requests a rebuild. buildModels then reads those fields in a fixed order:
 * top entries, menu, banner, recommended masters, question list, then user shares. Sections whose
 * data is still null are left out, and two separate audit checks hide several sections. setOnClick
 * must be called before any item is clicked, because the callback field is lateinit.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.entity.NewsItemBean
import com.lorraro.providence.entity.SystemInfoBean
import com.lorraro.providence.epoxy.view.LookAllItemView_
import com.lorraro.providence.epoxy.view.SpaceViewModel_
import com.lorraro.providence.epoxy.view.main.MainBannerViewModel_
import com.lorraro.providence.epoxy.view.main.MainListViewModel_
import com.lorraro.providence.epoxy.view.main.MainMenuViewModel_
import com.lorraro.providence.epoxy.view.main.MainMoreViewModel_
import com.lorraro.providence.epoxy.view.main.MainRecommendMasterViewModel_
import com.lorraro.providence.epoxy.view.main.MainTopViewModel_
import com.lorraro.providence.epoxy.view.main.ShareItemView_
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.needAudit

class MainController : AsyncEpoxyController() {
    /**
     * Single click sink shared by all sections: the first argument is one of the companion codes
     * and the second is that section's payload, such as an index, a bean or null. Invoking it
     * before setOnClick throws UninitializedPropertyAccessException.
     */
    private lateinit var block: (Int?, Any?) -> Unit
    private var master: List<MainBean.MasterBean>? = null
    private var menus: List<MainBean.ProductBean>? = null
    private var banners: ArrayList<SystemInfoBean.BannerBean>? = null
    /**
     * Passed to the banner and to each share item on every build; it is changed only through
     * setIsScroll, which triggers a rebuild.
     */
    private var scroll = false
    private var share: List<MainBean.ShareBean?>? = null
    private var topMenuData: List<MainBean.TopMenuBean>? = null
    //原华为免费学习 的那一部分数据
    private var hwAuditData: MainBean.HuaWeiDataClass? = null

    //设置华为免费学习中的数据中的快速查看点击跳转事件
    lateinit var myHwBlock: (NewsItemBean) -> Unit

    fun setHwFreeBlock(myBlock: (NewsItemBean) -> Unit) {
        this.myHwBlock = myBlock
    }

    /**
     * The order of addTo calls is the on-screen order, and most sections use fixed string ids so
     * Epoxy can diff them across rebuilds.
     */
    override fun buildModels() {

        /*    首页数据分为几块    */
        //top 1
        MainTopViewModel_()
                .id("Main-top")
                .title("即时咨询")
                .icon(R.mipmap.sy_js)
                .resume("快速 深度 私密")
                .onClickListener {
                    // The pay channel is a global that is set before the callback runs, so
                    // whatever the callback opens can read it; the second top entry does not set
                    // it.
                    MyConstants.PAY_CHANNEL = "app-jishizixun"
                    block(TOP, 0)
                }
                .addTo(this)

        //top 2
        if (!needAudit())
            // Without braces, the audit check guards only this one chained expression.
            MainTopViewModel_()
                    .id("Main-top-2")
                    .icon(R.mipmap.sy_hd)
                    .title("互动问答")
                    .resume("悬赏发帖   免费 简批 公开")
                    .onClickListener { block(TOP, 1) }
                    .addTo(this)

        // menu
        menus?.let { mm ->
            MainMenuViewModel_()
                    .id("main-menu")
                    .menus(mm)
                    .onClickListener { block(MENU, it) }
                    .addTo(this)
        }

        // Need Audit ?
        if (!needAudit()) {
            // Shown only when not under audit and after setBanner has supplied a non-null list; an
            // empty list still adds the banner model.
            banners?.let { list ->
                MainBannerViewModel_()
                        .id("main-banner")
                        .data(list)
                        .onClickListener { block(BANNER, it) }
                        .isScroll(scroll)
                        .addTo(this)
            }
        }

        //master
        MainMoreViewModel_()
                .id("mainMoreView")
                .name(if (MyConstants.NEED_AUDIT) "推荐老师" else "推荐大师")
                .showLine(false)
                .onClickListener {
                    MyConstants.PAY_CHANNEL = "app-recomaster"
                    // The literal 6 has the same value as MASTER_MORE.
                    block(6, null)
                }
                .addTo(this)

        master?.let { mList ->
            MainRecommendMasterViewModel_()
                    .id("MainRecommendMasterViewModel_")
                    .master(mList)
                    .onClickListener { block(MASTER, it) }
                    .addTo(this)
        }

        // This reads the NEED_AUDIT field rather than calling needAudit(), so this section and the
        // master title follow that flag apart from the other audit checks.
        if (!MyConstants.NEED_AUDIT) {
            //问答提问板块 - 咨询问题
            MainListViewModel_()
                    .id("main-list-view")
                    .onClickListener { block(LIST, it) }
                    .addTo(this)
        }


        //Share
        if (needAudit()) return
        // When needAudit() is true, the return above skips everything from here down: the header,
        // the share items, the look-all row and the spacer.
        MainMoreViewModel_()
                .id("mainMoreView-share")
                .name("用户晒单")
                .showLine(true)
                .onClickListener { block(SHARE_MORE, null) }
                .addTo(this)
        share?.let {
            for (item in it) {
                // Null entries are skipped without leaving a gap; each id is the bean's string
                // form, so two beans that print the same would share an id.
                item?.let { sBean ->
                    ShareItemView_()
                            .id("$sBean")
                            .scroll(scroll)
                            .needHideCommentView(false)
                            .sBean(sBean)
                            .click { _, _, _ -> block(SHARE, sBean) }
                            .addTo(this)
                }
            }
            // The look-all row and the spacer are added whenever share is non-null, even if it is
            // empty, and the row sends the same SHARE_MORE code as the header.
            LookAllItemView_()
                    .id("lookAllItemView")
                    //message look more
                    .onClick { block(SHARE_MORE, null) }
                    .addTo(this)
            SpaceViewModel_()
                    .viewHeight(15.getDp())
                    .id("spaceView113")
                    .addTo(this)
        }

    }

    /**
     * Only stores the values; unlike the other setters, it requests no rebuild.
     */
    fun setAuditData(hwData: MainBean.HuaWeiDataClass? = null, topMenuData: List<MainBean.TopMenuBean>? = null) {
        this.hwAuditData = hwData
        this.topMenuData = topMenuData
    }

    fun setAuditSuccess() {
        this.hwAuditData = null
    }

    /**
     * Replaces all three lists at once; an omitted argument defaults to null, which drops that
     * section on the next build.
     */
    fun setData(menus: List<MainBean.ProductBean>? = null,
                share: List<MainBean.ShareBean?>? = null,
                master: List<MainBean.MasterBean>? = null) {
        this.menus = menus
        this.share = share
        this.master = master
        requestModelBuild()
    }

    fun setBanner(data: ArrayList<SystemInfoBean.BannerBean>?) {
        this.banners = data
        requestModelBuild()
    }

    fun setIsScroll(scroll: Boolean) {
        this.scroll = scroll
        requestModelBuild()
    }


    fun setOnClick(block: (Int?, Any?) -> Unit) {
        this.block = block
    }

    /**
     * Codes 0 to 14 are consecutive, and HW_FREE_STUDY stands apart at 101; the receiver of the
     * click callback must use these same values.
     */
    companion object {
        const val TOP = 0
        const val MENU = 1
        const val BANNER = 2
        const val MASTER = 3
        const val LIST = 4
        const val SHARE = 5
        const val MASTER_MORE = 6
        const val SHARE_MORE = 7
        const val HIDE_COMMENT = 8
        const val TOP_MENU = 9
        const val MAIN_ASK = 10
        const val VIEW1 = 11
        const val VIEW2 = 12
        const val VIEW3 = 13
        const val VIEW4 = 14
        const val HW_FREE_STUDY = 101
    }
}
