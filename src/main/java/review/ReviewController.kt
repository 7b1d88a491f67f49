package review

import android.content.Context

import app.prefs.TtlPreferences

import com.google.android.play.core.review.e_2

import java.util.concurrent.TimeUnit

import ru.vk.store.sdk.review.RuStoreReviewManager

import usage.FirstOpenTracker

class ReviewController(
    val storage: TtlPreferences,
    context: Context,
    val eventTracker: FirstOpenTracker
) {
    /**
     * Falls back to the given context when applicationContext is null.
     */
    val googleReviewManager: com.google.android.play.core.review.b_2 =
        com.google.android.play.core.review.b_2(e_2(context.applicationContext ?: context))

    /**
     * Runs before ruStoreReviewManager is created, because Kotlin initializes members in
     * declaration order.
     */
    init {
        // Reports the review SDK to RuStore analytics
        ru.vk.store.sdk.analytics.a_2.a(
            context,
            context.packageName,
            vq.a_2("ru.rustore.sdk:review", "0.1.5", "kotlin")
        )
    }

    val ruStoreReviewManager: RuStoreReviewManager =
        RuStoreReviewManager(
            context.applicationContext
        )

    companion object {
        // 36 days × 86,400 = 3,110,400 seconds, used as the TTL for the FORM_SHOWN flag.
        val REVIEW_INTERVAL_SECONDS = TimeUnit.SECONDS.convert(36, TimeUnit.DAYS)
        const val INITIAL_VALUE = 0
    }
}
