/*
 * Combines border, release and subscription contracts with a typed div model and its resolver
 * binding context, both replaceable.
 */
package app.div;

import app.core.SubscriptionHolder;
import app.div.view.ResolverBinding;
import app.model.DivModel;
import app.widget.ReleasableView;

public interface DivView<T extends DivModel> extends DivBorderHost, ReleasableView, SubscriptionHolder {
    ResolverBinding getBindingContext();
    T getDiv();
    void setBindingContext(ResolverBinding bindingContext);
    void setDiv(T div);
}
