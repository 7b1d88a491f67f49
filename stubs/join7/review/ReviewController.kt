// Join scaffold (stubs/join7/README.md): issue 15's review.ReviewController, the members MainActivity reads.
package review

import app.prefs.TtlPreferences
import java.util.concurrent.TimeUnit

class ReviewController(val storage: TtlPreferences) {
    companion object {
        val REVIEW_INTERVAL_SECONDS = TimeUnit.SECONDS.convert(36, TimeUnit.DAYS)
    }
}
