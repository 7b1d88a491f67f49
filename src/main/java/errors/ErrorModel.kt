/*
 * Holds an error's user message, description and numeric code; the secondary constructor takes the
 * code first.
 */
package errors

data class ErrorModel(
    val userMessage: String = "",
    val description: String = "",
    val code: Int = 0
) {
    constructor(code: Int, userMessage: String, description: String) : this(userMessage, description, code)
}
