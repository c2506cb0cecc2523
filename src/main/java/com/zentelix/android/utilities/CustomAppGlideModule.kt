/*
 * Registers Glide components when Glide starts. FirebaseUI's loader handles StorageReference
 * models, and an OkHttp client loads GlideUrl requests ahead of Glide's default URL loader.
 */
package com.zentelix.android.utilities

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import okhttp3.OkHttpClient
import java.io.InputStream

@GlideModule
class CustomAppGlideModule : AppGlideModule() {

    /**
     * Any failure while building the client is wrapped in a RuntimeException and rethrown, so this
     * method throws instead of returning null.
     */
    private fun createOkHttpClient(): OkHttpClient? {
        try {
            // Uses the platform's default certificate and hostname verification.
            val builder = OkHttpClient.Builder()
            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // This is used by the StorageReference.
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())

        val client = createOkHttpClient()
        // prepend places the OkHttp loader before Glide's built-in GlideUrl loader, so it is tried
        // first for every URL model.
        if (client != null) {
            // Use okhttp as the client for Glide.
            registry.prepend(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        }
    }
}
