/*
 * Loads another user's swatches page by page for Paging. Each requested page number goes to the
 * repository, and the reply becomes either a page with its neighbour keys or an error result.
 */
package app.userswatches

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.Swatch
import repository.SwatchRepository

/**
 * Pages through another user's swatches. Pages count from 0.
 */
class UserSwatchesPagingSource(
    private val repository: SwatchRepository,
    private val userId: Long,
) : PagingSource<Int, Swatch>() {

    /**
     * A refresh always restarts at page 0, whatever position the list was showing.
     */
    override fun getRefreshKey(state: PagingState<Int, Swatch>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Swatch> {
        val page = params.key ?: 0
        // Only an IOException becomes an error result; any other exception from the repository
        // propagates out of load.
        val response = try {
            repository.listUserSwatches(userId, page)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }
        val swatches = response.body()?.swatches
        // A failed HTTP status or a body without swatches becomes an error with no message.
        if (!response.isSuccessful || swatches == null) {
            return LoadResult.Error(Exception())
        }
        // Example: page 3 gives prevKey 2 and, when more pages follow, nextKey 4; page 0 has no
        // previous page.
        val prevKey = if (page == 0) null else page - 1
        // An empty page or an explicit false ends the list.
        val nextKey = if (swatches.isEmpty() || response.body()?.hasNext == false) null else page + 1
        return LoadResult.Page(swatches, prevKey, nextKey)
    }
}
