/*
 * Searches for masters by keyword and hands the chosen one back to the calling screen as an
 * activity result. The field's text is mirrored into currentInputContent, which the search, the
 * request, the choice of list and the highlighter all read. searchD saves the keyword to search
 * history, hides the keyboard and asks MasterViewModel for data. The liveData observer then
 * rebuilds the result area from scratch, and tapping a row returns that master's fields through
 * setResult.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorraro.providence.MyConstants
import com.lorraro.providence.R
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.MasterListBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.getG_UID
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.hideLoading2
import com.lorraro.providence.ext.loadRound
import com.lorraro.providence.ext.setSEARCH_HISTORY
import com.lorraro.providence.ext.showLoading2
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.ext.startMasterActivity
import com.lorraro.providence.ext.startMasterListActivity
import com.lorraro.providence.ext.textChange
import com.lorraro.providence.ext.visible
import com.lorraro.providence.mvvm.vm.MasterViewModel
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView
import kotlinx.android.synthetic.main.activity_search_master.*
import kotlinx.android.synthetic.main.item_second_search_layout.view.*

class SearchMasterActivity : BaseVmActivity<MasterViewModel>() {
    // Set in initViews and used by the observer for every inflation; reading it before initViews
    // runs throws UninitializedPropertyAccessException.
    lateinit var inf: LayoutInflater

    override fun getLayoutId(): Int = R.layout.activity_search_master

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun createVm(): MasterViewModel? = MasterViewModel()


    // Kept in step with the field by the textChange callback, so it is empty until the user types;
    // fetchData's first search therefore sends an empty keyword.
    var currentInputContent = ""
    override fun initViews() {
        inf = LayoutInflater.from(this)
        // The search key is consumed (true) even when the text is empty, so the keyboard's default
        // action never runs; other actions return false and keep their default handling.
        search_et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (currentInputContent != "") {
                    searchD()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        search_et?.textChange {
            // Clearing the field drops the previous results and hides the empty state, so a blank
            // field shows neither.
            if (it.length <= 0) {
                empty_layout?.gone()
                if (second_search_show_layout.childCount > 0)
                    second_search_show_layout.removeAllViews()
            }
            currentInputContent = it
        }
        cancel?.singleClickListener {
            // The button runs a search or closes the screen depending on the label it currently
            // shows.
            if (cancel.text == "搜索") {
                searchD()
            } else {
                ActivityUtils.finishActivity(this, true)
            }
        }
        myback?.singleClickListener {
            ActivityUtils.finishActivity(this, true)
        }

    }
    private fun searchD() {
        // History is saved before the request is sent, so a keyword is recorded even if the
        // request yields nothing.
        setSEARCH_HISTORY(this, currentInputContent)
        showSecondLayout()

        loadSearchData()
    }

    private fun loadSearchData() {
        // The loader is hidden only in the observer, and only when masterListBean is non-null.
        showLoading2(this)

        val map = HashMap<String, String>()
        map["uid"] = getG_UID(this)
        map["keyword"] = currentInputContent
        vm?.getMasterListData(map)
    }
    private fun showSecondLayout() {
        KeyboardUtils.hideSoftInput(search_et)
    }

    override fun initObserver() {
        vm?.liveData?.observe(this, Observer {
            if (it == null) return@Observer
            // Emissions whose masterListBean is null are ignored entirely, leaving the loader and
            // the old results in place.
            if (it.masterListBean != null) {
                hideLoading2(this)
                showSecondLayout()

                // Old results are cleared first so repeated searches never stack sections.
                if (second_search_show_layout.childCount > 0)
                    second_search_show_layout.removeAllViews()

                val totalData = ArrayList<MasterListBean.ListBean>()
                // An empty keyword shows the bbsChooseMaster list; any other keyword shows the
                // search list.
                if (currentInputContent == null || currentInputContent!!.isEmpty()) {
                    totalData.addAll(it.masterListBean!!.bbsChooseMaster!!)
                } else {
                    totalData.addAll(it.masterListBean!!.list!!)
                }
                if (totalData.size > 0) {

                    // A single section header holds all rows, and its look_more control is hidden.
                    val view = inf.inflate(R.layout.item_second_search_layout, second_search_show_layout, false)
                    second_search_show_layout.addView(view)
                    view.findViewById<MyTextView>(R.id.title).text = "老师"
                    view.findViewById<View>(R.id.look_more)?.run {
                        gone()
                    }
                    view.search_result_really_data.run {
                        totalData.forEachIndexed { i, item: MasterListBean.ListBean ->
                            if (item != null) {
                                // Entries with a blank byName get no row.
                                if (TextUtils.isEmpty(item.byName)) {
                                    return@forEachIndexed
                                }


                                val itemView = inf.inflate(R.layout.item_item_second_search_layout, view.search_result_really_data, false)
                                addView(itemView)
                                itemView.findViewById<MyImageView>(R.id.type_ic).loadRound(item?.photoURL?.fullImageUrl())

                                val tv = itemView.findViewById<MyTextView>(R.id.title)
                                tv.text = item.byName
                                // Highlight every occurrence of the keyword in the name
                                if (currentInputContent != null && currentInputContent!!.isNotEmpty()) {
                                    if (!TextUtils.isEmpty(item.byName)) {
                                        val style = SpannableStringBuilder(item.byName)
                                        var fromIndex = 0
                                        while (style.indexOf(currentInputContent!!, fromIndex) != -1) {
                                            val index = style.indexOf(currentInputContent!!, fromIndex)
                                            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@SearchMasterActivity, R.color.colorPrimary)), index, index + currentInputContent!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                            fromIndex = index + currentInputContent!!.length
                                        }
                                        tv.text = style
                                    }

                                }

                                itemView.findViewById<MyTextView>(R.id.resume).text = item.resume


                                // The row hands uid, name, photo URL and resume back to the caller
                                // under the keys below, then closes the screen.
                                itemView.singleClickListener {
                                    val intent = Intent()
                                    intent.putExtra("master_uid", item.uid)
                                    intent.putExtra("master_name", item.byName)
                                    intent.putExtra("master_photo_url", item.photoURL)
                                    intent.putExtra("master_photo_resume", item.resume)
                                    setResult(Activity.RESULT_OK, intent)
                                    ActivityUtils.finishActivity(this@SearchMasterActivity, true)
                                }
                            }
                        }
                    }
                }
                // The empty state appears only when no section was added, meaning the chosen list
                // was empty; a section still counts even if every entry in it was skipped for a
                // blank name.
                if (second_search_show_layout.childCount == 0){
                    empty_layout.visible()
                }else{
                    empty_layout.gone()
                }
            }
        })
    }

    // Plain holder with a type, a type name and a nullable list of items, each carrying ID, Title,
    // Summary and PhotoUrl.
    class SecondBean {
        var Type: String = ""
        var TypeName: String = ""

        var DataList: ArrayList<ItemBean>? = null

        class ItemBean {
            var ID: String? = null
            var Title: String? = null
            var Summary: String? = null
            var PhotoUrl: String? = null
        }
    }

    class Bean {
        var id = ""
        var type: String = ""
        var tagname = ""

    }

    // For type "1", MyConstants.PAY_CHANNEL is set before navigating: a null id opens the master
    // list for the current keyword, and any other id opens that master's page. All other types do
    // nothing.
    private fun goActivity(type: String? = null, id: String? = null) {
        when (type) {
            "1" -> {
                if(id == null){
                    MyConstants.PAY_CHANNEL = "app-search-list"
                    startMasterListActivity(this, key = currentInputContent)
                }else{
                    MyConstants.PAY_CHANNEL = "app-search"
                    startMasterActivity(this, id)
                }


            }
        }
    }



    // The initial load goes through searchD, so it also writes the current, possibly empty,
    // keyword to history.
    override fun fetchData() {
        searchD()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this exit uses the close animations.
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim)
    }
}
