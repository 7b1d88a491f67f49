/*
 * Declares the Retrofit endpoints for stations, history, now-playing entries and podcasts; each is
 * a suspend call whose body is unwrapped from BaseResponse's result field.
 */
package su.lornero.record.network

import retrofit2.http.GET
import retrofit2.http.Query
import su.lornero.record.network.response.HistoryResponse
import su.lornero.record.network.response.Meta
import su.lornero.record.network.response.Podcast
import su.lornero.record.network.response.PodcastResponse
import su.lornero.record.network.response.StationsResponse

interface Api {
    @GET("stations/")
    suspend fun stations(): BaseResponse<StationsResponse>

    /**
     * A null full is left out of the query, so only id is sent unless full is given.
     */
    @GET("station/history/")
    suspend fun history(@Query("id") id: Int, @Query("full") full: Boolean? = null): BaseResponse<HistoryResponse>

    @GET("stations/now/")
    suspend fun now(): BaseResponse<List<Meta>>

    @GET("podcasts/")
    suspend fun podcasts(): BaseResponse<List<Podcast>>

    @GET("podcast/")
    suspend fun podcast(@Query("id") id: Int): BaseResponse<PodcastResponse>


    data class BaseResponse<T>(val result: T)

}
