/*
 * Lays out the product menu as a single RecyclerView row. Inside a frame layout, one tile is
 * placed per product in columns of five. setData stores the list and triggers a full rebind. Each
 * bind clears and rebuilds every tile from the stored list. A tap passes the tile's dPID, read
 * from its tag, to block.
 */
package com.lorraro.providence.adapter.mainadapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.lorraro.providence.R
import com.lorraro.providence.entity.MainBean
import com.lorraro.providence.ext.getDp
import com.lorraro.providence.ext.getScreenWidth
import com.lorraro.providence.view.MyFrameLayout
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyTextView

/*
 * Product
*/

class Adapter1(context: Context, private val block: (pID: String) -> Unit) :
    RecyclerView.Adapter<Adapter1.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * This stays null until setData is called, so earlier binds show an empty menu.
     */
    private var mProduct: List<MainBean.ProductBean?>? = null
    val onClick = View.OnClickListener {
        block(it.tag as String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        return MyViewHolder(
            inf.inflate(R.layout.item_main_adapter1, parent, false)
        )
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 菜单已经添加过，先清除旧菜单再重新添加
        if (holder.frameLayout.childCount > 0) {
            // Without this clear, each rebind would stack a second copy of every tile.
            holder.frameLayout.removeAllViews()

        }
        // The whole menu is rebuilt from the current list on every bind; old items are cleared
        // above.
        val products = mProduct
        if (products.isNullOrEmpty()) {
            return
        }
        LogUtils.eTag("进来了吗", "这是10个菜单")
        // The column width is one fifth of the screen minus 10dp. For example, a 1080px screen
        // with 10dp = 30px gives (1080 − 30) / 5 = 210px.
        val w: Int = (getScreenWidth() - (10.getDp())) / 5
        val inflater = LayoutInflater.from(holder.frameLayout.context)
        for (i in products.indices) {
            // The tile is inflated with no parent, so it gets its layout params only when addView
            // runs below.
            val view: View = inflater.inflate(R.layout.fragment_main_menu_item, null)
            val icon = view.findViewById<MyImageView>(R.id.src)
            val title: MyTextView = view.findViewById(R.id.text)
            title.text = (products[i]?.dPName)
            view.tag = (products[i]?.dPID)
            view.setOnClickListener(onClick)
            holder.frameLayout.addView(view)
            // addView must come first; reading layoutParams before it would give null, and the
            // cast would fail.
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.width = w
            // Position is set by margins, not by a grid. With w = 210, index 7 gets a start margin
            // of 7 % 5 × 210 = 420. Every index from 5 up also gets a 78dp top margin.
            params.marginStart = i % 5 * w
            if (i >= 5) params.topMargin = 78.getDp()
            view.layoutParams = params
        }


    }

    override fun getItemCount(): Int {
        return 1
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val frameLayout = itemView.findViewById<MyFrameLayout>(R.id.menu_layout)!!
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(productBeans: List<MainBean.ProductBean?>?) {
        // notifyDataSetChanged rebinds the single row, and that bind rebuilds the whole menu.
        this.mProduct = productBeans
        notifyDataSetChanged()
    }
}
