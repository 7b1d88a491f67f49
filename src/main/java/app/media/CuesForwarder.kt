/*
 * Serves two roles depending on what target holds. As a listener event it hands a cue list to a
 * player listener; as a response converter it decodes a server response body into a domain model.
 * Each role casts target to the type it needs, so an instance works only in the role matching its
 * target.
 */
package app.media

import bistro.BistroJson
import bistromodel.BistroModel
import com.google.android.exoplayer2.Player
import mapping.DomainMappable
import meta.RequestInfo
import response.ServerResponse
import util.ListenerSet

class CuesForwarder(@JvmField val target: Any) : ListenerSet.Event,
    ru.melrano.sdakit.paylibpayment.domain.network.data.f_2.a_2 {

    /**
     * Decodes the body with the json instance taken from target, then maps it to the domain using
     * the originating call's request id.
     */
    override fun b(response: ServerResponse): Any {
        val api = target as ru.melrano.sdakit.paylibpayment.domain.network.bistro.a_2
        val json = api.b_5
        return (json.decode(
            androidx.appcompat.widget.m_2.s(json.getModule(), BistroJson::class),
            response.body
        ) as DomainMappable).toDomain(RequestInfo(response.call.request.id)) as BistroModel
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any) {
        // The cast is unchecked, so a list of the wrong element type is not detected here.
        val cues = target as List<Nothing>
        (listener as Player.Listener).onCues(cues)
    }
}
