// Stand-in for the RuStore core SDK's error for a RuStore app that lacks the service an SDK binds to
// (ru.rustore.sdk.core.exception), which no registry serves.
package ru.rustore.sdk.core.exception

class RuStoreOutdatedException : RuStoreException("RuStore is outdated")
