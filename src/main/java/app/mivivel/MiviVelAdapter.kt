/*
 * Binds each shortcut entry to an inflated item row, loading its image by URL, and forwards row
 * clicks to a listener that the caller installs. onBindViewHolder attaches a click listener that
 * goes through dispatchClick. dispatchClick calls the current onItemClick with the position and
 * item bound to that row.
 */
package app.mivivel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.ui.binding.ItemMiviVelBinding
import app.util2.loadImage
import app.util2.loadThumbnailImage
import com.t.p.models.remoteconfig.ShortCutAppInfo

/**
 * Shows a fixed list of shortcut entries. Clicks go to the listener from setOnItemClick with the
 * source tag "TypeMiviVel".
 */
class MiviVelAdapter(private val items: List<ShortCutAppInfo>) :
    RecyclerView.Adapter<MiviVelAdapter.MiviVelViewHolder>() {

    /**
     * Defaults to a no-op, so clicks before setOnItemClick is called do nothing. The listener used
     * is the one set at click time, not at bind time.
     */
    private var onItemClick: (Int, ShortCutAppInfo, String) -> Unit = { _, _, _ -> }

    companion object MiviVelAdapterCompanion {
        private fun dispatchClick(
            adapter: MiviVelAdapter,
            position: Int,
            itemData: ShortCutAppInfo,
            view: View
        ) {
            // The clicked view is not passed on.
            adapter.onItemClick(position, itemData, "TypeMiviVel")
        }
    }

    override fun onBindViewHolder(holder: MiviVelViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        holder.itemView.setOnClickListener { view -> dispatchClick(this, position, data, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiviVelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMiviVelBinding.inflate(inflater, parent, false)
        return MiviVelViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    class MiviVelViewHolder(private val binding: ItemMiviVelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ShortCutAppInfo) {
            Logger.withTag("MiviVelAdapter").log("img resId: " + data.imgUrl)
            // The suffix check ignores case, so a URL ending in .GIF also goes to
            // loadThumbnailImage.
            if (data.imgUrl.endsWith(".gif", true)) {
                binding.miviVelIcon.loadThumbnailImage(data.imgUrl)
            } else {
                binding.miviVelIcon.loadImage(data.imgUrl)
            }
        }
    }

    fun setOnItemClick(listener: (Int, ShortCutAppInfo, String) -> Unit) {
        this.onItemClick = listener
    }
}
