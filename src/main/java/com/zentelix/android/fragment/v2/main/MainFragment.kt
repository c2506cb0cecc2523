/*
 * Shows a paged feed of publications and swatches in a RecyclerView, with a search box, an options
 * menu and actions on each row. T0 inflates the binding and gets the view models; then each
 * Success from the user search flow fills the list state's query, onlySwatches and userId from the
 * arguments or the activity intent, and sets up the search box handlers. updateList copies the
 * compact flag and the search text into that state and asks the view model to refresh; J0 passes
 * each pagingData emission to the adapter. Row clicks go from the view holders through
 * ItemActionListener and PublicationClickListener back to the fragment, which navigates, opens
 * dialogs or shares. resultObserver is added in P0 and must be removed in U0.
 */
package com.zentelix.android.fragment.v2.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g_2

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import com.zentelix.android.activity.v2.MainActivityViewModel
import com.zentelix.android.data.model.Veldalix
import com.zentelix.android.data.model.Publication
import com.zentelix.android.data.model.Swatch
import com.zentelix.android.data.model.User
import com.zentelix.android.data.model.UserShare

import common.CrashLogger
import common.UiState
import databinding.MainBinding
import dialog.ImageDialog
import event.Event
import events.EventObserver
import report.ReportListener
import report.ReportSwatchDialog
import repository.CommentRepository
import search.SearchResult
import service.UserService
import usecase.UserUseCase
import util.NumberParser
import util.ViewModelHelper

import k6.w0_2

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MainFragment : BaseMainFragment(), ItemActionListener, PublicationClickListener, ReportListener {

    /**
     * Assigned in T0; every other method reads it, so none of them may run before T0.
     */
    private lateinit var viewDataBinding: MainBinding
    private var searchSubmitted = false
    /**
     * Comes from the activity intent's Int "user_id" extra or from the arguments' Long "user_id";
     * it stays null when neither sets it, and it is written into the list state as a Long.
     */
    private var userId: Int? = null

    @Inject
    lateinit var eventObserver: EventObserver

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Created in J0. updateList calls into it, so the search box handlers set up in T0 must not
     * fire before J0 has run.
     */
    private lateinit var adapter: SwatchAdapter

    /**
     * Given to the CommentRepository singleton in registerEventListener. When a user is loaded, it
     * builds a UserShare from the user's id, avatar, display name and location and passes it to
     * NumberParser.shareUser, but only while the fragment still has a context.
     */
    private val eventListener = object : UserService.Listener {
        override fun onUserLoaded(data: User) {
            context?.let {
                NumberParser.shareUser(it, UserShare(data.id).apply {
                    this.avatarUrl = data.avatarUrl
                    this.displayName = data.displayName
                    this.location = data.location
                })
            }
        }

        override fun onError(t: Throwable) {
            t.message
        }
    }

    /**
     * Hides the soft keyboard for the search input's window, with flags 0, after a search is
     * submitted.
     */
    private fun hideKeyboard() {
        val imm = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(viewDataBinding.searchInput.applicationWindowToken, 0)
    }

    private fun registerEventListener() {
        CommentRepository.getInstance().addListener(eventListener)
    }

    /**
     * Kept in a field so that U0 can remove the same Observer instance that P0 added with
     * observeForever.
     */
    private val resultObserver = Observer<SearchResult> {
        onResultChanged(it)
    }

    /**
     * Changes the state's current value in place instead of setting a new value, so observers of
     * state are not notified; the reload comes from the refresh call inside updateList.
     */
    private fun onResultChanged(result: SearchResult) {
        searchSubmitted = true
        viewDataBinding.viewModel?.state?.value?.query = result.query
        viewDataBinding.viewModel?.state?.value?.onlySwatches = result.onlySwatches
        updateList()
    }

    /**
     * Pull-to-refresh handler set up in J0; it reloads with the state as it is, without reading
     * the search box.
     */
    private fun onRefresh() {
        viewDataBinding.viewModel?.refresh()
    }

    /**
     * Opens the swatch details screen and passes only the swatch uid under "swatch_uid".
     */
    private fun openDalviZo(swatch: Swatch) {
        val navHelper = i6.c_2.a(this)
        navHelper.Q(R.id.action_to_swatch_details, bundleOf(
            Pair("swatch_uid", swatch.uid)
        ))
    }

    /**
     * Returns at once when the fragment has no activity, so the preference is not touched while
     * detached.
     */
    private fun showRateDialogIfNeeded() {
        val context = activity ?: return

        val pref = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        // Counts resumes up to 1000 and asks for a rating on every 100th; 1001 stops asking
        val count = pref.getInt("pref_used_count", 1)
        if (count <= 1000) {
            pref.edit().apply {
                putInt("pref_used_count", count + 1)
                apply()
            }
            // The check uses the value read before the increment. For example, a stored 100 is
            // saved as 101 and the dialog shows; the same happens at 200 and so on up to 1000.
            if (count % 100 == 0) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.dialog_title_rate_app)
                builder.setMessage(R.string.ask_rate_text)
                // Saving 1001 makes count <= 1000 false from then on, so a user who chooses to
                // rate is never asked again; if no app can handle the view intent, the exception
                // is logged.
                builder.setPositiveButton(R.string.button_rate) { _, _ ->
                    pref.edit().apply {
                        putInt("pref_used_count", 1001)
                        apply()
                    }
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.zentelix.android")
                    intent.data = uri
                    try {
                        startActivity(intent)
                    } catch (ex: Exception) {
                        NumberParser.logException(ex)
                    }
                }
                // Dismissing leaves the counter running, so the next prompt comes at the next
                // multiple of 100.
                builder.setNegativeButton(R.string.button_not_now) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
            }
        }
    }

    private fun scrollToTop() {
        viewDataBinding.list.l1(0)
    }

    /**
     * Does nothing when the binding has no view model. For example, with "red" typed in the search
     * box, searchText becomes "red" and the compact flag is passed to the adapter before refresh
     * reloads the list.
     */
    private fun updateList() {
        val state = viewDataBinding.viewModel?.state
        if (state != null) {
            state.value?.let {
                adapter.setShowCompact(it.compact)
            }
            state.value?.searchText = viewDataBinding.searchInput.text.toString()
            viewDataBinding.viewModel?.refresh()
        }
    }

    /**
     * The adapter uses this fragment as both the swatch and the publication listener, and uses a
     * Glide RequestManager bound to this fragment. The adapter has to exist before pagingData is
     * observed, because each emission goes straight to it.
     */
    override fun J0(savedInstanceState: Bundle?) {
        super.J0(savedInstanceState)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        adapter = SwatchAdapter(this, this, Glide.with(this))
        viewDataBinding.viewModel?.state?.value?.let {
            adapter.setShowCompact(it.compact)
        }
        viewDataBinding.list.adapter = adapter
        viewDataBinding.viewModel?.pagingData?.observe(viewLifecycleOwner) { adapter.H(it) }
        viewDataBinding.list.requestFocus()
        viewDataBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        registerEventListener()
    }

    /**
     * observeForever is not tied to any lifecycle, so the subscription lasts until U0 removes
     * resultObserver.
     */
    override fun P0(savedInstanceState: Bundle?) {
        super.P0(savedInstanceState)

        eventObserver.searchResult().observeForever(resultObserver)
    }

    /**
     * Adds menu_main; its search and settings items are handled in d1.
     */
    override fun S0(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.S0(menu, inflater)
    }

    override fun T0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewModel is scoped to this fragment and activityViewModel to the host activity, so
        // searchEvents is shared with the activity. getContentIfNotHandled lets each search event
        // scroll the list to the top only once.
        viewDataBinding = MainBinding.inflate(inflater, container, false).apply {
            viewModel = ViewModelHelper.obtainViewModel(this@MainFragment, MainViewModel::class.java)
            activityViewModel = ViewModelHelper.obtainActivityViewModel(this@MainFragment.activity as AppCompatActivity, MainActivityViewModel::class.java)

            activityViewModel?.searchEvents?.observe(viewLifecycleOwner) { event: Event<String> ->
                event.getContentIfNotHandled()?.let {
                    scrollToTop()
                }
            }
        }

        // Needed so that S0 and d1 take part in the options menu.
        setHasOptionsMenu(true)

        val root = viewDataBinding.root
        val liveData = viewDataBinding.viewModel?.state
        // Puts the device locale's language code, such as "en", into the list state before any
        // search.
        liveData?.value?.language = Locale.getDefault().language

        // Collection is tied to viewLifecycleOwner's lifecycleScope and stops with it. Only
        // Success is handled; other states change nothing.
        userUseCase.observeSearchResult().onEach {
            when (it) {
                is UiState.Success -> {
                    liveData?.value?.query = it.value.query
                    // A true "only_swatches" argument forces the flag on, whatever the search
                    // result says.
                    val onlySwatches = arguments?.getBoolean("only_swatches", false) ?: false
                    if (onlySwatches) {
                        liveData?.value?.onlySwatches = true
                    } else {
                        liveData?.value?.onlySwatches = it.value.onlySwatches
                    }

                    // Whenever the host activity has an intent, the search layout is hidden;
                    // userId is read from the Int extra only when "user_id" is present.
                    if (activity != null && requireActivity().intent != null) {
                        if (requireActivity().intent.hasExtra("user_id")) {
                            userId = requireActivity().intent.getIntExtra("user_id", 0)
                        }
                        viewDataBinding.searchLayout.visibility = View.GONE
                    }

                    if (userId == null) {
                        val extras = arguments
                        // Used only when the intent gave no user id. For example, a Long argument
                        // of 42 gives userId 42 and hides the search layout. With no arguments
                        // bundle the layout is hidden too, and userId stays null because
                        // arguments?.getLong yields null.
                        if (extras == null || extras.getLong("user_id", 0L) != 0L) {
                            userId = arguments?.getLong("user_id")?.toInt()
                            viewDataBinding.searchLayout.visibility = View.GONE
                        }
                    }
                    // Converted back to Long because the state keeps the id as a Long; a null
                    // userId clears the filter.
                    liveData?.value?.userId = userId?.toLong()

                    // The handlers are set again on every Success emission. Only the IME search
                    // action is consumed; returning false for other actions leaves them to the
                    // default handling.
                    viewDataBinding.searchInput.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            searchSubmitted = true
                            updateList()
                            hideKeyboard()
                            return@setOnEditorActionListener true
                        }
                        return@setOnEditorActionListener false
                    }

                    // Clears the text and then calls updateList, so the state gets an empty
                    // searchText and the list reloads without a text filter.
                    root.findViewById<View>(R.id.clear_text_button).setOnClickListener {
                        viewDataBinding.searchInput.setText("")
                        updateList()
                    }
                }
                else -> { }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        return root
    }

    /**
     * Removes the observer added in P0 before the superclass call, so search results stop reaching
     * this fragment.
     */
    override fun U0() {
        eventObserver.searchResult().removeObserver(resultObserver)
        super.U0()
    }

    /**
     * An IllegalArgumentException from navigation is logged and not rethrown, so the click does
     * nothing.
     */
    override fun onUserClick(user: User) {
        try {
            i6.c_2.a(this).Q(
                R.id.action_main_to_user_profile, bundleOf(Pair("user_id", user.id))
            )
        } catch (e: IllegalArgumentException) {
            CrashLogger.log(e)
        }
    }

    /**
     * TextUtils.isEmpty covers both a null and an empty uid, so such a veldalix is never opened.
     */
    override fun onVeldalixClick(veldalix: Veldalix) {
        if (TextUtils.isEmpty(veldalix.uid)) return
        try {
            i6.c_2.a(this).Q(
                R.id.action_main_to_veldalix, bundleOf(Pair("uid", veldalix.uid))
            )
        } catch (e: IllegalArgumentException) {
            CrashLogger.log(e)
        }
    }

    /**
     * The image dialog gets a one-element list together with the swatch it should show. If showing
     * it throws IllegalStateException, the dialog is not shown.
     */
    override fun onSwatchImageClick(swatch: Swatch) {
        val swatches = ArrayList<Swatch>()
        swatches.add(swatch)
        try {
            ImageDialog.newInstance(swatches, swatch).A2(
                requireActivity().supportFragmentManager, "ImageDialog'"
            )
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * The search item shows the search layout when it is hidden and hides it otherwise. Settings
     * navigation logs IllegalStateException. Both items return true; every other item goes to the
     * superclass.
     */
    override fun d1(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                if (viewDataBinding.searchLayout.visibility == View.VISIBLE) {
                    viewDataBinding.searchLayout.visibility = View.GONE
                } else {
                    viewDataBinding.searchLayout.visibility = View.VISIBLE
                }
                true
            }
            R.id.settings -> {
                try {
                    i6.c_2.a(this).P(R.id.action_main_to_settings)
                } catch (ex: IllegalStateException) {
                    CrashLogger.log(ex)
                }
                true
            }
            else -> super.d1(item)
        }
    }

    override fun showReportThanks() {
        Toast.makeText(requireContext(), R.string.thank_you_for_report, Toast.LENGTH_LONG).show()
    }

    /**
     * Passes this fragment as the dialog's ReportListener.
     */
    override fun onReportSwatch(swatch: Swatch) {
        ReportSwatchDialog.newInstance(this, swatch).A2(
                requireActivity().supportFragmentManager, "ReportDialog"
        )
    }

    override fun onSwatchClick(swatch: Swatch) {
        openDalviZo(swatch)
    }

    /**
     * Returns early when NumberParser.canShare is false. It requires a non-null photoUrl, because
     * the !! throws before any loading starts.
     */
    override fun onShareSwatch(swatch: Swatch) {
        if (!NumberParser.canShare(activity)) {
            return
        }
        val imageRef = FirebaseStorage.getInstance().getReferenceFromUrl(swatch.photoUrl!!)
        Glide.with(this)
            .asBitmap()
            .load(imageRef)
            .into(object : f8.c_2<Bitmap>() {
                override fun m(placeholder: Drawable?) {
                }

                override fun i(resource: Bitmap, transition: g8.b_2<in Bitmap>?) {
                    val activity: FragmentActivity = requireActivity()
                    val text = NumberParser.getShareText(activity, swatch)

                    val path = MediaStore.Images.Media.insertImage(this@MainFragment.activity!!.contentResolver, resource, text, null) ?: return
                    val uri = Uri.parse(path)

                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, text)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        type = "image/*"
                    }
                    startActivity(Intent.createChooser(share, getString(R.string.share_veldalix)))
                }
            })
    }

    /**
     * Calls showRateDialogIfNeeded after the superclass call, so every call of m1 increments the
     * usage counter once.
     */
    override fun m1() {
        super.m1()
        showRateDialogIfNeeded()
    }

    /**
     * A publication with no collection id, no brand id and a null or empty query has nothing to
     * search by, so it is ignored.
     */
    override fun onPublicationClick(publication: Publication) {
        if (publication.collection?.id == null &&
            publication.brand?.id == null &&
            (publication.query?.isEmpty() == true ||
            publication.query == null)
        ) {
            return
        }
        try {
            // Only the fields that are present go into the bundle. For example, brand id 7 named
            // "Acme" with no collection gives hide_search_elements, producer_id 7 and
            // producer_name "Acme".
            val bundle = bundleOf(
                Pair("hide_search_elements", true)
            ).apply {
                publication.collection?.id?.let{ putLong("collection_id", it) }
                publication.collection?.name?.let{ putString("collection_name", it) }
                publication.brand?.id?.let{ putLong("producer_id", it) }
                publication.brand?.name?.let{ putString("producer_name", it) }
                publication.query?.let{ putString("query", it) }
            }
            i6.c_2.a(this).Q(
                R.id.action_main_to_search, bundle
            )
        } catch (ex: Exception) {
            // On any failure the same values are written into MainActivity's intent instead: ids
            // as Int, and query as "" when it is null. The publication is also stored in the
            // activity view model for the activity to pick up.
            Log.e("zentelix", "Error message: ${ex.message}")
            if (activity is MainActivity) {
                with(activity as MainActivity) {
                    intent.putExtra("producer_id", publication.brand?.id?.toInt())
                    intent.putExtra("collection_id", publication.collection?.id?.toInt())
                    intent.putExtra("producer_name", publication.brand?.name)
                    intent.putExtra("collection_name", publication.collection?.name)
                    if (publication.query != null) {
                        intent.putExtra("query", publication.query)
                    } else {
                        intent.putExtra("query", "")
                    }
                    viewDataBinding.activityViewModel?.publication = publication
                }
            }
        }
    }

    /**
     * An inner class, so it can reach the fragment's companion DIFF_CALLBACK. showCompact is read
     * only when h runs, and setShowCompact does not trigger a rebind, so rows already shown keep
     * their old view type.
     */
    private inner class SwatchAdapter(
        private val listener: ItemActionListener?,
        private val publicationListener: PublicationClickListener,
        private val glideRequests: RequestManager
    ) : w0_2<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        private var showCompact = false

        fun setShowCompact(showCompact: Boolean) {
            this.showCompact = showCompact
        }

        /**
         * Publications get type 1 when compact is on and 3 otherwise; Swatch items and any other
         * item get 2.
         */
        override fun h(position: Int): Int {
            val item: Any? = E(position)
            when (item) {
                is Publication -> {
                    return if (showCompact) 1 else 3
                }
                is Swatch -> {
                    return 2
                }
                else -> return 2
            }
        }

        /**
         * Maps the view types from h to holders: 1 gives the compact publication row, 3 the full
         * publication row, and every other value the swatch row.
         */
        override fun u(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    CompactPublicationViewHolder(parent, publicationListener)
                }
                3 -> {
                    PublicationViewHolder(parent, publicationListener)
                }
                else -> {
                    SwatchViewHolder(parent, listener, glideRequests)
                }
            }
        }

        /**
         * Checks each holder class separately and casts the item to match. The cast works because
         * h picks the view type from the item's class.
         */
        override fun s(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is SwatchViewHolder) {
                viewHolder.bind(E(position) as Swatch)
            }
            if (viewHolder is CompactPublicationViewHolder) {
                viewHolder.bind(E(position) as Publication)
            }
            if (viewHolder is PublicationViewHolder) {
                viewHolder.bind(E(position) as Publication)
            }
        }
    }

    /**
     * Shows only the publication title from item_publication; a click goes to the listener's
     * onPublicationClick. A null publication leaves the row as it was.
     */
    class CompactPublicationViewHolder(parent: ViewGroup, private val listener: PublicationClickListener?) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_publication, parent, false)) {
        private val titleView = itemView.findViewById<TextView>(R.id.publication_title)
        private val layoutView = itemView.findViewById<View>(R.id.publication_layout)

        fun bind(publication: Publication?) {
            if (publication == null) {
                return
            }
            titleView.text = publication.title
            layoutView.setOnClickListener { view: View -> onItemClick(publication, view) }
        }

        private fun onItemClick(publication: Publication, view: View) {
            listener?.onPublicationClick(publication)
        }
    }

    /**
     * Like the compact row, but it also shows the brand name and a date formatted with the "dd
     * MMM" pattern in the default locale, such as "05 Mar".
     */
    class PublicationViewHolder(parent: ViewGroup, private val listener: PublicationClickListener?) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_full_publication, parent, false)) {
        private val brandView = itemView.findViewById<TextView>(R.id.brand)
        private val dateView = itemView.findViewById<TextView>(R.id.add_date)
        private val titleView = itemView.findViewById<TextView>(R.id.publication_title)
        private val layoutView = itemView.findViewById<View>(R.id.publication_layout)

        fun bind(publication: Publication?) {
            if (publication == null) {
                return
            }
            titleView.text = publication.title
            brandView.text = publication.brand?.name
            if (publication.date != null) {
                val formatter: Format = SimpleDateFormat("dd MMM", Locale.getDefault())
                dateView.text = formatter.format(publication.date)
            }
            layoutView.setOnClickListener { view: View -> onItemClick(publication, view) }
        }

        private fun onItemClick(publication: Publication, view: View) {
            listener?.onPublicationClick(publication)
        }
    }


    /**
     * Shows one swatch as a card with its avatar, user name, photo, title, producer and comment
     * count. Every click is passed to the ItemActionListener, which may be null, and then nothing
     * happens.
     */
    class SwatchViewHolder(
        parent: ViewGroup,
        private val listener: ItemActionListener?,
        private val glideRequests: RequestManager) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_swatch, parent, false)) {

        private val avatarView = itemView.findViewById<ImageView>(R.id.avatar)
        private val userNameView = itemView.findViewById<TextView>(R.id.userName)
        private val actionButton = itemView.findViewById<ImageButton>(R.id.action_button)
        private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
        private val photoView = itemView.findViewById<ImageView>(R.id.photo)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val producerView = itemView.findViewById<TextView>(R.id.producer)
        private val veldalixLayout = itemView.findViewById<View>(R.id.veldalix_layout)
        private val userLayout = itemView.findViewById<View>(R.id.user_layout)
        private val shareButton = itemView.findViewById<ImageButton>(R.id.share_button)
        private val commentsCountView = itemView.findViewById<TextView>(R.id.comments_count)
        private val commentsButton = itemView.findViewById<ImageButton>(R.id.comments_button)

        /**
         * A null swatch returns before anything is set, so the row keeps whatever it showed last.
         */
        fun bind(swatch: Swatch?) {
            if (swatch == null) {
                return
            }
            val requestManager = glideRequests.asDrawable()
            val photoRequestManager = glideRequests.asDrawable()
                .apply(e8.g_2().Z(500).s0(com.bumptech.glide.load.resource.bitmap.l_2()))

            val user = swatch.user
            when {
                // Loads the user's avatar URL when it is non-empty, and the default_avatar_circle
                // drawable when the URL is missing or empty.
                !TextUtils.isEmpty(user?.avatarUrl) -> {
                    requestManager.load(swatch.user?.avatarUrl).apply(e8.g_2.w0()).into(avatarView)
                }
                else -> {
                    requestManager.load(R.drawable.default_avatar_circle).apply(e8.g_2.w0()).into(avatarView)
                }
            }
            userNameView.text = swatch.user?.displayName

            actionButton?.setOnClickListener { view -> onActionButtonClick(swatch, view) }

            // The progress bar is shown and the photo is hidden and cleared before loading, so a
            // recycled row does not show the previous swatch's photo while the new one loads.
            progressBar.visibility = View.VISIBLE
            photoView.visibility = View.INVISIBLE
            photoView.setOnClickListener { view -> onPhotoClick(swatch, view) }
            photoView.setImageResource(android.R.color.transparent)

            val target = object : f8.c_2<Drawable>(1000, 1000) {
                override fun m(placeholder: Drawable?) {
                }

                // Only a successful delivery makes the photo visible again; after a failed load it
                // stays invisible.
                override fun i(bitmap: Drawable, transition: g8.b_2<in Drawable>?) {
                    photoView.setImageDrawable(bitmap)
                    photoView.visibility = View.VISIBLE
                }
            }
            // Requires a non-null photoUrl, and loads it through a Firebase Storage reference.
            FirebaseStorage.getInstance().getReferenceFromUrl(swatch.photoUrl!!)
                .also {
                    photoRequestManager.load(it)
                        .L0(object : e8.f_2<Drawable> {
                            override fun e(
                                e: GlideException?,
                                model: Any?,
                                target: f8.h_2<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Both callbacks hide the progress bar and return false, whether
                                // the load fails or succeeds.
                                progressBar.visibility = View.GONE
                                return false
                            }

                            override fun a(
                                resource: Drawable,
                                model: Any,
                                target: f8.h_2<Drawable>,
                                dataSource: n7.a_2,
                                isFirstResource: Boolean
                            ): Boolean {
                                progressBar.visibility = View.GONE
                                return false
                            }
                        })
                        .into(target)
                }

            when {
                // A swatch linked to a veldalix shows the veldalix name in dark gray; otherwise it
                // falls back to its own title in lighter gray.
                swatch.veldalix?.name != null -> {
                    titleView.text = swatch.veldalix?.name
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.colorDarkGray))
                }
                else -> {
                    titleView.text = swatch.title
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.colorGray))
                }
            }

            when {
                // The text is set to "" when there is no brand name, so a recycled row does not
                // keep another swatch's producer.
                !TextUtils.isEmpty(swatch.veldalix?.brand?.name) -> {
                    producerView.text = swatch.veldalix?.brand?.name
                }
                else -> {
                    producerView.text = ""
                }
            }

            // The veldalix row is made visible and clickable only when a uid exists; otherwise
            // only its click listener is removed.
            if (swatch.veldalix?.uid != null) {
                veldalixLayout?.setOnClickListener { view -> onVeldalixLayoutClick(swatch, view) }
                veldalixLayout?.visibility = View.VISIBLE
            } else {
                veldalixLayout?.setOnClickListener(null)
            }

            // The user click listener is set only when a user exists, which the !! in
            // onUserLayoutClick depends on.
            if (swatch.user != null) {
                userLayout.setOnClickListener { view -> onUserLayoutClick(swatch, view) }
            }

            shareButton?.setOnClickListener { view -> onShareClick(swatch, view) }

            // Only a positive count is shown. For example, 3 shows "3", while 0 or null shows
            // empty text.
            if (swatch.commentsCount != null) {
                if (swatch.commentsCount!! > 0) {
                    commentsCountView.text = swatch.commentsCount.toString()
                } else {
                    commentsCountView.text = ""
                }
            } else {
                commentsCountView.text = ""
            }

            // The comments button opens the swatch details screen through onSwatchClick.
            commentsButton.setOnClickListener { view -> onCommentsClick(swatch, view) }
        }

        /**
         * The popup is anchored on actionButton, not on the view that was clicked.
         */
        private fun onActionButtonClick(swatch: Swatch, view: View) {
            showSwatchMenu(actionButton, swatch)
        }

        private fun onPhotoClick(swatch: Swatch, view: View) {
            listener?.onSwatchImageClick(swatch)
        }

        private fun onVeldalixLayoutClick(swatch: Swatch, view: View) {
            // The !! relies on bind installing this listener only when veldalix.uid is non-null,
            // which implies veldalix itself is non-null.
            listener?.onVeldalixClick(swatch.veldalix!!)
        }

        private fun onUserLayoutClick(swatch: Swatch, view: View) {
            listener?.onUserClick(swatch.user!!)
        }

        private fun onShareClick(swatch: Swatch, view: View) {
            listener?.onShareSwatch(swatch)
        }

        private fun onCommentsClick(swatch: Swatch, view: View) {
            listener?.onSwatchClick(swatch)
        }

        /**
         * Shows the menu_swatch_actions items for this swatch.
         */
        private fun showSwatchMenu(v: View, swatch: Swatch) {
            val popup = PopupMenu(v.context, v)
            popup.menuInflater.inflate(R.menu.menu_swatch_actions, popup.menu)
            popup.setOnMenuItemClickListener { item: MenuItem -> onSwatchMenuItemClick(swatch, item) }
            popup.show()
        }

        /**
         * Only the report item does anything, but every item returns true, so all clicks count as
         * handled.
         */
        private fun onSwatchMenuItemClick(swatch: Swatch, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.report -> {
                    listener?.onReportSwatch(swatch)
                }
            }
            return true
        }
    }

    companion object {
        /**
         * a is true only when both items are Swatch objects that are equal; b is true only when
         * both are Swatch objects with the same photoUrl. For any Publication, both return false.
         */
        private val DIFF_CALLBACK: g_2.f_2<Any> = object : g_2.f_2<Any>() {
            override fun a(oldItem: Any, newItem: Any): Boolean {
                return oldItem is Swatch && newItem is Swatch
                        && oldItem == (newItem as Swatch?)
            }

            override fun b(oldItem: Any, newItem: Any): Boolean {
                return oldItem is Swatch && newItem is Swatch
                        && (oldItem as Swatch).photoUrl == (newItem as Swatch).photoUrl
            }
        }
    }
}
