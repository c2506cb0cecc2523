/*
 * Shows a comment-and-rating form driven by VeldalixCommentViewModel and tells the caller when a
 * save happens. UI state flows one way: the text field and rating bar read comment, rating and
 * errorMessage from uiStateFlow, and edits go back through the view model's onCommentChanged and
 * onRatingChanged callbacks. The send button calls sendComment with the current locale, and
 * onSaved runs only in response to events on saveEventsFlow.
 */
package veldalix.comment.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.scaffold.RatingBar
import app.scaffold.LGScaffold
import zentelix.valrelin.screen.getCurrentLocale
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun VeldalixCommentScreen(viewModel: VeldalixCommentViewModel, onSaved: () -> Unit) {
  // collectAsState with no initial value needs a StateFlow, and every read of state.value below
  // makes that part recompose when a new UI state arrives.
  val state = viewModel.uiStateFlow.collectAsState()
  // The locale is read during composition, so sendComment gets the value from the latest
  // recomposition.
  val locale = getCurrentLocale()

  LGScaffold(floatingActionButton = {
      FloatingActionButton(
        onClick = { viewModel.sendComment(locale) },
        content = {
          Icon(Icons.AutoMirrored.Filled.Send, null)
        },
      )
    }, content = {
      Box(
        modifier = Modifier.fillMaxSize(),
      ) {
        // A resource id of 0 means no error, so the supporting text and the error state appear
        // only when errorMessage is non-zero.
        OutlinedTextField(
          value = state.value.comment,
          onValueChange = viewModel.onCommentChanged,
          modifier = Modifier.fillMaxSize()
            .padding(top = 8.dp, start = 8.dp, end = 8.dp, bottom = 75.dp),
          label = {
            Text(stringResource(R.string.label_enter_your_comment))
          },
          supportingText = {
            if (state.value.errorMessage != 0) {
              Text(stringResource(state.value.errorMessage))
            }
          },
          isError = state.value.errorMessage != 0,
        )
        // The bar is 60.dp high with 16.dp below it, which fits inside the 75.dp bottom padding
        // kept clear under the text field.
        RatingBar(
          modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(bottom = 16.dp),
          rating = state.value.rating.toFloat(),
          starHeight = 60.dp,
          onRatingChanged = viewModel.onRatingChanged,
        )
      }
    })
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Call onSaved for every save event the view model emits while the screen is started
  LaunchedEffect(Unit) {
    // The lifecycle is read once when composed, and collection is cancelled below STARTED and
    // restarted on return.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      launch {
        // onSaved does not suspend, so each block finishes before the next event and collectLatest
        // never cuts one short.
        viewModel.saveEventsFlow.collectLatest {
          onSaved()
        }
      }
    }
  }
}
