/*
 * Handles the result of the Play Core review request. On success it launches the in-app review
 * flow on the held activity and passes completion to ReviewLaunchListener; on failure it logs an
 * error event.
 */
package review

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import callbacks.ReviewLaunchListener

import com.google.android.gms.tasks.OnCompleteListener

import com.google.android.gms.tasks.Task

import com.google.android.play.core.review.ReviewInfo

/**
 * Gets the ReviewInfo task and passes its result to reviewManager with the stored activity.
 */
class ReviewFlowCompleteListener(
    val reviewController: ReviewController,
    activity: FragmentActivity,
    val logEvent: (String) -> Unit
) : OnCompleteListener<ReviewInfo> {
    /**
     * Kept as a plain Activity, the type that launchReviewFlow takes.
     */
    val activity: Activity = activity

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            reviewController.reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(ReviewLaunchListener(reviewController, logEvent))
        } else {
            // No flow is launched after a failed request.
            logEvent("REVIEW_FORM_ERROR")
        }
    }
}
