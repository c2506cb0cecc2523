/*
 * Holds the URL typed in the offer flow and whether the user may continue. The step can be
 * continued when a title photo exists or the URL passes URLUtil.isValidUrl, which checks the text
 * for a known scheme prefix.
 */
package com.zentelix.android.feature.offer.url.viewmodel

import android.webkit.URLUtil
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import newlacquer.NewVeldalixData
import urlstate.UrlUiState

@HiltViewModel
class UrlViewModel @Inject constructor(
    private val newVeldalixData: NewVeldalixData
): ViewModel() {
    private val mutableState: MutableStateFlow<UrlUiState> = MutableStateFlow(UrlUiState())
    val state: StateFlow<UrlUiState> = mutableState.asStateFlow()

    init {
        mutableState.update {
            it.copy(url = newVeldalixData.url.value)
        }

        // Continuing is allowed once a photo is chosen or the URL is valid
        if (newVeldalixData.titleImageUri.value != null || URLUtil.isValidUrl(newVeldalixData.url.value)) {
            mutableState.update {
                it.copy(canContinue = true)
            }
        }
    }

    fun setUrl(url: String) {
        mutableState.update {
            it.copy(url = url)
        }

        // The raw text is stored even when it is not a valid URL, so returning to this step shows
        // what was typed.
        newVeldalixData.setUrl(url)

        if (newVeldalixData.titleImageUri.value != null || URLUtil.isValidUrl(url)) {
            mutableState.update {
                it.copy(canContinue = true)
            }
        } else {
            mutableState.update {
                it.copy(canContinue = false)
            }
        }
    }
}
