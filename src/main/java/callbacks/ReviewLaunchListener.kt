package callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import review.ReviewController

/**
 * Gets the end of Google Play's review flow: the form has been shown, so FORM_SHOWN is stored
 * for FORM_SHOWN_VALUE (36 days) and the event reported, as ReviewFormListener does for RuStore.
 */
class ReviewLaunchListener(
    val reviewController: ReviewController,
    val logEvent: (String) -> Unit
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        reviewController.preferences.putBooleanWithTtl(ReviewController.FORM_SHOWN_VALUE, "FORM_SHOWN", true)
        logEvent("REVIEW_FORM_SHOWN")
    }
}
