/*
 * Loads the user's producers page by page for Paging. The page index is passed straight to the
 * repository as the offset, and each successful body also updates totalCount. An IO failure, an
 * unsuccessful response or a body without a producer list becomes an Error result.
 */
package app.account.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.Producer
import common.ListType
import preferences.OwnListSettings
import repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class MyProducersPagingSource(
    private val repository: UserRepository,
    private val query: String?,
    private val listType: ListType,
    private val sort: OwnListSettings?
) : PagingSource<Int, Producer>() {


    /**
     * The total count of producers reported by the API
     */
    val totalCount = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Producer> {
        // A null key on the first load means page 0. Keys then step by one, so offset gets 0, 1, 2
        // and never a multiplied item position.
        val pageIndex = params.key ?: 0
        // the first parameter of getProducers keeps its default value
        val response = try {
            repository.getProducers(listType = listType, offset = pageIndex, q = query, settings = sort)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }
        return if (response.isSuccessful) {
            // This runs before the list is checked, so a body with no producers still sets the
            // count. A missing body sets 0.
            totalCount.value = response.body()?.count ?: 0
            val producers = response.body()?.producers
                ?: return LoadResult.Error(
                    Exception()
                )

            val prevKey = if (pageIndex == 0) null else pageIndex - 1
            // Paging stops on an empty page or when the body reports hasMore false. For example,
            // page 2 with items and hasMore true gives next key 3.
            val nextKey =
                if (producers.isEmpty() || response.body() != null && !response.body()!!.hasMore) null else pageIndex + 1
            LoadResult.Page(producers, prevKey, nextKey)
        } else {
            LoadResult.Error(Exception())
        }
    }

    /**
     * A refresh always restarts from page 0, whatever the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, Producer>): Int? = 0
}
