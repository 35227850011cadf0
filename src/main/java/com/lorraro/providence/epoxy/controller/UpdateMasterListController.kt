/*
 * Builds the master update page from two lists. The main list gives one row per master; when it is
 * null or empty, a non-admin sees a return-balance entry instead. If the second list has entries,
 * a title row and those masters follow. setData sets the admin flag and lists together and
 * schedules a rebuild, while the three block setters only store callbacks that the next build
 * reads.
 */
package com.lorraro.providence.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.lorraro.providence.entity.UpdateMasterBean
import com.lorraro.providence.epoxy.view.message.recommendMasterTitle
import com.lorraro.providence.epoxy.view.message.returnBalanceItemView
import com.lorraro.providence.epoxy.view.message.updateMasterItemView

import java.util.ArrayList

/**
 * 现在跟新大师的页面
 */
class UpdateMasterListController : AsyncEpoxyController() {
     private var list: ArrayList<UpdateMasterBean>? = null
     private var otherList: ArrayList<UpdateMasterBean>? = null
     private var block:((UpdateMasterBean)->Unit?)? = null
      private var blocks:((UpdateMasterBean)->Unit?)? = null
     var isAdmin:Boolean = false
     private var returnBlock:(()->Unit?)? = null

    override fun buildModels() {
        if (list != null && list!!.size > 0) {
            list!!.forEachIndexed { index, updateMasterBean ->
                updateMasterItemView{
                    // The id includes the current time, so the ids differ from one build to the
                    // next and rows are not matched to those of the previous build.
                    id(updateMasterBean.uid + System.currentTimeMillis() + index)
                    updateMasterBean(updateMasterBean)
                    myBlock {
                        block?.invoke(it)
                    }
                    myBlocks {
                        blocks?.invoke(it)
                    }
                }
            }
        }else{
            //最新上架的集合为空，非管理员显示退还余额入口
             if (!isAdmin) {
                returnBalanceItemView {
                    id("returnBalanceItemView")
                    retrunBalanceClick {
                        returnBlock?.invoke()
                    }
                }
            }
        }

        if (otherList != null && otherList!!.size > 0) {
            //显示更多大师
            recommendMasterTitle {
                id(System.currentTimeMillis())
                msgText("更多大师")
                chatListSize(1)
            }
            otherList!!.forEachIndexed { index, updateMasterBean ->
                updateMasterItemView {
                    id(updateMasterBean.uid + System.currentTimeMillis() + index)
                    updateMasterBean(updateMasterBean)
                    showLine(index != 0)
                    myBlock {
                        // Unlike the first section, this passes the captured updateMasterBean
                        // rather than the argument the row hands back.
                        let({
                            block?.invoke(updateMasterBean)
                        })
                    }
                    myBlocks {
                        blocks?.invoke(it)
                    }
                }
            }
        }

    }

    fun setData(isAdmins:Boolean,lists:ArrayList<UpdateMasterBean>?,otherLists:ArrayList<UpdateMasterBean>?){
        isAdmin = isAdmins
        list = lists
        // For admins otherList is left as it was, so the second section keeps whatever list an
        // earlier call set, and stays empty if none did.
        if (!isAdmin)
            otherList = otherLists
        requestModelBuild()
    }

    fun setBlock(block: ((UpdateMasterBean) -> Unit)?=null){
          this.block = block
    }

    fun setBlocks(block: ((UpdateMasterBean) -> Unit)?=null){
         this.blocks = block
     }

    fun setReturnBalanceBlock(block:(()->Unit)?=null){
         this.returnBlock = block
     }
}
