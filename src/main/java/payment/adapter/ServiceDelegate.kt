/*
 * Serves several callback interfaces from one object by casting the untyped updateHandler to the
 * type each method needs: StreamMetadata for seek conversion, and the purchases owner type for
 * response parsing. A handler of another type fails with ClassCastException when that method is
 * called.
 */
package payment.adapter

import androidx.appcompat.widget.m_2
import app.meta.ResponseMeta
import app.network.NetworkClientResponse
import app.payment.response.CreatePurchaseResponse
import extractor.Seeker
import extractor.StreamMetadata
import purchase.json.PurchaseResponseJson
import ru.melrano.sdakit.paylibpayment.domain.network.data.f_2
import util.NumberUtil
import kotlin.reflect.typeOf

class ServiceDelegate(private val updateHandler: Any) : Seeker.TimeConverter,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2, f_2.a_2<CreatePurchaseResponse> {

    // Converts a time in microseconds to a sample index within the stream
    override fun onSeekPositionChanged(seekPositionUs: Long): Long {
        val metadata = updateHandler as StreamMetadata
        // Multiplying before dividing keeps precision, so 2,000,000 µs at 44,100 Hz gives 88,200,
        // which is then clamped to between 0 and totalSamples - 1.
        return NumberUtil.clamp(seekPositionUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun b(response: NetworkClientResponse): CreatePurchaseResponse {
        val owner = updateHandler as ru.melrano.sdakit.paylibpayment.domain.network.purchases.a_2
        val format = owner.d
        // Decodes the body as PurchaseResponseJson and converts it, tagging the result with the
        // originating request's id.
        return (format.decode(m_2.s(format.module(), typeOf<PurchaseResponseJson>()), response.body) as PurchaseResponseJson)
            .toResponse(ResponseMeta(response.request.requestData.requestId))
    }
}
