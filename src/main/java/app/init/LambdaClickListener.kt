/*
 * Adapts a no-argument lambda to View.OnClickListener, ignoring the view.
 */
package app.init

import android.view.View
import kotlin.jvm.functions.Function0

class LambdaClickListener(@JvmField val action: Function0<Unit>) : View.OnClickListener {
    override fun onClick(view: View?) = action.invoke()
}
