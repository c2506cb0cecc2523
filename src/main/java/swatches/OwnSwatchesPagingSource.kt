/*
 * Loads swatches from the repository one integer page at a time, starting at page 0, and turns
 * each HTTP response into either a Paging page or an error.
 */
package swatches

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.SwatchListResponse
import app.veldalix.data.Swatch
import repository.SwatchRepository
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import java.io.IOException

class OwnSwatchesPagingSource(
    private val repository: SwatchRepository
) : PagingSource<Int, Swatch>() {
    /**
     * Any refresh restarts from page 0, whatever position the user had scrolled to.
     */
    override fun getRefreshKey(state: PagingState<Int, Swatch>): Int? {
        return 0
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, Swatch> {
        val currentPage = params.key ?: 0
        val currentPageResponse = try {
            repository.fetchPage(currentPage)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }
        return if (currentPageResponse.isSuccessful) {
            val result: SwatchListResponse? = currentPageResponse.body()
            val swatches = result?.swatches
            if (swatches != null) {
                // Example: page 2 with a non-empty list and hasNext true gives prevPage 1 and
                // nextPage 3.
                val prevPage = if (currentPage == 0) null else currentPage - 1
                // A missing body counts as "more pages may follow"
                val nextPage = if (swatches.isEmpty()
                    || currentPageResponse.body()?.hasNext == false
                ) null else currentPage + 1
                LoadResult.Page(swatches, prevPage, nextPage)
            }
            else {
                // A successful response without a swatch list and a failed HTTP status both report
                // a plain Exception with no message.
                LoadResult.Error(Exception())
            }
        } else {
            LoadResult.Error(Exception())
        }
    }
}
