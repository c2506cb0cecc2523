/*
 * Renders a scrollable form of nine text fields. Each field reads its value from the view model's
 * uiState and sends every edit straight back through the matching setter, so the view model holds
 * all field state and the screen only redraws it. The brand, name and size fields also show an
 * error message when the state holds a string resource id for them. A button row pinned to the
 * bottom passes Back through unchanged. Next asks the view model to validate, then hides the
 * keyboard, clears focus and calls onNext.
 */
package zentelix.offer.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zentelix.android.R
import com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel
import offer.common.ui.VeldalixField
import offer.common.ui.LeftButton
import offer.common.ui.RightButton
import offer.common.ui.buttonsModifier
import app.scaffold.LGScaffold

/**
 * Form screen for the veldalix details. Each field is drawn from the view model's state, and Next
 * only moves on once validateInput returns true.
 */
@Composable
fun VeldalixDataScreen(
    viewModel: VeldalixDataViewModel = viewModel(),
  onNext: () -> Unit,
  onBack: () -> Unit
) {
  // collectAsState recomposes the screen on each new uiState emission, so a value set through a
  // setter appears in its field on the next recomposition.
  val state by viewModel.uiState.collectAsState()
  // rememberScrollState keeps the scroll position across recompositions, so typing into a field
  // does not jump the form back to the top.
  val scrollState = rememberScrollState()
  val focusManager = LocalFocusManager.current
  // The controller can be null when no software keyboard is available, which is why it is called
  // with a safe call below.
  val keyboardController = LocalSoftwareKeyboardController.current

  LGScaffold {
    // The Box lets the button Row sit over the bottom edge of the Column while the fields scroll
    // underneath it.
    Box(modifier = Modifier.fillMaxWidth()) {
      // Bottom padding leaves room for the button row below
      Column(
        Modifier
          .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 56.dp)
          .verticalScroll(scrollState)) {
        val brand = stringResource(R.string.brand)
        val helperInputBrand = stringResource(R.string.helper_input_brand)
        // The error is a nullable string resource id: let resolves it only when one is set, and a
        // null id passes null so no message is shown.
        VeldalixField(
          label = brand,
          helperText = helperInputBrand,
          value = state.producerName,
          error = state.producerNameError?.let { stringResource(id = it) },
          onValueChange = { viewModel.setProducerName(it) }
        )
        val title = stringResource(R.string.name)
        val helperInputTitle = stringResource(R.string.helper_input_title)
        VeldalixField(
          label = title,
          helperText = helperInputTitle,
          value = state.title,
          error = state.titleError?.let { stringResource(id = it) },
          onValueChange = { viewModel.setTitle(it) }
        )
        val collection = stringResource(R.string.collection)
        val helperInputCollection = stringResource(R.string.helper_input_collection)
        // No error is passed for this field, so any problem with the collection value never
        // appears as a message here.
        VeldalixField(
          label = collection,
          helperText = helperInputCollection,
          value = state.collection,
          onValueChange = { viewModel.setCollection(it) }
        )
        val collectionYear = stringResource(R.string.collection_year)
        val helperInputCollectionYear = stringResource(R.string.helper_input_collection_year)
        VeldalixField(
          label = collectionYear,
          helperText = helperInputCollectionYear,
          value = state.collectionYear,
          onValueChange = { viewModel.setCollectionYear(it) }
        )
        val collectionSeason = stringResource(R.string.collection_season)
        val helperInputCollectionSeason = stringResource(R.string.helper_input_collection_season)
        // The season field reads and writes collectionMonth in the state.
        VeldalixField(
          label = collectionSeason,
          helperText = helperInputCollectionSeason,
          value = state.collectionMonth,
          onValueChange = { viewModel.setCollectionMonth(it) }
        )
        val producerCode = stringResource(R.string.producer_code)
        val helperInputProducerCode = stringResource(R.string.helper_input_producer_code)
        VeldalixField(
          label = producerCode,
          helperText = helperInputProducerCode,
          value = state.producerCode,
          onValueChange = { viewModel.setProducerCode(it) }
        )
        val tags = stringResource(R.string.tags)
        val helperInputTags = stringResource(R.string.helper_input_tags)
        VeldalixField(
          label = tags,
          helperText = helperInputTags,
          value = state.tags,
          onValueChange = { viewModel.setTags(it) }
        )
        val size = stringResource(R.string.size_ml)
        val helperInputSize = stringResource(R.string.helper_input_size)
        // Size is the third field with an error message; as with brand and name, it stays hidden
        // until the view model puts a resource id in sizeError.
        VeldalixField(
          label = size,
          helperText = helperInputSize,
          value = state.size,
          error = state.sizeError?.let { stringResource(id = it) },
          onValueChange = { viewModel.setSize(it) }
        )
        val text = stringResource(R.string.veldalix_description)
        val desc = stringResource(R.string.helper_input_description)
        VeldalixField(
          label = text,
          helperText = desc,
          value = state.description,
          onValueChange = { viewModel.setDescription(it) }
        )
      }
      // Aligning to BottomCenter keeps the buttons fixed at the bottom while the Column scrolls.
      Row(modifier = buttonsModifier.align(Alignment.BottomCenter)) {
        LeftButton(stringResource(id = R.string.button_back), onBack)
        // The weighted Spacer takes all remaining width, pushing Back to the start and Next to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))
        val next = stringResource(R.string.button_next)
        RightButton(
          text = next,
          onClick = {
            if (viewModel.validateInput()) {
              // These steps run only when validation passes. A failed check leaves the user on
              // this screen, and any error ids the view model sets show under their fields.
              keyboardController?.hide()
              focusManager.clearFocus()
              onNext()
            }
          })
      }
    }
  }
}
