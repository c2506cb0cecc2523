/*
 * Keeps the title photo's PhotoUiState as a StateFlow, seeded once from the URI already stored in
 * NewVeldalixData. The setImageUri and clearImage overrides change that state first and then the
 * shared holder. That way the screen and later steps, such as UrlViewModel's photo check, read the
 * same value.
 */
package com.zentelix.android.feature.offer.title.viewmodel

import android.app.Application
import android.net.Uri
import dagger.hilt.android.lifecycle.HiltViewModel
import app.photo2.ImagePickerViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import newlacquer.NewVeldalixData
import app.photo.PhotoUiState
import usecase.ImageUrlUseCase

/**
 * Mirrors every photo change into NewVeldalixData so the other steps of the offer flow see the same
 * image.
 */
@HiltViewModel
class TitlePhotoViewModel @Inject constructor(
    imageUseCase: ImageUrlUseCase,
    application: Application,
    private val newVeldalixData: NewVeldalixData,
    private val ioDispatcher: CoroutineDispatcher
): ImagePickerViewModel(imageUseCase, application, ioDispatcher) {
    private val mutableState: MutableStateFlow<PhotoUiState> = MutableStateFlow(
        PhotoUiState()
    )
    val state: StateFlow<PhotoUiState> = mutableState.asStateFlow()

    /**
     * The stored URI is read only here, so a photo chosen earlier shows again on return to this
     * step; later changes made to the holder elsewhere do not reach this state.
     */
    init {
        mutableState.update {
            it.withImageUri(newVeldalixData.titleImageUri.value)
        }
    }

    override fun setImageUri(uri: Uri) {
        mutableState.update {
            it.withImageUri(uri)
        }
        newVeldalixData.setTitleImageUri(uri)
    }

    override fun clearImage() {
        mutableState.update {
            it.withImageUri(null)
        }

        newVeldalixData.setTitleImageUri(null)
    }

}
