/*
 * Shows one selectable product row with image, name, per-use price, summary and an optional
 * reduced-price badge. The owner assigns the lateinit product and, optionally, the selected DPID
 * and the row position, then calls setData to fill the views. setOnClick reports the stored
 * position and product back on a tap. Whether the row is marked selected depends on matching DPID
 * strings, not on its position.
 */
package com.lorraro.providence.epoxy.view.master

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorraro.providence.R
import com.lorraro.providence.entity.MasterInfoBean
import com.lorraro.providence.ext.fullImageUrl
import com.lorraro.providence.ext.dp
import com.lorraro.providence.ext.gone
import com.lorraro.providence.ext.loadNormal
import com.lorraro.providence.ext.visible
import com.lorraro.providence.view.MyImageView
import com.lorraro.providence.view.MyLinearLayout
import com.lorraro.providence.view.MyTextView

class MasterProductView : MyLinearLayout {
    /**
     * Compared with product.DPID in setData to choose between the selected and unselected icon and
     * state.
     */
    private var dpid: String = ""
    private var selectIndex: Int = -1
    /**
     * Position handed back to the click callback; it is set through currentItemPosition.
     */
    private var index: Int = 0
    lateinit var product: MasterInfoBean.ProductBean

    private val productImage: MyImageView
    private val productName: MyTextView
    private val productPrice: MyTextView
    private val selectImg: MyImageView
    private val item_root: ConstraintLayout
    private val content: MyTextView
    private val ReductionAmount: MyTextView
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(
        context: Context,
        set: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, set, defStyleAttr) {
        orientation = VERTICAL
        setPadding(15.dp, 7.dp, 15.dp, 7.dp)
        // Width fills the parent and height wraps the content.
        layoutParams = LinearLayout.LayoutParams(-1, -2)
        setBackgroundColor(Color.WHITE)
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.master_product_view_epoxy, this)
        productImage = findViewById(R.id.product_image)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        selectImg = findViewById(R.id.product_icon)
        item_root = findViewById(R.id.item_root)
        content = findViewById(com.lxj.xpopup.R.id.content)
        ReductionAmount = findViewById(R.id.ReductionAmount)

    }

    @JvmOverloads
    fun setDpid(dpid: String = "") {
        this.dpid = dpid
    }

    fun setSelect(position: Int) {
        this.selectIndex = position
    }

    fun currentItemPosition(position: Int) {
        this.index = position
    }

    /**
     * product must be assigned before this is called, since it is lateinit. An absent imageURL
     * passes null to loadNormal instead of building a full URL.
     */
    fun setData() {
        productImage.loadNormal(if (product.imageURL != null) product.imageURL!!.fullImageUrl() else null)
        productName.setText(product.DPName)
        productPrice.setText("¥ ${product.price}/次")
        content.setText(product.resume.toString())

        if (dpid == product.DPID) {
            selectImg.setImageResource(R.mipmap.ds_xq_xz)
            item_root.setSelected(true)
        } else {
            selectImg.setImageResource(R.mipmap.ds_xq_wx)
            item_root.setSelected(false)
        }


        // reductionStatus is forced with !!, and when it is true, price and reductionAmount are
        // forced as well, so all three must be non-null in that case. For example, price 199 and
        // reductionAmount 20 put 179 in the badge text.
        if (product.reductionStatus!!) {
            ReductionAmount.visible()
            ReductionAmount.setText(
                "尊享价" + ((product.price?.toInt()!!) - (product.reductionAmount!!)) + "元"
            )
        } else {
            ReductionAmount.gone()
        }


    }

    @JvmOverloads
    fun setOnClick(block: ((Int, MasterInfoBean.ProductBean) -> Unit)? = null) {
        setOnClickListener {
            block?.invoke(index, product)
        }
    }
}
