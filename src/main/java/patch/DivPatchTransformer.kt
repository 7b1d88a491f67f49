/*
 * Walks a div tree and rebuilds each container, grid, gallery, pager, state and tabs div from the
 * transformed results of its children. transformDiv dispatches on the div's subtype. transformList
 * feeds each child back through transformDiv, which makes the walk recursive. Each container
 * transform passes its new child list, together with the original div, to that type's w helper and
 * wraps the result in the matching Div subtype. State and tabs entries are rebuilt one by one. The
 * patch given at construction is only stored, and no method shown here reads it.
 */
package patch

import com.yandex.div2.Div
import com.yandex.div2.DivContainer
import com.yandex.div2.DivGallery
import com.yandex.div2.DivGrid
import com.yandex.div2.DivPager
import com.yandex.div2.DivState
import com.yandex.div2.DivTabs
import logging.LogConfig
import resolver.ValueResolver
import util.ListUtils

public class DivPatchTransformer(val patch: PatchData) {

    init {
        LinkedHashSet<Any>()
    }

    fun transformContainer(container: DivContainer, resolver: ValueResolver): Div.a_2 {
        return Div.a_2(DivContainer.w(container, null, transformList(container.v, resolver), -2097153))
    }

    fun transformGallery(gallery: DivGallery, resolver: ValueResolver): Div.c_2 {
        return Div.c_2(DivGallery.w(gallery, transformList(gallery.s, resolver)))
    }

    fun transformGrid(grid: DivGrid, resolver: ValueResolver): Div.e_2 {
        return Div.e_2(DivGrid.w(grid, transformList(grid.t, resolver)))
    }

    fun transformPager(pager: DivPager, resolver: ValueResolver): Div.i_2 {
        return Div.i_2(DivPager.w(pager, transformList(pager.q, resolver)))
    }

    fun transformState(state: DivState, resolver: ValueResolver): Div.m_2 {
        val states = ArrayList<DivState.State>()

        state.t.forEach { s ->
            if (s.c?.c()?.getId() != null) throw NullPointerException()
            val div = s.c?.let { transformDiv(it, resolver) }
            // A state keeps its original entry when it has no div or when the transform does not
            // yield exactly one div; otherwise the single result becomes the third argument, and
            // s.a, s.b, s.d and s.e are reused.
            val newState = if (div != null && div.size == 1) DivState.State(s.a, s.b, div[0], s.d, s.e) else s
            states.add(newState)
        }

        return Div.m_2(DivState.w(state, states))
    }

    fun transformTabs(resolver: ValueResolver, tabs: DivTabs): Div.n_2 {
        val items = ArrayList<DivTabs.Item>()
        for (item in tabs.o) {
            val div = transformDiv(item.a, resolver)
            // Same rule as for states: only a one-element result replaces the item's div, and any
            // other size keeps the original item.
            if (div.size == 1) {
                items.add(DivTabs.Item(div[0], item.b, item.c))
                continue
            }
            LogConfig.level
            items.add(item)
        }

        return Div.n_2(DivTabs.w(tabs, items))
    }

    fun transformDiv(div: Div, resolver: ValueResolver): List<Div> {
        // Any div with a non-null id aborts with NullPointerException before dispatch.
        if (div.c().getId() != null) throw NullPointerException()
        // Only the six container-like kinds recurse into their children; every other div comes
        // back unchanged, which ends the recursion at leaves.
        val newDiv = when (div) {
            is Div.a_2 -> transformContainer(div.d, resolver)
            is Div.e_2 -> transformGrid(div.d, resolver)
            is Div.c_2 -> transformGallery(div.d, resolver)
            is Div.i_2 -> transformPager(div.d, resolver)
            is Div.m_2 -> transformState(div.d, resolver)
            is Div.n_2 -> transformTabs(resolver, div.d)
            else -> div
        }

        return ListUtils.singleton(newDiv)
    }

    fun transformList(list: List<Div>?, resolver: ValueResolver): ArrayList<Div> {
        val newList = arrayListOf<Div>()
        // A null child list gives an empty list; the children's results are appended in their
        // original order.
        list?.forEach { newList.addAll(transformDiv(it, resolver)) }
        return newList
    }
}
