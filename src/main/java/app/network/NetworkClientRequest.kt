/*
 * Wraps a request.Request value for the network client.
 */
package app.network

import request.Request

data class NetworkClientRequest(
    val b3: Request
)
