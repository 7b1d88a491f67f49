package app.stations

import com.google.gson.reflect.TypeToken
import su.lornero.record.network.Api
import su.lornero.record.network.response.StationsResponse

/** The full generic type of the stations asset, `{"result": StationsResponse}`, for Gson. */
class StationsType : TypeToken<Api.BaseResponse<StationsResponse>>()
