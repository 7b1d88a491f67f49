package su.lornero.bricks.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

// Emits the current text first, then every change. Each value is a snapshot (a String): the field's
// Editable is one mutable object, so a collector that compares values (distinctUntilChanged) would
// otherwise see every later change as equal to the one before.
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow<CharSequence?> {
    val listener = object : TextWatcher {

        override fun beforeTextChanged(textValue: CharSequence?, startIndex: Int, count: Int, after: Int) { /* nothing to do */ }

        // trySend never suspends the UI thread; if the flow's buffer is full, the change is
        // dropped.
        override fun onTextChanged(textValue: CharSequence?, startIndex: Int, before: Int, count: Int) { trySend(textValue?.toString()) }

        override fun afterTextChanged(editable: Editable?) { /* nothing to do */ }
    }

    addTextChangedListener(listener)

    // Removes the watcher when collection stops, so a cancelled collector leaves nothing attached
    // to the view.
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text?.toString()) }

// Emits the current focus state first, then every change.
fun EditText.focusChanges(): Flow<Boolean> = callbackFlow<Boolean> {
    val listener = View.OnFocusChangeListener { _, hasFocus -> trySend(hasFocus) }

    // This replaces any focus listener already set on the view, and closing clears it rather than
    // restoring the old one.
    onFocusChangeListener = listener

    awaitClose { onFocusChangeListener = null }
}.onStart { emit(hasFocus()) }
