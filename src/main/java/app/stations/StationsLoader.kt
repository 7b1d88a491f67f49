/*
 * Parses the bundled stations.json asset with Gson and replaces the stored stations through the
 * repository's dao. The repository is resolved through a Hilt entry point on the application
 * context. Failures while saving are reported to AppMetrica instead of being thrown.
 */
package app.stations

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import io.appmetrica.analytics.AppMetrica
import java.io.BufferedReader
import java.io.InputStreamReader
import su.lornero.record.network.Api
import su.lornero.record.network.response.StationsResponse

class StationsLoader(val context: Context) : Runnable {

    override fun run() {
        val repository = EntryPointAccessors.fromApplication(context, StationsComponent::class.java).stations
        val stationsType = StationsType().type
        // use closes the reader and the asset stream even if parsing throws.
        val dto = BufferedReader(InputStreamReader(repository.context.assets.open("stations.json"), "UTF-8")).use { reader ->
            Gson().fromJson<Api.BaseResponse<StationsResponse>>(reader, stationsType)
        }
        val stationsResponse = dto.result
        try {
            repository.dao.replaceAllFromResponse(stationsResponse)
        } catch (exception: Exception) {
            AppMetrica.reportError("saveStationsResponse", exception)
        }
    }
}
