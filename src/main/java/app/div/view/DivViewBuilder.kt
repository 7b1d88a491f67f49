/*
 * createAndBind builds the view through createView, so it always carries MATCH_PARENT width and
 * WRAP_CONTENT height, then binds it with the same ResolverBinding and parent.
 */
package app.div.view

import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.DivViewCreator
import com.yandex.div.json.ParsingException
import com.yandex.div2.Div

/**
 * Builds Div views and binds them.
 */
class DivViewBuilder(
    val creator: DivViewCreator,
    val binder: DivBinder
) {
    fun createAndBind(div: Div, context: ResolverBinding, parent: gf.d_2?): View {
        val view = createView(div, context, parent)
        try {
            binder.bind(context, view, div, parent)
        } catch (e: ParsingException) {
            // A ParsingException is swallowed when b3.h0_2.b accepts it, and the created view is
            // still returned.
            if (!b3.h0_2.b(e)) throw e
        }
        return view
    }

    fun createView(div: Div, context: ResolverBinding, parent: gf.d_2?): View {
        val view = creator.o(div, context.resolver)
        view.layoutParams = ug.c_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
