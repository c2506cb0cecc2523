/*
 * Loads zero-based integer pages of one user's reviews, filtered by an optional query, for the
 * Paging library. An IOException, an unsuccessful response or a missing review list becomes
 * LoadResult.Error.
 */
package app.reviews.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import app.veldalix.data.Review
import repository.UserRepository

class UserReviewsPagingSource(
  private val repository: UserRepository,
  private val userId: String,
  private val query: String = "",
) : PagingSource<Int, Review>() {
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Review> {
    // The first load has no key, so it starts at page 0.
    val page = params.key ?: 0
    val response = try {
      repository.getUserReviews(page, userId, query)
    } catch (e: IOException) {
      return LoadResult.Error(e)
    }

    val reviewList = response.body()?.reviews
    if (!response.isSuccessful || reviewList == null) {
      return LoadResult.Error(Exception())
    }

    val prevKey = if (page == 0) null else page - 1
    // A missing hasNext counts as true, so paging stops only when a page is empty or hasNext is
    // false; page 3 with reviews and hasNext true gives nextKey 4.
    val nextKey = if (reviewList.isNotEmpty() && response.body()?.hasNext ?: true) page + 1 else null

    return LoadResult.Page(
      data = reviewList,
      prevKey = prevKey,
      nextKey = nextKey
    )
  }

  /**
   * A refresh always restarts from page 0, whatever the scroll position.
   */
  override fun getRefreshKey(state: PagingState<Int, Review>): Int? = 0
}
