/*
 * Runs the first-launch flow. It shows a two-page guide pager whose buttons lead to login,
 * registration or the main screen. Over it sits a privacy-agreement panel, shown only when the
 * stored first-open flag is true. Accepting clears that flag, grants the policy to MobSDK and runs
 * the setup that needs consent, and declining swaps in a second panel from which the user can
 * reread or exit. Both agreement texts get clickable spans that open pages in a web view, and when
 * needAudit() is true the pager is hidden and accepting leads into the login callback.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.mob.MobSDK
import com.lorraro.providence.MyApplication
import com.lorraro.providence.R
import com.lorraro.providence.adapter.GuidePageAdapter
import com.lorraro.providence.base.BaseActivity
import com.lorraro.providence.ext.needAudit
import com.lorraro.providence.ext.startMainActivity
import com.lorraro.providence.ext.startWebViewActivity
import com.lorraro.providence.ext.clearAllSp
import com.lorraro.providence.ext.IS_FIRST_OPEN
import com.lorraro.providence.ext.preUserPhoneNum
import com.lorraro.providence.ext.needLoginIISuccessCallback
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.visible
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.util.ClickIntervalUtil
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyTextView

class GuidePageActivity : BaseActivity() {

    /**
     * Read from IS_FIRST_OPEN once, on first access, and then cached. Setting IS_FIRST_OPEN to
     * false in the enter handler does not change it, so later reads in this activity, such as
     * fetchData, still see the first value.
     */
    val isFirstOpen: Boolean by lazy {
        IS_FIRST_OPEN
    }

    /**
     * Created on first use in initViews, where it is bound to the pager before any items are set.
     */
    val adapter: GuidePageAdapter by lazy {
        GuidePageAdapter()
    }

    /**
     * Left empty; all setup happens in initViews and fetchData.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        // Evaluated once here; both the enter handler and the pager-hiding step at the end use
        // this same value.
        val needAudit: Boolean = needAudit()
        val vp: ViewPager2 = findViewById(R.id.view_pager)
        vp.adapter = adapter
        // Two string items give the pager two pages; what each page shows is up to
        // GuidePageAdapter.
        adapter.setNewInstance(mutableListOf("1", "2"))
        // Child clicks reach the listener below only for ids registered here, so a new page button
        // must be added to this list.
        adapter.addChildClickViewIds(R.id.loginBtn, R.id.registerBtn, R.id.goMainBtn)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Login and register take the same path: the callback passed in finishes this
                // guide.
                R.id.loginBtn -> {
                    needLoginIISuccessCallback(object : () -> Unit {
                        override fun invoke() {
                            ActivityUtils.finishActivity(this@GuidePageActivity)
                        }

                    })
                }
                R.id.registerBtn -> {
                    needLoginIISuccessCallback(object : () -> Unit {
                        override fun invoke() {
                            ActivityUtils.finishActivity(this@GuidePageActivity)
                        }

                    })
                }
                // Opens the main screen without finishing this activity.
                R.id.goMainBtn -> {
                    startMain()
                }
            }
        }

        // The agreement panel and the panel shown after declining; the handlers below switch
        // between them.
        val agreementLayout: MyFrameLayout? = findViewById(R.id.agreement_layout_1)
        val tryReadLayout: MyFrameLayout? = findViewById(R.id.agreement_layout_2)
        // On first open, stored preferences are cleared and the agreement is shown; otherwise both
        // panels are hidden.
        if (isFirstOpen) {
            clearAllSp()
            agreementLayout.visible()
        } else {
            agreementLayout.gone()
            tryReadLayout.gone()
        }
        val enter: MyTextView = findViewById(R.id.enter)
        enter.singleClickListener {
            // Set before the try block, so an exception there does not stop consent from being
            // recorded.
            IS_FIRST_OPEN = false
            // Exceptions from the consent-dependent setup are swallowed, so the panels below are
            // hidden in every case.
            try {
                MobSDK.submitPolicyGrantResult(true) //隐私合规相关
                preUserPhoneNum()
                (application as MyApplication).initPrivacyAgreement()
            } catch (e: Exception) {
            }
            agreementLayout.gone()
            tryReadLayout.gone()
            // In audit mode, where the pager is hidden, the login flow is started and this
            // activity is finished; otherwise the user stays on the guide pages.
            if (needAudit) {
                needLoginIISuccessCallback(object : () -> Unit {
                    override fun invoke() {
                        ActivityUtils.finishActivity(this@GuidePageActivity)
                    }

                })
                try {
                    ActivityUtils.finishActivity(this, false)
                } catch (e: Exception) {
                }
            }
        }

        // Declining does not exit. It swaps to the second panel, and try_read swaps back, as many
        // times as the user likes.
        val disagree: MyTextView = findViewById(R.id.disagree)
        disagree.singleClickListener {
            agreementLayout.gone()
            tryReadLayout.visible()
        }

        val tryRead: MyTextView = findViewById(R.id.try_read)
        tryRead.singleClickListener {
            agreementLayout.visible()
            tryReadLayout.gone()
        }

        // Leaves by finishing this activity; no consent or flag is stored.
        val exitApp: MyTextView = findViewById(R.id.exit_app)
        exitApp.singleClickListener {
            ActivityUtils.finishActivity(this)
        }
        //初始化可点击的文字协议
        val style = SpannableStringBuilder("请充分阅读并理解《云帆社用户服务协议》和《云帆社隐私政策》")
        // These strings only supply lengths. The 11-character span1 gives clickSpan1 the range 8
        // to 19, right after the 8-character lead-in. The 9-character span2 covers 20 to 29, the
        // end of the 29-character string.
        val span1 = "《云帆社用户服务协议》"
        val span2 = "《云帆社隐私政策》"
        // The long text comes from the layout and is copied into a new builder, so every offset
        // used on style2 below must match that text exactly.
        val contentTV: MyTextView = findViewById(R.id.content)
        val sp2 = contentTV.text.toString()
        val style2 = SpannableStringBuilder(sp2)
        // clickSpan1 and clickSpan5 share this gate. clickSpan2, 3, 4 and 6 share the other one,
        // so spans in one group go through the same interval state.
        val spanMyCodeUtil = ClickIntervalUtil()
        val spanPrivateCodeUtil = ClickIntervalUtil()
        spanMyCodeUtil.setIntervalTime(3 * 1000)
        spanPrivateCodeUtil.setIntervalTime(3 * 1000)
        // Opens the first agreement page in a web view, passing through
        // spanMyCodeUtil.intervalExe.
        val clickSpan1:ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                spanMyCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "http://www.yunfan.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5F6967E3C7984"
                    )
                }
            }

            // Draws the link in a fixed blue with no underline and transparent background and link
            // colours; every span below repeats this styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        // Like clickSpan1, but for the second agreement page and using the other gate.
        val clickSpan2:ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                spanPrivateCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "http://www.yunfan.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5D8872C2E750B"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        // clickSpan3 and clickSpan4 open two further pages, are used only in the content text, and
        // share clickSpan2's gate.
        val clickSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                spanPrivateCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "https://www.yunfan.example/index.php?m=ZTM&c=Active&a=newsShow&nid=ZTM65AA1D9DC3135"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        val clickSpan4: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                spanPrivateCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "https://www.yunfan.example/index.php?m=ZTM&c=Active&a=newsShow&nid=ZTM65AA3AC99A804"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        // A span object can only be attached once per text, so the second mentions get their own spans
        val clickSpan5: ClickableSpan = object : ClickableSpan() {
            // Same page and gate as clickSpan1, for its later mention in the content text.
            override fun onClick(widget: View) {
                spanMyCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "http://www.yunfan.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5F6967E3C7984"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        val clickSpan6: ClickableSpan = object : ClickableSpan() {
            // Same page and gate as clickSpan2, for its later mention.
            override fun onClick(widget: View) {
                spanPrivateCodeUtil.intervalExe {
                    startWebViewActivity(
                        this@GuidePageActivity,
                        "http://www.yunfan.example/index.php?m=ZTM&c=Index&a=newsShow&nid=ZTM5D8872C2E750B"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        // Attaching clickSpan1 and clickSpan2 to both style and style2 is allowed because they are
        // different texts.
        style.setSpan(clickSpan1, 8, span1.length + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(clickSpan2, 20, span2.length + 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // In style2 the titles start 9 characters later than in style, giving the ranges 17 to 28
        // and 29 to 38.
        style2.setSpan(clickSpan1, 17, span1.length + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style2.setSpan(clickSpan2, 29, span2.length + 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Later mentions use literal end offsets rather than lengths. Each range must stay within
        // the text length, or setSpan throws.
        style2.setSpan(clickSpan5, 208, 220, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style2.setSpan(clickSpan6, 221, 230, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style2.setSpan(clickSpan3, 1334, 1343, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        style2.setSpan(clickSpan4, 1345, 1355, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val agreement: MyTextView = findViewById(R.id.agreement_top_tv)
        // LinkMovementMethod is what delivers taps to the ClickableSpan onClick handlers; without
        // it the spans only change how the text is drawn.
        agreement.text = style
        agreement.movementMethod = LinkMovementMethod.getInstance()
        contentTV.text = style2
        contentTV.movementMethod = LinkMovementMethod.getInstance()
        // In audit mode the guide pages are hidden entirely.
        if (needAudit) {
            val vp: ViewPager2? = findViewById(R.id.view_pager)
            vp?.gone()
        }
    }

    /**
     * On first open this step is skipped here and runs from the enter handler once the agreement
     * is accepted.
     */
    override fun fetchData() {
        if (!isFirstOpen) {
            preUserPhoneNum()
        }
    }

    /**
     * Called from the goMainBtn page button.
     */
    fun startMain() {
        startMainActivity(this)
    }

    /**
     * Every view id looked up in initViews must exist in this layout.
     */
    override fun getLayoutId(): Int = R.layout.activity_guide_page
}
