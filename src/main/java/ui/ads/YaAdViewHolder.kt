/*
 * A RecyclerView row holder keeping the ItemYaadBinding view binding of its row.
 */
package ui.ads

import androidx.recyclerview.widget.RecyclerView
import su.lornero.record.databinding.ItemYaadBinding

class YaAdViewHolder(val binding: ItemYaadBinding) : RecyclerView.ViewHolder(binding.root)
