package su.lornero.record.radios

import kotlinx.coroutines.flow.collectLatest

internal class ReorderStateObserver(
    private val fragment: RadiosFragment
) {
    /**
     * collectLatest cancels unfinished handling when a newer state arrives.
     */
    suspend operator fun invoke() = fragment.reorderViewModel.reorderActive.collectLatest { active ->
        if (active) {
            RadiosFragment.animateButtonSwap(
                fragment.genresLayout.reorder,
                fragment.genresLayout.reorderDone
            )
            fragment.radiosAdapter.dragEnabled = true
            // Every row rebinds so drag handles follow dragEnabled.
            fragment.radiosAdapter.notifyDataSetChanged()
        } else {
            // reorderActive is read again here. If it has already turned true, the buttons swap as
            // in the active branch.
            RadiosFragment.animateButtonSwap(
                if (fragment.reorderViewModel.reorderActive.value) fragment.genresLayout.reorder
                else fragment.genresLayout.reorderDone,
                if (fragment.reorderViewModel.reorderActive.value) fragment.genresLayout.reorderDone
                else fragment.genresLayout.reorder
            )
            fragment.radiosAdapter.dragEnabled = false
            fragment.radiosAdapter.notifyDataSetChanged()
        }
    }
}
