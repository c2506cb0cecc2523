/*
 * Renders the notes section of a card screen: a divider, then one labelled VeldalixNote row for
 * each note field that is set in uiState.notes. Each row formats its value for display and sends
 * edit and delete taps back through onEdit and onDelete, tagged with the matching ImportColumn.
 * Rows follow a fixed order, and null fields are skipped.
 */
package veldalix.card.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.veldalix.data.ImportColumn
import com.zentelix.android.R
import app.util.formatPrice
import app.zentelix.support.formatDate
import veldalix.VeldalixUiState
import zentelix.valrelin.screen.getCurrentCurrency

/**
 * Emits its spacers, divider and rows straight into the caller's layout with no container of its
 * own, so the caller decides how they stack.
 */
@Composable
internal fun VeldalixNotes(
    uiState: VeldalixUiState,
    onDelete: (ImportColumn) -> Unit,
    onEdit: (ImportColumn, Any, Any?) -> Unit,
) {
    // The spacers and divider are emitted even when no note is set, so an empty notes state still
    // shows the divider.
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider()
    Spacer(modifier = Modifier.height(8.dp))
    // Each field is read into a local val so the null check smart-casts it and the row's lambdas
    // capture that non-null value.
    val price = uiState.notes.purchasePrice
    if (price != null) {
        // Fall back to the user's current currency when none was stored
        val currency = uiState.notes.purchasePriceCurrencyCode ?: getCurrentCurrency().currencyCode
        // Edit passes the resolved currency, so a price stored with no code reaches the editor
        // with the current currency code.
        VeldalixNote(
            key = stringResource(id = R.string.mark_purchase_price_label),
            value = formatPrice(price, currency),
            onEdit = {
                onEdit(ImportColumn.PURCHASE_PRICE, price, currency)
            },
            onDelete = {
                onDelete(ImportColumn.PURCHASE_PRICE)
            }
        )
    }
    val purchaseDate = uiState.notes.purchaseDate
    if (purchaseDate != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_purchase_date_label),
            value = formatDate(purchaseDate),
            onEdit = {
                onEdit(ImportColumn.PURCHASE_DATE, purchaseDate, null)
            },
            onDelete = {
                onDelete(ImportColumn.PURCHASE_DATE)
            }
        )
    }
    // Only null hides this row; a count of 0 is still shown as "0".
    val numberOfUses = uiState.notes.usesCount
    if (numberOfUses != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_number_of_uses_label),
            value = numberOfUses.toString(),
            onEdit = {
                onEdit(ImportColumn.NUMBER_OF_USES, numberOfUses, null)
            },
            onDelete = {
                onDelete(ImportColumn.NUMBER_OF_USES)
            }
        )
    }
    val lastUsageDate = uiState.notes.lastUsageDate
    if (lastUsageDate != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_last_usage_date_label),
            value = formatDate(lastUsageDate),
            onEdit = {
                onEdit(ImportColumn.LAST_USAGE_DATE, lastUsageDate, null)
            },
            onDelete = {
                onDelete(ImportColumn.LAST_USAGE_DATE)
            }
        )
    }
    // The bottle count is labelled with the vials string resource.
    val numberOfBottles = uiState.notes.bottleCount
    if (numberOfBottles != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_number_of_vials_label),
            value = numberOfBottles.toString(),
            onEdit = {
                onEdit(ImportColumn.NUMBER_OF_BOTTLES, numberOfBottles, null)
            },
            onDelete = {
                onDelete(ImportColumn.NUMBER_OF_BOTTLES)
            }
        )
    }
    val destashPrice = uiState.notes.destashPrice
    if (destashPrice != null) {
        // No fallback here, unlike the purchase price: a null code goes unchanged to formatPrice
        // and onEdit.
        val currency = uiState.notes.destashPriceCurrencyCode
        VeldalixNote(
            key = stringResource(id = R.string.mark_destash_price_label),
            value = formatPrice(destashPrice, currency),
            onEdit = {
                onEdit(ImportColumn.DESTASH_PRICE, destashPrice, currency)
            },
            onDelete = {
                onDelete(ImportColumn.DESTASH_PRICE)
            }
        )
    }
    // The shop name is shown as stored, with no formatting.
    val shopName = uiState.notes.shopName
    if (shopName != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_shop_name_label),
            value = shopName,
            onEdit = {
                onEdit(ImportColumn.SHOP_NAME, shopName, null)
            },
            onDelete = {
                onDelete(ImportColumn.SHOP_NAME)
            }
        )
    }

    // The explicit comparison with false shows the row only when isDelivered is false; true and
    // null both hide it. Its onEdit does nothing, so the row can only be deleted, and its value is
    // always the delivered label.
    if (uiState.notes.isDelivered == false) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_delivery_label),
            value = stringResource(id = R.string.mark_delivered_label),
            onEdit = {},
            onDelete = {
                onDelete(ImportColumn.DELIVERY)
            }
        )
    }

    // The comment row comes after all the other notes.
    val comment = uiState.notes.userComment
    if (comment != null) {
        VeldalixNote(
            key = stringResource(id = R.string.mark_comment_label),
            value = comment,
            onEdit = {
                onEdit(ImportColumn.COMMENT, comment, null)
            },
            onDelete = {
                onDelete(ImportColumn.COMMENT)
            }
        )
    }
}
