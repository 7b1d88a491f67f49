/*
 * A RecyclerView row holder keeping the AdMob ad item's view binding.
 */
package ui.ads

import androidx.recyclerview.widget.RecyclerView
import su.lornero.record.databinding.ItemAdmobBinding

class AdmobViewHolder(val binding: ItemAdmobBinding) : RecyclerView.ViewHolder(binding.root)
