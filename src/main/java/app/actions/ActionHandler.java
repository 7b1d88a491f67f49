/*
 * Contract for handling one typed div action against a view and value resolver.
 */
package app.actions;

import com.yandex.div.core.view2.c_2;
import com.yandex.div2.DivActionTyped;

import app.expressions.ValueResolver;

public interface ActionHandler {
    boolean handleAction(DivActionTyped action, c_2 view, ValueResolver resolver);
}
