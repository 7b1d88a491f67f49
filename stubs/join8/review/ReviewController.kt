// Join scaffold (stubs/join8/README.md): issue 15's review.ReviewController, the members RadiosFragment reads.
package review

import app.prefs.TtlPreferences
import com.google.android.play.core.review.ReviewManager
import ru.vk.store.sdk.review.RuStoreReviewManager
import usage.FirstOpenTracker

class ReviewController(
    val storage: TtlPreferences,
    val eventTracker: FirstOpenTracker,
    val googleReviewManager: ReviewManager,
    val ruStoreReviewManager: RuStoreReviewManager,
)
