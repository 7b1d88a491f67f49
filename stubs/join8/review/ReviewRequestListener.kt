// Join scaffold (stubs/join8/README.md): issue 15's review.ReviewRequestListener, as RadiosFragment builds it.
package review

import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener

class ReviewRequestListener(val callback: (String) -> Unit, val controller: ReviewController) :
    OnSuccessListener<Unit>, OnFailureListener {
    override fun onSuccess(result: Unit) {}
    override fun onFailure(throwable: Throwable) {}
}
