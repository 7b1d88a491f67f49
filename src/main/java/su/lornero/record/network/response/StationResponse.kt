/*
 * Station record as the server sends it, with Gson filling the fields by name.
 */
package su.lornero.record.network.response

import com.google.gson.annotations.SerializedName
import su.lornero.record.data.entity.Genre

data class StationResponse(
    val id: Int,
    val prefix: String,
    val title: String,
    val tooltip: String?,
    val sort: Int,
    @SerializedName("new") val is_new: Boolean,
    val icon_fill_white: String,
    val stream_64: String,
    val stream_128: String,
    val stream_320: String,
    val stream_hls: String,
    val genre: List<Genre> = emptyList()
)
