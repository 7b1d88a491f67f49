/*
 * Pairs a network client request with a JSON string.
 */
package app.network

data class NetworkClientResponse(
    val request: NetworkClientRequest,
    val jsonString: String,
)
