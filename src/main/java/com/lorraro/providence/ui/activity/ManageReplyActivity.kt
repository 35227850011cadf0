/*
 * Lets the user manage a list of quick replies, holding at most 15 according to the title counter.
 * The list arrives through the "KEY" intent extra and is shown in a RecyclerView where items can
 * be dragged and swiped. Dragging sends the new order to MessageViewModel.dragSortReply as a JSON
 * array of IDs, and swiping deletes a reply through masterFastreply. Tapping an item opens
 * AddReplyActivity with request code 0 to edit it, and the enter view opens it with request code 1
 * to add one. onActivityResult merges the ReplyBean that comes back into the adapter's data.
 */
package com.lorraro.providence.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.lorraro.providence.R
import com.lorraro.providence.adapter.ManageReplyAdapter
import com.lorraro.providence.base.BaseVmActivity
import com.lorraro.providence.entity.CheckChatBean
import com.lorraro.providence.ext.showShortMsg
import com.lorraro.providence.ext.singleClickListener
import com.lorraro.providence.mvvm.vm.MessageViewModel
import kotlinx.android.synthetic.main.activity_manage_reply.*
import java.io.Serializable

class ManageReplyActivity : BaseVmActivity<MessageViewModel>() {

    override fun createVm() = MessageViewModel()

    private var builder: ItemTouchHelper? = null

    var list: ArrayList<CheckChatBean.ReplyBean>? = null

    val adapter by lazy { ManageReplyAdapter() }
    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        // A missing extra falls back to an empty list, so the title then reads 0/15. The cast
        // assumes the sender put an ArrayList of ReplyBean under "KEY".
        list = (intent.getSerializableExtra("KEY") ?: arrayListOf<CheckChatBean.ReplyBean>()) as ArrayList<CheckChatBean.ReplyBean>


        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)

        adapter.setNewInstance(list)

        sTitle("管理常用语(${list?.size ?: 0}/15)")

        enter?.singleClickListener {
            val intent = Intent(this, AddReplyActivity::class.java)
            // Request code 1 marks an add, which onActivityResult appends to the list.
            ActivityUtils.startActivityForResult(this, intent, 1)
        }
        adapter.draggableModule.apply {
            isDragEnabled = true
            isSwipeEnabled = true


            attachToRecyclerView(recycler_view)

        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(this, AddReplyActivity::class.java)
            intent.putExtra("KEY", this.adapter.data[position] as Serializable)
            // Request code 0 marks an edit, and the tapped bean is passed under the same "KEY"
            // extra.
            ActivityUtils.startActivityForResult(this, intent, 0)

        }
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                try {
                    // Any vibration failure is swallowed, so the drag still goes ahead.
                    VibrateUtils.vibrate(300)
                } catch (e: Exception) {

                }
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Collects IDs in the adapter's order after the drop. Null entries become empty
                // strings, so every position stays in the array. For example, moving "c" to the
                // top of a, b, c sends content ["c","a","b"] with act "sort".
                val list = arrayListOf<String>()
                adapter.data.forEach {
                    list.add(it?.ID ?: "")
                }

                val map = hashMapOf<String, String>()
                map["content"] = GsonUtils.toJson(list)
                map["act"] = "sort"
                vm?.dragSortReply(map)

            }
        })
        adapter.draggableModule.setOnItemSwipeListener(object : OnItemSwipeListener {
            // Holds the ID read at swipe start, so the delete request does not have to read the
            // swiped position from the adapter again.
            var id: String = ""
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                id = adapter.data[pos]?.ID ?: ""
            }

            override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            }

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The counter is rebuilt from the adapter's current size.
                id?.let { adapter.data.size.let { size -> sTitle("管理常用语(${size}/15)") } }

                val map = hashMapOf<String, String>()
                // Sends the ID captured in onItemSwipeStart with act "del". An empty string is
                // sent if the bean had no ID.
                map["id"] = id ?: ""
                map["act"]= "del"
                vm?.masterFastreply(map)

            }

            override fun onItemSwipeMoving(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {

            }
        })
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, Observer {

            // A toast appears only when deleteStatus is true, and other updates are ignored.
            if (null != it && it.deleteStatus==true) showShortMsg("删除成功！")

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_reply
    }

    override fun fetchData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The edited or new reply comes back under "KEY". A value that is not a ReplyBean is
            // ignored.
            val intent = data.getSerializableExtra("KEY") ?: return
            if (intent is CheckChatBean.ReplyBean) {


                when (requestCode) {
                /*编辑*/
                    0 -> {
                        // Linear search by ID in which the last match wins. If no ID matches,
                        // nothing is replaced, but the list is still refreshed.
                        var pos = -1
                        adapter.data.forEachIndexed { index, it ->
                            if (it != null && intent.ID == it.ID) {
                                pos = index
                            }
                        }
                        if (pos != -1) {
                            adapter.data[pos] = intent
                        }
                        adapter.setList(adapter.data)
                    }
                /*添加*/
                    1 -> {
                        val data = adapter.data
                        data?.add(intent)
                        adapter.setList(data)
                        // The title is recomputed after the append, so 3 replies become 4/15.
                        sTitle("管理常用语(${data.size}/15)")
                    }
                }

            }


        }
    }
}
