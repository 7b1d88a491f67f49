package review

import ru.rustore.sdk.core.tasks.OnFailureListener

import ru.rustore.sdk.core.tasks.OnSuccessListener

class ReviewFormListener(val callback: (String) -> Unit, val controller: ReviewController) :
    OnSuccessListener<Unit>, OnFailureListener {
    override fun onFailure(throwable: Throwable) {
        callback("RU_REVIEW_FORM_ERROR")
        throwable.printStackTrace()
    }

    override fun onSuccess(result: Unit) {
        // The flag is written before the event is reported and expires after
        // FORM_SHOWN_VALUE (36 days).
        controller.preferences.putBooleanWithTtl(ReviewController.FORM_SHOWN_VALUE, "FORM_SHOWN", true)
        callback.invoke("RU_REVIEW_FORM_SHOWN")
    }
}
