/*
 * Implements sg.g_2 so that each call to a builds a tf.g_2 from divViewCreator.a.
 */
package app.div.view

import android.view.View
import com.yandex.div.core.view2.DivViewCreator

class GifViewFactory(
    val divViewCreator: DivViewCreator
) : sg.g_2 {
    override fun a(): View {
        return tf.g_2(divViewCreator.a)
    }
}
