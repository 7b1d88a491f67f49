/*
 * Builds a payment button from a layout holding an icon and a text view, and configures it from
 * XML attributes at construction. The style, text and enabled setters push their values straight
 * into the child views and the view itself; style goes through a mapper that yields colors, an
 * optional icon and optional text. The init block creates the binding before any setter runs,
 * because those setters write into it.
 */
package ru.melrano.sdakit.paylibnative.ui.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.ads.zt0
import im.StyleableAttributes
import app.welritec.ui.ButtonStyle
import app.welritec.ui.ButtonStyleMapper
import app.welritec.ui.RoundedOutlineProvider
import su.lornero.record.R
import um.ButtonBinding
import x1.ThemeAttrs

/**
 * Payment button
 */
internal class WelritecButton(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val styleMapper = ButtonStyleMapper(context)
    private val binding: ButtonBinding
    private var customBackgroundColor: Int = Color.WHITE
    private var textColor: Int = Color.WHITE

    /**
     * The initializer stores Primary(null) without running this setter, so views are styled only
     * when style is first assigned in init. apply returns its receiver, so each color is both
     * applied and kept in its field. The icon is GONE when the style has none, and text changes
     * only if the style supplies some.
     */
    internal var style: ButtonStyle = ButtonStyle.Primary(null)
        set(value) {
            val resolvedStyle = styleMapper.resolve(value)
            customBackgroundColor = resolvedStyle.backgroundColor.apply(::setBackgroundColor)
            textColor = resolvedStyle.textColor.apply(binding.text::setTextColor)
            resolvedStyle.icon.apply(binding.icon::setImageDrawable)
            binding.icon.visibility = if (resolvedStyle.icon != null) View.VISIBLE else View.GONE
            resolvedStyle.text?.let { text = it }
            field = value
        }

    @Suppress("MemberVisibilityCanBePrivate")
    internal var text: CharSequence? = null
        set(value) {
            binding.text.text = value
            field = value
        }

    /**
     * Disabled buttons are drawn at 40% opacity, enabled ones fully opaque.
     */
    internal var enabled: Boolean = true
        set(value) {
            super.setEnabled(value)
            alpha = if (value) ENABLED_ALPHA else DISABLED_ALPHA
            field = value
        }

    init {
        inflate(context, R.layout.welritec_native_view_payment_button, this)
        // If this view is absent from the inflated layout, construction fails with a
        // NullPointerException naming the resource.
        val icon = zt0.f(this, R.id.icon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.icon)))
        val textView = zt0.f(this, R.id.text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.text_view)))
        binding = ButtonBinding(
            this,
            icon,
            textView
        )

        context.theme.obtainStyledAttributes(attrs, StyleableAttributes.welritecButton, 0, 0).apply {
            try {
                // Values 0 to 4 select a style; anything else, and the default 0 when the
                // attribute is missing, gives Primary(null). For example 3 gives SbpBistro and 9
                // gives Primary.
                when (getInt(StyleableAttributes.welritecButtonStyle, DEFAULT_VALUE)) {
                    0 -> ButtonStyle.Primary(null)
                    1 -> ButtonStyle.Secondary()
                    2 -> ButtonStyle.BankPay
                    3 -> ButtonStyle.SbpBistro
                    4 -> ButtonStyle.Tinkoff
                    else -> ButtonStyle.Primary(null)
                }.also { style = it }

                // Runs after the style is set, so this is the text that stays; without the
                // attribute it becomes an empty string.
                getString(StyleableAttributes.welritecButtonText)?.also { text = it } ?: run { text = "" }

                // index 0 holds the enabled attribute
                enabled = getBoolean(0, true)
            } finally {
                // Recycled in finally so the typed array is released even if reading an attribute
                // throws.
                recycle()
            }
        }
        minimumHeight = context.resources
            .getDimensionPixelSize(R.dimen.welritec_native_button_fixed_height)
        gravity = Gravity.CENTER

        val radius = context.resources
            .getDimensionPixelSize(R.dimen.welritec_native_payment_button_corner_radius)

        val resRipple = TypedValue().apply {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
        }.run { resourceId }

        foreground = ThemeAttrs.Ripple.create(context, resRipple)

        // With clipToOutline, the view and its ripple are clipped to corners of the configured
        // radius.
        outlineProvider = RoundedOutlineProvider(radius)
        clipToOutline = true
    }

    companion object {
        private const val DISABLED_ALPHA = .4f
        private const val ENABLED_ALPHA = 1f

        @JvmField
        internal val DEFAULT_VALUE: Int = 0
    }

}
