/*
 * Lets a listener be set and exposes a state flow.
 */
package app.torlanor;

import kotlinx.coroutines.flow.StateFlowImpl;

import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.e_2;

public interface TorlaNorStateSource {
    void setListener(e_2.a_2 listener);

    StateFlowImpl getState();
}
