/*
 * Pages producer search results for the Paging library by zero-based page number. Each load
 * fetches one page from the repository. A successful body with a producer list becomes a page with
 * neighbour keys. I/O errors, unsuccessful responses and a null list become error results.
 */
package app.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import repository.LacquerApi
import app.veldalix.data.Producer
import kotlinx.coroutines.flow.MutableStateFlow

class ProducersPagingSource(
    private val repository: LacquerApi,
    private val searchQuery: String
) : PagingSource<Int, Producer>() {

    private val currentPage = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Producer> {
        // Unlike the other sources, an empty query is still sent to the repository; a null key
        // means the first page, 0.
        val page = params.key ?: 0
        val response = try {
            repository.searchProducers(searchQuery, page)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        return if (response.isSuccessful) {
            val producers = response.body()?.producers ?: return LoadResult.Error(Exception())
            LoadResult.Page(
                data = producers,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (!producers.isEmpty() && (response.body()?.hasMore != false)) {
                    page + 1
                } else {
                    null
                }
            )
        } else {
            LoadResult.Error(Exception())
        }
    }

    /**
     * Refresh always reloads from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Producer>): Int? {
        return 0
    }
}
