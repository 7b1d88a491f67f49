package app.init

import android.view.View
import functions.ClickAction

class LambdaClickListener(@JvmField val action: ClickAction<Unit>) : View.OnClickListener {
    /**
     * The view argument is ignored and may be null.
     */
    override fun onClick(view: View?) = action.invoke()
}
