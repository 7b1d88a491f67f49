/*
 * Error fallback that maps any Throwable to an empty identifier string.
 */
package ru.rustore.sdk.install.identifier.internal.data

private object RemoteIdentifierEmptyOnError : (Throwable) -> String {

    override fun invoke(throwable: Throwable): String {
        return ""
    }
}
