/*
 * Shows one of four lacquer lists (stash, destash, archive or wishlist) as a paged RecyclerView of
 * lacquer rows mixed with producer header rows. The "type" argument picks the view model class in
 * onCreateView and the row buttons shown in each holder. Row taps go through actionListener to
 * CommentRepository. The update callbacks clear the view model's loading flag, show a toast and
 * publish the changed Lacquer through the activity-scoped SharedLacquersViewModel, which this
 * fragment observes between onStart and onStop to patch the matching row. The view model's count
 * and filter drive the action bar title and menu, and the grouping choice is stored under
 * "group_stash".
 */
package com.zentelix.android.fragment.v2.lacquerslist

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.Producer
import model.Lacquer
import viewmodel.ArchiveLacquersViewModel
import viewmodel.DestashLacquersViewModel
import viewmodel.LacquerListener
import viewmodel.OwnLacquersViewModel
import viewmodel.WishlistLacquersViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zentelix.android.R
import com.zentelix.android.activity.v2.SharedLacquersViewModel
import repository.CommentRepository
import adapter.SearchSuggestionAdapter
import databinding.FragmentLacquersListBinding
import util.NumberParser
import util.activityViewModel
import util.fragmentViewModel
import event.Event
import dialog.RandomResultDialog
import data.CustomCurrency
import callback.LacquerCallbacks

class LacquersListFragment : Fragment() {
    /**
     * Assigned in onCreateView, and every listener and callback reads the view model through it,
     * so any use before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var viewDataBinding: FragmentLacquersListBinding
    /**
     * Both menu items are null until onCreateOptionsMenu runs. updateTitleAndMenu may run before
     * that, and its null-safe calls then do nothing, so onCreateOptionsMenu calls refreshCount to
     * apply visibility once the items exist.
     */
    private var randomMenuItem: MenuItem? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * Created in onActivityCreated and read by updateVeldalixInList, which does nothing while it
     * is still null.
     */
    private var adapter: LacquersAdapter? = null

    /**
     * Returns early when the filter is already grouped, so the preference and view model are only
     * written on a real change; with no filter value yet the change goes ahead.
     */
    private val onGroupClick = View.OnClickListener {
        viewDataBinding.viewModel?.filter?.value?.let {
            if (it.isGrouped) {
                return@OnClickListener
            }
        }
        // Stored before updating the view model so that onCreateView restores the same choice
        // through loadBoolean on the next creation.
        NumberParser.saveBoolean(requireActivity().applicationContext, "group_stash", true)
        viewDataBinding.viewModel?.setGroupStash(true)
        updateGroupColors()
    }

    /**
     * Mirror of onGroupClick: does nothing when the filter is already ungrouped.
     */
    private val onUngroupClick = View.OnClickListener {
        viewDataBinding.viewModel?.filter?.value?.let {
            if (!it.isGrouped) {
                return@OnClickListener
            }
        }
        NumberParser.saveBoolean(requireActivity().applicationContext, "group_stash", false)
        viewDataBinding.viewModel?.setGroupStash(false)
        updateGroupColors()
    }

    /**
     * Only the first lacquer of the results is shown; an empty result and onEmpty both show
     * nothing.
     */
    private val randomListener = object : LacquerCallbacks.RandomListener {
        override fun onResults(lacquers: MutableList<Lacquer>) {
            if (lacquers.isNotEmpty()) {
                try {
                    // show throws IllegalStateException when the fragment manager has already
                    // saved its state, and the catch drops the dialog in that case.
                    RandomResultDialog.newInstance(lacquers[0])
                            .show(parentFragmentManager, "")
                } catch (ex: IllegalStateException) {
                    // The dialog can't be shown in the current fragment state
                }
            }
        }

        override fun onEmpty() {}
    }

    /**
     * Handles every row action. Each repository call that sets loading to true relies on its
     * callback to set it back to false, and stash and destash clicks are ignored while loading is
     * on.
     */
    private val actionListener = object : LacquerListener {
        // Used after the user agrees to archive an owned lacquer. The toast text follows the
        // returned isArchived, so it reports what the server actually stored.
        private val archiveAddCallback = object : LacquerCallbacks.UpdateListener {
            override fun onUpdated(veldalix: Lacquer) {
                viewDataBinding.viewModel?.setLoading(false)
                context?.let {
                    Toast.makeText(it, if (veldalix.isArchived) R.string.snackbar_archive_added else R.string.snackbar_archive_removed, Toast.LENGTH_SHORT).show()
                }
                publishVeldalix(veldalix)
            }
        }
        private val bookmarkCallback = object : LacquerCallbacks.UpdateListener {
            override fun onUpdated(veldalix: Lacquer) {
                viewDataBinding.viewModel?.setLoading(false)
                publishVeldalix(veldalix)
            }
        }
        // After a removal the view model reloads, so the lacquer drops out of the archive list
        // instead of being patched in place.
        private val archiveRemoveCallback = object : LacquerCallbacks.UpdateListener {
            override fun onUpdated(veldalix: Lacquer) {
                viewDataBinding.viewModel?.setLoading(false)
                publishVeldalix(veldalix)
                viewDataBinding.viewModel?.reload()
                // The catch covers a NullPointerException while showing the toast, so the reload
                // above still counts as done.
                try {
                    Toast.makeText(context, R.string.snackbar_archive_removed, Toast.LENGTH_SHORT).show()
                } catch (ex: NullPointerException) {
                    // No context to show the toast in
                }
            }

            // On failure the user is asked again. Yes repeats the removal with the third argument
            // set to true, and No instead toggles ownership with force.
            override fun onUpdateFailed(veldalix: Lacquer) {
                super.onUpdateFailed(veldalix)
                confirmArchiveRemoval(veldalix)
            }
        }

        override fun onItemClick(veldalix: Lacquer) {
            openVeldalix(veldalix)
        }

        // Runs only when loading is not exactly true, so a null loading value still lets it
        // through. It toggles isDestash with no price or currency, and destashCallback may then
        // ask for a price.
        override fun onDestashClick(veldalix: Lacquer) {
            if (viewDataBinding.viewModel?.loading?.value != true) {
                viewDataBinding.viewModel?.setLoading(true)
                CommentRepository.instance().setDestash(veldalix, !veldalix.isDestash, null, null, destashCallback)
            }
        }

        // Unlike stash and destash, this action does not check the loading flag before starting.
        override fun onArchiveRemoveClick(veldalix: Lacquer) {
            viewDataBinding.viewModel?.setLoading(true)
            CommentRepository.instance().setArchived(veldalix, false, false, archiveRemoveCallback)
        }

        // Needs loading to be exactly false, so a null value blocks the click. An owned lacquer,
        // whose click would remove it, first asks about archiving; otherwise it is added at once
        // without force.
        override fun onStashClick(veldalix: Lacquer) {
            val isLoading = viewDataBinding.viewModel?.loading?.value
            if (isLoading != null && !isLoading) {
                // Confirm if they want to archive first
                if (veldalix.isOwn) {
                    confirmArchive(veldalix)
                } else {
                    viewDataBinding.viewModel?.setLoading(true)
                    updateOwn(veldalix, !veldalix.isOwn, false)
                }
            }
        }

        // The list type is passed on with "stash" as default. user_id is copied only when it is
        // above 0, so opening a producer from one's own list carries no user id.
        override fun onProducerClick(producer: Producer) {
            val args = bundleOf("type" to arguments?.getString("type", "stash"),
                "producer_id" to producer.id,
                "producer_name" to producer.name)
            arguments?.getLong("user_id", 0L)?.takeIf { it > 0 }?.let {
                args.putLong("user_id", it)
            }
            this@LacquersListFragment.findNavController()
                    .navigate(R.id.account_to_producer_lacquers, args)
        }

        override fun onBookmarkClick(veldalix: Lacquer) {
            viewDataBinding.viewModel?.setLoading(true)
            CommentRepository.instance().setBookmarked(veldalix, !veldalix.isBookmarked, bookmarkCallback)
        }

        // Yes archives the lacquer with both flags true, and archiveAddCallback reports the
        // result. No removes ownership with force. Neither path sets the loading flag before its
        // call.
        private fun confirmArchive(veldalix: Lacquer) {
            AlertDialog.Builder(requireContext())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.ask_for_archive_message)
                    .setPositiveButton(R.string.button_yes) { _, _ -> CommentRepository.instance().setArchived(veldalix, true, true, archiveAddCallback) }
                    .setNegativeButton(R.string.button_no) { _, _ -> updateOwn(veldalix, !veldalix.isOwn, true) }
                    .show()
        }

        // Shown after archiveRemoveCallback fails. Yes retries the removal with the third argument
        // true and the same callback, so a second failure prompts again.
        private fun confirmArchiveRemoval(veldalix: Lacquer) {
            AlertDialog.Builder(requireContext())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.confirm_remove_archive_with_marks)
                    .setPositiveButton(R.string.button_yes) { _, _ -> CommentRepository.instance().setArchived(veldalix, false, true, archiveRemoveCallback) }
                    .setNegativeButton(R.string.button_no) { _, _ -> updateOwn(veldalix, !veldalix.isOwn, true) }
                    .show()
        }
    }

    /**
     * Shared by the row destash toggle and the price dialog. After a lacquer is first marked with
     * no price, the dialog opens. Saving the price calls setDestash again with this callback, and
     * destashPrice is then non-null, so the dialog does not open a second time.
     */
    private val destashCallback = object : LacquerCallbacks.UpdateListener {
        override fun onUpdated(veldalix: Lacquer) {
            viewDataBinding.viewModel?.setLoading(false)
            context?.let {
                Toast.makeText(it, if (veldalix.isDestash) R.string.snackbar_destash_added else R.string.snackbar_destash_removed, Toast.LENGTH_SHORT).show()
            }
            publishVeldalix(veldalix)
            if (veldalix.isDestash) {
                if (veldalix.destashPrice == null) {
                    showDestashPriceDialog(veldalix)
                }
            }
        }

        // The server's limit is put into the message, for example a limit of 10 reads as "10" in
        // the toast text, and the lacquer stays unchanged.
        override fun onLimitReached(veldalix: Lacquer, limit: Int) {
            viewDataBinding.viewModel?.setLoading(false)
            context?.let {
                Toast.makeText(it, getString(R.string.snackbar_destash_limit, limit.toString()), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Every ownership change made through updateOwn reports here.
     */
    private val ownCallback = object : LacquerCallbacks.UpdateListener {
        override fun onUpdated(veldalix: Lacquer) {
            viewDataBinding.viewModel?.setLoading(false)
            context?.let {
                Toast.makeText(it, if (veldalix.isOwn) R.string.snackbar_own_added else R.string.snackbar_own_removed, Toast.LENGTH_SHORT).show()
            }
            publishVeldalix(veldalix)
        }

        // Loading is cleared before the prompt so the list does not stay blocked. OK repeats the
        // change with force, and Cancel leaves the veldalix as it is.
        override fun onUpdateFailed(veldalix: Lacquer) {
            viewDataBinding.viewModel?.setLoading(false)

            // Ask before removing a veldalix that still has marks
            AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.confirm_remove_own_with_marks)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        updateOwn(veldalix, !veldalix.isOwn, true)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    /**
     * Registered in onStart and removed in onStop, and it reads content directly to patch the row.
     */
    private val veldalixObserver = Observer<Event<Lacquer>> { event ->
        updateVeldalixInList(event.content)
    }

    /**
     * The positive button gets a real listener only inside setOnShowListener. That replaces
     * AlertDialog's default handling, which would dismiss the dialog, so a bad price keeps the
     * dialog open with an error on the field.
     */
    private fun showDestashPriceDialog(veldalix: Lacquer) {
        // Without an activity no dialog is built and the lacquer keeps its destash mark without a
        // price.
        activity?.let { mainActivity ->
            val builder = AlertDialog.Builder(mainActivity)
            val layout = LayoutInflater.from(mainActivity).inflate(R.layout.input_price, null)
            layout.findViewById<TextView>(R.id.label).setText(R.string.mark_destash_price_label)
            val priceBox = layout.findViewById<EditText>(R.id.input)
            priceBox.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
            // The keyboard is limited to digits and a decimal point, but parsePrice can still
            // reject the text, which the catch below handles.
            priceBox.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            priceBox.hint = "0.00"
            builder.setView(layout)
            val currencySpinner = layout.findViewById<Spinner>(R.id.currency)
            currencySpinner.adapter = CustomCurrency.adapter(mainActivity)
            // The first entry of the currency adapter is preselected each time the dialog opens.
            currencySpinner.setSelection(0)
            // A null listener here only makes the button appear; its click handling is attached
            // once the dialog is shown.
            builder.setPositiveButton(R.string.button_ok, null)
            builder.setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.cancel() }
            val dialog = builder.create()
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    priceBox.error = null
                    // An empty price closes the dialog without saving, which leaves the veldalix
                    // marked for destash with no price.
                    if (TextUtils.isEmpty(priceBox.text)) {
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    try {
                        val currencyObj = currencySpinner.selectedItem as CustomCurrency
                        // Passing the current isDestash (true at this point) keeps the mark set
                        // while adding the parsed price and the selected currency's code.
                        CommentRepository.instance().setDestash(veldalix, veldalix.isDestash, NumberParser.parsePrice(priceBox.text.toString()), currencyObj.currency.currencyCode, destashCallback)
                        dialog.dismiss()
                    } catch (ex: NumberFormatException) {
                        priceBox.error = getString(R.string.error_bad_price_format)
                        NumberParser.logError(ex)
                    }
                }
            }
            dialog.show()
        }
    }

    /**
     * All ownership changes go through ownCallback, whose onUpdateFailed repeats this call with
     * force set to true.
     */
    private fun updateOwn(veldalix: Lacquer, isOwn: Boolean, force: Boolean) {
        CommentRepository.instance().setOwn(veldalix, isOwn, force, ownCallback)
    }

    /**
     * Bound to viewLifecycleOwner, so it stops with the view. peek reads the event without
     * consuming it, so other observers of the same event still see it.
     */
    private fun observeRefreshEvents() {
        (activity as? AppCompatActivity)?.let {
            activityViewModel(it, SharedLacquersViewModel::class.java).refreshEvents.observe(viewLifecycleOwner) { event ->
                event.peek()?.let { viewDataBinding.viewModel?.setRefreshing(true) }
            }
        }
    }

    /**
     * The detail screen gets only the uid.
     */
    private fun openVeldalix(veldalix: Lacquer) {
        findNavController().navigate(R.id.account_to_veldalix, bundleOf("uid" to veldalix.uid))
    }

    /**
     * Publishing through the activity-scoped model lets every screen that observes it see the
     * change, including this fragment's own veldalixObserver while started.
     */
    private fun publishVeldalix(veldalix: Lacquer) {
        (activity as? AppCompatActivity)?.let {
            activityViewModel(it, SharedLacquersViewModel::class.java).publish(veldalix)
        }
    }

    /**
     * indexOf uses Lacquer equality, the same test as areItemsTheSame. Only isOwn and isBookmarked
     * are copied into the list's own object, then the row is redrawn by hand because the diff
     * treats a lacquer with the same uid as unchanged.
     */
    private fun updateVeldalixInList(veldalix: Lacquer) {
        adapter?.let { adapter ->
            adapter.currentList?.let { list ->
                val index = list.indexOf(veldalix)
                if (index != -1) {
                    (list[index] as? Lacquer)?.let {
                        it.isOwn = veldalix.isOwn
                        it.isBookmarked = veldalix.isBookmarked
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so the binding and view model already exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.searchBox.setAdapter(SearchSuggestionAdapter(requireActivity()))
        // A missing user_id gives 0. Any id above 0 means another user's list, and the adapter is
        // then read-only, which hides the stash, destash and bookmark buttons.
        val userId: Long = arguments?.getLong("user_id") ?: 0L
        val type: String = arguments?.getString("type", "stash") ?: "stash"
        adapter = LacquersAdapter(Glide.with(requireActivity()), userId > 0, type, actionListener)
        viewDataBinding.recycler.adapter = adapter
        // Submitting null first drops the old list, so the new paged list replaces it whole
        // instead of being diffed against it.
        viewDataBinding.viewModel?.lacquers?.observe(viewLifecycleOwner) { adapter?.submitList(null); adapter?.submitList(it as PagedList<Any>) }
    }

    /**
     * Random and filter start hidden; only updateTitleAndMenu makes them visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actions_own, menu)
        randomMenuItem = menu.findItem(R.id.random)
        randomMenuItem?.isVisible = false
        filterMenuItem = menu.findItem(R.id.filter)
        filterMenuItem?.isVisible = false
        refreshCount()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Any type other than destash, archive or wishlist, including a missing one, gets
     * OwnLacquersViewModel.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = FragmentLacquersListBinding.inflate(inflater, container, false)
        val type: String = arguments?.getString("type", "stash") ?: "stash"
        val viewModelClass = when (type) {
            "destash" -> DestashLacquersViewModel::class.java
            "archive" -> ArchiveLacquersViewModel::class.java
            "wishlist" -> WishlistLacquersViewModel::class.java
            else -> OwnLacquersViewModel::class.java
        }
        viewDataBinding.viewModel =
                fragmentViewModel(this, viewModelClass, activity?.application)
        // The stored grouping choice is applied before the filter observers are registered below.
        viewDataBinding.viewModel?.setGroupStash(NumberParser.loadBoolean(requireActivity().applicationContext, "group_stash"), false)
        viewDataBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        viewDataBinding.recycler.requestFocus()
        viewDataBinding.searchBox.setLoadingIndicator(viewDataBinding.progressBar)
        // Only the keyboard's search action applies the query, and returning true consumes it;
        // other actions fall through.
        viewDataBinding.searchBox.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewDataBinding.viewModel?.setQuery(viewDataBinding.searchBox.text.toString())
                true
            } else {
                false
            }
        }
        // Picking a suggestion sets its name as the query and opens its detail screen. name!!
        // throws when the suggestion has no name.
        viewDataBinding.searchBox.setOnItemClickListener { adapterView, _, position, _ ->
            val selected: Lacquer = adapterView.getItemAtPosition(position) as Lacquer
            viewDataBinding.viewModel?.setQuery(selected.name!!)
            openVeldalix(selected)
        }
        // Clears both the box and the query so the list goes back to its unfiltered state.
        viewDataBinding.clearSearchButton.setOnClickListener {
            viewDataBinding.searchBox.setText("")
            viewDataBinding.viewModel?.setQuery("")
        }
        viewDataBinding.groupButton.setOnClickListener(onGroupClick)
        viewDataBinding.ungroupButton.setOnClickListener(onUngroupClick)
        viewDataBinding.viewModel?.veldalixCount?.observe(viewLifecycleOwner) { value -> value?.let { updateTitleAndMenu(it) } }
        // A filter change re-applies the title and menu using the current count, since a producer
        // filter changes the title format.
        viewDataBinding.viewModel?.filter?.observe(viewLifecycleOwner) { refreshCount() }
        viewDataBinding.viewModel?.loadArguments(arguments)
        // Reads "type" without a default, so a missing type gives the own-list text, matching the
        // view model choice above.
        viewDataBinding.emptyText.setText(when (arguments?.getString("type")) {
            "destash" -> R.string.empty_destash_list
            "archive" -> R.string.empty_archive_list
            "wishlist" -> R.string.empty_wishlist_list
            else -> R.string.empty_own_list
        })

        // updateGroupColors runs after setGroupStash so the buttons match the restored choice.
        observeRefreshEvents()
        updateGroupColors()
        setHasOptionsMenu(true)
        return viewDataBinding.root
    }

    /**
     * Every branch returns false, even for handled items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Toggles the search bar and hides the keyboard only when closing it.
            R.id.search -> {
                if (viewDataBinding.searchContainer.visibility == View.VISIBLE) {
                    viewDataBinding.searchContainer.visibility = View.GONE
                    NumberParser.hideKeyboard(context, viewDataBinding.searchBox)
                } else {
                    viewDataBinding.searchContainer.visibility = View.VISIBLE
                }
                false
            }
            // Starts a random pick only when filter, listType and sortOrder all hold values;
            // otherwise the tap does nothing.
            R.id.random -> {
                viewDataBinding.viewModel?.let { viewModel ->
                    viewModel.filter.value?.let { filter ->
                        viewModel.listType.value?.let { listType ->
                            viewModel.sortOrder.value?.let { sortOrder ->
                                CommentRepository.instance().random(filter, listType, sortOrder, true, randomListener)
                            }
                        }
                    }
                }
                false
            }
            R.id.filter -> {
                findNavController()
                        .navigate(R.id.account_to_user_list_settings)
                false
            }
            else -> false
        }
    }

    /**
     * Shared veldalix updates are observed only between start and stop. The observer is removed in
     * onStop and added again on the next start.
     */
    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.let {
            // Observes with the fragment itself as owner, not the view lifecycle, and onStop
            // removes it by hand.
            activityViewModel(it, SharedLacquersViewModel::class.java).veldalixEvents.observe(this, veldalixObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.let {
            activityViewModel(it, SharedLacquersViewModel::class.java).veldalixEvents.removeObserver(veldalixObserver)
        }
    }

    /**
     * Does nothing until the view model has published a count.
     */
    private fun refreshCount() {
        viewDataBinding.viewModel?.veldalixCount?.value?.let { updateTitleAndMenu(it) }
    }

    /**
     * With a producer filter the header row is hidden and the title becomes name and count, so a
     * producer named Blue with 12 lacquers reads "Blue (12)". Without one the header shows and the
     * title comes from the list type, with or without the count. The menu items are only made
     * visible here for groupable stash lists and never hidden again.
     */
    private fun updateTitleAndMenu(count: Int) {
        val viewModel = viewDataBinding.viewModel
        val type = viewModel?.listType?.value
        val producer = viewModel?.filter?.value?.producer
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        if (producer != null) {
            viewDataBinding.producerHeader.visibility = View.GONE
            actionBar?.title = "${producer.name} ($count)"
            // In the producer case random needs a count above 0; a missing count counts as 0.
            if (type == "stash" && viewModel != null && viewModel.isGroupable) {
                randomMenuItem?.isVisible = (viewModel.veldalixCount.value ?: 0) > 0
                filterMenuItem?.isVisible = true
            }
        } else {
            viewDataBinding.producerHeader.visibility = View.VISIBLE
            when {
                // A count of 0 gives the plain title, so an empty list shows no "(0)".
                count != 0 -> actionBar?.title = when (type) {
                    "destash" -> getString(R.string.title_destash_with_count, count)
                    "wishlist" -> getString(R.string.title_bookmarks_with_count, count)
                    "archive" -> getString(R.string.title_archive_with_count, count)
                    else -> getString(R.string.title_own_with_count, count)
                }
                else -> actionBar?.title = when (type) {
                    "destash" -> getString(R.string.title_destash)
                    "wishlist" -> getString(R.string.title_bookmarks)
                    "archive" -> getString(R.string.title_archive)
                    else -> getString(R.string.title_own)
                }
            }
            // Outside a producer filter, random also needs the filter to have a value before it is
            // shown.
            if (type == "stash" && viewModel != null && viewModel.isGroupable) {
                viewModel.veldalixCount.value?.let {
                    if (viewModel.filter.value != null) {
                        randomMenuItem?.isVisible = it > 0
                    }
                }
                filterMenuItem?.isVisible = true
            }
        }
    }

    /**
     * Only an explicit false for isGrouped grays the group button; true or a missing filter both
     * show group as active.
     */
    private fun updateGroupColors() {
        context?.let { context ->
            if (viewDataBinding.viewModel?.filter?.value?.isGrouped == false) {
                viewDataBinding.groupButton.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
                viewDataBinding.ungroupButton.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack))
            } else {
                viewDataBinding.groupButton.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack))
                viewDataBinding.ungroupButton.setColorFilter(ContextCompat.getColor(context, R.color.colorGray))
            }
        }
    }

    companion object {
        /**
         * Items of different classes never match, so a producer header and a veldalix are never
         * taken as the same row. Lacquers are matched by equality and producers the same way.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(old: Any, new: Any): Boolean {
                return if (old is Lacquer && new is Lacquer) old == new
                else if (old is Producer && new is Producer) old == new
                else false
            }

            // Contents count as the same when the uid (or producer id) matches, so the diff does
            // not see other changed fields. updateVeldalixInList calls notifyItemChanged itself for
            // that reason.
            override fun areContentsTheSame(old: Any, new: Any): Boolean {
                return if (old is Lacquer && new is Lacquer) old.uid == new.uid
                else if (old is Producer && new is Producer) old.id == new.id
                else false
            }
        }
    }

    /**
     * An inner class so its holders can use the fragment's listener. readOnly and listType are
     * passed on to each lacquer holder.
     */
    private inner class LacquersAdapter constructor(
            private val glideRequest: RequestManager,
            private val readOnly: Boolean,
            private val listType: String,
            private val listener: LacquerListener)
        : PagedListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        // 2: producer header, 1: veldalix
        override fun getItemViewType(position: Int): Int {
            // Anything that is not a Producer, including a null placeholder, is drawn as a veldalix
            // row.
            return if (getItem(position) is Producer)
                2
            else
                1
        }

        /**
         * The holder type comes from getItemViewType, so each holder receives the matching item
         * class.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is VeldalixViewHolder) {
                holder.bind(getItem(position) as Lacquer)
            }
            if (holder is LacquersListFragment.ProducerViewHolder) {
                holder.bind(getItem(position) as Producer)
            }
        }

        /**
         * View type 2 builds a producer header; every other value builds a lacquer row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 2) LacquersListFragment.ProducerViewHolder(parent, listener)
            else VeldalixViewHolder(parent, glideRequest, readOnly, listType, listener)
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind as RecyclerView recycles rows,
     * so each bind must set every view it uses.
     */
    private class VeldalixViewHolder(
            parent: ViewGroup,
            private val glideRequest: RequestManager,
            private val readOnly: Boolean,
            private val listType: String,
            private val listener: LacquerListener?)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_veldalix, parent, false)) {
        private val layout: View = itemView.findViewById(R.id.veldalix_layout)
        private val picture: ImageView = itemView.findViewById(R.id.picture)
        private val destashImage: ImageView = itemView.findViewById(R.id.destash_image)
        private val hasNotesImage: ImageView = itemView.findViewById(R.id.notes_image)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val producer: TextView = itemView.findViewById(R.id.producer)
        private val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        private val stashButton: ImageButton = itemView.findViewById(R.id.add_to_stash_button)
        private val bookmarkButton: ImageButton = itemView.findViewById(R.id.add_to_bookmarks_button)
        private val destashButton: ImageButton = itemView.findViewById(R.id.add_to_destash_button)
        private val destashPrice: TextView = itemView.findViewById(R.id.destash_price)
        private val removeFromArchiveButton: ImageButton = itemView.findViewById(R.id.remove_from_archive_button)

        /**
         * A null item binds nothing, so the views keep whatever the holder showed before.
         */
        fun bind(veldalix: Lacquer?) {
            if (veldalix != null) {
                layout.setOnClickListener { listener?.onItemClick(veldalix) }
                // The subtitle is wrapped as an HTML font span and joined to the brand name, which
                // is why producer text is built with Html.fromHtml.
                val subtitle = if (veldalix.subtitle != null) " <font color='#cccccc' size=''>" + veldalix.subtitle + "</font>" else ""
                title.text = veldalix.name
                val productInfo = veldalix.brand?.name + subtitle
                // API 24 and later have the flag-taking fromHtml; older versions fall back to the
                // deprecated single-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    producer.text = Html.fromHtml(productInfo, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    producer.text = Html.fromHtml(productInfo)
                }
                producer.visibility = View.VISIBLE
                // A stored image is used when present; otherwise NumberParser builds an image
                // address from the lacquer.
                if (veldalix.image != null) {
                    glideRequest.load(veldalix.image).into(picture)
                } else {
                    glideRequest.load(NumberParser.imageUrl(veldalix)).into(picture)
                }
                picture.visibility = View.VISIBLE
                if (veldalix.rating != null) {
                    ratingBar.rating = veldalix.rating!!.toFloat()
                    ratingBar.visibility = View.VISIBLE
                } else {
                    ratingBar.visibility = View.GONE
                }
                // Reset first because recycled holders may come from a destash row; only destash
                // lists show the price.
                destashPrice.visibility = View.GONE
                if (listType == "destash") {
                    destashPrice.visibility = View.VISIBLE
                    destashPrice.text = NumberParser.formatPrice(veldalix.destashPrice, veldalix.destashCurrency)
                }
                if (!readOnly) {
                    // Stash rows get the stash and destash buttons, destash rows only destash,
                    // wishlist rows only bookmark, and archive rows only the remove button.
                    stashButton.visibility = if (listType == "stash") View.VISIBLE else View.GONE
                    bookmarkButton.visibility = if (listType == "wishlist") View.VISIBLE else View.GONE
                    destashButton.visibility = if (listType == "stash" || listType == "destash") View.VISIBLE else View.GONE
                    removeFromArchiveButton.visibility = if (listType == "archive") View.VISIBLE else View.GONE
                    stashButton.setOnClickListener { listener?.onStashClick(veldalix) }
                    bookmarkButton.setOnClickListener { listener?.onBookmarkClick(veldalix) }
                    destashButton.setOnClickListener { listener?.onDestashClick(veldalix) }
                    removeFromArchiveButton.setOnClickListener { listener?.onArchiveRemoveClick(veldalix) }
                    // Each icon shows the current flag, primary when set and gray when not, so an
                    // own toggle redraws through updateVeldalixInList.
                    stashButton.setImageResource(if (veldalix.isOwn) R.drawable.ic_check_primary_24dp else R.drawable.ic_check_gray_24dp)
                    bookmarkButton.setImageResource(if (veldalix.isBookmarked) R.drawable.ic_bookmark_primary_24dp else R.drawable.ic_bookmark_border_gray_24dp)
                    destashButton.setImageResource(if (veldalix.isDestash) {
                        R.drawable.ic_attach_money_primary_24dp
                    } else {
                        R.drawable.ic_attach_money_gray_24dp
                    })
                } else {
                    stashButton.visibility = View.GONE
                    destashButton.visibility = View.GONE
                    bookmarkButton.visibility = View.GONE
                }
                // The badge shows when the veldalix is marked for destash or for trade.
                destashImage.visibility = if (!veldalix.isDestash && !veldalix.isForTrade) View.GONE else View.VISIBLE
                // Shown only when the lacquer has notes.
                hasNotesImage.visibility = if (!veldalix.hasNotes) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Header row for a producer group. A tap opens that producer's lacquers through
     * onProducerClick.
     */
    private class ProducerViewHolder(parent: ViewGroup, private val listener: LacquerListener?)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_producer, parent, false)) {
        private val layout: View = itemView.findViewById(R.id.producer_layout)
        private val producerName: TextView = itemView.findViewById(R.id.producer)
        private val country: TextView = itemView.findViewById(R.id.country)
        private val count: TextView = itemView.findViewById(R.id.count)

        fun bind(producer: Producer?) {
            if (producer != null) {
                producerName.text = producer.name
                country.text = producer.country
                // The producer count is shown as plain digits, so 7 reads "7".
                count.text = producer.count.toString()
                layout.setOnClickListener { listener?.onProducerClick(producer) }
            }
        }
    }
}
