/*
 * Displays a paged list of swatches from SwatchesViewModel, either as a three-column grid of
 * photos or as a vertical list of cards, and lets the user search, delete and open them.
 * onCreateView binds the view model, restores the grid or list choice from the "group_swatches"
 * preference (selection mode forces the grid) and installs the matching layout manager.
 * onActivityCreated then builds the adapter and observes the paged list, so the adapter field is
 * only usable after that call. The adapter picks each row's type by re-reading the view model's
 * groupSwatches value, so a layout switch updates that value, the filter's layout name and the
 * layout manager, then reloads. Both view holders report clicks to one shared listener; in
 * selection mode that listener hands the swatch to MainViewModel and pops back instead of
 * navigating.
 */
package com.zentelix.android.fragment.v2.swatches

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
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
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import com.zentelix.android.activity.v2.MainViewModel
import databinding.FragmentSwatchesBinding
import app.veldalix.data.Swatch
import com.zentelix.android.fragment.v2.swatches.SwatchActionListener
import swatches.SwatchesViewModel
import repository.CommentRepository
import util.NumberParser
import util.ViewModelHelper
import dialog.ImageDialog
import upload.SwatchUploader.UploadListener
import java.util.Date

class SwatchesFragment : Fragment() {

    /**
     * Assigned in onCreateView; every helper reaches the view model through it, and because
     * viewModel is nullable each call goes through ?. and silently does nothing when it is absent.
     */
    private lateinit var viewDataBinding: FragmentSwatchesBinding
    /**
     * Assigned only in onActivityCreated, after the view exists; touching it earlier throws
     * because it is lateinit.
     */
    private lateinit var adapter: SwatchAdapter
    /**
     * Set in onCreate; the upload listener reads it with ?. so a missing manager only skips the
     * broadcast.
     */
    private var broadcastManager: LocalBroadcastManager? = null


    /**
     * One instance is passed to the adapter and from there to every view holder, so all row clicks
     * end up here with the row's swatch.
     */
    private val swatchListener =
        object : SwatchActionListener {

            override fun onSwatchClicked(swatch: Swatch) {

                val veldalix = swatch.veldalix

                // A swatch whose veldalix or veldalix uid is null or empty ignores clicks entirely,
                // even in selection mode.
                if (TextUtils.isEmpty(veldalix?.uid)) return

                // In selection mode a click picks the swatch for the main screen instead of
                // opening the veldalix page.
                if (isSelectionMode()) {
                    openSwatchInMain(swatch)
                    return
                }

                val uid = swatch.veldalix?.uid

                // The isEmpty check above already rejects a null or empty uid, so this branch
                // always runs; the uid is passed under the "uid" key to the account_to_veldalix
                // destination.
                if (uid != null) {
                    this@SwatchesFragment.findNavController()
                        .navigate(
                            R.id.account_to_veldalix,
                            bundleOf("uid" to uid)
                        )
                }
            }

            // Nothing is deleted until the user presses OK; Cancel just closes the dialog, and the
            // deletion result comes back through uploadListener.
            override fun onDeleteClicked(swatch: Swatch) {

                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.dialog_title_delete_photo)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        CommentRepository.get().deleteSwatch(
                            swatch,
                            uploadListener
                        )
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }

            // Unlike onSwatchClicked there is no veldalix check, so a tap on the photo works for
            // any swatch.
            override fun onImageClicked(swatch: Swatch) {

                if (isSelectionMode()) {
                    openSwatchInMain(swatch)
                    return
                }

                // The dialog receives a one-element list with the tapped swatch as its current
                // item, so it shows only this photo.
                val list = arrayListOf(swatch)

                ImageDialog
                    .newInstance(list, swatch)
                    .show(
                        requireActivity().supportFragmentManager,
                        "ImageDialog\'"
                    )
            }
        }

    /**
     * Passed to deleteSwatch, so its finish callback is what refreshes the screen after a
     * deletion.
     */
    private val uploadListener =
        object : UploadListener {

            override fun onUploadStarted(veldalixId: Long) {}

            // Tells other local receivers that veldalix data changed, then reloads this list so
            // the deleted swatch disappears.
            override fun onUploadFinished(veldalixId: Long) {

                broadcastManager?.sendBroadcast(
                    Intent("notification_veldalix_updated")
                )

                viewDataBinding.viewModel?.reload()
            }
        }


    /**
     * Only the IME search action is handled and consumed (true); any other action returns false so
     * the default handling still runs.
     */
    private fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            applySearchQuery()

            hideKeyboard()

            return true
        }

        return false
    }

    /**
     * Clearing the text also reapplies it, so the filter query becomes empty and the full list
     * reloads.
     */
    private fun onClearClick(view: View) {

        viewDataBinding.searchInput.setText("")

        applySearchQuery()
    }

    /**
     * Hiding the search bar does not clear the query; the filter keeps the last applied text until
     * it is cleared or replaced.
     */
    private fun toggleSearchVisibility() {

        if (viewDataBinding.searchContainer.visibility == View.VISIBLE) {

            viewDataBinding.searchContainer.visibility = View.GONE

        } else {

            viewDataBinding.searchContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The query is written into the filter object held by the view model's filter LiveData; if
     * that value is null the text is dropped, but reload still runs.
     */
    private fun applySearchQuery() {

        viewDataBinding.viewModel
            ?.filter
            ?.value
            ?.setQuery(
                viewDataBinding.searchInput.text.toString()
            )

        viewDataBinding.viewModel?.reload()
    }

    /**
     * Works only when hosted by MainActivity; with any other host nothing is selected, yet the
     * back stack is still popped.
     */
    private fun openSwatchInMain(swatch: Swatch) {

        val activity = activity as? MainActivity

        if (activity != null) {

            val mainVM =
                ViewModelHelper.getViewModel(
                    activity,
                    MainViewModel::class.java
                )

            mainVM?.selectSwatch(swatch)
        }

        findNavController().popBackStack()
    }

    private val gridClickListener =
        View.OnClickListener { view ->
            setGridLayout(view)
        }

    private val listClickListener =
        View.OnClickListener { view ->
            setListLayout(view)
        }

    /**
     * Acts only when the current mode is the grid (grouped exactly true); a null value leaves
     * everything unchanged. The preference, the view model flag, the filter layout and the layout
     * manager are changed first, then the reload rebuilds the rows, which now report view type 1.
     */
    private fun setListLayout(view: View) {

        val grouped =
            viewDataBinding.viewModel?.groupSwatches?.value

        if (grouped == true) {

            NumberParser.putBoolean(
                requireActivity().applicationContext,
                "group_swatches",
                false
            )

            viewDataBinding.viewModel?.setGroupSwatches(false)

            viewDataBinding.viewModel
                ?.filter
                ?.value
                ?.setLayout("medium")

            viewDataBinding.recyclerView.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )

            applySearchQuery()
        }
    }

    /**
     * Mirror of setListLayout: acts only when grouped is exactly false, switches to the "short"
     * layout with three columns, and the reload makes rows report view type 2.
     */
    private fun setGridLayout(view: View) {

        val grouped =
            viewDataBinding.viewModel?.groupSwatches?.value

        if (grouped == false) {

            NumberParser.putBoolean(
                requireActivity().applicationContext,
                "group_swatches",
                true
            )

            viewDataBinding.viewModel?.setGroupSwatches(true)

            viewDataBinding.viewModel
                ?.filter
                ?.value
                ?.setLayout("short")

            viewDataBinding.recyclerView.layoutManager =
                GridLayoutManager(
                    requireContext(),
                    3
                )

            applySearchQuery()
        }
    }

    /**
     * Missing arguments, or arguments without the key, both count as normal mode.
     */
    private fun isSelectionMode(): Boolean {

        return arguments?.getBoolean(
            "selection_mode"
        ) ?: false
    }

    /**
     * Uses the search field's window token, so the keyboard is closed for the window that holds
     * that field.
     */
    private fun hideKeyboard() {

        val imm =
            requireActivity()
                .getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager

        imm.hideSoftInputFromWindow(
            viewDataBinding.searchInput.applicationWindowToken,
            0
        )
    }

    /**
     * Obtained here, before any view exists, so the upload listener can broadcast even if a
     * deletion finishes while the view is being recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        broadcastManager =
            LocalBroadcastManager.getInstance(
                requireContext()
            )
    }

    /**
     * The inflated menu supplies the search item handled in onOptionsItemSelected; the fragment
     * only receives this call because onCreateView sets setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(
            R.menu.menu_swatches,
            menu
        )

        super.onCreateOptionsMenu(
            menu,
            inflater
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewDataBinding =
            FragmentSwatchesBinding.inflate(
                inflater,
                container,
                false
            )

        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment does.
        viewDataBinding.viewModel =
            ViewModelHelper.getViewModel(
                this,
                SwatchesViewModel::class.java
            )

        // The search bar always starts hidden; the menu's search item shows it.
        viewDataBinding.searchContainer.visibility =
            View.GONE

        setHasOptionsMenu(true)

        viewDataBinding.searchInput
            .setOnEditorActionListener { view, actionId, event ->
                onEditorAction(view, actionId, event)
            }

        viewDataBinding.clearButton
            .setOnClickListener { view ->
                onClearClick(view)
            }

        viewDataBinding.gridButton
            .setOnClickListener(gridClickListener)

        viewDataBinding.listButton
            .setOnClickListener(listClickListener)

        // Selection mode forces the grid without writing the preference, so the user's saved list
        // or grid choice is kept for normal visits.
        var grouped = false

        if (isSelectionMode()) {
            grouped = true
        } else {

            grouped =
                NumberParser.getBoolean(
                    requireActivity().applicationContext,
                    "group_swatches"
                )
        }

        viewDataBinding.viewModel?.setGroupSwatches(grouped)

        // The filter layout name and the layout manager must agree with the view model flag,
        // because the adapter derives row types from that flag alone.
        if (grouped) {

            viewDataBinding.viewModel
                ?.filter
                ?.value
                ?.setLayout("short")

            viewDataBinding.recyclerView.layoutManager =
                GridLayoutManager(
                    requireContext(),
                    3
                )

        } else {

            viewDataBinding.viewModel
                ?.filter
                ?.value
                ?.setLayout("medium")

            viewDataBinding.recyclerView.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
        }

        return viewDataBinding.root
    }

    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(
            savedInstanceState
        )

        // Lets data binding expressions observe LiveData for as long as the view lives.
        viewDataBinding.lifecycleOwner =
            viewLifecycleOwner

        adapter =
            SwatchAdapter(
                swatchListener,
                Glide.with(this)
            )

        viewDataBinding.recyclerView.adapter = adapter

        // Clear the adapter first so the new list replaces the old one entirely
        val onSwatchesChanged:
                Function1<PagedList<Swatch>?, Unit> = { list ->

            adapter.submitList(null)
            adapter.submitList(list)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // lambda never submits to a detached adapter.
        viewDataBinding.viewModel
            ?.swatches
            ?.observe(
                viewLifecycleOwner,
                Observer(
                    onSwatchesChanged
                )
            )

        // Focus goes to the list rather than the search field, so the keyboard does not open on
        // its own.
        viewDataBinding.recyclerView
            .requestFocus()
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {

        // Only the search item is handled here; every other item falls through to the default
        // handling.
        if (item.itemId ==
            R.id.search
        ) {

            toggleSearchVisibility()

            return true
        }

        return super.onOptionsItemSelected(
            item
        )
    }

    /**
     * Declared inner so getItemViewType can read the fragment's binding and its current grid or
     * list flag.
     */
    private inner class SwatchAdapter(
        private val clickListener:
            SwatchActionListener?,
        private val glideRequests:
            RequestManager
    ) : PagedListAdapter<Swatch,
            RecyclerView.ViewHolder>(
        DIFF_CALLBACK
    ) {

        // 2 = grid (short) item, 1 = list (medium) item
        override fun getItemViewType(
            position: Int
        ): Int {

            // The flag is read on every call, so rows change type only when they are rebound,
            // which the reload after a layout switch triggers.
            val grouped =
                viewDataBinding.viewModel
                    ?.groupSwatches
                    ?.value

            return if (grouped == true)
                2
            else
                1
        }

        /**
         * getItem can return null for paging placeholders; both bind methods then return without
         * touching the row.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {

            if (holder is ShortSwatchViewHolder) {
                holder.bind(
                    getItem(position)
                )
            }

            if (holder is MediumSwatchViewHolder) {
                holder.bind(
                    getItem(position)
                )
            }
        }

        /**
         * View type 1 gives a list card; any other value, including 2, gives a grid tile.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            return if (viewType == 1) {

                MediumSwatchViewHolder(
                    parent,
                    clickListener,
                    glideRequests
                )

            } else {

                ShortSwatchViewHolder(
                    parent,
                    clickListener,
                    glideRequests
                )
            }
        }
    }

    /**
     * List row: shows the photo, name, brand, date and privacy badge, and is the only row type
     * with a delete button.
     */
    class MediumSwatchViewHolder(
        parent: ViewGroup,
        private val listener:
        SwatchActionListener?,
        private val glideRequests:
        RequestManager
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout
                .item_swatch_medium,
            parent,
            false
        )
    ) {

        private val photo:
                ImageView =
            itemView.findViewById(R.id.photo)

        private val title:
                TextView =
            itemView.findViewById(R.id.title)

        private val producer:
                TextView =
            itemView.findViewById(R.id.producer)

        private val addDate:
                TextView =
            itemView.findViewById(R.id.add_date)

        private val deleteButton:
                ImageButton =
            itemView.findViewById(R.id.delete_button)

        private val card:
                CardView =
            itemView.findViewById(R.id.swatch_card)

        private val privateBadge:
                ImageView =
            itemView.findViewById(R.id.private_swatch)

        /**
         * Remembers the last image request target so a recycled row can cancel it before loading a
         * new photo.
         */
        private var currentTarget: CustomTarget<Drawable>? = null

        fun bind(swatch: Swatch?) {

            // A placeholder leaves the row's views as they are.
            if (swatch == null) return

            title.text =
                swatch.veldalix?.name ?: ""

            producer.text =
                swatch.veldalix?.brand?.name ?: ""

            // Reset first so a recycled row does not keep an older date when this swatch has no
            // createdAt.
            addDate.text = ""

            swatch.createdAt?.let {

                addDate.text =
                    NumberParser.formatDate(
                        Date(it)
                    )
            }

            // The card is clickable only when the swatch has a veldalix; the photo and delete
            // button are wired regardless.
            if (swatch.veldalix != null) {

                card.setOnClickListener {
                    listener?.onSwatchClicked(
                        swatch
                    )
                }
            } else {

                card.setOnClickListener(null)
                card.isClickable = false
            }

            deleteButton.setOnClickListener {
                listener?.onDeleteClicked(
                    swatch
                )
            }

            // Base request: a 150-pixel override with center crop, further transformed below.
            val requestBuilder =
                glideRequests
                    .asDrawable()
                    .apply(
                        RequestOptions()
                            .override(150)
                            .transform(
                                CenterCrop()
                            )
                    )

            // The photo stays hidden and transparent until this row's own image arrives, so a
            // recycled row does not briefly show a previous swatch's image.
            photo.visibility =
                View.INVISIBLE

            photo.setOnClickListener {
                listener?.onImageClicked(
                    swatch
                )
            }

            privateBadge.visibility =
                if (swatch.isPrivate)
                    View.VISIBLE
                else
                    View.GONE

            photo.setImageResource(
                android.R.color.transparent
            )

            // Shows the drawable only when it is ready; onLoadCleared does nothing, so a cleared
            // request leaves the transparent image in place.
            val target =
                object :
                    CustomTarget<Drawable>(
                        150,
                        150
                    ) {

                    override fun onResourceReady(
                        bitmap: Drawable,
                        transition:
                        Transition<in Drawable>?
                    ) {

                        photo.setImageDrawable(
                            bitmap
                        )

                        photo.visibility =
                            View.VISIBLE
                    }

                    override fun onLoadCleared(
                        placeholder:
                        Drawable?
                    ) {}
                }

            val storage =
                FirebaseStorage
                    .getInstance()

            // Cancels the previous request on this recycled row so a slow image for an older
            // swatch cannot land after the new one.
            currentTarget?.let { glideRequests.clear(it) }
            currentTarget = target

            // photoUrl must be non-null here; the !! throws otherwise. The URL is turned into a
            // Firebase Storage reference, which is then loaded as the model.
            val reference =
                storage.getReferenceFromUrl(
                    swatch.photoUrl!!
                )

            // Rounded corners of 16 pixels give list cards a smaller radius than the grid tiles'
            // 24.
            requestBuilder
                .load(reference)
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    16
                                )
                            )
                        )
                )
                .listener(
                    MediumImageRequestListener()
                )
                .into(target)
        }

        /**
         * Both callbacks return false, so Glide goes on to deliver the result or failure to the
         * target as usual.
         */
        private class
        MediumImageRequestListener :
            RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target:
                Target<Drawable>,
                isFirstResource:
                Boolean
            ): Boolean {

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target:
                Target<Drawable>,
                dataSource:
                DataSource,
                isFirstResource:
                Boolean
            ): Boolean {

                return false
            }
        }
    }

    /**
     * Grid tile: only the photo and the privacy badge, so grid mode offers no delete button and no
     * card click.
     */
    class ShortSwatchViewHolder(
        parent: ViewGroup,
        private val listener:
        SwatchActionListener?,
        private val glideRequests:
        RequestManager
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.item_swatch_short,
            parent,
            false
        )
    ) {

        private val photo:
                ImageView =
            itemView.findViewById(R.id.photo)

        private val privateBadge:
                ImageView =
            itemView.findViewById(R.id.private_swatch)

        private var currentTarget: CustomTarget<Drawable>? = null

        fun bind(swatch: Swatch?) {

            // A placeholder leaves the tile unchanged, including any photo from its previous
            // binding.
            if (swatch == null) return

            privateBadge.visibility =
                if (swatch.isPrivate)
                    View.VISIBLE
                else
                    View.GONE

            // Requests a 500-pixel override, larger than the list rows' 150, before the corner
            // transformation below.
            val requestBuilder =
                glideRequests
                    .asDrawable()
                    .apply(
                        RequestOptions()
                            .override(500)
                            .transform(
                                CenterCrop()
                            )
                    )

            photo.visibility =
                View.INVISIBLE

            // The photo is the only clickable part of a tile, so in selection mode a tap on it
            // selects the swatch.
            photo.setOnClickListener {
                listener?.onImageClicked(
                    swatch
                )
            }

            photo.setImageResource(
                android.R.color.transparent
            )

            val target =
                object :
                    CustomTarget<Drawable>(
                        150,
                        150
                    ) {

                    override fun onResourceReady(
                        bitmap: Drawable,
                        transition:
                        Transition<in Drawable>?
                    ) {

                        photo.setImageDrawable(
                            bitmap
                        )

                        photo.visibility =
                            View.VISIBLE
                    }

                    override fun onLoadCleared(
                        placeholder:
                        Drawable?
                    ) {}
                }

            val storage =
                FirebaseStorage
                    .getInstance()

            // Same cancellation as in the list row, needed because grid tiles are recycled too.
            currentTarget?.let { glideRequests.clear(it) }
            currentTarget = target

            // As in the list row, photoUrl must be non-null or the !! throws.
            val reference =
                storage.getReferenceFromUrl(
                    swatch.photoUrl!!
                )

            requestBuilder
                .load(reference)
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    24
                                )
                            )
                        )
                )
                .listener(
                    ShortImageRequestListener()
                )
                .into(target)
        }

        /**
         * Returning false in both callbacks keeps Glide's normal delivery to the target.
         */
        private class
        ShortImageRequestListener :
            RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target:
                Target<Drawable>,
                isFirstResource:
                Boolean
            ): Boolean {

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target:
                Target<Drawable>?,
                dataSource:
                DataSource,
                isFirstResource:
                Boolean
            ): Boolean {

                return false
            }
        }
    }

    companion object {

        /**
         * One stateless callback instance is shared by every adapter created by this fragment.
         */
        private val DIFF_CALLBACK =
            SwatchDiffCallback()
    }

    /**
     * Lets the paged adapter compute updates: rows are matched by id, and a matched row is rebound
     * only when the two swatches are not equal.
     */
    private class
    SwatchDiffCallback :
        DiffUtil.ItemCallback<Swatch>() {

        override fun areItemsTheSame(
            old: Swatch,
            new: Swatch
        ): Boolean {

            // Two swatches with the same id are treated as the same row even if other fields
            // differ.
            return old.id == new.id
        }

        override fun areContentsTheSame(
            old: Swatch,
            new: Swatch
        ): Boolean {

            // Compares with Swatch's equals, so which fields decide a rebind depends on how Swatch
            // defines equality.
            return old == new
        }
    }
}
