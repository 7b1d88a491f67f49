// Stand-in for the RuStore review SDK's ReviewInfo (ru.rustore.sdk:review, which no registry
// serves): the review session the RuStore app's review service hands out, kept as its Bundle and
// passed back to the service and the review dialog.
package model

import android.os.Bundle

class ReviewInfo private constructor(private val bundle: Bundle) {

    fun toBundle(): Bundle = Bundle(bundle)

    companion object {
        fun fromBundle(bundle: Bundle): ReviewInfo = ReviewInfo(Bundle(bundle))
    }
}
