package review

import yk.a_2

import yk.b_2

class ReviewFormListener(val callback: (String) -> Unit, val controller: ReviewController) :
    b_2<Unit>, a_2 {
    override fun onFailure(throwable: Throwable) {
        callback("RU_REVIEW_FORM_ERROR")
        throwable.printStackTrace()
    }

    override fun onSuccess(result: Unit) {
        // The flag is written before the event is reported and expires after
        // REVIEW_INTERVAL_SECONDS (36 days).
        controller.storage.putBooleanWithTtl(ReviewController.REVIEW_INTERVAL_SECONDS, "FORM_SHOWN", true)
        callback.invoke("RU_REVIEW_FORM_SHOWN")
    }
}
