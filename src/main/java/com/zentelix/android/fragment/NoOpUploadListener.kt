package com.zentelix.android.fragment

import callback.Request

/**
 * Listener that ignores the result
 */
internal class NoOpUploadListener : Request.Listener {
    /**
     * Upload results are discarded; the download URL is not used.
     */
    override fun onSuccess(downloadUrl: String?) {
        // Do nothing
    }
}
