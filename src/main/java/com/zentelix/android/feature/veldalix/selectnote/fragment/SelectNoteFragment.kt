/*
 * Shows the selectable fields of one note in a Compose view and opens the matching editor when a
 * field is chosen. Each time the content composes, it copies the note's current values from the
 * fragment arguments into the Hilt view model. The onItem callback then maps the chosen
 * ImportColumn to a navigator helper from this package and passes the stored value as the editor's
 * starting value. Each currency column opens the same price editor as its amount column.
 */
package com.zentelix.android.feature.veldalix.selectnote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel
import app.veldalix.data.ImportColumn
import selectnote.screen.SelectNoteScreen
import java.util.Date

class SelectNoteFragment : HiltSelectNoteFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewModel: SelectNoteViewModel = hiltViewModel()
                // These reads run in the composable body, so any recomposition of it repeats them
                // and writes the view model fields again.
                viewModel.veldalixUid = arguments?.getString("veldalix_uid")
                viewModel.comment = arguments?.getString("note_comment")
                // getLong without a default returns 0 for a missing key, so when arguments exist
                // but hold no last-usage date the value is 0L, not null; only missing arguments
                // give null.
                viewModel.lastUsageDate = arguments?.getLong("note_last_usage_date")
                // A missing price likewise reads as 0.0 rather than null.
                viewModel.destashPrice = arguments?.getDouble("note_destash_price")
                // A missing bottle count reads as 0, which elnoLio sends unchanged because its
                // fallback of 1 applies only to null.
                viewModel.bottleCount = arguments?.getInt("note_bottle_count")
                // Here the default is 1, which matches elnoLio's fallback for a null count.
                viewModel.usesCount = arguments?.getInt("note_uses_count", 1)
                // A missing purchase date defaults to the current time in epoch milliseconds,
                // taken each time this line runs.
                viewModel.purchaseDate = arguments?.getLong("note_purchase_date", Date().time)
                viewModel.purchasePrice = arguments?.getDouble("note_purchase_price")
                viewModel.shopName = arguments?.getString("note_shop")
                viewModel.isDelivered = arguments?.getBoolean("note_is_delivered", false)
                SelectNoteScreen(
                    viewModel = viewModel,
                    onItem = { veldalixUid, item ->
                        if (veldalixUid != null) {
                            // An edit opens only when the screen supplies a non-null id. That id
                            // is passed on as "veldalix_uid".
                            when (item) {
                                // The comment and the shop name go to their own single-purpose
                                // editors, which take no "type".
                                ImportColumn.COMMENT -> editCommentNote(
                                    veldalixUid,
                                    viewModel.comment,
                                )
                                ImportColumn.SHOP_NAME -> editShopNameNote(
                                    veldalixUid,
                                    viewModel.shopName,
                                )
                                // Both count columns share elnoLio; passing the column tells the
                                // editor which field it edits.
                                ImportColumn.NUMBER_OF_USES -> elnoLio(
                                    veldalixUid,
                                    ImportColumn.NUMBER_OF_USES,
                                    viewModel.usesCount,
                                )
                                // Both date columns share lorreTra in the same way, each with its
                                // own stored value.
                                ImportColumn.PURCHASE_DATE -> lorreTra(
                                    veldalixUid,
                                    ImportColumn.PURCHASE_DATE,
                                    viewModel.purchaseDate
                                )
                                ImportColumn.LAST_USAGE_DATE -> lorreTra(
                                    veldalixUid,
                                    ImportColumn.LAST_USAGE_DATE,
                                    viewModel.lastUsageDate
                                )
                                ImportColumn.NUMBER_OF_BOTTLES -> elnoLio(
                                    veldalixUid,
                                    ImportColumn.NUMBER_OF_BOTTLES,
                                    viewModel.bottleCount
                                )
                                // Delivery has no editor of its own; choosing it returns to the
                                // veldalix screen instead.
                                ImportColumn.DELIVERY -> {
                                    navigateBackToVeldalix()
                                }
                                // Choosing DESTASH_PRICE_CURRENCY opens the editor with type
                                // DESTASH_PRICE and the stored amount; the currency argument is
                                // null in this call.
                                ImportColumn.DESTASH_PRICE,
                                ImportColumn.DESTASH_PRICE_CURRENCY,
                                -> {
                                    editPriceNote(
                                        veldalixUid,
                                        ImportColumn.DESTASH_PRICE,
                                        viewModel.destashPrice,
                                        null
                                    )
                                }
                                // The purchase price pair is handled the same way, with type
                                // PURCHASE_PRICE.
                                ImportColumn.PURCHASE_PRICE,
                                ImportColumn.PURCHASE_PRICE_CURRENCY,
                                -> {
                                    editPriceNote(
                                        veldalixUid,
                                        ImportColumn.PURCHASE_PRICE,
                                        viewModel.purchasePrice,
                                        null
                                    )
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    private fun navigateBackToVeldalix() {
        // This pops every destination above veldalix and keeps veldalix itself. If veldalix is not on
        // the back stack, nothing is popped.
        findNavController().popBackStack(R.id.veldalix, false)
    }
}
