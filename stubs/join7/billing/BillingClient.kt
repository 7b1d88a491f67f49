// Join scaffold (stubs/join7/README.md): issue 14's billing.BillingClient, the member MainActivity calls.
package billing

import android.content.Intent

interface BillingClient {
    fun handleIntent(intent: Intent?)
}
