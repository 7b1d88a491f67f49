/*
 * Suspending fetch of SbpBankInfo items whose outcome, success or failure, arrives as a
 * kotlin.Result wrapping the list.
 */
package data;

import java.util.List;

import app.payment.model.SbpBankInfo;

import kotlin.Result;

public interface ItemSource {
    Object fetchItems(kotlin.coroutines.Continuation<? super Result<? extends List<SbpBankInfo>>> continuation);
}
