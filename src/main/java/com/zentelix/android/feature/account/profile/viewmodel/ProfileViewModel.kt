/*
 * Holds the profile screen's state in one StateFlow and keeps it current from two sources: a
 * user-info flow that fills the whole state, and six event streams that each patch one field. The
 * streams are observed forever from init and detached in onCleared using the same stored
 * observers. A download click passes a premium gate and a busy check, then exports the stash as a
 * CSV. On newer Android versions the export runs through the system DownloadManager, polled on the
 * IO dispatcher, and on older ones through CustomDownloadManager; both clear the busy flag and
 * show a snackbar on success.
 */
package com.zentelix.android.feature.account.profile.viewmodel

import android.app.DownloadManager
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentelix.android.R
import common.ErrorReporter
import common.Resource
import app.veldalix.data.User
import events.EventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.ProfileUiState
import app.scaffold.SnackbarQueue
import usecase.AuthUseCase
import usecase.UserUseCase

class ProfileViewModel(
    private val userUseCase: UserUseCase,
    private val eventObserver: EventObserver,
    private val snackbarManager: SnackbarQueue,
    private val authUseCase: AuthUseCase,
    private val downloadManager: DownloadManager
) : ViewModel() {

    /**
     * Every change goes through update, whose atomic read-modify-write keeps writes from the IO
     * coroutine and the main thread from overwriting each other's fields.
     */
    private val mutableState = MutableStateFlow(ProfileUiState())
    val state = mutableState.asStateFlow()

    /**
     * Kept as fields so onCleared can pass these same instances to removeObserver; a lambda
     * created at removal time would not match, and the observer would stay attached.
     */
    private val onPrivateStashChanged = Observer<Boolean> { setPrivateStash(it) }
    private val onPrivateDestashChanged = Observer<Boolean> { setPrivateDestash(it) }
    private val onPrivateWishlistChanged = Observer<Boolean> { setPrivateWishlist(it) }
    private val onAvatarChanged = Observer<String> { setAvatarUrl(it) }
    private val onNameChanged = Observer<String> { setName(it) }
    private val onCountryChanged = Observer<String> { setCountry(it) }

    /**
     * Poll coroutine for the latest download; starting a new download cancels it first.
     */
    private var downloadJob: Job? = null

    // The system property zentelix.backend.url points the export at another backend.
    private val exportUrl =
        "${System.getProperty("zentelix.backend.url")?.trimEnd('/') ?: "https://zentelix.com"}/api/export_stash"

    init {
        loadData()
        // observeForever has no lifecycle owner, so these observers stay attached until onCleared
        // removes them.
        eventObserver.privateStashUpdates().observeForever(onPrivateStashChanged)
        eventObserver.privateDestashUpdates().observeForever(onPrivateDestashChanged)
        eventObserver.privateWishlistUpdates().observeForever(onPrivateWishlistChanged)
        eventObserver.avatarUpdates().observeForever(onAvatarChanged)
        eventObserver.nameUpdates().observeForever(onNameChanged)
        eventObserver.countryUpdates().observeForever(onCountryChanged)
    }

    private fun loadData() {
        // Only Success emissions change state; other resource states are ignored, and a Success
        // with null data only sets the loading flag.
        userUseCase.getUserInfo()
            .onEach { resource ->
                if (resource is Resource.Success) {
                    mutableState.update { it.copy(isLoading = true) }
                    resource.data?.let { user -> applyUser(user) }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Null counts become 0, so a user whose stashCount is null shows 0. The share flags are
     * inverted because the state stores privacy: shareStash true yields isPrivateStash false.
     */
    private fun applyUser(user: User) =
        mutableState.update {
            it.copy(
                isLoading = false,
                avatarUrl = user.avatarUrl,
                userName = user.userName,
                country = user.country,
                stashCount = user.stashCount ?: 0,
                destashCount = user.destashCount ?: 0,
                wishlistCount = user.wishlistCount ?: 0,
                archiveCount = user.archiveCount ?: 0,
                suggestedCount = user.suggestsCount ?: 0,
                swatchesCount = user.swatchesCount ?: 0,
                reviewsCount = user.reviewsCount ?: 0,
                approveSuggestsCount = user.approveSuggestsCount ?: 0,
                paidPeriod = user.paidPeriodExp,
                isPrivateStash = !user.shareStash,
                isPrivateDestash = !user.shareDestash,
                isPrivateWishlist = !user.shareWishlist,
                unreadMessagesCount = user.unreadCount ?: 0,
            )
        }

    private fun setCountry(value: String) = mutableState.update { it.copy(country = value) }

    private fun setName(value: String) = mutableState.update { it.copy(userName = value) }

    private fun setAvatarUrl(value: String) = mutableState.update { it.copy(avatarUrl = value) }

    /**
     * Enqueues the export into the public Downloads folder as lacquers.csv, then polls the
     * download's status row until it ends.
     */
    private fun downloadStashFile() {
        mutableState.update { it.copy(isDownloading = true) }
        val request =
            DownloadManager.Request(Uri.parse(exportUrl))
        val userUid = authUseCase.getCurrentUser()?.uid
        // The user-uid header is only added when someone is signed in.
        userUid?.let { request.addRequestHeader("user-uid", it) }
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, "lacquers.csv"
        )
        val downloadId = downloadManager.enqueue(request)
        // Both locals are captured by the coroutine: finishDownload ends the poll loop, and
        // downloadSucceeded decides whether the snackbar appears.
        var finishDownload = true
        var downloadSucceeded = false
        // Cancelling only stops the previous poll; a download already enqueued keeps running in
        // the system.
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch(Dispatchers.IO) {
            // Polls the download until it has either succeeded or failed
            while (finishDownload) {
                val cursor: Cursor? =
                    downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                // A null cursor ends polling with downloadSucceeded still false, so no snackbar is
                // shown.
                if (cursor == null) {
                    finishDownload = false
                    continue
                }
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    try {
                        val status = cursor.getInt(columnIndex)
                        val isComplete = status == DownloadManager.STATUS_SUCCESSFUL
                        val isFailed = status == DownloadManager.STATUS_FAILED
                        // Pending, running and paused statuses leave finishDownload true, so the
                        // loop queries again.
                        if (isComplete || isFailed) {
                            finishDownload = false
                            downloadSucceeded = isComplete
                        }
                    } catch (error: CursorIndexOutOfBoundsException) {
                        // A failed read is reported, and the loop moves on to the next query.
                        ErrorReporter.report(error)
                    }
                } else {
                    // The download was cancelled or removed
                    finishDownload = false
                }
                // Each pass opens a fresh cursor, so it is closed here before the next query,
                // including after a caught read error.
                cursor.close()
            }
            // Reached only after the loop ends, so isDownloading stays true for the whole download
            // and blocks further clicks.
            mutableState.update { it.copy(isDownloading = false) }
            if (downloadSucceeded) {
                snackbarManager.enqueue(R.string.file_downloaded)
            }
        }
    }

    /**
     * Uses the same URL, file name and user uid as the newer path; progress is ignored, and only
     * the completion callback resets the busy flag.
     */
    private fun downloadStashFileOld() {
        mutableState.update { it.copy(isDownloading = true) }
        viewModelScope.launch {
            val userUid = authUseCase.getCurrentUser()?.uid
            val callback = object : CustomDownloadManager.DownloadListener {
                override fun onProgress(progress: Int) {
                }

                override fun onComplete(success: Boolean, message: String?) {
                    mutableState.update { it.copy(isDownloading = false) }
                    if (success) {
                        snackbarManager.enqueue(R.string.file_downloaded)
                    }
                }
            }
            CustomDownloadManager.downloadFile(
                fileUrl = exportUrl,
                fileName = "lacquers.csv",
                userUid = userUid,
                listener = callback,
            )
        }
    }

    private fun setPrivateWishlist(value: Boolean) =
        mutableState.update { it.copy(isPrivateWishlist = value) }

    private fun setPrivateStash(value: Boolean) =
        mutableState.update { it.copy(isPrivateStash = value) }

    private fun setPrivateDestash(value: Boolean) =
        mutableState.update { it.copy(isPrivateDestash = value) }

    fun onDownloadClicked() {
        // Non-premium users get a snackbar instead, and a click while a download is running does
        // nothing.
        if (!state.value.isPaidActive) {
            snackbarManager.enqueue(R.string.for_premium_users_only)
        } else if (!state.value.isDownloading) {
            // SDK_INT above P means Android 10 or later: API 29 takes the DownloadManager path,
            // while API 28 takes the older one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                downloadStashFile()
            } else {
                downloadStashFileOld()
            }
        }
    }

    fun closeLogoutDialog() {
        mutableState.update {
            it.copy(
                showLogoutDialog = false,
            )
        }
    }

    fun logout() {
        // The sign-out flow is collected in viewModelScope, and its emissions don't change this
        // state.
        authUseCase.signOut().launchIn(viewModelScope)
    }

    fun openLogoutDialog() = mutableState.update { it.copy(showLogoutDialog = true) }

    /**
     * Detaches all six forever-observers, since their lambdas reference this ViewModel and would
     * otherwise stay registered on the event streams.
     */
    override fun onCleared() {
        eventObserver.privateStashUpdates().removeObserver(onPrivateStashChanged)
        eventObserver.privateDestashUpdates().removeObserver(onPrivateDestashChanged)
        eventObserver.privateWishlistUpdates().removeObserver(onPrivateWishlistChanged)
        eventObserver.avatarUpdates().removeObserver(onAvatarChanged)
        eventObserver.nameUpdates().removeObserver(onNameChanged)
        eventObserver.countryUpdates().removeObserver(onCountryChanged)
        super.onCleared()
    }
}
