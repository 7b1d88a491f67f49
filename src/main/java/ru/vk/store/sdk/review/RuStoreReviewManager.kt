/*
 * Exposes the review API as Task objects, each running a suspend method of one shared
 * ReviewProvider on the IO dispatcher. Callers first request ReviewInfo, then pass it to
 * launchReviewFlow.
 */
package ru.vk.store.sdk.review

import android.content.Context
import kotlinx.coroutines.Dispatchers
import model.ReviewInfo
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.vk.store.sdk.review.data.ReviewProvider

public class RuStoreReviewManager(context: Context) {

    private val reviewProvider = ReviewProvider(context)

    public fun requestReviewFlow(): Task<ReviewInfo> = TaskHelper.wrap(Dispatchers.IO) {
        reviewProvider.getReviewFlow()
    }

    public fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> = TaskHelper.wrap(
        Dispatchers.IO
    ) {
        reviewProvider.launchReviewFlow(reviewInfo)
    }
}
