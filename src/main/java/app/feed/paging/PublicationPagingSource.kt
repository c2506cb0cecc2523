/*
 * Loads publications page by page for the Paging library. Each load asks BrandApi for a zero-based
 * page index and turns the response into a Page or an Error. Keys are plain page numbers, so each
 * page points back one index and forward one index. An empty page ends appending.
 */
package app.feed.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import repository.BrandApi
import app.veldalix.data.Publication

class PublicationPagingSource(
    private val repository: BrandApi,
) : PagingSource<Int, Publication>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Publication> {
        // A null key, as on the first load, starts at page 0.
        val pageIndex = params.key ?: 0
        val response = try {
            repository.fetchPublications(pageIndex)
        } catch (e: IOException) {
            // Only IOException becomes an Error result here; any other exception thrown by the
            // call leaves load uncaught.
            return LoadResult.Error(e)
        }
        return if (response.isSuccessful) {
            val swatches = response.body()?.publications
            if (swatches != null) {
                LoadResult.Page(
                    data = swatches,
                    prevKey = when (pageIndex) {
                        0 -> null
                        else -> pageIndex - 1
                    },
                    nextKey = when (swatches.isNotEmpty()) {
                        true -> pageIndex + 1
                        else -> null
                    }
                )
            } else LoadResult.Error(Exception())
        } else {
            LoadResult.Error(Exception())
        }
    }

    /**
     * Every refresh restarts from page 0, whatever the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, Publication>): Int? = 0
}
