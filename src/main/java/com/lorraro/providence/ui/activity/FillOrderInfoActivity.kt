/*
 * Collects the birth details an order needs and submits them as a map through
 * OrderViewModel.postFillOrderInfo. If getBirthInfo returns saved birth files, the user must pick
 * one row. If that list is empty, the user fills sex, birthday and birthplace through pickers, and
 * check() re-colours the enter button after each change. fillOrderInfo restores the last saved
 * answers on start. Once the observer sees fillOrderInfoStatus true, saveOrderUserInfo stores them
 * as JSON in an HXUser row, then RESULT_OK is set and the activity finishes.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup.MarginLayoutParams
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ChangeBirthAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.db.db.save
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.FillOrderInfoBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getG_NICKNAME
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.grayButtonBackground
import com.lorraro.providence.ext.priButtonBackground
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.OrderViewModel
import com.lorraro.providence.util.HXUser
import com.lorraro.providence.util.JavaAreaUtil
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.util.findHxUserFirstData
import kotlinx.android.synthetic.main.activity_fill_order_info.*

class FillOrderInfoActivity : BaseVmActivity<OrderViewModel>() {
    // Taken from the "ID" intent extra and sent as "doid" on both submit paths; empty when the
    // extra is absent.
    private var doid: String = ""
    // Null until a birthday is picked or restored; check() and the manual submit path both treat
    // null as "birthday missing".
    var nsBean: MyTimeUtils.NSStringBean? = null
    // "1" or "2", taken from the picker index plus one or from saved data; null means sex is not
    // chosen yet.
    var sexStr: String? = null
    // Null until a birthplace is picked or restored.
    var addressStr: String? = null
    var canNotScroll = false
    override fun createVm(): OrderViewModel {
        return OrderViewModel()
    }

    var pvTime: TimePickerView? = null

    /**
     * 初始化省市区三级选择数据
     */
    fun initAreaBean() {
        // Builds three lists indexed the way the picker reports a selection: options1Items[p] is
        // province p, options2Items[p][c] is its city c, and options3Items[p][c][a] is that city's
        // district a. Null names become empty strings and a null city list gives empty inner
        // lists, so the indices stay aligned. The lists are appended to, so this must run only
        // while they are empty.
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {//遍历省份
            val city: MutableList<String> = ArrayList()
            val area: MutableList<MutableList<String>> =
                ArrayList()
            for (c in 0 until (areaListData[i].city?.size ?: 0)) {
                city.add(areaListData[i].city?.get(c)?.name ?: "")
                val a: MutableList<String> = ArrayList()
                a.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList<String>())
                area.add(a)
            }
            options2Items.add(city)
            options3Items.add(area)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        commonBack?.setOnClickListener {
            exitThis()
        }
    }

    override fun initViews() {
        doid = intent.getStringExtra("ID") ?: ""
        sTitle("填写信息")
        fillOrderInfo()
        check()
        // Updates the counter as "length/300", so 12 typed characters show "12/300".
        content.textChange {
            input_num.text = "${it.length}/300"
            check()
        }
        nickName.textChange {
            nickNameStr = it
            check()
        }
        nickName.rFocus(true)
        nickName.gone()
        sex.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val sexItems = arrayListOf("男", "女")
            val sexPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                sexStr = (options1 + 1).toString()
                sex.text = sexItems[options1]
                check()
            }.build<String>()
            sexPicker.setPicker(sexItems)
            sexPicker.show()
        }
        birthday.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            pvTime = TimePickerBuilder(this) { date, _ ->
                nsBean = MyTimeUtils.getNSStringBean(date)
                // A "阳历" typeTest selects the solar string and birth_type "1"; any other value,
                // null included, selects the lunar string and birth_type "2". birthdayStr is what
                // the manual submit sends.
                if (typeTest.equals("阳历")) {
                    birthdayStr = nsBean?.solarCalendarString ?: ""
                    birth_type = "1"
                    birthday.text = "阳历 ${nsBean?.solarCalendarString}"
                } else {
                    birthdayStr = nsBean?.lunarCalendarString ?: ""
                    birthday.text = "农历 ${nsBean?.lunarCalendarString}"
                    birth_type = "2"
                }
                check()
            }.build()
            pvTime?.show()
        }
        address.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // area.json is parsed only on the first open, and later opens reuse the filled lists.
            if (options1Items.isEmpty()) {
                // The provinces, cities and districts, as the other address pickers read them.
                areaListData = GsonUtils.fromJson(JavaAreaUtil.getJson("area.json", this), object : TypeToken<ArrayList<CitysBean>>() {}.type)
                initAreaBean()
            }
            pvOptions = OptionsPickerBuilder(this) { options1, options2, options3, _ ->
                val province = options1Items.getOrNull(options1) ?: ""
                // getOrNull turns an out-of-range index into "" instead of throwing. The parts are
                // joined with no separator.
                val city = options2Items.getOrNull(options1)?.getOrNull(options2) ?: ""
                val area = options3Items.getOrNull(options1)?.getOrNull(options2)?.getOrNull(options3) ?: ""
                addressStr = province + city + area
                address.text = addressStr
                check()
            }.build()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        enter.singleClickListener {
            // 提交按钮
            if (birthList != null && birthList!!.size > 0) {
                //档案存不存在
                if (position == -1) {
                    ToastUtils.showShort("请选择生辰信息")
                } else {
                    val map = HashMap<String, String>()
                    map["doid"] = doid
                    map["doname"] = birthList!![position].name
                    map["sex"] = "${birthList!![position].gender}"
                    // A saved file with birth_type "1" sends its solar birthday; any other type
                    // sends birthday_lunar.
                    map["birthday"] =
                        if (birthList!![position].birth_type == "1") birthList!![position].birthday else birthList!![position].birthday_lunar
                    map["birth_type"] = birthList!![position].birth_type
                    map["birth_address"] = birthList!![position].birth_addr
                    vm?.postFillOrderInfo(map)
                }
            } else {
                //手动填写生辰
                val content = nickName.text?.toString()?.trim()
                // Checks sex, then birthday, then birthplace. Only the first missing one is
                // reported, and its picker is reopened, so each tap prompts once. The hidden
                // nickName field is not sent; doname comes from getG_NICKNAME.
                if (sexStr == null) {
                    showShortMsg(this, "请选择性别")
                    sex.performClick()
                } else if (nsBean == null) {
                    showShortMsg(this, "请选择生日")
                    birthday.performClick()
                } else if (addressStr == null) {
                    address.performClick()
                    showShortMsg(this, "请选择出生地")
                } else {
                    val map = HashMap<String, String>()
                    map["doid"] = doid
                    map["doname"] = getG_NICKNAME(this)
                    map["sex"] = sexStr ?: "0"
                    map["birthday"] = birthdayStr
                    map["birth_type"] = birth_type
                    map["birth_address"] = addressStr ?: ""
                    vm?.postFillOrderInfo(map)
                }
            }
        }
        content.setOnTouchListener { v, event ->
            // 让输入框内部可以滚动，抬起时交还给父布局
            v.parent.requestDisallowInterceptTouchEvent(true)
            // ACTION_MASK strips the pointer-index bits, so the comparison matches ACTION_UP
            // whatever pointer raised it. Returning false still lets the EditText handle the
            // event.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            val lp = enter.layoutParams as MarginLayoutParams
            // A positive height means the keyboard is showing. The enter button margin then
            // shrinks to 5dp. When the keyboard closes, the margin goes back to 38dp and focus
            // moves to the button.
            if (height > 0) {
                //弹起
                lp.bottomMargin = getDp(5)
            } else {
                //闭合
                lp.bottomMargin = getDp(38)
                enter.rFocus(true)
            }
            enter.layoutParams = lp
        }
        // The saved birth files: a tap checks that row and picks it for submit.
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = birthAdapter
        birthAdapter.onClick { i ->
            position = i
            // Only row i ends up checked and every other row is cleared before the full refresh.
            // position stays -1 until the first tap, which the submit path checks.
            birthList?.forEachIndexed { j, bean -> bean.isCheck = j == i }
            birthAdapter.notifyDataSetChanged()
        }
        vm?.getBirthInfo()

    }

    // Shows or hides v2, v3 and v4 together.
    private fun gone(gone: Boolean) {
        if (gone) {
            v2.gone()
            v3.gone()
            v4.gone()
        } else {
            v2.visible()
            v3.visible()
            v4.visible()
        }
    }

    private fun canVerticalScroll(editText: EditText): Boolean {

        //滚动的距离
        val scrollY = editText.scrollY
        //控件内容的总高度
        val scrollRange = editText.layout.height
        //控件实际显示的高度
        val scrollExtent = editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val finalRange = scrollRange - scrollExtent
        // For example, with content 500 px tall and 300 px shown, finalRange is 200, and scrollY 0
        // returns true because 0 < 199. Content that fits exactly returns false.
        return if (finalRange == 0) {
            false
        } else scrollY > 0 || scrollY < finalRange - 1

    }


    private fun exitThis() {
        // exitThis only shows a "请完善信息" dialog with an empty click handler; it never calls finish
        // itself.
        val dialog = CommonDialog.getInstance()
        dialog.showInActivity(this)
        dialog.title("请完善信息").setOnClick {
        }.cancleGone()
    }

    // Null or empty sends submit down the manual-entry path; otherwise one row must be chosen.
    var birthList: List<BirthInfoListBean.BirthItemBean>? = null
    private val birthAdapter = ChangeBirthAdapter()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer<OrderViewModel.Model> { model ->
            model?.birthInfoListBean?.let {
                // A non-null birthInfoListBean replaces both the list used on submit and the
                // adapter rows.
                birthList = it.list
                birthAdapter.setList(it.list)
            }
            // A successful submit saves the answers for next time before RESULT_OK is returned.
            model?.fillOrderInfoStatus?.takeIf { it }?.let {
                saveOrderUserInfo()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onBackPressed() {
        exitThis()
    }

    fun check() {
        val content = content.text?.toString()?.trim()

        // The button turns primary only when sex, birthday and address are all set, otherwise
        // gray. This is visual only, because the enter click validates again on its own.
        if (!TextUtils.isEmpty("123") && sexStr != null && nsBean != null && addressStr != null) {
            priButtonBackground(enter)
        } else {
            grayButtonBackground(enter)
        }
    }

    private fun fillOrderInfo() {
        // Reads the first HXUser record for this key and parses its name as FillOrderInfoBean
        // JSON. Each field is restored only when present, so a missing one keeps its null default
        // and still has to be picked.
        val fillOrderInfo = findHxUserFirstData(this, "FillOrderInfoBean")
        if (null != fillOrderInfo && !TextUtils.isEmpty(fillOrderInfo.name) && fillOrderInfo.name != "") {
            val fillOrderInfoBean = GsonUtils.fromJson(
                fillOrderInfo.name, FillOrderInfoBean::class.java
            )
            if (null != fillOrderInfoBean) {
                if (!TextUtils.isEmpty(fillOrderInfoBean.nickNameStr)) {
                    nickNameStr = fillOrderInfoBean.nickNameStr ?: ""
                    nickName.setText(nickNameStr)
                }
                if (!TextUtils.isEmpty(fillOrderInfoBean.sexStr)) {
                    sexStr = fillOrderInfoBean.sexStr
                    // A value other than "1" or "2" keeps sexStr but leaves the label unchanged.
                    when (fillOrderInfoBean.sexStr) {
                        "1" -> {
                            sex.text = "男"
                        }
                        "2" -> {
                            sex.text = "女"
                        }
                    }
                }

                if (null != fillOrderInfoBean.nsBean) {
                    nsBean = fillOrderInfoBean.nsBean!!
                    // The restored birthday is shown only when both the solar and the lunar
                    // strings are non-empty.
                    if (!TextUtils.isEmpty(nsBean!!.solarCalendarString) && !TextUtils.isEmpty(
                            nsBean!!.lunarCalendarString
                        )
                    ) {
                        if (typeTest.equals("阳历")) {
                            birthdayStr = nsBean!!.solarCalendarString!!
                            birth_type = "1"
                            birthday.text = "阳历 ${nsBean?.solarCalendarString}"
                        } else {
                            birthdayStr = nsBean!!.lunarCalendarString!!
                            birthday.text = "农历 ${nsBean?.lunarCalendarString}"
                            birth_type = "2"
                        }
                    }
                }
                if (!TextUtils.isEmpty(fillOrderInfoBean.addressStr)) {
                    addressStr = fillOrderInfoBean.addressStr
                    address.text = addressStr
                }
            }
        }
    }

    // Mirrors the nickName field; it is saved for next time but not put in the submit map.
    private var nickNameStr: String = ""

    fun saveOrderUserInfo() {
        //保存已填写的信息
        val fillOrderInfoBean = FillOrderInfoBean()
        fillOrderInfoBean.nickNameStr = nickNameStr
        fillOrderInfoBean.sexStr = sexStr
        fillOrderInfoBean.nsBean = nsBean
        fillOrderInfoBean.addressStr = addressStr
        val hxUser = HXUser()
        // The row is keyed by the lowercased "fillorderinfobean", and the answers are stored as
        // JSON in name.
        hxUser.uid = "FillOrderInfoBean".toLowerCase()
        hxUser.name = GsonUtils.toJson(fillOrderInfoBean)
        hxUser.save()
    }

    override fun fetchData() {

    }

    private lateinit var pvOptions: OptionsPickerView<String>
    // Set together by the birthday picker or by the restore: birth_type "1" pairs with the solar
    // string, "2" with the lunar one.
    var birthdayStr: String = ""
    var birth_type: String = ""
    // Filled from area.json on the first address tap and then flattened by initAreaBean into the
    // three option lists below.
    var areaListData = ArrayList<CitysBean>()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> =
        ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> =
        ArrayList()
    private var typeTest: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fill_order_info
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    // Index of the chosen saved birth file, or -1 when none is chosen yet.
    var position: Int = -1

    override fun needUseSoftInput(): Boolean {
        return true
    }

    private var contentHasF = false
}
