// Stand-in for the RuStore core SDK's service resolver (which no registry serves): picks the
// component to bind to from the services that answer an SDK's bind action.
package resolver

import android.content.ComponentName
import android.content.pm.ResolveInfo

object ServiceResolver {
    fun selectComponent(resolveInfos: List<ResolveInfo>): ComponentName? {
        val serviceInfo = resolveInfos.firstOrNull { it.serviceInfo != null }?.serviceInfo ?: return null
        return ComponentName(serviceInfo.packageName, serviceInfo.name)
    }
}
