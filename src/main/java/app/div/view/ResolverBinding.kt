/*
 * Pairs divView with a resolver; withResolver returns this when the resolvers are equal.
 */
package app.div.view

import com.yandex.div.core.view2.c_2

class ResolverBinding(val divView: c_2, val resolver: dh.c_2) {
    fun withResolver(resolver: dh.c_2): ResolverBinding =
        if (this.resolver == resolver) this else ResolverBinding(divView, resolver)
}
