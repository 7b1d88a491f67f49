/*
 * On each click, calls stop() on the card's b, skipping it when b is null.
 */
package animation

import android.view.View
import ru.melrano.sdakit.paylibnative.ui.widgets.card.a_2

class CardThirdClickListener(
    private val card: a_2,
) : View.OnClickListener{

    override fun onClick(view: View?) {
        card.b?.stop()
    }
}
