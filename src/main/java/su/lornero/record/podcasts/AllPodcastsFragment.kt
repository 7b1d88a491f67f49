/*
 * Shows podcasts as a grid or a single-column list, limited to favorites when the fragment's
 * boolean argument says so, and lets the user mark or unmark each podcast as a favorite.
 * onCreateView inflates the layout with the progress indicator showing. onViewCreated reads that
 * lateinit binding, so it must run after onCreateView. It passes the favorites flag to
 * PodcastsViewModel, picks a layout manager and then observes the podcasts LiveData. Each success
 * or error hides the progress, fills or clears the adapter and animates the empty or error
 * message. Favorite toggles from the adapter go to FavoritableViewModel in a coroutine.
 */
package su.lornero.record.podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.fragments.GridSpanSizeLookup
import app.fragments.InjectableFragment
import app.fragments.NoChangeItemAnimator
import databinding.FragmentAllPodcastsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import su.lornero.bricks.data.Resource
import su.lornero.favs.FavoritableViewModel
import su.lornero.record.R
import su.lornero.record.network.response.Podcast
import ui.widget.GridSpacingItemDecoration

class AllPodcastsFragment : InjectableFragment(), PodcastsAdapter.OnPodcastClickListener {

  private lateinit var binding: FragmentAllPodcastsBinding
  private lateinit var adapter: PodcastsAdapter

  private val podcastsViewModel by viewModels<PodcastsViewModel>()
  private val favoritesViewModel by viewModels<FavoritableViewModel>()

  /**
   * Read lazily on first use; requireArguments throws when no arguments bundle was set, and a
   * missing key reads as false, so all podcasts are shown.
   */
  private val isFav by lazy { requireArguments().getBoolean("ARG_FAV") }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentAllPodcastsBinding.inflate(inflater, container)
    binding.progress.visibility = View.VISIBLE
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val recycler = binding.recycler
    // Set before the podcasts observer is attached below.
    podcastsViewModel.favoritesOnly = isFav

    val spanCount = resources.getInteger(R.integer.columns)
    // A columns value of 3 gives a three-span grid with item spacing, while a value of 1 falls
    // through to a vertical linear list.
    if (spanCount > 1) {
      val layoutManager = GridLayoutManager(requireContext(), spanCount)
      layoutManager.spanSizeLookup = GridSpanSizeLookup(recycler)
      recycler.layoutManager = layoutManager

      val spacing = resources.getDimensionPixelSize(R.dimen.default_margin)
      recycler.addItemDecoration(
        GridSpacingItemDecoration(spanCount, spacing) {
          // The adapter has to be set up before the decoration asks for this count.
          adapter
          0
        }
      )
    } else {
      recycler.layoutManager = LinearLayoutManager(requireContext())
    }

    adapter = PodcastsAdapter(this)
    recycler.adapter = adapter
    recycler.itemAnimator = NoChangeItemAnimator()

    // Results with any other status change nothing, so the progress indicator stays visible until
    // a success or error arrives.
    podcastsViewModel.podcasts.observe(viewLifecycleOwner) { response ->
      if (response.status === Resource.Status.SUCCESS) {
        binding.progress.visibility = View.GONE

        // Success is assumed to carry data; a null list would throw here.
        val podcasts = response.data!!
        adapter.submitList(podcasts)

        val transition = AutoTransition()
        transition.duration = 300L
        transition.addTarget(binding.emptyLayout)
        // The transition must begin before the visibility change so the message animates over 300
        // ms, and targeting only emptyLayout leaves the list unanimated.
        TransitionManager.beginDelayedTransition(binding.root, transition)

        binding.emptyLayout.setText(R.string.empty_collection)
        binding.emptyLayout.visibility = if (podcasts.isEmpty()) View.VISIBLE else View.GONE
      } else if (response.status === Resource.Status.ERROR) {
        binding.progress.visibility = View.GONE

        // Clears the rows so stale podcasts do not stay behind the error message.
        adapter.submitList(emptyList())

        val transition = AutoTransition()
        transition.duration = 300L
        transition.addTarget(binding.emptyLayout)
        TransitionManager.beginDelayedTransition(binding.root, transition)

        binding.emptyLayout.setText(R.string.network_error)
        binding.emptyLayout.visibility = View.VISIBLE
      }
    }
  }

  override fun onFavoriteToggled(podcast: Podcast, isMarkedFavorite: Boolean) {
    // Each toggle starts a new main-thread scope; true marks the podcast and false unmarks it.
    CoroutineScope(Job() + Dispatchers.Main).launch {
      if (isMarkedFavorite) {
        favoritesViewModel.markFavorite(podcast)
      } else {
        favoritesViewModel.unmarkFavorite(podcast)
      }
    }
  }

  companion object {
    const val DEFAULT_ZERO = 0
  }
}
