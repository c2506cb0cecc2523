/*
 * Shows a scrollable list of the import columns supplied by the view model and reports the one the
 * user picks through onItem, together with the view model's veldalixUid. Every column except
 * DELIVERY is reported straight from the click. DELIVERY instead calls setDeliveryNote and is
 * reported later, when eventFlow emits, by a collector that runs only while the lifecycle is at
 * least STARTED. getTypeName turns each column into the label shown on its row.
 */
package selectnote.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.veldalix.data.ImportColumn
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import theme.appColors
import app.scaffold.LGScaffold

@Composable
fun SelectNoteScreen(
    viewModel: SelectNoteViewModel,
    onItem: (String?, ImportColumn) -> Unit,
) {
    // Remembered so the scroll position survives recomposition of the scaffold content.
    val listState = rememberLazyListState()
    LGScaffold { _ ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // This spacer and the one at the end add 8dp above the first row and below the last.
            item { Spacer(modifier = Modifier.height(8.dp)) }
            // One row per entry of jalvoTor, in list order; the click handler captures that row's
            // column.
            items(viewModel.jalvoTor) { item ->
                Row(
                    modifier = Modifier.clickable {
                        // Delivery does not navigate here; the view model sets the delivery note,
                        // and navigation waits for eventFlow to emit.
                        if (item == ImportColumn.DELIVERY) {
                            viewModel.setDeliveryNote()
                        } else {
                            // The uid is read at click time and may be null here, unlike the
                            // delivery path, which skips null.
                            onItem(viewModel.veldalixUid, item)
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getTypeName(item),
                        modifier = Modifier.padding(16.dp).weight(1f),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The DELIVERY row gets no chevron and, below, no divider, so it looks
                    // different from rows that call onItem directly.
                    if (item != ImportColumn.DELIVERY) {
                        Icon(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 16.dp),
                            tint = appColors().iconTint
                        )
                    }
                }
                if (item != ImportColumn.DELIVERY) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
            item { Spacer(modifier = Modifier.height(8.dp)) }
        }
    }

    //  1. Lifecycle を取得
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    //  2. ライフサイクル監視付きのコレクタを設置
    LaunchedEffect(Unit) {
        //  3. Lifecycle.State.STARTED の間だけコレクションを有効化
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Because this runs inside repeatOnLifecycle, the collector is cancelled when the
            // lifecycle drops below STARTED and is launched again on return.
            launch {
                // The emitted value is ignored. Only the arrival of an event matters, and the uid
                // is read when it arrives.
                viewModel.eventFlow.collectLatest {
                    // Navigation is skipped when veldalixUid is still null at emission time, so
                    // setDeliveryNote must assign it before emitting.
                    viewModel.veldalixUid?.let { id ->
                        onItem(id, ImportColumn.DELIVERY)
                    }
                }
            }
        }
    }
}

@Composable
fun getTypeName(type: ImportColumn): String {
    // Any column not matched below gets an empty label, so its row shows no text but stays
    // clickable.
    return when (type) {
        ImportColumn.SHOP_NAME -> stringResource(R.string.mark_shop_name)
        ImportColumn.PURCHASE_PRICE -> stringResource(R.string.mark_purchase_price)
        ImportColumn.DESTASH_PRICE -> stringResource(R.string.mark_destash_price)
        ImportColumn.NUMBER_OF_USES -> stringResource(R.string.mark_number_of_uses)
        ImportColumn.COMMENT -> stringResource(R.string.mark_comment)
        ImportColumn.PURCHASE_DATE -> stringResource(R.string.mark_purchase_date)
        ImportColumn.LAST_USAGE_DATE -> stringResource(R.string.mark_last_usage_date)
        ImportColumn.NUMBER_OF_BOTTLES -> stringResource(R.string.mark_number_of_vials)
        ImportColumn.DELIVERY -> stringResource(R.string.mark_delivered_label)
        else -> ""
    }
}
