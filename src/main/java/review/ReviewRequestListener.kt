/*
 * Handles the RuStore review request. A failure prints the stack trace and reports an error, while
 * success reports the request and starts the review flow, whose outcome ReviewFormListener
 * handles.
 */
package review

import model.ReviewInfo

import ru.rustore.sdk.core.tasks.OnFailureListener

import ru.rustore.sdk.core.tasks.OnSuccessListener

class ReviewRequestListener(val callback: (String) -> Unit, val controller: ReviewController) :
    OnSuccessListener<ReviewInfo>, OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        callback("RU_REVIEW_FORM_ERROR")
    }

    override fun onSuccess(result: ReviewInfo) {
        // This is reported before the flow is launched, so it is sent even if the flow later
        // fails.
        callback.invoke("RU_REVIEW_FORM_REQUESTED")
        val feedbackReviewTask = controller.ruStoreReviewManager.launchReviewFlow(result)
        // One instance fills both listener roles, since ReviewFormListener implements both listeners.
        ReviewFormListener(callback, controller).let {
            feedbackReviewTask.addOnSuccessListener(it).addOnFailureListener(it)
        }
    }
}
