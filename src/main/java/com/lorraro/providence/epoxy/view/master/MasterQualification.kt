/*
 * Epoxy model that shows a list of qualification image URLs in a nested RecyclerView and opens an
 * image viewer on tap. Each model instance owns one adapter. The holder attaches it when its view
 * is bound, and bind attaches it again if the holder's list holds a different adapter.
 */
package com.lorraro.providence.epoxy.view.master

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.lorraro.providence.R
import com.lorraro.providence.ext.startImageLookActivity

@EpoxyModelClass(layout = R.layout.master_qualification_epoxy)
abstract class MasterQualification : EpoxyModelWithHolder<MasterQualification.Holder>() {
    var imgs:List<String>?=null
    private val adapter = MasterQualificationListAdapter()


    override fun bind(holder: Holder) {
        super.bind(holder)
        if (holder.recyclerView.adapter !== adapter) {
            holder.recyclerView.adapter = adapter
        }

        // A null imgs leaves the adapter and its click listener as they were. Otherwise the list
        // is copied into the adapter, and a tap passes the whole list plus the tapped URL to the
        // viewer.
        imgs?.apply {
            adapter.setNewInstance(this.toMutableList())

            adapter.setOnItemClickListener { baseAdapter, view, i ->

                this@MasterQualification.startImageLookActivity(ActivityUtils.getTopActivity(),ArrayList(this) ,this[i])
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var recyclerView: RecyclerView
        override fun bindView(itemView: View) {
            itemView.findViewById<RecyclerView>(R.id.recyclerView_).apply {
                this@Holder.recyclerView = this

                this.adapter = this@MasterQualification.adapter
            }
        }
    }
}
