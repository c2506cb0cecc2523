/*
 * Contract for suspending retrieval of a Uri, which may be null.
 */
package upload

import android.net.Uri

interface UriProvider {
  suspend fun fetchUri(): Uri?
}
