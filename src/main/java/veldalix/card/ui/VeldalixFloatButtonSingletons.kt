/*
 * Gathers eleven label and icon lambdas into one object, each field pointing at the lambda held by
 * its own content object. No field builds a new lambda, so composables handed these values get the
 * same instance on every read.
 */
package veldalix.card.ui

import androidx.compose.runtime.Composable

object VeldalixFloatButtonSingletons {
    val suggestChangesButton: @Composable () -> Unit = SuggestChangesButtonContent.content
    val editIcon: @Composable () -> Unit = EditIconContent.content
    val addPrivateSwatchButton: @Composable () -> Unit = AddPrivateSwatchButtonContent.content
    val addPhotoIcon: @Composable () -> Unit = AddPhotoIconContent.content
    val addReviewButton: @Composable () -> Unit = AddReviewButtonContent.content
    val addCommentIcon: @Composable () -> Unit = AddCommentIconContent.content
    val addSwatchButton: @Composable () -> Unit = AddSwatchButtonContent.content
    /**
     * Same drawable as addPhotoIcon, but with a spoken description where addPhotoIcon has none.
     */
    val addSwatchPhotoIcon: @Composable () -> Unit = AddSwatchPhotoIconContent.content
    val addNoteButton: @Composable () -> Unit = AddNoteButtonContent.content
    val addNoteIcon: @Composable () -> Unit = AddNoteIconContent.content
    val addIcon: @Composable () -> Unit = AddIconContent.content
}
