/*
 * Holds a JsonParser and, when constructed, requests a logger from the LoggerFactory under the tag
 * UserNetworkClientImpl.
 */
package user.network

import logging.LoggerFactory
import ru.melrano.sdakit.paylibpayment.domain.network.data.f_2
import json.JsonParser

class UserNetworkClient(
    usersUrlPathProvider: UrlPathProvider,
    networkClient: f_2,
    private val json: JsonParser,
    loggerFactory: LoggerFactory,
) {
    init {
        loggerFactory.get("UserNetworkClientImpl")
    }
}
