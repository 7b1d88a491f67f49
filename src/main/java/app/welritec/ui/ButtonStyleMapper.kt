/*
 * Turns a ButtonStyle into the colors, optional icon and label a button should show, all read from
 * the context's theme and resources. resolve picks one branch per style and builds a
 * ResolvedStyle, sending every color id through resolveColor, which accepts either a theme
 * attribute or a color resource id. The mapper keeps only the context, so each call reflects that
 * context's current theme.
 */
package app.welritec.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import su.lornero.record.R

class ButtonStyleMapper(
    private val context: Context
) {

    /**
     * Holder of resolved values; icon is null for Secondary and Primary, and text is null whenever
     * the style's own text is.
     */
    class ResolvedStyle(
        val backgroundColor: Int,
        val textColor: Int,
        val icon: Drawable?,
        val text: CharSequence?
    )

    /**
     * The when covers every subclass of the sealed ButtonStyle, so a new subtype needs its own
     * branch here. The payment-brand branches prefix the localized label with one space, so a
     * string "X" becomes " X".
     */
    fun resolve(style: ButtonStyle): ResolvedStyle =
        when (style) {
            is ButtonStyle.SberPay -> {
                ResolvedStyle(
                    backgroundColor = resolveColor(R.color.welritec_design_color_solid_brand_dark),
                    textColor = resolveColor(R.color.welritec_design_type_color_default_dark),
                    icon = AppCompatResources.getDrawable(context, R.drawable.welritec_native_ic_sberpay_btn),
                    text = context.getString(R.string.welritec_native_pay_with).let { " $it" }
                )
            }
            is ButtonStyle.SbpBistro -> {
                ResolvedStyle(
                    backgroundColor = resolveColor(R.attr.welritec_native_button_bistro_background_color),
                    textColor = resolveColor(R.attr.welritec_native_button_bistro_foreground_color),
                    icon = AppCompatResources.getDrawable(context, R.drawable.welritec_native_ic_sbp_bistro_btn),
                    text = context.getString(R.string.welritec_native_pay_with).let { " $it" }
                )
            }
            is ButtonStyle.Secondary -> {
                ResolvedStyle(
                    backgroundColor = resolveColor(R.attr.welritec_native_button_secondary_color),
                    textColor = resolveColor(R.attr.welritec_native_button_text_secondary_color),
                    icon = null,
                    text = style.text
                )
            }
            is ButtonStyle.Primary -> {
                ResolvedStyle(
                    backgroundColor = resolveColor(R.attr.welritec_native_button_primary_color),
                    textColor = resolveColor(R.color.welritec_design_type_color_default_dark),
                    icon = null,
                    text = style.text
                )
            }
            is ButtonStyle.Tinkoff -> {
                ResolvedStyle(
                    backgroundColor = resolveColor(R.attr.welritec_native_button_tinkoff_background_color),
                    textColor = resolveColor(R.attr.welritec_native_button_tinkoff_foreground_color),
                    icon = AppCompatResources.getDrawable(context, R.drawable.welritec_native_ic_tinkoff_btn),
                    text = context.getString(R.string.welritec_native_pay_with_tinkoff).let { " $it" }
                )
            }
        }

    // Tries the id as a theme attribute first, then falls back to a color resource.
    private fun resolveColor(id: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, references are followed to the final value, whose data is taken
        // as the color int; false means the id is not an attribute set in this theme.
        return if (context.theme.resolveAttribute(id, value, true)) {
            value.data
        } else {
            // Fallback for plain color ids; getColor throws Resources.NotFoundException if the id
            // is neither a theme attribute nor a color resource.
            ContextCompat.getColor(context, id)
        }
    }
}
