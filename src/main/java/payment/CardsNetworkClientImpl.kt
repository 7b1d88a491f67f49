/*
 * Implements CardsNetworkClient, keeping the card info provider and JSON parser as properties.
 */
package payment

import device.info.CardsInfoProvider
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2
import serialization.JsonParser
import logging.LoggerFactory
import cards.CardsNetworkClient

internal class CardsNetworkClientImpl(
    cardsUrlPathProvider: CardsUrlPathProvider,
    networkClient: NetworkClient2,
    private val infoProvider: CardsInfoProvider,
    private val json: JsonParser,
    loggerFactory: LoggerFactory
) : CardsNetworkClient {

    /**
     * Created once per instance from the given factory, tagged with the class name.
     */
    private val logger = loggerFactory.get("CardsNetworkClientImpl")

}
