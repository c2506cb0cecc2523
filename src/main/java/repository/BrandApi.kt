package repository

import app.api.PublicationListResponse
import retrofit2.Response

/** The publications shown above the feed, a page at a time. */
interface BrandApi {
    suspend fun fetchPublications(page: Int): Response<PublicationListResponse>
}
