/*
 * Renders the feed screen by choosing a paged swatch list, a paged publication list or a loader,
 * depending on the mode in the view model's state. Item actions are passed on to callbacks
 * supplied by the caller. Publication taps go through handleItem, which switches the host
 * activity's bottom navigation to the search tab and only then hands the publication to the view
 * model. Sharing loads the swatch image from Firebase Storage as a bitmap through Glide, writes it
 * into the device media store and opens a system chooser with the image and generated text.
 */
package feeds

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.feed.swatch.PublicationsContent
import app.feed.swatch.SwatchesContent
import app.veldalix.data.Polish
import app.veldalix.data.Publication
import app.veldalix.data.Swatch
import app.veldalix.data.User
import app.feeds.state.FeedMode
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel
import app.zentelix.support.Utils
import app.util.findActivity
import app.scaffold.LGScaffold
import app.scaffold.Loader

@Composable
fun FeedsScreen(
    model: FeedsViewModel = viewModel(),
    onVeldalix: (Polish) -> Unit,
    onUser: (User) -> Unit,
    onSwatch: (Swatch) -> Unit,
    onComment: (Swatch) -> Unit,
    onReport: () -> Unit
) {
    val uiState by model.state.collectAsState()
    // Separate remembered list states let each list keep its own scroll position when the mode
    // switches between swatches and publications.
    val swatchesListState = rememberLazyListState()
    val publicationsListState = rememberLazyListState()
    // The hint is resolved during composition because stringResource is composable and cannot be
    // called inside the report lambda.
    val hint = stringResource(id = R.string.hint_add_photo_report)
    val context = LocalContext.current

    LGScaffold(
        content = {
            when (uiState.mode) {
                // Followers mode reuses the swatch layout and the same model.swatches flow, so any
                // difference between the two modes comes from what the view model emits.
                FeedMode.Swatches, FeedMode.Followers -> SwatchesContent(
                    model.swatches.collectAsLazyPagingItems(),
                    uiState.publication,
                    swatchesListState,
                    onVeldalix,
                    onSwatch,
                    onUser,
                    onReport = { swatch ->
                        model.selectSwatch(swatch, hint)
                        onReport()
                    },
                    onShare = { swatch -> shareSwatch(swatch, context) },
                    onComment,
                    onPublication = { handleItem(uiState.publication, model, context) }
                )
                FeedMode.Publications -> PublicationsContent(
                    model.publications.collectAsLazyPagingItems(),
                    publicationsListState
                ) { handleItem(it, model, context) }
                // The loader stays until the state reports a known mode.
                FeedMode.Unknown -> Loader()
            }
        }
    )
}

private fun handleItem(item: Publication?, model: FeedsViewModel, context: Context) {
    // A publication with only a title and no collection id, producer id or search query fails
    // selectSearchTab, so no title is emitted.
    if (item != null && item.selectSearchTab(context)) {
        model.emitPublicationTitle(item)
    }
}

fun shareSwatch(swatch: Swatch, context: Context) {
    // A swatch without an image URL shares nothing.
    val swatchImageUrl = swatch.url ?: return

    val storageReference =
        FirebaseStorage.getInstance().getReferenceFromUrl(swatchImageUrl)

    Glide.with(context).asBitmap().load(storageReference)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                val subject = Utils.buildShareText(context, swatch)

                // insertImage returns null when the image cannot be stored, and then the share is
                // abandoned silently; otherwise the returned string is parsed into the stream URI.
                val path = MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    resource,
                    subject,
                    null
                ) ?: return
                val uri = Uri.parse(path)


                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, subject)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = "image/*"

                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        context.getString(R.string.share_veldalix)
                    )
                )
            }

            // Nothing is drawn from this target, so clearing needs no cleanup.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

// Switches the bottom navigation to the search tab when the publication
// points to a collection, a producer or a search query.
private fun Publication.selectSearchTab(context: Context): Boolean {
    return if (collection?.id != null ||
        producer?.id != null ||
        !searchQuery.isNullOrEmpty()
    ) {
        // If the context does not resolve to an activity or the view is absent, no tab changes,
        // yet the function still returns true.
        context.findActivity()?.findViewById<BottomNavigationView>(R.id.bottom_nav_menu)
            ?.selectedItemId = R.id.nav_search
        true
    } else false
}
