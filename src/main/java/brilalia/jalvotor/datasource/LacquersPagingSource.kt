/*
 * Pages Polish items for one color filter from LacquerApi, keyed by zero-based page number. Each
 * load fetches one page, turns an IOException, an unsuccessful response or a missing body into an
 * error, and otherwise builds a Page with its neighbour keys. Along the way it pushes the
 * response's count into a private state flow.
 */
package brilalia.jalvotor.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import androidx.compose.ui.graphics.Color
import repository.LacquerApi
import app.veldalix.data.Polish
import kotlinx.coroutines.flow.MutableStateFlow

class LacquersPagingSource(
    private val repository: LacquerApi,
    private val filterId: Color
) : PagingSource<Int, Polish>() {

    private val currentPage = MutableStateFlow(0)

    /**
     * Every refresh restarts from page 0, whatever the viewport position.
     */
    override fun getRefreshKey(state: PagingState<Int, Polish>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Polish> {
        // The first load has no key, so it starts at page 0.
        val pageNum = params.key ?: 0
        val response = try {
            repository.listLacquersByColor(filterId, pageNum)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        if (!response.isSuccessful) {
            return LoadResult.Error(Exception())
        }

        //for notifying view about the number of lacquers
        currentPage.tryEmit(response.body()?.count ?: 0)

        // A null body or a null lacquers list gives an error, not an empty page.
        return response.body()?.lacquers?.let { data ->
            LoadResult.Page(
                data = data,
                prevKey = if (pageNum == 0) null else pageNum - 1,
                nextKey = (pageNum + 1).takeUnless {
                    // The next key is dropped only for an empty page or an explicit hasMore of
                    // false; a null hasMore keeps paging. For example, page 2 with items and
                    // hasMore true gives prevKey 1 and nextKey 3.
                    data.isEmpty() || response.body()?.hasMore == false
                }
            )
        } ?: LoadResult.Error(Exception())
    }

}
