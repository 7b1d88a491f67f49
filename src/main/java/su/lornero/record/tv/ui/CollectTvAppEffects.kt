package su.lornero.record.tv.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import su.lornero.record.tv.ui.viewmodel.TvAppViewModel

/**
 * Collects the one-shot effects of the view model for as long as the
 * composition lasts and hands each of them over to [snackbarHostState].
 */
@Composable
fun CollectTvAppEffects(
    viewModel: TvAppViewModel,
    snackbarHostState: SnackbarHostState
) {
    // Keyed on both arguments: a new view model or host state cancels this collection and starts a
    // fresh one.
    LaunchedEffect(viewModel, snackbarHostState) {
        viewModel.effects.collect { effect ->
            showEffect(snackbarHostState, effect)
        }
    }
}
