package com.zentelix.android.fragment

import android.widget.Toast
import callback.Request
import com.zentelix.android.R
import qe.e_2

internal class SaveImageListener(val fragment: VeldalixFragment) : Request.Listener {
    override fun onProgress(progress: Int) {
        // Nothing to do
    }

    // Once the image has been saved reload the Veldalix.
    override fun onSuccess(downloadUrl: String?) {
        fragment.reloadVeldalixInfo()
        // The toast call may throw IllegalStateException; it is passed to e_2.d, and the reload
        // above has already run.
        try {
            Toast.makeText(fragment.k2(), R.string.snackbar_image_saved, Toast.LENGTH_SHORT).show()
        } catch (e: IllegalStateException) {
            e_2.d(e)
        }

    }
}
