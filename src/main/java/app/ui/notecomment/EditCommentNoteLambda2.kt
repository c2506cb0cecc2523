package app.ui.notecomment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

// Hint text asking the user to enter a comment
internal object EditCommentNoteLambda2 {
    @Composable
    operator fun invoke() {
        // stringResource looks up the text for the current configuration, so it follows the device
        // language.
        Text(stringResource(R.string.label_enter_your_comment))
    }
}
