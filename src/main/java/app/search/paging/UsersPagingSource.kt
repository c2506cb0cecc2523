/*
 * Pages user search results for the Paging library with zero-based integer keys. The repository
 * takes the page number before the query. A successful body's count is written to a state flow,
 * and its user list becomes a page. I/O errors, failed responses and missing lists are reported as
 * error results.
 */
package app.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import repository.UserRepository
import app.veldalix.data.User
import kotlinx.coroutines.flow.MutableStateFlow

class UsersPagingSource(
    private val repository: UserRepository,
    private val searchQuery: String
) : PagingSource<Int, User>() {

    private val currentPage = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        // A blank search short-circuits to an error, so no request is made for an empty query.
        if (searchQuery.isEmpty()) {
            return LoadResult.Error(Exception())
        }

        val page = params.key ?: 0
        val response = try {
            repository.searchUsers(page, searchQuery)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        return if (response.isSuccessful) {
            // The count falls back to 0 when the body is null.
            val count = response.body()?.count ?: 0
            currentPage.value = count

            val users = response.body()?.users ?: return LoadResult.Error(Exception())
            LoadResult.Page(
                data = users,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (!users.isEmpty() && (response.body()?.hasMore != false)) {
                    page + 1
                } else {
                    null
                }
            )
        } else {
            LoadResult.Error(Exception())
        }
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return 0
    }
}
