/*
 * Loads users of one list type for one uid from the repository page by page, keyed by a zero-based
 * page number, and stores each successful load's private count in a state flow that callers read
 * through getPageNumber.
 */
package app.owners

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import retrofit2.Response
import app.api.UserListResponse
import common.ListType
import app.veldalix.data.User
import repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class UsersPagingSource(private val repository: UserRepository,
                        private val veldalixUid: String,
                        private val listType: ListType) : PagingSource<Int, User>() {

    // Holds the privateUsers count reported by the last successful load.
    private val pageNumber = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        // A null key marks the first load, which starts at page 0.
        val nextPage = params.key ?: 0
        val response: Response<UserListResponse> = try {
            repository.fetchUsers(veldalixUid, listType, nextPage)
        } catch (e: IOException) {
            // Only IOException becomes an error result here; other exceptions from fetchUsers
            // propagate.
            return LoadResult.Error(e)
        }
        return if (response.isSuccessful) {
            val data = response.body()
            pageNumber.value = data?.privateCount ?: 0
            val users = data?.users
            if (users != null) {
                // At page 2 with hasMore true or missing, prevKey is 1 and nextKey is 3; an empty
                // list or hasMore false ends paging, and page 0 has no previous key.
                LoadResult.Page(
                    data = users,
                    prevKey = if (nextPage == 0) null else nextPage - 1,
                    nextKey = if (users.isEmpty()) null else if (data?.hasMore != false) nextPage + 1 else null
                )
            } else {
                val exception = Exception()
                LoadResult.Error<Int, User>(exception)
            }
        } else {
            val exception = Exception()
            LoadResult.Error<Int, User>(exception)
        }

    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int {
        // Refresh always restarts at page 0, ignoring the anchor position.
        return 0
    }

    fun getPageNumber() = pageNumber
}
