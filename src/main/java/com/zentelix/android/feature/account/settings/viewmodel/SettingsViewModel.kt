/*
 * Backs the account settings screen by loading the user profile into one immutable SettingsUiState
 * held in a StateFlow, writing each edit back through UserUseCase and copying it into that state
 * once saved. Text and currency edits arrive indirectly: openEditor seeds the shared
 * TextEditorData, and observers on the editor's and currency store's enabled LiveData save the
 * value when it turns false, then set it back to true. Privacy switches change the state before
 * the backend call. An avatar upload reports progress into the state, then its URL is saved to the
 * auth profile and the user record. Successful changes are announced through EventObserver.
 */
package com.zentelix.android.feature.account.settings.viewmodel

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import account.settings.ui.AccountField as AccountDetailsType
import account.settings.ui.PrivacySwitch
import app.currency.CurrencyStore
import editor.TextEditorData
import events.EventObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.User
import common.Resource
import settings.SettingsUiState
import upload.ImageUploader
import usecase.UserUseCase

class SettingsViewModel(
    private val userUseCase: UserUseCase,
    private val avatarStorage: ImageUploader,
    private val editorData: TextEditorData,
    private val currencyData: CurrencyStore,
    private val eventObserver: EventObserver
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Every change goes through update with copy, which retries on contention, so two concurrent
     * changes cannot overwrite each other.
     */
    private val mutableState = MutableStateFlow(SettingsUiState())
    /**
     * Keeps the running profile load so loadData can cancel it before starting another; otherwise
     * an older result could arrive after a newer one.
     */
    private var loadJob: Job? = null
    val state: StateFlow<SettingsUiState> = mutableState.asStateFlow()

    // Saves the edited field once the text editor is closed.
    private val fieldObserver = Observer<Boolean> { editing ->
        if (!editing && editorData.field is AccountDetailsType) {
            // The cast repeats the is-check because the editor's field property cannot be smart
            // cast.
            val field = editorData.field as AccountDetailsType
            // A null editor text is saved as an empty string.
            val newValue = editorData.text.value.orEmpty()
            userUseCase.updateUserData(field, newValue)
                .onEach { updateResult ->
                    // The backend answers a value it refuses (an empty or taken name) with false.
                    if (updateResult is Resource.Success && updateResult.data) {
                        updateField(field, newValue)
                        // Setting enabled back to true fires this observer again, but it ignores
                        // true, so the next save happens only on the next close.
                        editorData.setEnabled(true)
                        // Only user name, avatar and country changes are broadcast; other fields
                        // change local state only.
                        when (field) {
                            AccountDetailsType.UserName -> eventObserver.notifyUserName(newValue)
                            AccountDetailsType.Avatar -> eventObserver.notifyAvatar(newValue)
                            AccountDetailsType.Country -> eventObserver.notifyCountry(newValue)
                            else -> Unit
                        }
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Saves the selected currency once the currency picker is closed.
    private val currencyObserver = Observer<Boolean?> { enabled ->
        if (enabled == false) {
            // Only an explicit false starts a save, since null and true are ignored, and nothing
            // is saved while the store has no currency.
            val code = currencyData.currency.value?.currencyCode
            if (code != null) {
                userUseCase.updateUserData(AccountDetailsType.Currency, code)
                    .onEach { updateResult ->
                        if (updateResult is Resource.Success) {
                            updateField(AccountDetailsType.Currency, code)
                            // Unlike the text editor path, any Success counts here, whatever its
                            // data.
                            currencyData.setEnabled(true)
                        }
                    }.launchIn(viewModelScope)
            }
        }
    }

    /**
     * observeForever attaches the observers with no lifecycle owner, so they stay active for the
     * ViewModel's whole life until onCleared removes them.
     */
    init {
        // LiveData hands a newly added observer its current value if one was set, so a false
        // already stored here starts a save at once.
        editorData.enabled.observeForever(fieldObserver)
        currencyData.enabled.observeForever(currencyObserver)
    }

    override fun onCleared() {
        // Removes the same observer instances added in init; otherwise the stores would keep
        // referencing this ViewModel after it is cleared.
        editorData.enabled.removeObserver(fieldObserver)
        currencyData.enabled.removeObserver(currencyObserver)
        super.onCleared()
    }

    fun loadData() {
        setLoading(true)
        loadJob?.cancel()
        loadJob = userUseCase.getUserInfo()
            .onEach {
                // Any other Resource kind leaves isLoading unchanged.
                if (it is Resource.Success) {
                    // The data may be null, in which case the state keeps its old values but
                    // loading is still cleared.
                    updateFromProfile(it.data)
                    // Loading is cleared on success and on an error result.
                    setLoading(false)
                }

                if (it is Resource.Error) {
                    setLoading(false)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * getFieldValue returns an empty string for Currency and Avatar, so the editor opens blank for
     * those fields.
     */
    fun openEditor(field: AccountDetailsType, placeholder: String) {
        editorData.field = field
        editorData.setText(getFieldValue(field))
        editorData.setPlaceholder(placeholder)
    }

    fun setPrivacyState(type: PrivacySwitch, enable: Boolean) {
        // The switch changes in the state at once, before the backend answers, and events are sent
        // only after a Success.
        applyPrivacyState(type, enable)
        // The backend stores whether the list is shared, the inverse of private.
        userUseCase.setShareListState(type, !enable)
            .onEach { setResult ->
                if (setResult is Resource.Success) {
                    // Example: making the wishlist private (enable = true) sends false to the
                    // backend and, on success, calls notifyWishlist(true).
                    when (type) {
                        PrivacySwitch.Stash -> eventObserver.notifyStash(enable)
                        PrivacySwitch.Destash -> eventObserver.notifyDestash(enable)
                        PrivacySwitch.Wishlist -> eventObserver.notifyWishlist(enable)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Progress sets uploadAvatarProgress, Error clears it, and Success passes the URL to
     * setAvatarUrl, which clears it once the user record is saved.
     */
    fun uploadAvatar(fileData: ByteArray) {
        avatarStorage.upload(fileData)
            .onEach { uploadResult ->
                if (uploadResult is Resource.Success) {
                    setAvatarUrl(uploadResult.data)
                }

                if (uploadResult is Resource.Error) {
                    mutableState.update { it.copy(uploadAvatarProgress = null) }
                }

                if (uploadResult is Resource.Progress) {
                    mutableState.update { it.copy(uploadAvatarProgress = uploadResult.progress) }
                }
            }.launchIn(viewModelScope)
    }

    private fun setAvatarUrl(url: String) {
        val profileUpdates = UserProfileChangeRequest.Builder()
            .setPhotoUri(Uri.parse(url))
            .build()

        // The safe call skips this when no user is signed in, and the returned task is not
        // awaited; the user record update below runs regardless.
        FirebaseAuth.getInstance().currentUser?.updateProfile(profileUpdates)

        userUseCase.updateUserData(AccountDetailsType.Avatar, url)
            .onEach { updateResult ->
                if (updateResult is Resource.Success) {
                    // The URL and the cleared progress are written in one copy, so collectors
                    // never see one changed without the other.
                    mutableState.update { it.copy(avatarUrl = url, uploadAvatarProgress = null) }
                    eventObserver.notifyAvatar(url)
                }
            }.launchIn(viewModelScope)
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(isLoading = isLoading) }
    }

    private fun applyPrivacyState(type: PrivacySwitch, enable: Boolean) {
        when (type) {
            PrivacySwitch.Stash -> mutableState.update { it.copy(isPrivateStash = enable) }
            PrivacySwitch.Destash -> mutableState.update { it.copy(isPrivateDestash = enable) }
            PrivacySwitch.Wishlist -> mutableState.update { it.copy(isPrivateWishlist = enable) }
        }
    }

    /**
     * A null profile leaves the state as it is.
     */
    private fun updateFromProfile(profile: User?) {
        if (profile != null) {
            mutableState.update {
                // Missing text values become empty strings while avatarUrl may stay null; each
                // share flag is inverted, e.g. shareStash = true gives isPrivateStash = false.
                it.copy(
                    avatarUrl = profile.avatarUrl,
                    userName = profile.userName.orEmpty(),
                    country = profile.country.orEmpty(),
                    city = profile.city.orEmpty(),
                    about = profile.about.orEmpty(),
                    currency = profile.localCurrency.orEmpty(),
                    instagram = profile.instagram.orEmpty(),
                    facebook = profile.facebook.orEmpty(),
                    youtube = profile.youtube.orEmpty(),
                    twitter = profile.twitter.orEmpty(),
                    homePage = profile.homePage.orEmpty(),
                    telegram = profile.telegram.orEmpty(),
                    isPrivateStash = !profile.shareStash,
                    isPrivateDestash = !profile.shareDestash,
                    isPrivateWishlist = !profile.shareWishlist
                )
            }
        }
    }

    private fun updateField(field: AccountDetailsType, value: String) {
        // Maps each field to its state property, including Currency and Avatar, which
        // getFieldValue does not read back.
        when (field) {
            AccountDetailsType.UserName -> mutableState.update { it.copy(userName = value) }
            AccountDetailsType.Country -> mutableState.update { it.copy(country = value) }
            AccountDetailsType.City -> mutableState.update { it.copy(city = value) }
            AccountDetailsType.About -> mutableState.update { it.copy(about = value) }
            AccountDetailsType.Instagram -> mutableState.update { it.copy(instagram = value) }
            AccountDetailsType.Facebook -> mutableState.update { it.copy(facebook = value) }
            AccountDetailsType.Youtube -> mutableState.update { it.copy(youtube = value) }
            AccountDetailsType.Twitter -> mutableState.update { it.copy(twitter = value) }
            AccountDetailsType.Telegram -> mutableState.update { it.copy(telegram = value) }
            AccountDetailsType.HomePage -> mutableState.update { it.copy(homePage = value) }
            AccountDetailsType.Currency -> mutableState.update { it.copy(currency = value) }
            AccountDetailsType.Avatar -> mutableState.update { it.copy(avatarUrl = value) }
        }
    }

    /**
     * Reads the current state snapshot, so it returns whatever loadData or the last saved edit
     * stored; unlisted fields give an empty string.
     */
    private fun getFieldValue(field: AccountDetailsType): String {
        return when (field) {
            AccountDetailsType.UserName -> state.value.userName
            AccountDetailsType.Country -> state.value.country
            AccountDetailsType.City -> state.value.city
            AccountDetailsType.About -> state.value.about
            AccountDetailsType.Instagram -> state.value.instagram
            AccountDetailsType.Facebook -> state.value.facebook
            AccountDetailsType.Youtube -> state.value.youtube
            AccountDetailsType.Twitter -> state.value.twitter
            AccountDetailsType.Telegram -> state.value.telegram
            AccountDetailsType.HomePage -> state.value.homePage
            else -> ""
        }
    }
}
