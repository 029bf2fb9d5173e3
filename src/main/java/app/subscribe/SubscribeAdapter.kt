/*
 * A RecyclerView adapter that lists subscription products and binds each row by its productId into
 * one of four layouts. Row clicks pass the tapped item and its productId to a single listener set
 * through setOnItemClickListener. Selection lives in the mutable isSelected flag on the item
 * objects themselves. setSelectedProduct rewrites those flags across the current list. updateItems
 * swaps in a new list and carries the old selection over by productId. Both then rebind every row.
 */
package app.subscribe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PurchaseItemBinding
import app.util2.applyStrikeThrough
import app.util2.hide
import app.util2.makeInvisible
import app.util2.show
import com.t.p.models.network.response.ProductDetailData
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class SubscribeAdapter(
    list: List<ProductDetailData>,
    private val context: Context
) :
    RecyclerView.Adapter<SubscribeAdapter.ProductViewHolder>() {
    private var items: List<ProductDetailData> = list
    /**
     * The default is a no-op, so clicks that arrive before setOnItemClickListener is called do
     * nothing and need no null check.
     */
    private var onItemClickListener: (ProductDetailData, String) -> Unit = { _, _ -> }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.bind(context, item)
        // Holders are recycled, so the click listener is replaced on every bind and captures the
        // item for this position at bind time.
        holder.itemView.setOnClickListener { handleItemClick(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding =
            PurchaseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    private fun handleItemClick(itemData: ProductDetailData, view: View) {
        // The productId is passed separately as the second argument; the clicked view is not
        // forwarded.
        onItemClickListener(itemData, itemData.productId)
    }

    fun setOnItemClickListener(listener: (ProductDetailData, String) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setSelectedProduct(
        itemData: ProductDetailData
    ){
        // Flags are changed in place on the shared item objects: every item whose productId
        // matches becomes true and all others become false. For example, with vpn_1m and vpn_12m,
        // selecting vpn_12m gives false and true.
        items.forEach {
            Logger.tag("SubscribeAdapter").log("setSelectStatus: ${it.productId} / ${it.isSelected}")
            if(it.productId == itemData.productId){
                it.isSelected = true
                Logger.tag("SubscribeAdapter").log("setSelectStatus2: ${it.productId} / ${it.isSelected}")
            }else{
                it.isSelected = false
                Logger.tag("SubscribeAdapter").log("setSelectStatus3: ${it.productId} / ${it.isSelected}")
            }
            Logger.tag("SubscribeAdapter").log("Final status: ${it.isSelected}")
        }
        // A full rebind is needed because both the newly selected row and the previously selected
        // row change.
        notifyDataSetChanged()
    }

    @Synchronized
    fun updateItems(updateList: List<ProductDetailData>) {
        Logger.tag("SubscribeAdapter").log("Adapter Update!")
        // The selection is read from the old list before it is replaced. If nothing was selected,
        // or the new list has no matching productId, no item gets flagged. Flags already set on
        // updateList items are left as given.
        val selectId = items.find { it.isSelected == true}?.productId
        val selectedItem = updateList.find { it.productId == selectId }
        selectedItem?.isSelected = true
        items = updateList
        Logger.tag("SubscribeAdapter").log("after list selectId: ${items.find { it.isSelected == true}?.productId}")
        notifyDataSetChanged()
    }

    class ProductViewHolder(private val itemBinding: PurchaseItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(context: Context, itemData: ProductDetailData) {
            // Only a non-null flag is applied to the row's selected state.
            itemData.isSelected?.let { itemView.isSelected = it }
            // A productId outside these four branches changes none of the views.
            when (itemData.productId) {
                "vpn_1m" -> {
                    itemBinding.descLayout.show()
                    itemBinding.bestTag.makeInvisible()
                    itemBinding.date.show()
                    itemBinding.averagePrice.show()
                    itemBinding.date.setText(context.getString(R.string.subscribe_item_vpn_1m))
                    itemBinding.averagePrice.hide()
                    itemBinding.localPrice.setText(itemData.localPrice.toString())
                    itemBinding.originalPrice.setText(itemData.originalPrice)
                    itemBinding.originalPrice.applyStrikeThrough()
                }

                "vpn_3m" -> {
                    itemBinding.descLayout.show()
                    itemBinding.bestTag.makeInvisible()
                    itemBinding.date.show()
                    itemBinding.averagePrice.show()
                    itemBinding.date.setText(context.getString(R.string.subscribe_item_vpn_3m))
                    // The text is the average price followed by "/" and the one-month label, so a
                    // per-month figure is shown.
                    itemBinding.averagePrice.setText("${itemData.averagePrice}/${context.getString(R.string.subscribe_item_vpn_1m)}")
                    itemBinding.localPrice.setText(itemData.localPrice.toString())
                    itemBinding.originalPrice.setText(itemData.originalPrice)
                    itemBinding.originalPrice.applyStrikeThrough()
                }

                "vpn_12m" -> {
                    itemBinding.descLayout.show()
                    itemBinding.bestTag.show()
                    itemBinding.date.show()
                    itemBinding.averagePrice.show()
                    itemBinding.date.setText(context.getString(R.string.subscribe_item_vpn_12m))
                    itemBinding.averagePrice.setText("${itemData.averagePrice}/${context.getString(R.string.subscribe_item_vpn_1m)}")
                    itemBinding.localPrice.setText(itemData.localPrice.toString())
                    itemBinding.originalPrice.setText(itemData.originalPrice)
                    itemBinding.originalPrice.applyStrikeThrough()
                }

                "vpn_7d_free" -> {
                    itemBinding.descLayout.hide()
                    itemBinding.date.makeInvisible()
                    itemBinding.bestTag.makeInvisible()
                    itemBinding.averagePrice.makeInvisible()
                    // For the free trial, the two price views change roles: originalPrice shows
                    // the description formatted with localPrice, and localPrice shows the title.
                    itemBinding.originalPrice.setText(context.getString(R.string.subscribe_item_vpn_7d_free_desc_new, itemData.localPrice))
                    itemBinding.localPrice.setText(context.getString(R.string.subscribe_item_vpn_7d_free_title_new))
                }
            }
        }
    }

    companion object
}
