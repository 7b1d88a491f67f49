/*
 * Shows the root preference screen, installs the toolbar and handles taps on two preferences: one
 * asks the launcher to pin the music widget, the other starts a premium purchase. An
 * activity-scoped PremiumViewModel feeds two collectors, one that shows or hides the ads entry and
 * one that reports each purchase outcome in a snackbar. The preferences are inflated in
 * onCreatePreferences before onViewCreated looks them up by key.
 */
package su.lornero.record.settings

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import su.lornero.record.MainActivity
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.premium.PremiumViewModel
import su.lornero.record.widget.MusicWidget

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Scoped to the hosting activity, so fragments there that use activityViewModels share this
     * instance.
     */
    val premiumViewModel: PremiumViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.settings)

        val addWidget = findPreference<Preference>("add_widget")
        if (addWidget != null) {
            // Pinning a widget from the app needs API 26
            val visible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            if (addWidget.isVisible != visible) {
                addWidget.isVisible = visible
            }
        }

        val disableAds = findPreference<Preference>("disable_ads")
        // Runs in the fragment's lifecycleScope and is cancelled when that scope ends.
        lifecycleScope.launch {
            premiumViewModel.premiumSettingFlow.collectLatest { result ->
                if (disableAds != null) {
                    // Visibility follows the emitted flag, so true shows the entry and false hides
                    // it. If the key is missing from the XML, emissions are ignored.
                    if (disableAds.isVisible != result) {
                        disableAds.isVisible = result
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Only a value equal to true shows the success text; false or null shows the failure
            // text.
            premiumViewModel.state.collectLatest { result ->
                Snackbar.make(
                    view,
                    if (result == true) R.string.support_success else R.string.support_failure,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        // Every click is reported with its key, including keys not handled below.
        Analytics.reportEvent("PREF_CLICKED", mapOf("TYPE" to key))
        when (key) {
            "add_widget" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = requireContext().getSystemService(AppWidgetManager::class.java)
                val widgetProvider = ComponentName(requireContext(), MusicWidget::class.java)
                // If the launcher cannot pin widgets, the request is skipped without telling the
                // user.
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    // This callback opens MainActivity once the widget is placed. FLAG_IMMUTABLE
                    // is needed when targeting API 31 or later.
                    val successCallback = PendingIntent.getActivity(
                        requireContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Null extras means no options bundle is sent with the pin request.
                    appWidgetManager.requestPinAppWidget(widgetProvider, null, successCallback)
                }
            }
            "disable_ads" -> premiumViewModel.buyPremium()
        }
        // The superclass result is returned, so handled keys still get the default handling as
        // well.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * @param rootKey Identifies the root preferences specified in the android xml resources.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A null rootKey inflates the whole hierarchy. A non-null key roots the screen at that
        // nested screen.
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }
}
