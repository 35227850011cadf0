/*
 * Screen that either completes a new registration or edits an existing profile, chosen by whether
 * the intent carries a MineBean under "KEY". In completion mode a channel chooser and the enter
 * button are shown, and submit() checks sex and birthday before calling completeRegister. In edit
 * mode the fields are prefilled from the bean, and the top-right button runs updateUserInfo. That
 * either uploads a picked avatar, whose result callback then calls up(), or calls up() at once.
 * up() sends only the fields whose isChange flags were set by the picker listener classes, which
 * write this activity's public vars directly.
 */
package com.lorraro.providence.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.entity.MineBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getIS_MASTER
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.ext.getSystemInfoData
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.inVisible
import com.lorraro.providence.ext.loadAvatar
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.ImageUploadViewModel
import com.lorraro.providence.mvvm.vm.LoginViewModel
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.util.RegularUtils
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.register_2.*
import java.io.File

class Register2 : BaseVmActivity<LoginViewModel>() {
    private var mineBean: MineBean? = null
    override fun createVm(): LoginViewModel? = LoginViewModel()

    /**
     * Created on first use. Its liveData is observed only in edit mode.
     */
    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }
    var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * The three lists run in parallel. options2Items[i] holds the city names of province i, and
     * options3Items[i][c] holds the districts of city c in that province, so picker column indexes
     * address them directly.
     */
    var options1Items: MutableList<String> = ArrayList()//省份
    var options2Items: MutableList<MutableList<String>> = ArrayList()//城市
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()//地区

    /**
     * Appends without clearing, so each call adds another copy of every province to the three
     * lists.
     */
    fun initAreaBean() {
        for (i in areaListData.indices) {
            val jsonBean = areaListData[i]
            options1Items.add(jsonBean.name ?: "")
        }
        for (i in areaListData.indices) {
            val cityList = mutableListOf<String>()
            val provinceAreaList = mutableListOf<MutableList<String>>()
            // A null city list counts as zero cities, and the province still gets empty lists so
            // indexes stay aligned.
            val cityCount = areaListData[i].city?.size ?: 0
            for (c in 0 until cityCount) {
                val cityName = areaListData[i].city?.get(c)?.name ?: ""
                cityList.add(cityName)
                val cityAreaList = mutableListOf<String>()
                // A null area list becomes an empty district list for that city.
                val areaArray = areaListData[i].city?.get(c)?.area ?: mutableListOf<String>()
                cityAreaList.addAll(areaArray)
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        registerName.rFocus()
        val enterTv = findViewById<TextView>(R.id.enter)
        enterTv.singleClickListener {
            submit()
        }
        // The current label preselects the matching item. The chosen index goes to
        // SexOptionListener, which maps it to the stored sex code.
        registerSex.setOnClickListener { v ->
            val tv = v as TextView
            val list = listOf(
                ItemBean("男", 0, null),
                ItemBean("女", 1, null)
            )
            v.context.showEnumPicker(
                list,
                tv.text.toString(),
                title = "生理性别",
                noSecond = true,
                noThird = true,
                listener = SexOptionListener(this@Register2),
            )
        }
        selectBirthday.setOnClickListener(
            BirthdayClickListener(this)
        )
        address.singleClickListener {
            AddressClickListener(this).invoke(it)
        }
    }

    /**
     * BirthdayPickListener reads pvTime to pass forgetHour(). pvOptions is lateinit and throws if
     * read before assignment.
     */
    var pvTime: TimePickerView? = null
    lateinit var pvOptions: OptionsPickerView<String>
    override fun initViews() {
    }

    var sex: String? = null
    var addressStr: String? = null
    var birth_type: String = "1" //生日类型：默认为阳历 1=阳历 2=农历
    /**
     * Null means no birthday has been chosen yet, and submit() refuses to send.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null

    override fun fetchData() {
    }

    /**
     * Builds the update request. The changed fields go into param, which is serialized to JSON and
     * placed under "val" next to act "9". The nickname is sent whenever it is non-empty, and
     * photourl only after an upload set netWorkImagePath.
     */
    private fun up() {
        val auth_param = HashMap<String, String>()
        val name = registerName?.text?.toString()?.trim() ?: ""
        auth_param["act"] = "9"
        val param = HashMap<String, String>()
        if (isChangeSex) {
            param["sex"] = sex ?: ""
        }
        if (isChangeBirthday) {
            param["birthday"] = nsBean?.solarCalendarString ?: ""
            param["birthday_lunar"] = nsBean?.lunarCalendarString ?: ""
            param["birth_type"] = birth_type
        }
        if (isChangeAddress) {
            // The picker joins with "、" while the server field uses "|", e.g. "A、B、C" becomes
            // "A|B|C".
            param["area"] = (addressStr ?: "").replace("、", "|")
        }
        if (!TextUtils.isEmpty(name)) {
            param["nickname"] = name
        }
        if (!TextUtils.isEmpty(netWorkImagePath)) {
            param["photourl"] = netWorkImagePath ?: ""
        }
        // The payout account is checked only while ali_root_view is visible; master accounts hide
        // it. Text containing Chinese hides the loading and aborts without sending anything.
        if (findViewById<MyLinearLayout?>(R.id.ali_root_view)?.visibility == View.VISIBLE) {
            val aliName = ali_id_tv?.text?.toString()?.trim() ?: ""
            if (aliName != "") {
                if (aliName == "" || RegularUtils.isChinese(aliName)) {
                    hideLoading2()
                    showShortMsg("支付宝账号不支持中文")
                    return
                }
                param["payaccount"] = aliName
            }
        }

        // For example, param {"sex":"1"} puts the string {"sex":"1"} under auth_param["val"].
        param.apply {
            (GsonUtils.toJson(this)).apply {
                auth_param["val"] = this
            }
        }
        vm?.updateUserInfo(auth_param)
    }

    /**
     * Sex and birthday are required in this order before any request is made. The birthday is sent
     * as the displayed label, prefix included.
     */
    private fun submit() {
        val name: String? = registerName?.text?.toString()?.trim()
        val code = registerCode?.text?.toString() ?: ""
        if (sex == null) {
            showShortMsg("性别不可为空")
            return
        }
        if (nsBean == null) {
            showShortMsg("生日不可为空")
            return
        }
        val param = HashMap<String, String>().apply {
            if (!name.isNullOrEmpty()) {
                put("nickname", name)
            }

            put("birthday", selectBirthday.text.toString())
            put("sex", sex ?: "0")
            // referer is sent only when a code was typed, and qudao only after a channel chip was
            // tapped.
            if (code.isNotEmpty()) put("referer", code)
            channelValue?.let {
                put("qudao", it)
            }
        }
        vm?.completeRegister(param)
    }

    override fun initObserver() {
        super.initObserver()
        // LoginStateObserver handles the results of both completeRegister and updateUserInfo.
        vm?.liveData?.observe(this, LoginStateObserver(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.register_2
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Stays null until a channel chip is tapped.
     */
    var channelValue: String? = null
    override fun initToolbar() {
        super.initToolbar()
        // Must be read before isUpdateInfo() is called, since that method only checks whether this
        // bean is null.
        mineBean = intent.getParcelableExtra("KEY")
        if (!isUpdateInfo()) {//完善信息（此时显示渠道选择）
            commonBack?.inVisible()
            commonTitle.text = "完善信息"
            // The chooser appears only when the system info holds at least one channel.
            getSystemInfoData()?.userSelectQudao?.takeIf { it.size > 0 }?.let { list ->
                channel_layout?.visible()
                // Fits three chips per row. For example, if 63.getDp() is 189 px, a 1080 px screen
                // gives (1080 - 189) / 3 = 297 px per chip.
                val item_w = ((getScreenWidth() - 63.getDp()) / 3)
                val item_h = 35.getDp()
                // Clears earlier chips so that running this again does not add duplicates.
                channel_flexbox?.takeIf { it.childCount > 0 }?.apply {
                    removeAllViews()
                }
                list.forEachIndexed { index, bean ->
                    MyTextView(this@Register2).apply {
                        // Added before its layoutParams are read, because a view gets its
                        // FlexboxLayout.LayoutParams only when it is added; the cast would fail on
                        // a detached view.
                        channel_flexbox.addView(this)
                        setLayoutParams(
                            (layoutParams as FlexboxLayout.LayoutParams).apply {
                                width = item_w
                                height = item_h
                            }
                        )
                        gravity = Gravity.CENTER
                        textSize = 13F
                        text = "${bean?.name}"
                        setTextColor(ContextCompat.getColor(context, R.color.aeaeae))
                        setBackgroundResource(R.drawable.channel_select_bg)
                        // Single selection: every chip is reset to unselected grey, then the
                        // tapped one is marked and its value stored.
                        this.singleClickListener(300) {
                            channel_flexbox?.takeIf { it.childCount > 0 }?.apply {
                                for (i in 0..childCount - 1) {
                                    (this.getChildAt(i) as? MyTextView)?.apply {
                                        isSelected = false
                                        setTextColor(ContextCompat.getColor(context, R.color.aeaeae))
                                    }
                                }
                            }
                            it.isSelected = true
                            this.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            channelValue = bean?.value ?: ""
                        }
                    }
                }
            }
        } else {
            channel_layout?.gone()
            // Results are ignored when no local image was picked. Otherwise the path is stored and
            // up() runs even if the path is null, in which case the loading is hidden first and
            // photourl is left out.
            imageUploadViewModel.liveData?.observe(this) { file ->
                if (imagePath == null) {
                    return@observe
                }
                if (file.path == null) {
                    hideLoading2()
                }
                netWorkImagePath = file.path
                up()
            }
            image_head.singleClickListener {
                ImageHeadClickListener(this).invoke(it)
            }
            address_layout?.visible()
            address_layout_line?.visible()
            commonBack?.visible()
            commonTitle?.text = "个人信息"
            commonRightTv?.visible()
            commonRightTv?.text = "提交"
            commonRightTv?.singleClickListener {
                val name = registerSex?.text?.toString()
                // Submitting is blocked while sex shows 未知, and the picker is reopened instead.
                if (name == "未知") {
                    showShortMsg("请选择性别")
                    registerSex?.performClick()
                    return@singleClickListener
                }
                updateUserInfo()
            }
            img_layout?.visible()
            enter?.gone()

            mineBean?.photoURL?.fullImageUrl().let {
                image_head?.loadAvatar(it)
            }
            if (!TextUtils.isEmpty(mineBean?.sex)) {
                this.sex = mineBean?.sex
                registerSex.setTextColor(Color.parseColor("#333333"))
                // Code "0" shows 未知 and "1" shows 男; any other code, such as the "2" that
                // SexOptionListener stores, shows 女.
                registerSex.text = when (sex) {
                    "0" -> "未知"
                    "1" -> "男"
                    else -> "女"
                }
            }
            // The back button stays hidden while sex is unknown, matching the check in
            // onBackPressed.
            if (TextUtils.isEmpty(registerSex?.text?.toString()) || (registerSex?.text?.toString() == "未知")) {
                commonBack?.inVisible()
            }
            if (!TextUtils.isEmpty(mineBean?.nickName)) {
                registerName.setText(mineBean?.nickName ?: "")
                if (!getIS_MASTER()) {
                    // Places the cursor after the prefilled name, but not for master accounts,
                    // whose name field is locked below.
                    registerName.setSelection(mineBean?.nickName?.length ?: 0)
                }
            }
            if (!TextUtils.isEmpty(mineBean?.birthday)) {
                // The stored solar birthday goes in the second argument and the lunar one in the
                // fourth, the same fields up() later reads.
                nsBean = MyTimeUtils.NSStringBean(
                    "", mineBean?.birthday ?: "", "", "${mineBean?.lunarBirthday}"
                )
                if (mineBean?.birth_type == "2") selectBirthday?.text = "农历 ${mineBean?.lunarBirthday}"
                else selectBirthday?.text = "阳历 ${mineBean?.birthday}"
                selectBirthday?.setTextColor(Color.parseColor("#333333"))
            }
            // Builds the same "、"-joined form that AddressPickListener produces. city is added
            // only when area is present, and county only when city is, so up() can convert it the
            // same way.
            if (!TextUtils.isEmpty(mineBean?.area)) {
                addressStr = "${mineBean?.area}"
                if (!TextUtils.isEmpty(mineBean?.city)) {
                    addressStr = "${mineBean?.area}、${mineBean?.city}"
                    if (!TextUtils.isEmpty(mineBean?.county)) {
                        addressStr = "${mineBean?.area}、${mineBean?.city}、${mineBean?.county}"
                    }
                }
                address?.text = addressStr
                address?.setTextColor(Color.parseColor("#333333"))
            }
            // For master accounts the name is locked, the payout name is read-only with a notice,
            // and the payout section is hidden so up() skips it. A keyboard listener hides
            // img_temp_layout while the soft keyboard is open.
            if (getIS_MASTER()) {
                registerName.isEnabled = false
                registerName.isClickable = false
                registerName.rFocus(false)
                img_layout.rFocus(true)
                ali_name_tv?.text = "${mineBean?.payName}"
                ali_name_layout?.singleClickListener {
                    showShortMsg("修改提现姓名，请联系您的专属客服")
                }
                ali_id_tv?.setText("${mineBean?.payAccount}")
                //软键盘监听
                KeyboardUtils.registerSoftInputChangedListener(this) { height ->
                    if (height > 0) {
                        img_temp_layout?.gone()
                    } else {
                        img_temp_layout?.visible()
                    }
                }
                ali_root_view?.gone()
            }
        }
    }

    /**
     * The keyboard listener is unregistered only while ali_root_view is still visible. Any
     * exception raised there is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (findViewById<MyLinearLayout?>(R.id.ali_root_view)?.visibility == View.VISIBLE && ActivityUtils.isActivityAlive(
                    this
                )
            ) {
                KeyboardUtils.unregisterSoftInputChangedListener(window)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both paths show the loading. With a picked image, up() runs later from the upload observer
     * set in initToolbar once the server path arrives.
     */
    private fun updateUserInfo() {
        if (imagePath != null) {
            showLoading2()
            imageUploadViewModel.uploadImage(File(imagePath ?: ""), "2")
        } else {
            showLoading2()
            up()
        }
    }

    //是否是修改个人信息
    private fun isUpdateInfo(): Boolean {
        // Edit mode is exactly the case where the intent supplied a MineBean.
        return mineBean != null
    }

    var imagePath: String? = null//本地文件路径
    /**
     * Set only by the upload observer and sent as photourl.
     */
    private var netWorkImagePath: String? = null

    /**
     * Set to true only by the picker listener classes and never reset. They decide which optional
     * fields up() includes.
     */
    var isChangeSex: Boolean = false
    var isChangeBirthday: Boolean = false
    var isChangeAddress: Boolean = false

    /**
     * super is not called, so back always opens MainActivity, except in edit mode while sex still
     * shows 未知.
     */
    override fun onBackPressed() {
        if (isUpdateInfo()) {
            val str = registerSex?.text?.toString()
            if (str == "未知") {
                showShortMsg("请选择性别并提交")
                registerSex?.performClick()
                return
            }
        }
        ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
    }
}

/** 单列选择: 选中项按下标回传; noSecond/noThird 时只显示一列 */
fun android.content.Context.showEnumPicker(list: List<ItemBean>, selected: String?, title: String, noSecond: Boolean, noThird: Boolean, listener: (Int, ItemBean) -> Unit) {
    // The first-column index and its item go to the listener. A selected text that matches no item
    // gives index -1, which maxOf turns into 0.
    val pv = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this) { o1, _, _, _ -> listener(o1, list[o1]) }
        .setTitleText(title).setSelectOptions(maxOf(0, list.indexOfFirst { it.text == selected })).build<String>()
    // Items with null text appear as empty rows.
    pv.setPicker(list.map { it.text.orEmpty() })
    pv.show()
}
