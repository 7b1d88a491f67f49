package review

import yk.a_2

import yk.b_2

class ReviewRequestListener(val callback: (String) -> Unit, val controller: ReviewController) :
    b_2<yq.a_2>, a_2 {
    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        callback("RU_REVIEW_FORM_ERROR")
    }

    override fun onSuccess(result: yq.a_2) {
        callback.invoke("RU_REVIEW_FORM_REQUESTED")
        val feedbackReviewTask = controller.ruStoreReviewManager.a(result)
        // One instance fills both listener roles, since ReviewFormListener implements b_2 and a_2.
        ReviewFormListener(callback, controller).let {
            feedbackReviewTask.a(it, it)
        }
    }
}
