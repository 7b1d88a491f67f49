package ru.melrano.sdakit.paylibpayment.dependencies

import app.emptytext.EmptyTextHolder
import app.emptytext.EmptyTextProvider
import textsource.TextDependency
import textsource.TextSource

class LazyInterfaceProvider(
    val source: TextDependency,
) : EmptyTextHolder {

    // Falls back to an empty provider when the source is not a text source itself
    val lazyValue: Lazy<TextSource> = lazy {
        source as? TextSource ?: EmptyTextProvider()
    }

    /**
     * Resolved on first access; later reads reuse the same TextSource.
     */
    override val textSource: TextSource by lazyValue
}
