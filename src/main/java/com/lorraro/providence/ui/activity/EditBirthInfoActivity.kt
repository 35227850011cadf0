/*
 * Add-or-edit screen for one birth record: if the intent's "KEY" extra holds a record, its fields
 * are pre-filled and saved with its id, otherwise a new record is entered. Name, sex, birthday and
 * birthplace are collected into activity fields by a text listener, a two-item dialog, a
 * solar/lunar time picker and a three-level area picker fed from the "area.json" asset. The save
 * button checks those fields in order and passes a string map to the view model's profileSave. The
 * observer then finishes the screen once the view model reports addAddressStatus true. The bean is
 * set in initViews, so isAdd() in initToolbar reflects the extra only if initViews has already
 * run.
 */
package com.lorraro.providence.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.reflect.TypeToken
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.dialog.ItemSelectDialog
import com.lorraro.providence.entity.BirthInfoListBean
import com.lorraro.providence.entity.CitysBean
import com.lorraro.providence.entity.ItemBean
import com.lorraro.providence.ext.rFocus
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.GoodsViewModel
import com.lorraro.providence.util.JavaAreaUtil
import com.lorraro.providence.util.MyTimeUtils
import com.lorraro.providence.view.MyEditText
import com.lorraro.providence.view.MyTextView
import java.util.Date

/**
 * @Description 新增&编辑出生信息
 */
class EditBirthInfoActivity : BaseVmActivity<GoodsViewModel>() {
    override fun createVm() = GoodsViewModel()

    override fun getLayoutId() = R.layout.activity_edit_birth

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {}

    /**
     * Record being edited, or null in add mode; createParams sends its id when present.
     */
    var bean: BirthInfoListBean.BirthItemBean? = null

    private var pvTime: TimePickerView? = null // 时间选择器

    /**
     * The form state lives in these fields, not in the views: validation and createParams read
     * only them.
     */
    var name: String? = null
    private var sex: String? = null
    private var nsBean: MyTimeUtils.NSStringBean? = null
    var address: String? = null

    override fun initViews() {
        // A missing extra casts to null, which puts the screen in add mode.
        bean = intent.getSerializableExtra("KEY") as BirthInfoListBean.BirthItemBean?

        if (isAdd()) {
            findViewById<MyEditText>(R.id.add2edit_name).rFocus(true)
            ThreadUtils.runOnUiThreadDelayed({
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.add2edit_name))
            }, 300)
        }

        val nameEt = findViewById<MyEditText>(R.id.add2edit_name)
        nameEt?.textChange {
            name=it
        }

        findViewById<MyTextView>(R.id.add2edit_address)?.singleClickListener {
            // The area file is parsed on the first click only; if it yields no entries, it is read
            // again on every click.
            if (areaListData.size == 0) {
                //解析数据
                val JsonData: String = JavaAreaUtil.getJson("area.json", this)
                //用Gson 转成实体
                val entity = GsonUtils.fromJson<ArrayList<CitysBean>>(
                    JsonData,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
                )
                // initAreaBean appends to the option lists, so it must run only together with this
                // first load, or every entry would appear twice.
                areaListData= entity

                //添加数据
                initAreaBean()
            }
            // The picker is built once and reused, so the lists passed to setPicker must already
            // be complete here.
            if (!::pvOptions.isInitialized) {
                pvOptions = OptionsPickerBuilder(
                    this
                ) { options1, options2, options3, _ ->
                    // 返回的分别是三个级别的选中位置
                    var province =
                        if (options1Items.size > 0) options1Items[options1] else ""
                    // The size checks give "" instead of an index error when a province has no
                    // cities, e.g. options2Items[options1] empty gives city "".
                    var city =
                        if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
                    var county =
                        if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3] else ""
                    // When province and city names match, as for a municipality, province is
                    // blanked so jointAddress does not print the name twice; 吉林 is kept because it
                    // is both a province and a city in it.
                    if (province == city) {
                        //用户选择的是直辖市,让province属性为空,否则地址会变成 北京市北京市
                        if ("吉林" != province) {
                            //如果不是吉林
                            province = ""
                        }
                    }
                    // These assignments target the activity's fields, which jointAddress reads
                    // right after.
                    this.province = province
                    this.city = city
                    this.county = county
                    jointAddress()
                }
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择区域")//标题
                    .setBgColor(0x01000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                // The three lists are parallel: index [p] is a province, [p][c] a city in it, and
                // [p][c][a] an area in that city.
                pvOptions.setPicker(options1Items, options2Items, options3Items)
            }

            pvOptions.show()
        }
    }

    override fun fetchData() {
        //性别选择
        findViewById<MyTextView>(R.id.add2edit_sex).singleClickListener {
            // Index 0 (男) maps to gender "1" and index 1 (女) to "2", the mapping initToolbar
            // reverses when pre-filling.
            val mListView = arrayListOf(
                ItemBean("男", 0),
                ItemBean("女", 1)
            )
            val instance = ItemSelectDialog.getInstance(this)
            instance?.show()
            instance?.setItems(mListView) { i, itemBean ->
                findViewById<MyTextView>(R.id.add2edit_sex).text = itemBean.text.orEmpty()
                when(i){
                    0-> sex = "1"
                    1->sex = "2"
                }
                findViewById<MyTextView>(R.id.add2edit_sex).setTextColor(Color.parseColor("#333333"))
            }
        }
        //生日
        findViewById<MyTextView>(R.id.add2edit_birth).singleClickListener {
            // The picker is built on the first click and only shown again afterwards, so it keeps
            // its last selection.
            if (pvTime != null) {
                pvTime?.show()
            } else {
                pvTime = TimePickerBuilder(
                    this
                ) { date, _, _, charSequence ->
                    val nsDate = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    this.nsBean = nsDate
                    // The calendar label decides birth_type: "阳历" gives "1" and anything else
                    // gives "2", and the field shows the matching calendar string.
                    if (charSequence == "阳历") {
                        birth_type = "1"
                        findViewById<MyTextView>(R.id.add2edit_birth).text =
                            "阳历 ${nsDate.solarCalendarString}"
                    } else {
                        birth_type = "2"
                        findViewById<MyTextView>(R.id.add2edit_birth).text =
                            "农历 ${nsDate.lunarCalendarString}"
                    }
                    findViewById<MyTextView>(R.id.add2edit_birth).setTextColor(Color.parseColor("#333333"))
                }
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener { date, _ ->
                        val time = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                        if (pvTime?.isLunarCalendar == true) {
                            pvTime?.setTitleText("农历：${time.normalLunarCalendarString}")
                        } else {

                            pvTime?.setTitleText("阳历：${time.solarCalendarString}")
                        }
                    }
                    .setTitleText(
                        "阳历：${TimeUtils.date2String(
                            Date(),
                            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                        )}"
                    )
                    .build()

                pvTime?.show()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only a true addAddressStatus closes the screen; other emissions are ignored here.
        vm?.liveData?.observe(this, Observer {
            if (it.addAddressStatus == true) {
                showShortMsg("编辑成功！")
                ActivityUtils.finishActivity(this, true)
            }
        })
    }

    var province: String? = null
    var city: String? = null
    var county: String? = null

    /**
     * Joins the non-empty parts with "、", e.g. province "", city "北京市", county "朝阳区" gives
     * "北京市、朝阳区".
     */
    private fun jointAddress() {
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(province)) {
            builder.append("$province、")
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append("$city、")
        }
        if (!TextUtils.isEmpty(county)) {
            builder.append("$county、")
        }
        // Drops the separator left after the last part.
        if (builder.last() == '、'){
            builder.deleteCharAt(builder.length-1)
        }
        address = builder.toString()
        findViewById<MyTextView>(R.id.add2edit_address)?.text = builder.toString()
        // The text colour is set only when an address was built.
        if (!TextUtils.isEmpty(address)){
            findViewById<MyTextView>(R.id.add2edit_address)?.setTextColor(Color.parseColor("#333333"))
        }
    }

    // 省市区数据
    var options1Items: MutableList<String> = ArrayList()
    /**
     * Filled by initAreaBean: entry p holds the city names of province p.
     */
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    /**
     * Entry [p][c] holds the area names of city c in province p.
     */
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * A first pass adds province names and a second builds the nested city and area lists. Null
     * names become "", and a null city or area list adds an empty list, so all three lists keep
     * the same indices.
     */
    private fun initAreaBean() {
        for (i in areaListData.indices) { //遍历省份
            options1Items.add(areaListData[i].name?:"") //添加省份
        }
        for (i in areaListData.indices) { //遍历省份
            val cityList: MutableList<String> = ArrayList<String>() //该省的城市
            val provinceAreaList: MutableList<MutableList<String>> = ArrayList<MutableList<String>>() //该省的所有地区
            for (c in 0 until (areaListData[i].city?.size ?: 0)) { //遍历城市
                val cityName: String = areaListData[i].city ?.get(c)?.name ?: "" //城市名字
                cityList.add(cityName) //添加城市
                val areaList: ArrayList<String> = ArrayList<String>()
                //该城市的所有地区列表
                areaList.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                //添加该省所有地区数据
                provinceAreaList.add(areaList);
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Built lazily in the address click handler; isInitialized guards its first use.
     */
    private lateinit var pvOptions: OptionsPickerView<String> // 地址选择器
    //地址数据
    var areaListData: ArrayList<CitysBean>  = ArrayList()

    /**
     * In edit mode the fields are filled from the bean before the views, so saving unchanged data
     * sends the record's own values back.
     */
    override fun initToolbar() {
        super.initToolbar()
        if (isAdd()) {
            sTitle("新增档案")
        } else {
            sTitle("编辑档案")
            name = bean?.name
            sex = bean?.gender.toString()
            // NSStringBean is built from the stored lunar and solar strings, so the birthday
            // display needs no date conversion.
            nsBean = MyTimeUtils.NSStringBean(bean!!.birthday_lunar, bean!!.birthday)
            birth_type = bean?.birth_type!!
            address = bean?.birth_addr

            findViewById<MyEditText>(R.id.add2edit_name).setText(name)
            // Any gender other than "1" is shown as 女.
            findViewById<MyTextView>(R.id.add2edit_sex).setText(if (sex == "1") "男" else "女")

            if (bean?.birth_type=="1"){
                findViewById<MyTextView>(R.id.add2edit_birth).setText("阳历 ${nsBean?.solarCalendarString}")
            }else{
                findViewById<MyTextView>(R.id.add2edit_birth).setText("农历 ${nsBean?.lunarCalendarString}")
            }

            findViewById<MyTextView>(R.id.add2edit_address).setText(address)
        }

        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "保存"

        // Checks run in order name, sex, birthday, address; the first failure shows a message,
        // opens that field's input through performClick, and stops the save.
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            if (TextUtils.isEmpty(name)) {
                showShortMsg("请填写姓名")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.add2edit_name))
                return@singleClickListener
            }
            if (sex == null) {
                showShortMsg("请选择性别")
                findViewById<MyTextView>(R.id.add2edit_sex)?.performClick()
                return@singleClickListener
            }
            if (nsBean == null) {
                showShortMsg("请选择生日")
                findViewById<MyTextView>(R.id.add2edit_birth)?.performClick()
                return@singleClickListener
            }
            // Only null fails here; an address chosen as an empty string passes.
            if (address == null) {
                showShortMsg("请选择出生地")
                findViewById<MyTextView>(R.id.add2edit_address)?.performClick()
                return@singleClickListener
            }

            val params = createParams()
            vm?.profileSave(params)
        }
    }

    /**
     * Defaults to "1" (solar); the birthday picker or the edited record overrides it.
     */
    var birth_type: String = "1"

    /**
     * Null fields become "". Address is non-null by the time the save check passes, so toString()
     * returns the address text.
     */
    private fun createParams(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["name"] = name ?:""
        map["gender"] = sex ?:""
        map["birthday"] = nsBean?.solarCalendarString ?: ""
        map["birthday_lunar"] = nsBean?.lunarCalendarString ?: ""
        map["birth_type"] = birth_type
        map["birth_addr"] = address.toString()

        // The id is sent only when editing an existing record.
        if (bean != null) {
            map["id"] = bean!!.id
        }
        return map
    }

    /**
     * Add mode is defined only by the absence of the intent record.
     */
    private fun isAdd(): Boolean {
        return bean == null
    }
}
