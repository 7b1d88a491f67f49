/*
 * Shows at most one native ad row in a RecyclerView, chosen by the current AdsConfig: NoAdConfig
 * gives an empty list, while AdmobConfig and YaAdConfig each give one row with its own view type.
 * setAdsConfig swaps the config and sends the matching insert, remove or change notification. The
 * framework then calls getItemViewType, onCreateViewHolder and onBindViewHolder, and all of them
 * read that same adsConfig. Binding fills the ad views when the config holds a native ad, and
 * shows the stub views when it does not.
 */
package app.ads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import su.lornero.record.databinding.ItemAdmobBinding
import su.lornero.record.databinding.ItemYaadBinding
import su.lornero.record.utils.AdmobConfig
import su.lornero.record.utils.AdsConfig
import su.lornero.record.utils.NoAdConfig
import su.lornero.record.utils.YaAdConfig
import ui.ads.AdmobViewHolder
import ui.ads.YaAdViewHolder

class AdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids let RecyclerView tell an AdMob row from a Yandex row through getItemId, even
        // though both sit at position 0.
        this.setHasStableIds(true)
    }
    var adsConfig: AdsConfig = NoAdConfig
        private set

    fun setAdsConfig(config: AdsConfig) {
        // Both flags compare the old config with the new one, so they must be computed before the
        // assignment below discards the old config. NoAdConfig to AdmobConfig is an insert and
        // AdmobConfig to NoAdConfig is a removal. AdmobConfig to YaAdConfig, or one AdmobConfig to
        // another, is a change of row 0.
        val firstInsert = (adsConfig == NoAdConfig) && config != NoAdConfig
        val firstRemove = (adsConfig != NoAdConfig) && config == NoAdConfig
        adsConfig = config

        if (firstInsert) {
            notifyItemInserted(0)
        } else if (firstRemove) {
            notifyItemRemoved(0)
        } else {
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int =
        if (adsConfig != NoAdConfig) 1 else 0

    /**
     * Each ad type maps to a fixed id, -4 for AdMob and -5 for Yandex, so switching provider
     * changes the row's id; any other type falls back to the default id.
     */
    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            VIEW_TYPE_ADMOB -> ITEM_ID_ADMOB
            VIEW_TYPE_YA_AD -> ITEM_ID_YA_AD
            else -> super.getItemId(position)
        }
    }

    /**
     * Only position 0 can exist, so the type depends on the config alone; -1 comes back for any
     * other config, and onCreateViewHolder rejects that with IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adsConfig) {
            is AdmobConfig -> VIEW_TYPE_ADMOB
            is YaAdConfig -> VIEW_TYPE_YA_AD
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdmobViewHolder -> {
                // The cast relies on the holder having been created for the view type that the
                // current config gives.
                val config = adsConfig as AdmobConfig
                with(holder.binding) {
                    val nativeAdView = this.root
                    val nativeAd = config.nativeAd
                    nativeAd?.let {

                        adContainer.visibility = View.VISIBLE
                        stubs.visibility = View.GONE

                        // The binding's view is captured before entering with(nativeAdView),
                        // because inside that block the name iconView resolves to the root view's
                        // property rather than the binding's view.
                        val adIconView: ImageView = iconView
                        with(nativeAdView) {
                            iconView = adIconView

                            val adIcon = it.icon
                            // A missing icon hides the image view rather than leaving the drawable
                            // from an earlier bind visible.
                            if (adIcon == null) {
                                adIconView.visibility = View.GONE
                            } else {
                                adIconView.setImageDrawable(adIcon.drawable)
                                adIconView.visibility = View.VISIBLE
                            }

                            val adTitle: TextView = titleMessage
                            adTitle.text = it.headline
                            headlineView = adTitle

                            val adBody: TextView = bodyMessage
                            adBody.text = it.body
                            bodyView = adBody

                            val adCallToAction: TextView = button
                            adCallToAction.text = it.callToAction
                            callToActionView = adCallToAction

                            // Registers the ad with its view, so AdMob tracks impressions and clicks.
                            setNativeAd(it)

                        }
                    }
                    // With no loaded ad, the row stays in the list but shows the stubs instead of
                    // the ad container.
                    if (nativeAd == null) {
                        adContainer.visibility = View.GONE
                        stubs.visibility = View.VISIBLE
                    }
                }
            }
            is YaAdViewHolder -> {
                val config = adsConfig as YaAdConfig
                with(holder.binding) {
                    val nativeAd = config.nativeAd
                    nativeAd?.let {

                        stubs.visibility = View.GONE

                        // Maps each layout view to the Yandex ad asset it shows; iconView is
                        // passed as the media view and icon as the icon view.
                        val binder = NativeAdViewBinder.Builder(root)
                            .setBodyView(bodyMessage)
                            .setMediaView(iconView)
                            .setCallToActionView(this.button)
                            .setTitleView(this.titleMessage)
                            .setSponsoredView(sponsored)
                            .setWarningView(warning)
                            .setIconView(icon)
                            .setFeedbackView(feedback)
                            .setDomainView(domain)
                            .setPriceView(price)
                            .build()
                        // The container is made visible only after bindNativeAd succeeds. On
                        // NativeAdException the stack trace is printed, the stubs stay hidden and
                        // the container keeps whatever visibility it had.
                        try {
                            it.bindNativeAd(binder)
                            adContainer.visibility = View.VISIBLE
                        } catch (e: NativeAdException) {
                            e.printStackTrace()
                        }
                    }
                    if (nativeAd == null) {
                        adContainer.visibility = View.GONE
                        stubs.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout for the requested type without attaching it to parent, since
     * RecyclerView adds the view itself; any type other than the two ad types throws
     * IllegalArgumentException with the type number as the message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADMOB -> {
                AdmobViewHolder(
                    ItemAdmobBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_YA_AD -> {
                YaAdViewHolder(
                    ItemYaadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException(viewType.toString())
        }
    }

    companion object {
        private const val VIEW_TYPE_ADMOB = 4
        private const val VIEW_TYPE_YA_AD = 5
        /**
         * The ids are the view types negated, one per ad provider.
         */
        private const val ITEM_ID_ADMOB = -4L
        private const val ITEM_ID_YA_AD = -5L
    }
}
