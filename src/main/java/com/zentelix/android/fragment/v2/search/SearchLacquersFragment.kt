/*
 * Shows search results in a paged list that mixes lacquers, producers and collections, with a
 * footer row that opens the offer screen. Text typed or picked in the search input goes to
 * SearchViewModel.search. The view model's results LiveData is submitted to ResultsAdapter, whose
 * view holders report taps back to this fragment through SearchActionListener. The fragment then
 * either navigates or calls LacquerManager to stash, bookmark or remove a lacquer, with a loading
 * flag gating stash and bookmark taps. While the fragment is started, veldalix events from the
 * activity view model update the matching row in place, and producer lists also get a clickable
 * letter index.
 */
package com.zentelix.android.fragment.v2.search

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Glide
import com.zentelix.android.activity.v2.MainActivityViewModel
import com.zentelix.android.R
import adapter.SearchSuggestionAdapter
import databinding.SearchLacquersBinding
import event.Event
import manager.LacquerManager
import model.Collection
import model.Lacquer
import model.Producer
import common.ErrorReporter
import repository.LacquerRepository.LacquerActionCallback
import search.SearchActionListener
import search.SearchViewModel
import util.LacquerImages
import util.ViewModelLocator

/**
 * The fragment is the SearchActionListener for every row: ResultsAdapter passes it to each view
 * holder, so all row taps end up in the overrides below.
 */
class SearchLacquersFragment : Fragment(), SearchActionListener {
    companion object {
        /**
         * The list holds Any, so both checks compare by type first. Items of different model types
         * are never the same item, which makes a change of type show up as a removal plus an
         * insertion.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Contents are compared with the model classes' equals, so a row is rebound only when
            // that equality reports a difference.
            override fun areContentsTheSame(old: Any, new: Any): Boolean {
                return when {
                    old is Lacquer && new is Lacquer -> old == new
                    old is Producer && new is Producer -> old == new
                    old is Collection && new is Collection -> old == new
                    else -> false
                }
            }

            // Identity is uid for lacquers and id for producers and collections, so the same
            // entity from a new page keeps its row.
            override fun areItemsTheSame(old: Any, new: Any): Boolean {
                return when {
                    old is Lacquer && new is Lacquer -> old.uid == new.uid
                    old is Producer && new is Producer -> old.id == new.id
                    old is Collection && new is Collection -> old.id == new.id
                    else -> false
                }
            }
        }
    }

    /**
     * Assigned only at the end of onCreateView; the binding accessor throws while it is still
     * null.
     */
    private var _binding: SearchLacquersBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated; until then every adapter?. call below does nothing.
     */
    private var adapter: ResultsAdapter? = null

    /**
     * Kept in a field so the very same observer instance can be removed in onStop.
     */
    private val veldalixEventObserver = Observer<Event<Lacquer>> { onVeldalixEvent(it) }

    private fun onVeldalixEvent(event: Event<Lacquer>) {
        refreshVeldalix(event.peekContent())
    }

    /**
     * Returns null when the host is not an AppCompatActivity or the fragment is detached, and
     * callers then skip their action.
     */
    private fun getActivityViewModel(): MainActivityViewModel? {
        return (activity as? AppCompatActivity)?.let { ViewModelLocator.forActivity(it, MainActivityViewModel::class.java) }
    }

    private fun selectVeldalix(veldalix: Lacquer) {
        getActivityViewModel()?.select(veldalix)
    }

    /**
     * The destination reads the lacquer from the "uid" argument.
     */
    private fun navigateToVeldalix(veldalix: Lacquer) {
        findNavController()
            .navigate(
                R.id.search_to_veldalix,
                bundleOf("uid" to veldalix.uid)
            )
    }

    /**
     * NavController.navigate throws IllegalArgumentException when the action is not reachable from
     * the current destination, for example after a second quick tap. The exception is reported
     * instead of crashing the screen.
     */
    private fun navigateToProducer(producer: Producer) {
        try {
            findNavController()
                .navigate(
                    R.id.search_to_search_by_producer,
                    bundleOf(
                        "producer_id" to producer.id,
                        "producer_name" to producer.name
                    )
                )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Uses an action from the search_by_producer destination, so it only resolves when this
     * fragment is shown there; any failure is reported like in navigateToProducer.
     */
    private fun navigateToCollection(collection: Collection) {
        try {
            findNavController()
                .navigate(
                    R.id.search_by_producer_to_search_by_collection,
                    bundleOf(
                        "collection_id" to collection.id,
                        "collection_name" to collection.name
                    )
                )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToOffer() {
        findNavController()
            .navigate(R.id.search_to_offer_veldalix)
    }

    /**
     * Finds the row through indexOf (equals), copies the stash and bookmark flags onto the list's
     * own instance, then rebinds that row. A lacquer that is not in the current list changes
     * nothing.
     */
    private fun refreshVeldalix(veldalix: Lacquer) {
        getItemPosition(veldalix)?.let { pos ->
            (adapter?.currentList?.get(pos) as? Lacquer)?.let { item ->
                item.isStashed = veldalix.isStashed
                item.isBookmarked = veldalix.isBookmarked
            }
            adapter?.notifyItemChanged(pos)
        }
    }

    /**
     * indexOf returns -1 for a missing item; that is mapped to null so callers can chain with
     * ?.let.
     */
    private fun getItemPosition(item: Any?): Int? {
        return adapter?.currentList?.indexOf(item)?.takeIf {
            it != -1
        }
    }

    /**
     * The suggestion at the position must be a Lacquer with a non-null name. The fragment runs a
     * search for that name and then opens the lacquer's detail page.
     */
    private fun onSuggestionClicked(
        searchBinding: SearchLacquersBinding,
        instance: SearchLacquersFragment,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        val veldalix = parent.getItemAtPosition(position) as Lacquer
        searchBinding.viewModel?.search(veldalix.name!!)
        instance.onVeldalixClicked(veldalix)
    }

    /**
     * Only the IME search action is handled: it searches the current text, closes the suggestion
     * dropdown and returns true. Other actions return false and keep their default handling.
     */
    private fun onEditorAction(
        searchBinding: SearchLacquersBinding,
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchBinding.viewModel?.search(searchBinding.searchInput.text.toString())
            searchBinding.searchInput.dismissDropDown()
            return true
        }
        return false
    }

    /**
     * Empties the input and runs a search with an empty string.
     */
    private fun onClearClicked(searchBinding: SearchLacquersBinding, view: View?) {
        searchBinding.searchInput.text = null
        searchBinding.viewModel?.search("")
    }

    private fun onFilterClicked(searchBinding: SearchLacquersBinding, view: View?) {
        searchBinding.viewModel?.toggleFilter()
    }

    private fun onAddOfferClicked(instance: SearchLacquersFragment, view: View?) {
        instance.navigateToOffer()
    }

    /**
     * The index is hidden first, so it stays hidden for an empty list. Every item must be a
     * Producer whose name is non-null and not empty. Example: names "Apple", "avon", "Bella", "3x"
     * give A→0 and B→2, because "avon" uppercases to an A already present and "3" is not a letter.
     */
    private fun updateLetterIndex(list: List<Any?>) {
        binding.letterIndex.visibility = View.GONE
        if (list.isEmpty()) {
            return
        } else {
            val indexMap = LinkedHashMap<String, Int>()
            list.forEachIndexed { index, item ->
                val letter = (item as Producer).name!!.substring(0, 1).uppercase()
                if (letter?.get(0)?.isLetter() == true && !indexMap.containsKey(letter)) {
                    indexMap[letter] = index
                }
            }
            // LinkedHashMap keeps first-seen order, so the letters appear in list order.
            val letters = indexMap.keys.toList()
            // Old letter views are removed, because this runs again on every insert into the
            // adapter.
            binding.letterIndex.removeAllViews()
            letters.forEach { letter ->
                val view = TextView(activity)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Weight 1 on each letter spreads the letters evenly along the container.
                layoutParams.weight = 1.0f
                view.layoutParams = layoutParams
                view.text = letter
                // The tag carries the row position that letterClickListener scrolls to.
                view.tag = indexMap[letter]
                // context is null once the fragment is detached; color is then null and the
                // TextView keeps its default text color.
                val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context?.getColor(R.color.colorLightGray)
                } else {
                    resources.getColor(R.color.colorLightGray)
                }
                if (color != null)
                    view.setTextColor(color)
                view.setOnClickListener(letterClickListener)
                binding.letterIndex.addView(view)
            }
            binding.letterIndex.visibility = View.VISIBLE
        }
    }

    // each letter's tag holds the position of the first producer starting with it
    private val letterClickListener = View.OnClickListener { view ->
        binding.recyclerView.layoutManager
            ?.scrollToPosition(view.tag as Int)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so veldalix events update rows only while
        // the fragment is started.
        getActivityViewModel()?.veldalixEvents()?.observe(this, veldalixEventObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model, the suggestion adapter and all input listeners are set up here, before
        // the binding is published.
        val searchBinding = SearchLacquersBinding.inflate(inflater, container, false)

        searchBinding.viewModel = ViewModelLocator
            .forFragment(this, SearchViewModel::class.java, activity?.application)
        // The arguments are applied only when a pages value exists and is not yet initialized. A
        // view recreated over an existing search keeps its state, and a null pages value applies
        // nothing.
        if (searchBinding.viewModel?.getPages()?.value?.isInitialized() == false)
            searchBinding.viewModel?.setArguments(arguments)

        // set view listeners
        searchBinding.addOfferButton.setOnClickListener { onAddOfferClicked(this, it)}
        // The suggestion adapter receives the pages value present at this moment, not the
        // LiveData.
        searchBinding.searchInput.setAdapter(SearchSuggestionAdapter(requireContext(), searchBinding.viewModel?.getPages()?.value))
        searchBinding.searchInput.setLoadingIndicator(searchBinding.progressBar)
        searchBinding.searchInput.setOnEditorActionListener { textView, actionId, event -> onEditorAction(searchBinding, textView, actionId, event)}
        searchBinding.searchInput.setOnItemClickListener { parent, view, position, id -> onSuggestionClicked(searchBinding, this, parent, view, position, id) }
        searchBinding.clearButton.setOnClickListener { v -> onClearClicked(searchBinding, v) }
        searchBinding.filterButton.setOnClickListener { v -> onFilterClicked(searchBinding, v) }
        // From here on the binding accessor is usable by the rest of the fragment.
        _binding = searchBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchBinding = binding
        // Lets LiveData expressions in the layout update with the view's lifecycle.
        searchBinding.lifecycleOwner = viewLifecycleOwner
        searchBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        // Glide is tied to the activity, and the fragment is the listener for every row.
        adapter = ResultsAdapter(Glide.with(requireActivity()), this)
        searchBinding.recyclerView.adapter = adapter
        // Only insertions are observed. Each new result set (see submitList below) and each
        // further loaded page arrives as an insertion, so the controls are recalculated from the
        // first item of the whole current list.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                adapter?.currentList?.let { list ->
                    searchBinding.filterButton.visibility = View.GONE
                    // The filter button shows for collection results, shows for producer results
                    // only while they are not filtered, and stays hidden for lacquer results.
                    if (list.isNotEmpty() && list[0] is Collection) {
                        searchBinding.filterButton.visibility = View.VISIBLE
                    }
                    // Only producer lists get a letter index; any other first item hides it.
                    if (list.isNotEmpty() && list[0] is Producer) {
                        if (searchBinding.viewModel?.getPages()?.value?.isFiltered() == false) {
                            searchBinding.filterButton.visibility = View.VISIBLE
                        }
                        updateLetterIndex(list)
                    } else {
                        searchBinding.letterIndex.visibility = View.GONE
                    }
                }
            }
        })
        // Submitting null first empties the adapter, so the new list is not diffed against the old
        // one. It is inserted from scratch, which fires the insert observer above.
        searchBinding.viewModel?.getResults()?.observe(viewLifecycleOwner) {
            adapter?.submitList(null)
            adapter?.submitList(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart.
        getActivityViewModel()?.veldalixEvents()?.removeObserver(veldalixEventObserver)
    }

    override fun onAddToStash(veldalix: Lacquer) {
        // The loading flag gates stash and bookmark actions. Taps while one is pending, or while
        // the flag has no value, are ignored. It is cleared again in veldalixActionCallback.
        if (binding.viewModel?.isLoading()?.value == false) {
            // The flag is raised before the call; veldalixActionCallback clears it on success or
            // on reaching the limit.
            binding.viewModel?.setLoading(true)
            LacquerManager
                .getInstance()
                .addToStash(veldalix, true, callback = veldalixActionCallback)
        }
    }

    override fun onRemoveFromStash(veldalix: Lacquer) {
        // Removal starts with own = false. If the veldalix still has the user's marks,
        // removeCallback asks for confirmation and retries with own = true.
        deleteVeldalix(veldalix, false)
    }

    /**
     * Shared by stash and bookmark actions. Both of its outcomes clear the loading flag so the
     * next tap is accepted.
     */
    private val veldalixActionCallback = object : LacquerActionCallback {
        override fun onLimitReached(veldalix: Lacquer, stashLimit: Int) {
            try {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.action_limit, stashLimit),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: IllegalStateException) {
                // Fragment no longer attached to host
            }
            // Cleared even when the toast could not be shown.
            binding.viewModel?.setLoading(false)
        }

        override fun onSuccess(veldalix: Lacquer) {
            // On success the lacquer is also passed to the activity view model's select.
            binding.viewModel?.setLoading(false)
            selectVeldalix(veldalix)
        }
    }

    /**
     * Removal neither checks nor sets the loading flag, unlike stash and bookmark, and it reports
     * through removeCallback rather than veldalixActionCallback.
     */
    private fun deleteVeldalix(veldalix: Lacquer, own: Boolean) {
        LacquerManager
            .getInstance()
            .delete(veldalix, false, own, removeCallback)
    }

    override fun onCollectionClicked(collection: Collection) {
        navigateToCollection(collection)
    }

    override fun onVeldalixClicked(veldalix: Lacquer) {
        navigateToVeldalix(veldalix)
    }

    override fun onOfferClicked() {
        navigateToOffer()
    }

    override fun onProducerClicked(producer: Producer) {
        navigateToProducer(producer)
    }

    /**
     * bookmark is the target state, computed by the row as the opposite of its current
     * isBookmarked.
     */
    override fun onToggleBookmark(veldalix: Lacquer, bookmark: Boolean) {
        if (binding.viewModel?.isLoading()?.value == false) {
            binding.viewModel?.setLoading(true)
            LacquerManager
                .getInstance()
                .toggleBookmark(veldalix, bookmark, veldalixActionCallback)
        }
    }

    /**
     * Outcomes of deleteVeldalix; success clears the loading flag after selecting the lacquer.
     */
    private val removeCallback = object : LacquerActionCallback {
        override fun onSuccess(veldalix: Lacquer) {
            selectVeldalix(veldalix)
            binding.viewModel?.setLoading(false)
        }

        // OK repeats the delete with own = true. Cancel does nothing further, so the row keeps its
        // stashed state.
        override fun onConfirmRemoval(veldalix: Lacquer) {
            // The veldalix still has the user's marks;
            // confirm before removing it together with them.
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.confirm_remove_own_with_marks)
                .setPositiveButton(android.R.string.ok) { _, _ -> deleteVeldalix(veldalix, true) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Shows one collection. Its description is INVISIBLE rather than GONE when missing, so the row
     * keeps its height. A null item leaves the recycled views as they were.
     */
    private class CollectionViewHolder(
        parent: ViewGroup,
        private val listener: SearchActionListener?
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collection, parent, false)
    ) {
        private val layout: View = itemView.findViewById(R.id.collection_layout)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val description: TextView = itemView.findViewById(R.id.description)

        fun bind(item: Collection?) {
            item?.let { collection ->
                title.text = collection.name
                if (collection.description != null) {
                    description.text = collection.description
                    description.visibility = View.VISIBLE
                } else {
                    description.visibility = View.INVISIBLE
                }
                layout.setOnClickListener { listener?.onCollectionClicked(collection) }
            }
        }
    }

    /**
     * Any item that is not a lacquer, producer or collection, including null paging placeholders,
     * is bound here. It only opens the offer screen.
     */
    private class FooterViewHolder(
        parent: ViewGroup,
        private val listener: SearchActionListener?
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_footer, parent, false)
    ) {
        private val layout: View = itemView.findViewById(R.id.footer_layout)
        fun bind() {
            layout.setOnClickListener { listener?.onOfferClicked() }
        }
    }

    /**
     * Shows one lacquer with its image, rating, stash and bookmark buttons, and destash and
     * archive markers.
     */
    private class VeldalixViewHolder(
        parent: ViewGroup,
        private val glideRequest: RequestManager,
        private val listener: SearchActionListener?
    ) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_search_result, parent, false)
    ) {
        private val layout: View = itemView.findViewById(R.id.veldalix_layout)
        private val picture: ImageView = itemView.findViewById(R.id.picture)
        private val destashImage: ImageView = itemView.findViewById(R.id.destash_image)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val producer: TextView = itemView.findViewById(R.id.producer)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        private val stashButton: ImageButton = itemView.findViewById(R.id.add_to_stash_button)
        private val bookmarkButton: ImageButton = itemView.findViewById(R.id.add_to_bookmarks_button)
        private val archiveImage: ImageView = itemView.findViewById(R.id.archive_image)

        fun bind(veldalix: Lacquer?) {
            veldalix?.let { item ->
                layout.setOnClickListener { listener?.onVeldalixClicked(item) }

                title.text = item.name
                // When present, the collection name is appended to the producer name as an HTML
                // font span, and the combined text is parsed as HTML.
                val collection =
                        if (item.collectionName != null) " <font color='#cccccc' size=''>" + item.collectionName + "</font>"
                else ""
                title.text = item.name
                // FROM_HTML_MODE_LEGACY is available from API 24; older devices use the deprecated
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    producer.text = Html.fromHtml(item.producer?.name + collection, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    producer.text = Html.fromHtml(item.producer?.name + collection)
                }
                producer.visibility = View.VISIBLE

                // Without a picture, LacquerImages supplies a default image chosen for the item.
                if (item.picture != null) {
                    glideRequest
                        .load(item.picture)
                        .into(picture)
                } else {
                    glideRequest
                        .load(LacquerImages.defaultImage(item))
                        .into(picture)
                }
                picture.visibility = View.VISIBLE

                // The rating bar is shown only when a rating exists.
                if (item.rating != null) {
                    ratingBar.rating = item.rating!!.toFloat()
                    ratingBar.visibility = View.VISIBLE
                } else {
                    ratingBar.visibility = View.GONE
                }

                // Holders are recycled, so buttons, listeners and icons are all reset on every
                // bind from the item's current flags.
                stashButton.isEnabled = true
                bookmarkButton.isEnabled = true
                // The flag is read at tap time: after refreshVeldalix sets isStashed to true, the
                // next tap calls onRemoveFromStash instead of onAddToStash.
                stashButton.setOnClickListener {
                    if (!item.isStashed) listener?.onAddToStash(item)
                    else listener?.onRemoveFromStash(item)
                }
                bookmarkButton.setOnClickListener {
                    listener?.onToggleBookmark(item, !item.isBookmarked)
                }
                stashButton.setImageResource(if (item.isStashed) R.drawable.ic_check_primary_24dp else R.drawable.ic_check_gray_24dp)
                bookmarkButton.setImageResource(if (item.isBookmarked) R.drawable.ic_bookmark_primary_24dp else R.drawable.ic_bookmark_border_gray_24dp)
                destashImage.visibility = if (item.isDestashed) View.VISIBLE else View.GONE
                archiveImage.visibility = if (item.isArchived) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Shows a producer's name and country; the count view is always hidden.
     */
    private class ProducerViewHolder(
        parent: ViewGroup,
        private val listener: SearchActionListener?
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_producer, parent, false)
    ) {
        private val layout: View = itemView.findViewById(R.id.producer_layout)
        private val producer: TextView = itemView.findViewById(R.id.producer)
        private val country: TextView = itemView.findViewById(R.id.country)
        private val count: TextView = itemView.findViewById(R.id.count)

        fun bind(producer: Producer?) {
            producer?.let { item ->
                this.producer.text = item.name
                this.country.text = item.country
                count.visibility = View.GONE
                layout.setOnClickListener { listener?.onProducerClicked(item) }
            }
        }
    }

    /**
     * Item types map to view types 1 lacquer, 2 producer, 3 collection and 4 for everything else,
     * including null placeholders.
     */
    private inner class ResultsAdapter(
        private val glideRequest: RequestManager,
        private val listener: SearchActionListener
    ) : PagedListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        override fun getItemViewType(position: Int): Int {
            return when {
                getItem(position) is Lacquer -> 1
                getItem(position) is Producer -> 2
                getItem(position) is Collection -> 3
                else -> 4
            }
        }

        /**
         * The numbers match getItemViewType; any other value gets a footer holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when {
                viewType == 1 -> VeldalixViewHolder(parent, glideRequest, listener)
                viewType == 2 -> ProducerViewHolder(parent, listener)
                viewType == 3 -> CollectionViewHolder(parent, listener)
                else -> FooterViewHolder(parent, listener)
            }
        }

        /**
         * Each cast is safe because the holder class was chosen from the view type of the same
         * item at this position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is VeldalixViewHolder) holder.bind(getItem(position) as Lacquer)
            if (holder is ProducerViewHolder) holder.bind(getItem(position) as Producer)
            if (holder is CollectionViewHolder) holder.bind(getItem(position) as Collection)
            if (holder is FooterViewHolder) holder.bind()
        }
    }
}
