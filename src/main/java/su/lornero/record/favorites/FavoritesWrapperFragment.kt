/*
 * Hosts the favorites screen inside a coordinator layout with its own toolbar. onCreateView
 * inflates the layout, checks the required children by hand and fills binding; onViewCreated then
 * reports the screen and makes that toolbar the activity's action bar, so it relies on binding
 * already being set.
 */
package su.lornero.record.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import databinding.FavoritesWrapperFragmentBinding
import su.lornero.record.R
import su.lornero.record.analytics.Analytics

class FavoritesWrapperFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FavoritesWrapperFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater rather than the passed one, and doesn't attach to
        // container.
        val view = layoutInflater.inflate(R.layout.favorites_wrapper_fragment, container, false)
        // Every required child must be present; the first missing one is reported by its resource name
        var missingId = R.id.app_bar
        // app_bar and container are only checked for presence; the binding keeps just the root and
        // the toolbar.
        if (ViewBindings.findChildViewById<View>(view, R.id.app_bar) as AppBarLayout? != null) {
            missingId = R.id.container
            if (ViewBindings.findChildViewById<View>(view, R.id.container) as FragmentContainerView? != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                if (toolbar != null) {
                    // Throws ClassCastException if the layout root isn't a CoordinatorLayout.
                    val root = view as CoordinatorLayout
                    binding = FavoritesWrapperFragmentBinding(root, toolbar)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.reportScreen("FavoritesWrapperFragment", null)

        // The host must be an AppCompatActivity, or this cast throws before the toolbar is
        // installed.
        val activity = requireActivity() as AppCompatActivity
        activity.delegate.setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(R.string.collection)
    }
}
