/*
 * A sealed Throwable hierarchy for install identifier errors. ClientAlreadyExist supplies a
 * default message about an existing client instance and takes an optional cause.
 */
package ru.rustore.sdk.install.identifier.model

sealed class InstallIdentifierException(
    message: String,
    cause: Throwable? = null
): Throwable(message, cause) {

    data class ClientAlreadyExist(
        override val message: String = "InstallIdentifierClient instance already exist",
        override val cause: Throwable? = null
    ): InstallIdentifierException(message, cause)
}
