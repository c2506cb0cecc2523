/*
 * Loads a user's polishes for Paging, one page per load, filtered by list type, optional producer
 * and search query. Each load fetches the page in its key and turns the response into a Page with
 * neighbouring keys. IO failures, unsuccessful responses and missing lists become Error results.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import common.ListType
import common.allowsNextPage
import kotlinx.coroutines.flow.MutableStateFlow
import repository.UserRepository

class LacquersPagingSource(
    private val repository: UserRepository,
    private val searchQuery: String,
    private val listType: ListType,
    private val filter: Producer?,
    private val userId: Long,
) : PagingSource<Int, Polish>() {
    private val pageIndex: MutableStateFlow<Int> =
        MutableStateFlow(0)

    /**
     * Every refresh restarts from page 0, not near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, Polish>): Int? =
        0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Polish> {
        // A null key marks the initial load, and the page number itself is sent as the offset.
        val page = params.key ?: 0

        // Load data
        val response = try {
            repository.getLacquers(
                userId = userId,
                listType = listType,
                filter = filter,
                offset = page,
                q = searchQuery,
            )
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        // Handle response
        return if (response.isSuccessful) {
            pageIndex.value = response.body()?.count ?: 0
            val result = response.body()?.lacquers
            if (result != null) {
                val prevKey =
                    if (page ==
                        0
                    ) {
                        null
                    } else {
                        page - 1
                    }
                // A missing hasMore counts as true. For example, page 2 with 20 items and hasMore
                // true gets key 3, while an empty page or a query rejected by allowsNextPage stops
                // paging.
                val nextKey =
                    if (result.isNotEmpty() && (response.body()?.hasMore ?: true) &&
                        allowsNextPage(searchQuery)
                    ) {
                        page + 1
                    } else {
                        null
                    }
                LoadResult.Page(
                    data = result,
                    prevKey = prevKey,
                    nextKey = nextKey,
                )
            } else {
                LoadResult.Error(Exception())
            }
        } else {
            LoadResult.Error(
                Exception(),
            )
        }
    }
}
