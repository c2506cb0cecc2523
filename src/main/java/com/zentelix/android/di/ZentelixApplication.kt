package com.zentelix.android.di

import auth.AuthProvider
import dagger.hilt.android.HiltAndroidApp

/**
 * Application class that keeps a static reference to its running instance.
 */
@HiltAndroidApp
class ZentelixApplication : Hilt_ZentelixApplication() {

    /**
     * Null until something assigns it.
     */
    var cache: AuthProvider<*, *>? = null

    override fun onCreate() {
        super.onCreate()
        // Set here, so getInstance returns null before onCreate runs.
        instance = this
    }

    companion object {
        private var instance: ZentelixApplication? = null

        fun getInstance(): ZentelixApplication? = instance
    }
}
