package billing

import ru.rustore.sdk.core.tasks.OnFailureListener

/**
 * The purchase could not be made (for example RuStore is not installed).
 */
class PurchaseFailureListener(private val onFail: () -> Unit) : OnFailureListener {

    override fun onFailure(throwable: Throwable) {
        onFail()
    }
}
