/*
 * Forwards finished text edits to the owning input field's listeners; only afterTextChanged acts,
 * and the other two callbacks do nothing.
 */
package app.div;

import android.text.Editable;
import android.text.TextWatcher;

import app.functions.StateReducer;

public final class TextChangeDispatcher implements TextWatcher {

    public final InputFieldView owner;

    public TextChangeDispatcher(InputFieldView owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Each listener in the owner's textChangeListeners gets the same Editable, in the
        // collection's iteration order.
        for (StateReducer callback : owner.textChangeListeners) {
            callback.invoke(s);
        }
    }
}
