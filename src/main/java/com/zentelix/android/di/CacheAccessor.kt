package com.zentelix.android.di

import cache.Cache

class CacheAccessor {
    /**
     * Null if the application has not been created yet or no cache was assigned.
     */
    fun getCache(): Cache<*, *>? = ZentelixApplication.getInstance()?.cache
}
