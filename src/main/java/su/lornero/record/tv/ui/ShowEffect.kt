package su.lornero.record.tv.ui

import androidx.compose.material3.SnackbarHostState

/** Shows an effect (a message) as a snackbar; returns when the snackbar is gone. */
suspend fun showEffect(snackbarHostState: SnackbarHostState, effect: String) {
    snackbarHostState.showSnackbar(effect)
}
