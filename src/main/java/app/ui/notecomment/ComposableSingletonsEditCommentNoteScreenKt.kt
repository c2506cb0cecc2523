package app.ui.notecomment

import androidx.compose.runtime.Composable

// Shared composable lambdas used by the edit comment note screen
internal object ComposableSingletonsEditCommentNoteScreenKt {
    /**
     * Both are object vals, created once and reused instead of new lambdas.
     */
    val lambda1: @Composable () -> Unit = { EditCommentNoteLambda1() }

    val lambda2: @Composable () -> Unit = { EditCommentNoteLambda2() }
}
