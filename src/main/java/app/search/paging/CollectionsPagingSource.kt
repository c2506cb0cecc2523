/*
 * Serves collection search results to the Paging library one page at a time, keyed by a zero-based
 * page number. Each load asks the repository for a single page by query and optional producer
 * filter. It records the body's count in a state flow and builds a page whose neighbour keys come
 * from the page number and the body's hasMore flag. I/O failures, unsuccessful responses and
 * missing bodies become error results. Other exceptions escape load.
 */
package app.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import repository.LacquerApi
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Producer
import kotlinx.coroutines.flow.MutableStateFlow

class CollectionsPagingSource(
    private val repository: LacquerApi,
    private val searchQuery: String = "",
    private val filter: Producer? = null
) : PagingSource<Int, VeldalixCollection>() {

    private val currentPage = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VeldalixCollection> {
        // With neither a query nor a filter there is nothing to search, so the load fails before
        // any network call.
        if (searchQuery.isEmpty() && filter == null) {
            return LoadResult.Error(Exception())
        }

        val page = params.key ?: 0
        val response = try {
            repository.searchCollections(searchQuery, filter, page)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        return if (response.isSuccessful) {
            val count = response.body()?.count ?: 0
            currentPage.value = count

            val collections = response.body()?.collections ?: return LoadResult.Error(
                Exception()
            )
            LoadResult.Page(
                data = collections,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (!collections.isEmpty() && (response.body()?.hasMore != false)) {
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
     * A refresh always restarts from the first page, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, VeldalixCollection>): Int? {
        return 0
    }
}
