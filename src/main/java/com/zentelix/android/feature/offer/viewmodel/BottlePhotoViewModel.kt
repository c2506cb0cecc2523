/*
 * Keeps a BottlePhotoState in a mutable state flow, next to a read-only view of that flow.
 */
package com.zentelix.android.feature.offer.viewmodel

import androidx.lifecycle.ViewModel
import bottlephoto.BottlePhotoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BottlePhotoViewModel : ViewModel() {
  private val mutableState = MutableStateFlow(BottlePhotoState())
  private val state = mutableState.asStateFlow()
}
