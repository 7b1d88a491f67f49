// Join scaffold (stubs/join8/README.md): issue 15's RuStoreReviewManager, the member RadiosFragment calls.
package ru.vk.store.sdk.review

import ru.rustore.sdk.core.tasks.Task

class RuStoreReviewManager {
    fun requestReviewFlow(): Task<Unit> = Task()
}
