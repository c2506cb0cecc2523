/*
 * Hosts a Compose screen for one item, whose id is read from the "uid" fragment argument. The
 * fragment turns the screen's callbacks into navigation actions, a full-image dialog, or note
 * edits. Each navigation builds a Bundle keyed mostly by "veldalix_uid" and then calls navigate.
 * If navigate throws IllegalArgumentException, the error is reported and the tap is dropped, so
 * the app does not crash. Note edits are dispatched by ImportColumn to separate edit functions,
 * and each function receives the value cast to the type that column expects.
 */
package com.zentelix.android.feature.veldalix.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel
import com.zentelix.android.feature.veldalix.selectnote.fragment.editCommentNote
import com.zentelix.android.feature.veldalix.selectnote.fragment.lorreTra
import com.zentelix.android.feature.veldalix.selectnote.fragment.elnoLio
import com.zentelix.android.feature.veldalix.selectnote.fragment.editPriceNote
import com.zentelix.android.feature.veldalix.selectnote.fragment.editShopNameNote
import common.ErrorReporter
import common.ListType
import app.ui.fullimage.FullImageDialogFragment
import java.util.Date
import veldalix.VeldalixNotes
import app.veldalix.data.ImportColumn
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Producer
import app.veldalix.data.Swatch
import screen.VeldalixScreen

class VeldalixFragment : VeldalixCardFragmentBase() {

    /**
     * The dialog is shown on the activity's support fragment manager, not on this fragment's child
     * manager.
     */
    private fun showImageDialog(images: List<Swatch>, selectedImage: Swatch) {
        FullImageDialogFragment.newInstance(images, selectedImage)
            .show(requireActivity().supportFragmentManager, "ImageDialog'")
    }

    /**
     * navigate throws IllegalArgumentException when the action id cannot be resolved from the
     * current destination, for example when the back stack has already moved away from this
     * screen. The exception is caught and passed to ErrorReporter instead of being rethrown.
     */
    private fun navigateToComment(veldalixId: String) {
        try {
            val args = bundleOf(
                "veldalix_uid" to veldalixId,
            )
            findNavController()
                .navigate(R.id.veldalix_to_comment, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    /**
     * The list type is passed as its enum name string, so the receiving screen has to resolve it
     * back by that name.
     */
    private fun navigateToVeldalixOwners(veldalixId: String, jalvoTorType: ListType) {
        try {
            val args = bundleOf("veldalix_uid" to veldalixId, "type" to jalvoTorType.name)
            findNavController()
                .navigate(R.id.veldalix_to_veldalix_owners, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    private fun navigateToSuggestChanges(veldalixId: String) {
        try {
            val args = bundleOf("veldalix_uid" to veldalixId)
            findNavController()
                .navigate(R.id.veldalix_to_suggest_changes, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    private fun navigateToSelectNote(veldalixId: String, notes: VeldalixNotes) {
        try {
            val args = buildNoteArguments(veldalixId, notes)
            findNavController().navigate(R.id.veldalix_to_select_note, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    /**
     * Only the filters that are non-null go into the bundle: the tag becomes "query" and the
     * collection's id becomes "collection_id". Tag clicks pass (tag, null) and collection clicks
     * pass (null, collection), so this screen sends one of the two filters at a time.
     */
    private fun navigateToSearchLacquers(tag: String?, collection: VeldalixCollection?) {
        try {
            val args = bundleOf()
            if (tag != null) {
                args.putString("query", tag)
            }
            val collectionId = collection?.id
            if (collectionId != null) {
                args.putLong("collection_id", collectionId)
            }
            findNavController().navigate(R.id.veldalix_to_search_lacquers, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    /**
     * If the producer or its id is null, the destination opens with an empty bundle.
     */
    private fun navigateToSearchCollection(producer: Producer?) {
        try {
            val args = bundleOf()
            val producerId = producer?.id
            if (producerId != null) {
                args.putLong("producer_id", producerId)
            }
            findNavController().navigate(R.id.veldalix_to_search_collection, args)
        } catch (ex: IllegalArgumentException) {
            // no valid destination, report
            ErrorReporter.report(ex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        // Ties disposal of the composition to the lifecycle of the view tree, so it ends together
        // with the fragment's view.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            val model: VeldalixViewModel = hiltViewModel()
            // hiltViewModel returns the same instance on recomposition, and the id is reassigned
            // from the argument each time this block runs. The incoming key is "uid", while the
            // outgoing bundles use "veldalix_uid". The id is null when the argument is missing.
            model.veldalixId = (
                arguments?.getString(
                    "uid"
                )
            )

            VeldalixScreen(
                viewModel = model,
                onAddComment = { uid -> navigateToComment(uid) },
                onSwatch = { images, selectedImages -> showImageDialog(images, selectedImages) },
                onCountClick = { veldalixId, jalvoTorType ->
                    navigateToVeldalixOwners(veldalixId, jalvoTorType)
                },
                onSuggestChanges = { uid:String -> navigateToSuggestChanges(uid) },
                onAddNote = { uid:String, notes -> navigateToSelectNote(uid, notes) },
                onEditNote = { uid, column, first, second ->
                    applyNoteChange(uid, column, first, second)
                },
                onTagClick = { tag -> navigateToSearchLacquers(tag, null) },
                onBrandClick = { navigateToSearchCollection(it) },
                onCollectionClick = { navigateToSearchLacquers(null, it) },
            )
        }

        return view
    }

    /**
     * Each note field is put into the bundle only when it is non-null, so an unset field stays
     * absent instead of arriving as zero or false. Dates are sent as epoch milliseconds through
     * Date.time; for example, the purchase date becomes a Long under "note_purchase_date". Prices
     * are sent as Double values, and the bottle and use counts as Int values.
     */
    private fun buildNoteArguments(veldalixUid: String, notes: VeldalixNotes): Bundle {
        val args = bundleOf("veldalix_uid" to veldalixUid)
        if (notes.userComment != null) {
            args.putString("note_comment", notes.userComment)
        }
        if (notes.lastUsageDate != null) {
            args.putLong("note_last_usage_date", notes.lastUsageDate!!.time)
        }
        if (notes.destashPrice != null) {
            args.putDouble("note_destash_price", notes.destashPrice!!)
        }
        if (notes.bottleCount != null) {
            args.putInt("note_bottle_count", notes.bottleCount!!)
        }
        if (notes.usesCount != null) {
            args.putInt("note_uses_count", notes.usesCount!!)
        }
        if (notes.purchaseDate != null) {
            args.putLong("note_purchase_date", notes.purchaseDate!!.time)
        }
        if (notes.purchasePrice != null) {
            args.putDouble("note_purchase_price", notes.purchasePrice!!)
        }
        if (notes.shopName != null) {
            args.putString("note_shop", notes.shopName)
        }
        if (notes.isDelivered != null) {
            args.putBoolean("note_is_delivered", notes.isDelivered!!)
        }
        return args
    }

    /**
     * first and second are untyped, so each branch casts them to the type its column expects. A
     * value of the wrong type throws ClassCastException. The paired price and currency columns are
     * folded into their price column, so the amount and the optional currency String are sent
     * together. Dates are passed on as epoch milliseconds.
     */
    private fun applyNoteChange(uid: String, column: ImportColumn, first: Any, second: Any?) {
        when (column) {
            ImportColumn.COMMENT -> editCommentNote(uid, first as String)
            ImportColumn.PURCHASE_PRICE, ImportColumn.PURCHASE_PRICE_CURRENCY -> editPriceNote(
                uid,
                ImportColumn.PURCHASE_PRICE,
                first as Double,
                second as String?
            )

            ImportColumn.DESTASH_PRICE, ImportColumn.DESTASH_PRICE_CURRENCY -> editPriceNote(
                uid,
                ImportColumn.DESTASH_PRICE,
                first as Double,
                second as String?
            )

            // PURCHASE_DATE and LAST_USAGE_DATE share the same function, which is told which
            // column to update. The count columns further down share elnoLio in the same way.
            ImportColumn.PURCHASE_DATE -> lorreTra(
                uid,
                ImportColumn.PURCHASE_DATE,
                (first as Date).time
            )

            ImportColumn.LAST_USAGE_DATE -> lorreTra(
                uid,
                ImportColumn.LAST_USAGE_DATE,
                (first as Date).time
            )

            ImportColumn.SHOP_NAME -> editShopNameNote(uid, first as String)

            ImportColumn.NUMBER_OF_BOTTLES -> elnoLio(
                uid,
                ImportColumn.NUMBER_OF_BOTTLES,
                first as Int
            )

            ImportColumn.NUMBER_OF_USES -> elnoLio(
                uid,
                ImportColumn.NUMBER_OF_USES,
                first as Int
            )

            // A DELIVERY change makes no call here.
            ImportColumn.DELIVERY -> {}
        }
    }
}
