/*
 * Pages through swatches from SwatchRepository, passing the isFiltered flag and a zero-based page
 * index on every request. Each successful response also publishes its publication into headerInfo,
 * which holds null until then and can be collected for a header. Keys step by one like page
 * numbers, and an empty page ends appending.
 */
package app.feed.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import repository.SwatchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import app.veldalix.data.Publication
import app.veldalix.data.Swatch

class SwatchPagingSource(
    private val repository: SwatchRepository,
    private val isFiltered: Boolean
) : PagingSource<Int, Swatch>() {
    /**
     * Overwritten on every successful load, so it reflects the last page fetched, not necessarily
     * the first.
     */
    val headerInfo = MutableStateFlow<Publication?>(null)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Swatch> {
        val pageIndex = params.key ?: 0
        val response = try {
            repository.listSubscriptions(isFiltered, pageIndex)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }
        return if (response.isSuccessful) {
            // Set before the swatch list is checked, so a response carrying a publication but no
            // swatches still updates the header while this load returns an Error.
            headerInfo.value = response.body()?.publication
            val swatches = response.body()?.swatches
            if (swatches != null) {
                LoadResult.Page(
                    data = swatches,
                    prevKey = when (pageIndex) {
                        0 -> null
                        else -> pageIndex - 1
                    },
                    nextKey = when (swatches.isNotEmpty()) {
                        true -> pageIndex + 1
                        else -> null
                    }
                )
            } else LoadResult.Error(Exception())
        } else {
            LoadResult.Error(Exception())
        }
    }

    /**
     * Every refresh restarts from page 0; headerInfo is then replaced by that page's publication.
     */
    override fun getRefreshKey(state: PagingState<Int, Swatch>): Int? = 0
}
