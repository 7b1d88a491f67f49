package app.media

import applications.ApplicationsJson
import applicationsmodel.ApplicationsModel
import com.google.android.exoplayer2.Player
import mapping.DomainMappable
import meta.RequestInfo
import response.ServerResponse
import util.ListenerSet

/**
 * Works like the cue forwarder: it either decodes a server response into an ApplicationsModel or,
 * as a listener event, reports changed media metadata. In each case target is cast to whatever the
 * called role requires.
 */
class MediaMetadataForwarder(@JvmField val target: Any) : ListenerSet.Event,
    ru.melrano.sdakit.paylibpayment.domain.network.data.f_2.a_2 {

    /**
     * The request id from the response's call is attached during domain mapping.
     */
    override fun b(response: ServerResponse): Any {
        val api = target as ru.melrano.sdakit.paylibpayment.domain.network.applications.a_2
        val json = api.c
        return (json.decode(
            androidx.appcompat.widget.m_2.s(json.getModule(), ApplicationsJson::class),
            response.body
        ) as DomainMappable).toDomain(RequestInfo(response.call.request.id)) as ApplicationsModel
    }

    override fun invoke(listener: Any) {
        // Passes field M of the enclosing instance reached through this$0, read when the event is
        // dispatched rather than when it was created.
        val component = target as com.google.android.exoplayer2.k_2.b_2
        (listener as Player.Listener).onMediaMetadataChanged(component.`this$0`.M)
    }
}
