package veldalix.comment.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.scaffold.RatingBar
import app.scaffold.LGScaffold
import zentelix.valrelin.screen.getCurrentLocale
import com.zentelix.android.R
import com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel
import e4.f_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o2.d1_2
import o2.e2_2
import o2.h1_2
import o2.h4_2
import r2.g3_2
import r2.o0_2

@Composable
fun VeldalixCommentScreen(viewModel: VeldalixCommentViewModel, onSaved: () -> Unit) {
  // Reading state.value inside the lambdas below ties each of them to the latest UI state, so a
  // new comment, rating or error redraws them.
  val state = g3_2.b(viewModel.uiStateFlow)
  val locale = getCurrentLocale()

  LGScaffold(floatingActionButton = {
      d1_2.b(
        onClick = { viewModel.sendComment(locale) },
        content = {
          h1_2.b(j2.d_2.a(i2.a_2.a_3.a_4.a), null)
        },
      )
    }, content = {
      Box(
        modifier = h0_2.f(Modifier),
      ) {
        // A resource id of 0 means no error, so the supporting text and the error state appear
        // only when errorMessageRes is non-zero.
        e2_2.a(
          value = state.value.comment,
          onValueChange = viewModel.onCommentChanged,
          modifier = h0_2.f(Modifier)
            .padding(top = 8.dp, start = 8.dp, end = 8.dp, bottom = 75.dp),
          label = {
            h4_2.b(f_2.a(R.string.label_enter_your_comment))
          },
          supportingText = {
            if (state.value.errorMessageRes != 0) {
              h4_2.b(f_2.a(state.value.errorMessageRes))
            }
          },
          isError = state.value.errorMessageRes != 0,
        )
        RatingBar(
          modifier = Modifier
            .align(d3.c_2.a.d())
            .padding(bottom = 16.dp),
          rating = state.value.rating,
          starHeight = 60.dp,
          onRatingChanged = viewModel.onRatingChanged,
        )
      }
    })
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Call onSaved for every save event the view model emits while the screen is started
  o0_2.f(Unit) {
    // Collection is cancelled whenever the lifecycle drops below STARTED and restarted when it
    // returns, so onSaved is never called while the screen is stopped.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      launch {
        viewModel.saveEventsFlow.collectLatest {
          onSaved()
        }
      }
    }
  }
}
