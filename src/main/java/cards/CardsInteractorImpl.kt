/*
 * Keeps a cards network client and gets a logger named "CardsInteractorImpl" from the factory.
 */
package cards

import logging.LoggerFactory
import cardsnetwork.CardsNetworkClient

class CardsInteractorImpl(
    private val cardsNetworkClient: CardsNetworkClient,
    loggerFactory: LoggerFactory
) {
    private val logger = loggerFactory.get("CardsInteractorImpl")
}
