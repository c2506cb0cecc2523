/*
 * Wraps each repository call about a lacquer in a cold Flow of Resource states for the UI layer.
 * The hand-built channelFlow methods send Loading, read the HTTP response body once the repository
 * call returns, and map it to Success, NeedConfirmation, Limit or Error before closing the
 * channel. The shorter methods hand a value taken from the body to Resource.suspendedFlow. The
 * class keeps no state besides the repository, so calls can come in any order.
 */
package usecase

import app.veldalix.data.ImportColumn
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.Review
import app.veldalix.data.Swatch
import repository.LacquerApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import common.ErrorInfo
import common.ListType
import common.Resource
import preferences.OwnListSettings
import java.util.Locale

class VeldalixUseCase(private val repository: LacquerApi) {

    /**
     * Success carries an empty string, not anything from the response body. The close() then
     * awaitClose() pair ends the flow right after the last emission, because awaitClose returns
     * once the channel is already closed.
     */
    fun addVeldalixComment(veldalixUid: String, comment: String, rate: Int, locale: Locale): Flow<Resource<String>> = channelFlow {
        send(Resource.Loading)

        val result = repository.addVeldalixComment(veldalixUid, comment, rate, locale)
        // A missing response body counts as failure here, as does a non-null error.
        if (result.body() != null && result.body()?.error == null) {
            send(Resource.Success(""))
        } else {
            send(Resource.Error(ErrorInfo()))
        }
        close()
        awaitClose()
    }

    /**
     * The three body checks are independent, so one response can emit several states. For example,
     * isOk true with limit 3 gives Loading, Success(true), Limit(3). A limit of 0 or null adds
     * nothing. If isOk and needConfirmation are both false, only Loading reaches the collector.
     */
    fun addToDestash(veldalix: Polish, price: Double, currencyCode: String): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)

        val result = repository.addToDestash(veldalix, price, currencyCode)
        if (result.body() != null) {
            if (result.body()!!.isOk) send(Resource.Success(true))
            if (result.body()!!.needConfirmation) send(Resource.NeedConfirmation)
            result.body()!!.limit?.let { limit ->
                if (limit > 0) send(Resource.Limit(limit))
            }
            close()
        } else {
            send(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    /**
     * The add calls for wishlist, stash and archive share the body mapping used by addToDestash,
     * including the Limit emission for a positive limit.
     */
    fun addToList(listType: ListType, veldalix: Polish): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)

        val result = when (listType) {
            ListType.WISHLIST -> repository.addToWishlist(veldalix)
            ListType.STASH -> repository.addToStash(veldalix)
            ListType.ARCHIVE -> repository.addToArchive(veldalix)
            // There is no plain add call for the destash list
            else -> TODO()
        }
        if (result.body() != null) {
            if (result.body()!!.isOk) send(Resource.Success(true))
            if (result.body()!!.needConfirmation) send(Resource.NeedConfirmation)
            result.body()!!.limit?.let { limit ->
                if (limit > 0) send(Resource.Limit(limit))
            }
            close()
        } else {
            send(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    /**
     * The lambda yields the body's result, or null when the response has no body.
     */
    fun deleteVeldalixNote(veldalixUid: String, note: ImportColumn) = Resource.suspendedFlow { repository.deleteVeldalixNote(veldalixUid, note).body()?.result }

    fun deleteReview(review: Review) = Resource.suspendedFlow { repository.deleteReview(review).body()?.result }

    fun deleteSwatch(swatch: Swatch) = Resource.suspendedFlow { repository.deleteSwatch(swatch).body()?.result }

    /**
     * Only the veldalix field of the body is emitted, and any other fields in the response are
     * dropped.
     */
    fun getVeldalix(uid: String): Flow<Resource<Polish>> = channelFlow {
        send(Resource.Loading)

        val data = repository.getVeldalix(uid).body()
        // A missing response or a missing veldalix both end in Error.
        data?.veldalix?.let {
            send(Resource.Success(it))
        } ?: send(Resource.Error(ErrorInfo()))
        close()
        awaitClose()
    }

    /**
     * The getter builds a new list on each access, so a caller that changes the returned list does
     * not affect later reads. It holds nine note columns.
     */
    val noteFields: List<ImportColumn>
        get() = arrayListOf(
            ImportColumn.COMMENT,
            ImportColumn.LAST_USAGE_DATE,
            ImportColumn.DESTASH_PRICE,
            ImportColumn.NUMBER_OF_BOTTLES,
            ImportColumn.NUMBER_OF_USES,
            ImportColumn.PURCHASE_DATE,
            ImportColumn.PURCHASE_PRICE,
            ImportColumn.SHOP_NAME,
            ImportColumn.DELIVERY
        )

    /**
     * Producer, query and settings may be null and are forwarded unchanged, so any filtering is
     * left to the repository.
     */
    fun getRandomVeldalix(type: ListType, producer: Producer?, query: String?, settings: OwnListSettings?): Flow<Resource<Polish>> = channelFlow {
        send(Resource.Loading)

        val result = repository.getRandomVeldalix(type, producer, query, settings).body()?.lacquers
        // Both a null and an empty result become Error. Otherwise only the first veldalix is
        // emitted.
        if (result.isNullOrEmpty()) {
            send(Resource.Error(ErrorInfo()))
            close()
        } else {
            send(Resource.Success(result[0]))
            close()
        }
        awaitClose()
    }

    /**
     * The when lists all four list types with no else branch. removeAll is forwarded only for
     * stash and archive. Unlike the add methods, a limit in the body is ignored here.
     */
    fun removeFromList(listType: ListType, veldalix: Polish, removeAll: Boolean = false): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)

        val result = when (listType) {
            ListType.WISHLIST -> repository.removeFromWishlist(veldalix)
            ListType.STASH -> repository.removeFromStash(veldalix, removeAll)
            ListType.DESTASH -> repository.removeFromDestash(veldalix)
            ListType.ARCHIVE -> repository.removeFromArchive(veldalix, removeAll)
        }
        if (result.body() != null) {
            if (result.body()!!.isOk) send(Resource.Success(true))
            if (result.body()!!.needConfirmation) send(Resource.NeedConfirmation)
            close()
        } else {
            send(Resource.Error(ErrorInfo()))
            close()
        }
        awaitClose()
    }

    /**
     * This yields isOk from the body rather than the result field used by the delete and update
     * methods.
     */
    fun saveSuggestedChanges(veldalix: Polish, message: String, changes: String?) = Resource.suspendedFlow {
        repository.saveSuggestedChanges(veldalix, message, changes).body()?.isOk
    }

    fun setCustomPicture(veldalix: Polish, swatch: Swatch?) = Resource.suspendedFlow { repository.setCustomPicture(veldalix, swatch).body()?.isOk }

    /**
     * value and extra are passed through untyped, so the repository decides how each note column
     * reads them. extra defaults to null.
     */
    fun updateVeldalixNote(veldalixUid: String, note: ImportColumn, value: Any, extra: Any? = null) =
        Resource.suspendedFlow { repository.updateVeldalixNote(veldalixUid, note, value, extra).body()?.result }
}
