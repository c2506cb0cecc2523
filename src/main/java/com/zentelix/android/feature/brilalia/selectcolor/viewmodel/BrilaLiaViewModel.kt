/*
 * Keeps a photo File, null until set, across configuration changes.
 */
package com.zentelix.android.feature.brilalia.selectcolor.viewmodel

import androidx.lifecycle.ViewModel
import java.io.File

class BrilaLiaViewModel : ViewModel() {

    var photoFile: File? = null
}
