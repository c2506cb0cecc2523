/*
 * Returns the running application's cache, or null before the application instance is set.
 */
package com.zentelix.android.di

import auth.AuthProvider

class CacheAccessor {
    fun getCache(): AuthProvider<*, *>? = ZentelixApplication.getInstance()?.cache
}
