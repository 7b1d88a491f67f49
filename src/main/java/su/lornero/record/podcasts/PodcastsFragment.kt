/*
 * Hosts three swipeable pages, all podcasts, favourite podcasts and downloads, under a row of
 * tabs. onCreateView inflates the layout, checks its required views and stores the resulting
 * binding. onViewCreated then reads that binding, which relies on the fragment lifecycle calling
 * onCreateView first. It reports the screen to analytics, installs the pager adapter and lets
 * TabLayoutMediator title each tab from TAB_TITLES by position.
 */
package su.lornero.record.podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.fragments.InjectablePodcastsFragment
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.databinding.PodcastsFragmentBinding
import su.lornero.record.podcast_downloads.PodcastDownloadsFragment

class PodcastsFragment : InjectablePodcastsFragment() {

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PodcastsFragmentBinding

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        /** The pages' titles: all podcasts, favourite podcasts, downloaded episodes. */
        val TAB_TITLES = intArrayOf(R.string.podcasts_tab_all, R.string.podcasts_tab_favorites, R.string.podcasts_tab_downloads)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.podcasts_fragment, container, false)
        // Tracks the view that is being looked up, so a missing one can be reported
        var missingId = R.id.app_bar
        // app_bar is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar) != null) {
            missingId = R.id.tabs
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
            if (tabs != null) {
                missingId = R.id.viewpager
                val viewpager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewpager)
                if (viewpager != null) {
                    // Assigned only when every required view was found; otherwise the code below
                    // throws and names the missing view.
                    binding = PodcastsFragmentBinding(
                        view as CoordinatorLayout,
                        tabs,
                        viewpager
                    )
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.reportScreen("PodcastsFragment", null)
        binding.run {
            viewpager.adapter = PodcastsPagerAdapter()
            // The mediator indexes TAB_TITLES by page position, so its three entries must stay in
            // step with getItemCount; attach() is what creates and labels the tabs.
            TabLayoutMediator(tabs, viewpager) { tab, position -> tab.setText(TAB_TITLES[position]) }.attach()
        }
    }

    /**
     * Passing the fragment ties the pages to this fragment's child fragment manager and lifecycle.
     */
    inner class PodcastsPagerAdapter : FragmentStateAdapter(this) {

        /**
         * Must equal TAB_TITLES.size, or the mediator indexes past the array.
         */
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            // ARG_FAV false lists all podcasts, true only the favourite ones.
            0 -> AllPodcastsFragment().apply { arguments = bundleOf("ARG_FAV" to false) }
            // The else branch covers position 2, which is the downloads page.
            1 -> AllPodcastsFragment().apply { arguments = bundleOf("ARG_FAV" to true) }
            else -> PodcastDownloadsFragment()
        }

    }

}
