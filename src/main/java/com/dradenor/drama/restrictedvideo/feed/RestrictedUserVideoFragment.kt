/*
 * Hosts a paged video feed in a ViewPager2, loading pages from feedViewModel and letting a
 * VideoPlaybackController and RestrictedUserVideoRewardBridge drive playback and reward state.
 * initView wires the bridge, controller, adapter callbacks and a page callback. That callback
 * prefetches further pages, and once scrolling settles it calls updateCurrentVideo, which swaps
 * the active player unit, reports watch time for the item being left through addHistory and
 * selects a per-book record in VideoWatchTracker. Lifecycle, visibility and menu-visibility
 * changes all block or unblock the same LIFECYCLE reason on controller.reportClient. onDestroyView
 * reports watch time, then tears down the bridge, the shared countdown timer and the controller
 * before releasing the binding.
 */
package com.dradenor.drama.restrictedvideo.feed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradenor.base.base.LazyFragment
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.req.AddHistoryReq
import com.dradenor.drama.databinding.FragmentRestrictedUserVideoBinding
import com.dradenor.drama.event.DramaActionType
import com.dradenor.drama.restrictedvideo.core.RestrictedUserVideoPlayGate
import com.dradenor.drama.restrictedvideo.core.VideoPlaybackController
import com.dradenor.drama.restrictedvideo.reward.RestrictedUserVideoRewardBridge
import com.dradenor.drama.ui.home.DramaViewModel
import unnamed.AnalyticsReporter
import unnamed.AppClock
import unnamed.BookWatchRecord
import unnamed.DramaActionEvent
import unnamed.ApiEnvironment
import unnamed.RewardCountdown
import unnamed.VideoWatchTracker

class RestrictedUserVideoFragment : LazyFragment() {
    private val feedViewModel by viewModels<RestrictedUserVideoViewModel>()
    private val dramaViewModel by viewModels<DramaViewModel>()
    private lateinit var feedAdapter: RestrictedUserVideoAdapter
    private lateinit var controller: VideoPlaybackController
    private lateinit var bridge: RestrictedUserVideoRewardBridge
    /**
     * Id of the item being watched; -1 means none, and addHistory skips ids that are not positive,
     * so no history is sent for it.
     */
    private var currentDramaId: Long = -1
    /**
     * One-based index of the last page appended; it only advances when a fetched page comes back
     * non-empty.
     */
    private var pageIndex = 1
    /**
     * Becomes false once a page returns fewer than pageSize items, e.g. 7 items with pageSize 10,
     * which stops further prefetching.
     */
    private var hasMore = true
    /**
     * Set by loadFirstPage to 50 or 10 and reused for every later page, so all pages of one load
     * share a size.
     */
    private var pageSize = 10
    /**
     * Blocks a second prefetch while a next-page request is still in flight.
     */
    private var loadingNextPage = false
    private var _binding: FragmentRestrictedUserVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Tracker time at the last history report; addHistory sends the gap since this value and then
     * moves it forward.
     */
    private var lastReportTime: Long = VideoWatchTracker.elapsedMs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRestrictedUserVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        setLoadSir(binding.videoPager)
        // The bridge is built first because the controller takes it in its constructor;
        // attachController then gives the bridge its reference back to the controller.
        bridge = RestrictedUserVideoRewardBridge(this, binding)
        controller = VideoPlaybackController(bridge)
        bridge.attachController(controller)
        // Lets the controller advance the feed with a smooth scroll, doing nothing while the last
        // item is showing.
        controller.onPageListenForAd = {
            val pager = binding.videoPager
            if (pager.currentItem < feedAdapter.itemCount - 1) {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
        val adapter = RestrictedUserVideoAdapter(controller)
        // dramaFollow is the current like state, so true cancels the like and false adds it. The
        // adapter row and its like count change only after the request answers, and then an event
        // is posted on the app-wide bus.
        adapter.onFollowClick = { id, dramaFollow ->
            if (dramaFollow) {
                dramaViewModel.cancelLikeDrama(id).observe(viewLifecycleOwner) {
                    adapter.update(id) { isLike = false; likeCount-- }
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(
                                id,
                                DramaActionType.LIKE,
                                false
                            ),
                            0L
                        )
                }
            } else {
                dramaViewModel.likeDrama(id).observe(viewLifecycleOwner) {
                    adapter.update(id) { isLike = true; likeCount++ }
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(
                                id,
                                DramaActionType.LIKE,
                                true
                            ),
                            0L
                        )
                }
            }
        }
        // Same flow as likes, but for favorites and with no counter to adjust.
        adapter.onCollectClick = { id, dramaFavorites ->
            if (dramaFavorites) {
                dramaViewModel.cancelFavoriteDrama(id).observe(viewLifecycleOwner) {
                    adapter.update(id) { isFavorite = false }
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(
                                id,
                                DramaActionType.FAVORITE,
                                false
                            ),
                            0L
                        )
                }
            } else {
                dramaViewModel.favoriteDrama(id).observe(viewLifecycleOwner) {
                    adapter.update(id) { isFavorite = true }
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(
                                id,
                                DramaActionType.FAVORITE,
                                true
                            ),
                            0L
                        )
                }
            }
        }
        // Long-press toggles play and pause on whichever unit the controller holds, and is ignored
        // when there is none.
        adapter.onLongClick = {
            val unit = controller.currentUnit
            if (unit != null) {
                if (unit.isPlaying()) {
                    unit.pause()
                } else {
                    unit.play()
                }
            }
        }
        feedAdapter = adapter
        binding.videoPager.adapter = feedAdapter
        // Keeps one neighbouring page on each side laid out, which gives an adjacent holder its
        // player unit before it is selected.
        binding.videoPager.offscreenPageLimit = 1
        binding.videoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val size = feedAdapter.currentList
                // Prefetch the next page when the user is two items from the end
                if (size.isNotEmpty() && position >= size.size - 2 && !loadingNextPage && hasMore) {
                    loadingNextPage = true
                    // A null or empty response sets hasMore to false and leaves pageIndex
                    // unchanged, so paging stops instead of retrying the same page.
                    val nextPage = pageIndex + 1
                    feedViewModel.fetchFeed(nextPage, pageSize)
                        .observe(viewLifecycleOwner) { list ->
                            loadingNextPage = false
                            val items = list.orEmpty()
                            hasMore = items.size >= pageSize
                            if (items.isNotEmpty()) {
                                pageIndex = nextPage
                                // Submits a new combined list instead of changing currentList, so
                                // the adapter diffs old against new and keeps the rows already
                                // shown.
                                feedAdapter.submitList(feedAdapter.currentList + items)
                            }
                        }
                }
            }

            // The active video switches only when scrolling is idle, not in onPageSelected, so the
            // selected page has settled before its holder is looked up.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateCurrentVideo()
                }
            }
        })
    }

    private fun updateCurrentVideo() {
        val position = binding.videoPager.currentItem
        val list = feedAdapter.currentList
        if (position < 0 || position >= list.size) return
        val item = list[position]
        // ViewPager2 keeps its RecyclerView as child 0. If the holder for the position is not
        // bound yet, the method returns with nothing changed.
        val recyclerView = binding.videoPager.getChildAt(0) as? RecyclerView ?: return
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
                as? RestrictedUserVideoAdapter.ViewHolder ?: return
        val previousId = currentDramaId
        // Returns before addHistory, so repeated idle events on the same page neither report time
        // nor reset lastReportTime.
        if (item.id == previousId) return
        addHistory(previousId, viewLifecycleOwner)
        currentDramaId = item.id
        holder.binding.ivPlay.visibility = View.GONE

        // Pause the previously active unit before switching to the selected one
        val unit = holder.playerUnit
        val previous = controller.currentUnit
        // The identity check keeps the unit being selected from pausing itself. The saved position
        // is recorded only when the old video was actually playing.
        if (previous != null && previous !== unit) {
            previous.active = false
            val videoView = previous.videoView
            if (videoView.isPlaying) {
                previous.savedPosition = videoView.currentPosition
                videoView.pause()
            }
            previous.setPlaying(false)
        }
        controller.currentUnit = unit
        controller.currentVideoId = item.id
        // Playback only starts when no gate reason is holding it back
        val canPlay = controller.reportClient.reasons.isEmpty()
        val current = controller.currentUnit
        if (current != null) {
            if (canPlay) {
                current.play()
            } else {
                current.pause()
            }
        }

        bridge.currentVideoId = item.id
        // The id in string form, e.g. 42 becomes "42", keys VideoWatchTracker.records.
        val bookId: String? = bridge.currentVideoId.toString()
        if (ApiEnvironment.defaultConfig.isDebug) {
            val message = "updateCurrentVideo: $bookId"
            if (ApiEnvironment.defaultConfig.isDebug) {
                Log.e("##########ad#######", message)
                println("##########ad#######: $message")
            }
        }
        if (bookId != null) {
            // Reuses the stored record for a book, or creates and stores one on the first visit,
            // so a book's record carries over when the user leaves it and comes back.
            if (VideoWatchTracker.currentRecord?.bookId != bookId) {
                val records = VideoWatchTracker.records
                val record = records[bookId]
                if (record != null) {
                    VideoWatchTracker.currentRecord = record
                } else {
                    val newRecord = BookWatchRecord()
                    newRecord.bookId = bookId
                    records[bookId] = newRecord
                    VideoWatchTracker.currentRecord = newRecord
                }
            }
        } else {
            VideoWatchTracker.currentRecord = null
        }
    }

    /**
     * Resets the paging state before every first-page load. The stored preference selects a page
     * size of 50 instead of 10, and a full page, e.g. 50 of 50, keeps hasMore true.
     */
    private fun loadFirstPage() {
        pageIndex = 1
        loadingNextPage = false
        hasMore = true
        if (SpUtils.getBoolean("video_feed_restricted_user", false)) {
            pageSize = 50
            feedViewModel.fetchFeed(pageIndex, 50).observe(viewLifecycleOwner) { list ->
                val items = list.orEmpty()
                hasMore = items.size >= 50
                showContent()
                // No scroll settles on the first page, so its first video is started here.
                feedAdapter.submitList(items) { binding.videoPager.post { updateCurrentVideo() } }
            }
        } else {
            pageSize = 10
            feedViewModel.fetchFeed(pageIndex, 10).observe(viewLifecycleOwner) { list ->
                val items = list.orEmpty()
                hasMore = items.size >= 10
                showContent()
                feedAdapter.submitList(items) { binding.videoPager.post { updateCurrentVideo() } }
            }
        }
    }

    // Records the time watched since the last report for the given drama
    private fun addHistory(dramaId: Long, owner: LifecycleOwner) {
        val now = VideoWatchTracker.elapsedMs
        // Example: lastReportTime 10000 and now 25000 report 15000. The reset runs even when the
        // id is invalid, so time with nothing selected is dropped.
        val duration = now - lastReportTime
        lastReportTime = now
        if (dramaId > 0L && duration > 0L) {
            val req = AddHistoryReq(dramaId, 1, 0L, duration, false)
            dramaViewModel.addHistory(req).observe(owner) { }
        }
    }

    override fun lazyLoadData() {
        showLoading()
        loadFirstPage()
    }

    /**
     * Reloads without showLoading, unlike lazyLoadData.
     */
    fun onReloadData() = loadFirstPage()

    /**
     * Unblocks playback and makes this bridge the tracker's active one, with a gate that reads the
     * bridge's visibility. When the feed already has items, it reports time for the current item,
     * clears the selection and the list, jumps to page 0 and reloads. An empty adapter is left for
     * lazyLoadData.
     */
    override fun onResume() {
        super.onResume()
        controller.reportClient.unblock(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        VideoWatchTracker.activeBridge = bridge
        AppClock.playbackGate = AppClock.WatchGate { bridge.isVisibleNow }
        AnalyticsReporter.reportPageExposure("home", null)
        if (feedAdapter.itemCount > 0) {
            addHistory(currentDramaId, viewLifecycleOwner)
            currentDramaId = -1L
            feedAdapter.submitList(emptyList())
            if (binding.videoPager.currentItem != 0) {
                binding.videoPager.setCurrentItem(0, false)
            }
            showLoading()
            loadFirstPage()
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume by blocking playback and removing the clock gate this fragment set.
        controller.reportClient.block(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        AppClock.playbackGate = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // These visibility callbacks can arrive before initView has created the controller, hence
        // the guard.
        if (!::controller.isInitialized) return
        val reportClient = controller.reportClient
        if (hidden) {
            reportClient.block(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        } else {
            reportClient.unblock(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!::controller.isInitialized) return
        val reportClient = controller.reportClient
        if (menuVisible) {
            reportClient.unblock(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        } else {
            reportClient.block(RestrictedUserVideoPlayGate.Reason.LIFECYCLE)
        }
    }

    override fun onDestroyView() {
        // The activity is the owner because the view lifecycle is ending, so the history observer
        // outlives this view.
        addHistory(currentDramaId, requireActivity())

        val bridge = this.bridge
        // Keeps the coin timer's elapsed time in the play record before the bridge state is
        // cleared below.
        if (bridge.coinTaskView.isTimerRunning) {
            bridge.playRecord?.elapsedMs = bridge.coinTaskView.getCurrentElapsedMs()
        }
        val lifecycleCallbacks = bridge.fragmentCallbacks
        // Unregisters each stored callback from the manager it was registered on, then empties the
        // map.
        for ((fragmentManager, callbacks) in lifecycleCallbacks) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
        }
        lifecycleCallbacks.clear()
        bridge.observers.clear()
        val stopMessage = "stop timer " + RewardCountdown.timer
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("##########ad#######", stopMessage)
            println("##########ad#######: $stopMessage")
        }
        // The countdown timer lives in a shared holder, so it is cancelled and nulled here rather
        // than with the bridge.
        val timer = RewardCountdown.timer
        if (timer != null) {
            timer.cancel()
            RewardCountdown.timer = null
        }
        // Clears the tracker only if it still points at this bridge, leaving a bridge set by
        // another instance untouched.
        if (VideoWatchTracker.activeBridge === bridge) {
            VideoWatchTracker.activeBridge = null
        }
        bridge.playRecord = null
        bridge.controller = null

        // Drops every pending controller message before the current unit is released, so none of
        // them runs against a released unit.
        controller.handler.removeCallbacksAndMessages(null)
        controller.currentUnit?.release()
        controller.currentUnit = null
        currentDramaId = -1L
        super.onDestroyView()
        // Nulled after the teardown above, which still reaches the views through the binding.
        _binding = null
        Log.d("RestrictedUserVideoFragment", "onDestroyView")
    }
}
