// Join scaffold (stubs/join7/README.md): issue 15's review.ReviewController, its constructor and the members MainActivity reads.
package review

import android.content.Context
import app.prefs.TtlPreferences
import java.util.concurrent.TimeUnit
import usage.FirstOpenTracker

class ReviewController(val storage: TtlPreferences, context: Context, val eventTracker: FirstOpenTracker) {
    companion object {
        val REVIEW_INTERVAL_SECONDS = TimeUnit.SECONDS.convert(36, TimeUnit.DAYS)
    }
}
