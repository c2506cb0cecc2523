/*
 * Drives one veldalix detail screen. It loads the item named by veldalixId into a single immutable
 * VeldalixUiState, exposed as a StateFlow, and turns user actions into use-case flows collected in
 * viewModelScope: stash and wishlist toggles, archiving, note and review deletion, custom picture
 * and swatch upload. Actions that need veldalixId return silently while it is null, and the upload
 * paths also need a successful loadVeldalixData. Most actions store their collector in currentJob
 * and cancel the previous one first, so a new action stops an unfinished load or toggle. Swatch
 * upload is a chain: the full image, then the thumbnail, then the database save, each started from
 * the previous step's Success.
 */
package com.zentelix.android.feature.veldalix.card.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zentelix.android.R
import common.ListType
import common.Resource
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import veldalix.VeldalixNotes
import veldalix.VeldalixUiState
import app.veldalix.data.ImportColumn
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.Review
import app.veldalix.data.Swatch
import swatches.OwnSwatchesPagingSource
import repository.SwatchRepository
import app.scaffold.SnackbarQueue
import upload.AvatarUploader
import usecase.AuthUseCase
import usecase.VeldalixUseCase
import usecase.SwatchUseCase

class VeldalixViewModel(
    private val veldalixUseCase: VeldalixUseCase,
    private val swatchStorage: AvatarUploader,
    private val swatchUseCase: SwatchUseCase,
    private val snackbarManager: SnackbarQueue,
    private val authUseCase: AuthUseCase,
    private val swatchRepository: SwatchRepository,
) : ViewModel() {
    /**
     * Pages of 5 items with a prefetch distance of 1. cachedIn keeps the loaded pages for the
     * ViewModel's lifetime, so a new collector does not reload them. Pager calls the factory for
     * each new generation, so every invalidation gets a fresh OwnSwatchesPagingSource. This list
     * does not depend on veldalixId.
     */
    val pagedSwatches: Flow<PagingData<Swatch>> =
        Pager(
            config = PagingConfig(pageSize = 5, prefetchDistance = 1),
            pagingSourceFactory = { OwnSwatchesPagingSource(repository = swatchRepository) },
        ).flow.cachedIn(viewModelScope)

    /**
     * Every change goes through update with copy, so results from concurrent flows are applied one
     * at a time to the latest state.
     */
    private val _uiState = MutableStateFlow(VeldalixUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Shared by load, note deletion, review deletion, custom picture, archive and both toggles.
     * Assigning a new job after cancelling the old one means only the latest of these actions
     * keeps running. The upload flows are not stored here and are not cancelled by other actions.
     */
    private var currentJob: Job? = null
    /**
     * The screen must set this before calling loadVeldalixData or any action, because a null id
     * makes those calls return early.
     */
    var veldalixId: String? = null
    /**
     * deleteSelectedComment reads this and does nothing while it is null.
     */
    var selectedComment: Review? = null
    /**
     * Set only by populateFromVeldalix. Swatch upload, swatch save and the default-picture
     * fallback all read it.
     */
    private var veldalix: Polish? = null

    /**
     * The field that waits for confirmation in the delete dialog. selectNote sets it and
     * commitPendingNote consumes it.
     */
    private var pendingNote: ImportColumn? = null
    /**
     * Passed as withCrop to both image uploads and as isPrivate when the swatch is saved.
     */
    var overwriteImage = false

    /**
     * Both getters return null until loadVeldalixData has populated the veldalix.
     */
    val collection: VeldalixCollection?
        get() = veldalix?.collection

    val brand: Producer?
        get() = veldalix?.producer

    var pictureFile: File? = null

    /**
     * Clears only the local copy of one note field. Each ImportColumn maps to exactly one
     * VeldalixNotes property.
     */
    private fun resetNoteField(field: ImportColumn) {
        _uiState.update { it ->
            it.copy(
                notes =
                    when (field) {
                        ImportColumn.COMMENT -> it.notes.copy(userComment = null)

                        ImportColumn.SHOP_NAME -> it.notes.copy(shopName = null)

                        ImportColumn.DELIVERY -> it.notes.copy(isDelivered = null)

                        ImportColumn.PURCHASE_PRICE -> it.notes.copy(purchasePrice = null)

                        ImportColumn.PURCHASE_PRICE_CURRENCY ->
                            it.notes.copy(
                                purchasePriceCurrencyCode = null,
                            )

                        ImportColumn.PURCHASE_DATE -> it.notes.copy(purchaseDate = null)

                        ImportColumn.LAST_USAGE_DATE -> it.notes.copy(lastUsageDate = null)

                        ImportColumn.NUMBER_OF_USES -> it.notes.copy(usesCount = null)

                        ImportColumn.NUMBER_OF_BOTTLES -> it.notes.copy(bottleCount = null)

                        ImportColumn.DESTASH_PRICE -> it.notes.copy(destashPrice = null)

                        ImportColumn.DESTASH_PRICE_CURRENCY ->
                            it.notes.copy(
                                destashPriceCurrencyCode = null,
                            )
                    },
            )
        }
    }

    /**
     * Yields an empty string when no id has been set.
     */
    val veldalixIdOrEmpty: String
        get() = veldalixId.orEmpty()

    /**
     * No-op until a veldalix is loaded. The new swatch is appended to the shown list only after the
     * save succeeds, so a failed save leaves the list unchanged.
     */
    private fun saveSwatchToDatabase(
        pictureUrl: String,
        thumbUrl: String,
    ) {
        val target = veldalix ?: return
        swatchUseCase
            .saveSwatch(
                veldalix = target,
                url = pictureUrl,
                thumbUrl = thumbUrl,
                isPrivate = overwriteImage,
            ).onEach {
                // Loading and Error results are ignored. The swatch is appended without checking
                // whether the list already holds the same URLs.
                if (it is Resource.Success) {
                    _uiState.update { s ->
                        s.copy(
                            swatches = s.swatches + listOf(Swatch(thumbUrl = thumbUrl, url = pictureUrl)),
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Drives isLoading, which only loadVeldalixData uses.
     */
    private fun setInProgress(isInProgress: Boolean) {
        _uiState.update { it.copy(isLoading = isInProgress) }
    }

    fun showActionMenu() {
        _uiState.update { it.copy(isShowActionMenu = true) }
    }

    fun hideActionMenu() {
        _uiState.update { it.copy(isShowActionMenu = false) }
    }

    /**
     * Closes the dialog and forgets the chosen field. It runs both when the user cancels and right
     * after commitPendingNote starts a deletion.
     */
    fun clearPendingNote() {
        pendingNote = null
        _uiState.update { it.copy(isDeleteDialog = false) }
    }

    /**
     * Only opens the confirmation dialog; nothing is deleted until commitPendingNote.
     */
    fun selectNote(note: ImportColumn) {
        pendingNote = note
        _uiState.update { it.copy(isDeleteDialog = true) }
    }

    /**
     * The veldalix is stored before the state update so brand, collection and the upload paths can read
     * it. Missing counts show as 0, and a missing destash currency falls back to the veldalix's own
     * currency code.
     */
    private fun populateFromVeldalix(item: Polish) {
        // toList makes a separate list, so later appends in saveSwatchToDatabase build on this
        // copy in the state.
        val swatches = item.swatches.toList()
        veldalix = item
        // paidPeriod is read from the current user at load time and stays null when getCurrentUser
        // returns null.
        _uiState.update { state ->
            state.copy(
                veldalixTitle = item.title.orEmpty(),
                veldalixCollection = item.collection?.name.orEmpty(),
                veldalixDescription = item.description.orEmpty(),
                tags = item.getTagList(),
                producerName = item.producer?.name.orEmpty(),
                veldalixUrl = item.getPictureUrlOrDefault(),
                stashCount = item.ownCount ?: 0,
                wishlistCount = item.wishlistCount ?: 0,
                destashCount = item.destashCount ?: 0,
                inStash = item.hasOwn,
                inWishlist = item.hasBookmark,
                swatches = swatches,
                reviews = item.reviews,
                notes =
                    VeldalixNotes(
                        userComment = item.userComment,
                        shopName = item.shopName,
                        isDelivered = item.delivered,
                        purchasePrice = item.purchasePrice,
                        purchasePriceCurrencyCode = item.purchasePriceCurrencyCode,
                        purchaseDate = item.purchaseDate,
                        lastUsageDate = item.lastUsageDate,
                        usesCount = item.numberOfUses,
                        bottleCount = item.numberOfVials,
                        destashPrice = item.destashPrice,
                        destashPriceCurrencyCode = item.destashPriceCurrencyCode ?: item.currencyCode,
                    ),
                paidPeriod =
                    authUseCase
                        .getCurrentUser()
                        ?.paidPeriodExp,
            )
        }
    }

    /**
     * Calls are ignored while a note deletion runs. Loading sets the flag and Success clears the
     * local field. onCompletion runs on normal end, error and cancellation, so the flag cannot
     * stay set if the flow fails or another action cancels currentJob.
     */
    private fun deleteNote(field: ImportColumn) {
        if (uiState.value.isNoteActionInProgress) return
        val id = veldalixId ?: return
        currentJob?.cancel()
        currentJob =
            veldalixUseCase
                .deleteVeldalixNote(id, field)
                .onEach {
                    if (it is Resource.Loading) {
                        _uiState.update { state -> state.copy(isNoteActionInProgress = true) }
                    }
                    if (it is Resource.Success) {
                        _uiState.update { state ->
                            resetNoteField(field)
                            state.copy(isNoteActionInProgress = false)
                        }
                    }
                }.onCompletion {
                    _uiState.update { state -> state.copy(isNoteActionInProgress = false) }
                }.launchIn(viewModelScope)
    }

    /**
     * The guard is repeated here so that a busy deletion leaves pendingNote in place instead of
     * dropping it. The dialog is closed as soon as the deletion starts, not when it succeeds.
     */
    fun commitPendingNote() {
        if (uiState.value.isNoteActionInProgress) return
        val noteToDelete = pendingNote ?: return

        deleteNote(noteToDelete)

        clearPendingNote()
    }

    /**
     * On Success, every review with the comment's id is removed from the state. Failure changes
     * nothing, and selectedComment is not cleared afterwards.
     */
    fun deleteSelectedComment() {
        val comment = selectedComment ?: return
        currentJob?.cancel()

        currentJob =
            veldalixUseCase
                .deleteReview(comment)
                .onEach {
                    if (it is Resource.Success) {
                        _uiState.update { state ->
                            state.copy(reviews = _uiState.value.reviews.filter { review -> review.id != comment.id })
                        }
                    }
                }.launchIn(viewModelScope)
    }

    /**
     * Loading shows the spinner. onCompletion clears isLoading when the flow ends without Success,
     * for example on error or when another action cancels currentJob.
     */
    fun loadVeldalixData() {
        val id = veldalixId ?: return
        currentJob?.cancel()

        currentJob =
            veldalixUseCase
                .getVeldalix(id)
                .onEach {
                    if (it is Resource.Loading) setInProgress(true)
                    if (it is Resource.Success) {
                        // isLoading is cleared only once the state holds getVeldalix's data.
                        populateFromVeldalix(it.data)
                        setInProgress(false)
                    }
                }.onCompletion {
                    setInProgress(false)
                }.launchIn(viewModelScope)
    }

    /**
     * A null swatch resets the picture to the default, and a non-null swatch shows its thumbnail.
     * Only a Success whose data is true changes the UI. The request is built from the id alone,
     * but the null branch reads the loaded veldalix, so veldalixUrl becomes null when none is
     * loaded.
     */
    fun setCustomPicture(swatch: Swatch?) {
        val id = veldalixId ?: return
        currentJob?.cancel()
        currentJob =
            veldalixUseCase
                .setCustomPicture(veldalix = Polish(uid = id), swatch = swatch)
                .onEach {
                    if (it is Resource.Success && it.data == true) {
                        if (swatch == null) {
                            // Clearing the stored URL makes getPictureUrlOrDefault fall back to the
                            // default picture.
                            veldalix?.pictureUrl = null
                            _uiState.update { s -> s.copy(veldalixUrl = veldalix?.getPictureUrlOrDefault()) }
                        } else {
                            _uiState.update { s -> s.copy(veldalixUrl = swatch.thumbUrl) }
                        }
                    }
                }.launchIn(viewModelScope)
    }

    /**
     * Second step of the upload chain: it hands the thumbnail URL to continueUpload only on
     * Success.
     */
    private fun uploadThumbnailImageToStorage(
        data: ByteArray,
        continueUpload: (String) -> Unit,
    ) {
        val target = veldalix ?: return
        swatchStorage
            .uploadAvatar(polish = target, bytes = data, withCrop = overwriteImage)
            .onEach {
                if (it is Resource.Success) {
                    continueUpload(it.data)
                }
                if (it is Resource.Progress) {
                    // Progress is shown as is, except that 100 becomes null to hide the indicator.
                    // For example, 40 stays 40 and 100 gives null.
                    _uiState.update { s -> s.copy(uploadSwatchProgress = if (it.progress != 100) it.progress else null) }
                }
                if (it is Resource.Error) {
                    _uiState.update { s -> s.copy(uploadSwatchProgress = null) }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * First step of the chain. The full-image URL in it.data is captured by the lambda, so
     * saveSwatchToDatabase receives both URLs only after both uploads succeed. Both uploads write
     * the same progress field, so the indicator runs from start to finish twice.
     */
    fun uploadImageToStorage(
        data: ByteArray,
        thumbData: ByteArray,
    ) {
        val target = veldalix ?: return
        swatchStorage
            .uploadAvatar(polish = target, bytes = data, withCrop = overwriteImage)
            .onEach {
                if (it is Resource.Success) {
                    uploadThumbnailImageToStorage(
                        data = thumbData,
                        continueUpload = { thumbUrl ->
                            saveSwatchToDatabase(it.data, thumbUrl)
                        },
                    )
                }
                if (it is Resource.Progress) {
                    _uiState.update { s -> s.copy(uploadSwatchProgress = if (it.progress != 100) it.progress else null) }
                }
                // An error hides the indicator. The later steps are never started, so nothing is
                // saved.
                if (it is Resource.Error) {
                    _uiState.update { s -> s.copy(uploadSwatchProgress = null) }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Only a Success shows the snackbar and changes state. Unlike the toggles, this has no
     * in-progress guard, so a second tap cancels and restarts the request.
     */
    fun addToArchive() {
        val id = veldalixId ?: return
        currentJob?.cancel()
        val inputColor = Polish(uid = id)
        currentJob =
            veldalixUseCase
                .addToList(ListType.ARCHIVE, inputColor)
                .onEach {
                    if (it is Resource.Success) {
                        snackbarManager.enqueue(R.string.snackbar_archive_added)
                        // Archiving takes the veldalix out of the stash in the UI as well.
                        _uiState.update { state -> state.copy(inStash = false) }
                    }
                }.launchIn(viewModelScope)
    }

    /**
     * The new value is read from the state at Success, not captured at the start. For example,
     * inStash false calls addToList, Success gives newStashValue true and the snackbar_own_added
     * message. onCompletion clears the in-progress flag if the flow ends without Success.
     */
    fun changeStashState() {
        if (uiState.value.isStashActionInProgress) return
        val id = veldalixId ?: return
        currentJob?.cancel()
        val inputColor = Polish(uid = id)

        // Removes the veldalix from the stash when it is already there, otherwise adds it.
        currentJob =
            (
                if (uiState.value.inStash) {
                    veldalixUseCase.removeFromList(ListType.STASH, inputColor)
                } else {
                    veldalixUseCase.addToList(ListType.STASH, inputColor)
                }
            ).onEach {
                if (it is Resource.Loading) {
                    _uiState.update { state -> state.copy(isStashActionInProgress = true) }
                }
                if (it is Resource.Success) {
                    val newStashValue = !_uiState.value.inStash
                    snackbarManager.enqueue(if (newStashValue) R.string.snackbar_own_added else R.string.snackbar_own_removed)
                    _uiState.update { it.copy(inStash = newStashValue, isStashActionInProgress = false) }
                }
            }.onCompletion {
                _uiState.update { state -> state.copy(isStashActionInProgress = false) }
            }.launchIn(viewModelScope)
    }

    /**
     * Same pattern as changeStashState. For example, inWishlist true calls removeFromList, Success
     * flips it to false and shows snackbar_bookmark_removed, and onCompletion clears the
     * in-progress flag on error or cancellation.
     */
    fun changeWishlistState() {
        if (uiState.value.isWishlistActionInProgress) return
        val id = veldalixId ?: return
        currentJob?.cancel()
        val inputColor = Polish(uid = id)

        // Removes the veldalix from the wishlist when it is already there, otherwise adds it.
        currentJob =
            (
                if (uiState.value.inWishlist) {
                    veldalixUseCase.removeFromList(ListType.WISHLIST, inputColor)
                } else {
                    veldalixUseCase.addToList(ListType.WISHLIST, inputColor)
                }
            ).onEach {
                if (it is Resource.Loading) {
                    _uiState.update { state -> state.copy(isWishlistActionInProgress = true) }
                }
                if (it is Resource.Success) {
                    val newWishlistValue = !_uiState.value.inWishlist
                    snackbarManager.enqueue(if (newWishlistValue) R.string.snackbar_bookmark_added else R.string.snackbar_bookmark_removed)
                    _uiState.update { it.copy(inWishlist = newWishlistValue, isWishlistActionInProgress = false) }
                }
            }.onCompletion {
                _uiState.update { state -> state.copy(isWishlistActionInProgress = false) }
            }.launchIn(viewModelScope)
    }
}
