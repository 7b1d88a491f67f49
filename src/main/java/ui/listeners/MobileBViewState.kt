/*
 * Immutable state: optional disclaimer and error texts plus continue and loading flags.
 */
package ui.listeners

data class MobileBViewState(
    val disclaimerText: String?,
    val errorText: String?,
    val isContinueAvailable: Boolean,
    val isLoading: Boolean
)
