/*
 * Holds one user's profile screen state in a StateFlow of SocialLinks and changes it through three
 * paths. loadData fills the state from userUseCase.getUserInfo, toggleFollow flips the follow
 * flag, and the shared editor's enabled LiveData sends a report when it turns false. Each path
 * reads userId when it starts its request, so callers set userId first. The editor observer is
 * added in init and removed in onCleared.
 */
package com.zentelix.android.feature.userprofile.profile.viewmodel

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.veldalix.data.User
import app.scaffold.SnackbarQueue
import common.Resource
import editor.TextEditorData
import uistate.SocialLinks
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import com.zentelix.android.R
import usecase.UserUseCase

class UserProfileViewModel(
    private val userUseCase: UserUseCase,
    private val snackbarManager: SnackbarQueue,
    private val editorData: TextEditorData,
) : ViewModel() {

	/**
	 * Defaults to 0 and is read each time a request starts.
	 */
	var userId: Long = 0

	private val mutableState = MutableStateFlow(SocialLinks())
	val uiState = mutableState.asStateFlow()

	private var followJob: Job? = null

	/**
	 * Kept in a field so that onCleared removes the same instance that init added; observeForever
	 * is not tied to a lifecycle, so it stays attached until removed.
	 */
	private val saveFieldObserver = Observer<Boolean> { onFieldEditingChanged(it) }

	val userName: String
		get() = uiState.value.userName.orEmpty()

	init {
		editorData.enabled.observeForever(saveFieldObserver)
	}

	override fun onCleared() {
		editorData.enabled.removeObserver(saveFieldObserver)
		super.onCleared()
	}

	fun setPlaceholder(placeholder: String) {
		editorData.setPlaceholder(placeholder)
	}

	fun loadData() {
		// isLoading is cleared only on Success or Error, so any other Resource kind leaves the
		// spinner state as it is.
		mutableState.update { it.copy(isLoading = true) }
		userUseCase.getUserInfo(userId).onEach { res ->
			if (res is Resource.Success) {
				res.data?.let { user ->
					mutableState.update {
						it.copy(
							avatarUrl = user.avatarUrl,
							userName = user.userName,
							location = user.getLocation(),

							stashCount = user.stashCount ?: 0,
							stashHidden = !user.shareStash,

							destashCount = user.destashCount ?: 0,
							destashHidden = !user.shareDestash,

							wishlistCount = user.wishlistCount ?: 0,
							wishlistHidden = !user.shareWishlist,

							swatchesCount = user.swatchesCount ?: 0,
							following = user.following,

							instagram = user.instagram,
							facebook = user.facebook,
							youtube = user.youtube,
							telegram = user.telegram,

							hasContactInfo = user.hasContactInfo(),
						)
					}
				}
				// Runs even when Success carries null data, so loading still ends without changing
				// any profile field.
				mutableState.update { it.copy(isLoading = false) }
			}
			if (res is Resource.Error) {
				mutableState.update { it.copy(isLoading = false) }
			}
		}.launchIn(viewModelScope)
	}

	fun toggleFollow() {
		// The new value comes from the state, which changes only when the server answers Success
		// with true; if following is false and the user taps twice before a reply, both taps send
		// true.
		val newValue = !uiState.value.following
		// Cancelling the previous job means only the latest request can update following.
		followJob?.cancel()
		followJob = userUseCase.changeSubscriptionState(userId, newValue)
			.onEach {
				if (it is Resource.Success && it.data == true)
					mutableState.update { state -> state.copy(following = newValue) }
			}.launchIn(viewModelScope)
	}

	// Sends the report text once the editor is closed
	private fun onFieldEditingChanged(isEditing: Boolean) {
		if (!isEditing) {
			// A null editor text is sent as an empty string.
			userUseCase.reportUser(userId, editorData.text.value ?: "").onEach {
				if (it is Resource.Success) {
					snackbarManager.enqueue(R.string.thank_you_for_report)
				}
			}.launchIn(viewModelScope)
		}
	}

	/**
	 * Returns true when at least one of the four links is non-null and non-empty, because
	 * TextUtils.isEmpty counts null as empty.
	 */
	private fun User.hasContactInfo() = !TextUtils.isEmpty(instagram)
			|| !TextUtils.isEmpty(facebook)
			|| !TextUtils.isEmpty(youtube)
			|| !TextUtils.isEmpty(telegram)

}
