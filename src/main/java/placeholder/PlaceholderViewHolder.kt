package placeholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding.PlaceholderItemBinding

/**
 * The empty first row of a list, under the header views.
 */
class PlaceholderViewHolder(val binding: PlaceholderItemBinding) : RecyclerView.ViewHolder(binding.root)
