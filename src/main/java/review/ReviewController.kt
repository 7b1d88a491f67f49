/*
 * Holds the Play Core and RuStore review managers, with the preferences and first-open tracker
 * that the review listeners reach through it. Initializers run in declaration order: reviewManager
 * first, then the analytics report, then ruStoreReviewManager.
 */
package review

import android.content.Context

import app.prefs.AndroidPrefs

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import java.util.concurrent.TimeUnit

import ru.vk.store.sdk.analytics.SdkAnalytics
import ru.vk.store.sdk.review.RuStoreReviewManager

import sdkmeta.SdkInfo

import usage.FirstOpenTracker

class ReviewController(
    val preferences: AndroidPrefs,
    context: Context,
    val launchInfo: FirstOpenTracker
) {
    /**
     * Uses the application context when present, otherwise the context passed in.
     */
    val reviewManager: ReviewManager =
        ReviewManagerFactory.create(context.applicationContext ?: context)

    init {
        // Reports the review SDK to RuStore analytics
        SdkAnalytics.report(
            context,
            context.packageName,
            SdkInfo("ru.rustore.sdk:review", "0.1.5", "kotlin")
        )
    }

    val ruStoreReviewManager: RuStoreReviewManager =
        RuStoreReviewManager(
            context.applicationContext
        )

    companion object {
        // 36 × 86,400 = 3,110,400 seconds, the TTL of the FORM_SHOWN preference.
        val FORM_SHOWN_VALUE = TimeUnit.SECONDS.convert(36, TimeUnit.DAYS)
        const val INITIAL_VALUE = 0
    }
}
