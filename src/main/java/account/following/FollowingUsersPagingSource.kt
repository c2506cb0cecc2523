/*
 * Loads the users being followed as a PagingSource. The key defaults to page 0 and is passed to
 * the repository. An IOException, an unsuccessful response, or a null body or friends list each
 * become a LoadResult.Error. nextKey is always null, so paging never appends past the page
 * returned.
 */
package account.following

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.User
import repository.UserRepository

class FollowingUsersPagingSource(
    private val repository: UserRepository
) : PagingSource<Int, User>() {
    /**
     * Refresh always restarts from page 0, whatever the anchor position in the state.
     */
    override fun getRefreshKey(state: PagingState<Int, User>) = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        val page = params.key ?: 0

        val response = try {
            repository.getFollowingUsers(page)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }
        if (response.isSuccessful) {
            return response.body()?.friends?.let {
                LoadResult.Page(
                    data = it,
                    prevKey = when (page) {
                        // Page 0 has no earlier page; page 3, for example, points back to page 2.
                        0 -> null
                        else -> page - 1
                    },
                    nextKey = null
                )
            } ?: LoadResult.Error(Exception())
        } else {
            return LoadResult.Error(Exception())
        }
    }
}
