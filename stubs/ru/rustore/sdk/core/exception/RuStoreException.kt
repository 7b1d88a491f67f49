// Stand-in for the RuStore core SDK's base error (ru.rustore.sdk.core.exception), which no registry
// serves.
package ru.rustore.sdk.core.exception

open class RuStoreException(message: String) : RuntimeException(message)
