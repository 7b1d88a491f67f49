// Stand-in for the RuStore core SDK's error for a device without the RuStore app
// (ru.rustore.sdk.core.exception), which no registry serves.
package ru.rustore.sdk.core.exception

class RuStoreNotInstalledException : RuStoreException("RuStore is not installed")
