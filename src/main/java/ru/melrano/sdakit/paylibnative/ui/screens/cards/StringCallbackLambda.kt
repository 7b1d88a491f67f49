/*
 * Each string received launches CardSelectedCoroutine with that string in the view model's scope.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import app.collections.viewModelScope
import kotlinx.coroutines.launch

class StringCallbackLambda(private val fragment: CardsFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        // Reads the fragment's view model on every call instead of capturing it at construction.
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            CardSelectedCoroutine(viewModel, it)
        }
    }
}
