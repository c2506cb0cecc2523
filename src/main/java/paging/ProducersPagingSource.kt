/*
 * Loads a user's producers for Paging, one page per load, by list type and an optional query. It
 * follows the same key and error handling as the polish source, but has no producer filter and no
 * query check for the next page. It publishes the total count from each successful response in the
 * public pageIndex flow, which starts at 0.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.Producer
import common.ListType
import kotlinx.coroutines.flow.MutableStateFlow
import repository.UserRepository

class ProducersPagingSource(
    private val repository: UserRepository,
    private val query: String?,
    private val listType: ListType,
    private val userId: Long,
) : PagingSource<Int, Producer>() {
    val pageIndex: MutableStateFlow<Int> =
        MutableStateFlow(0)

    override fun getRefreshKey(state: PagingState<Int, Producer>): Int? =
        0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Producer> {
        val page = params.key ?: 0

        // Load data
        val response = try {
            repository.getProducers(
                userId = userId,
                listType = listType,
                offset = page,
                q = query,
            )
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        // Handle response
        return if (response.isSuccessful) {
            // A missing body or count sets the flow to 0, and every successful load overwrites it,
            // so it reflects the latest page fetched.
            pageIndex.value = response.body()?.count ?: 0
            val result = response.body()?.producers
            if (result != null) {
                val prevKey =
                    if (page ==
                        0
                    ) {
                        null
                    } else {
                        page - 1
                    }
                // Paging continues while pages are non-empty and hasMore is true or absent, and
                // page 0 gets no previous key.
                val nextKey =
                    if (result.isNotEmpty() && (response.body()?.hasMore ?: true)) {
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
