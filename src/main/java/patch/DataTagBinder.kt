/*
 * Reads the data tag from the bound div view and asks the registry to check that no patch is
 * already stored for that tag.
 */
package patch

import app.div.view.DivViewBuilder
import app.div.view.ResolverBinding
import inject.InstanceProvider

class DataTagBinder(val registry: DataTagRegistry, val dataContextProvider: InstanceProvider<DivViewBuilder>) {

    fun bind(context: ResolverBinding, t: String?) {
        val tag = context.divView.getDataTag()
        registry.ensureAbsent(tag, t)
    }
}
