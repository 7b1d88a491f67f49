// Join scaffold (stubs/join8/README.md): issue 15's review.ReviewFlowCompleteListener, as RadiosFragment builds it.
package review

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewFlowCompleteListener(
    val reviewController: ReviewController,
    val activity: FragmentActivity,
    val logEvent: (String) -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {}
}
