package app.veldalix.api

import contract.AccountApi
import repository.BrandApi

/**
 * [BrandApi] implementation backed by [AccountApi].
 */
class BrandListService(
    private val api: AccountApi,
) : BrandApi {
    // API is 1-indexed; our interface uses 0-indexed page numbers.
    override suspend fun fetchPublications(page: Int) = api.getPublications(hashMapOf("page" to page + 1))
}
