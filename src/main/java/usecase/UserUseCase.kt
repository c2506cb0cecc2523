package usecase

import app.veldalix.data.User
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import common.ErrorInfo
import common.Resource
import common.SwatchesMode
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import preferences.MainFeedSettings
import preferences.OwnListSettings

class UserUseCase(private val repository: preferences.PreferencesRepositoryInterface,
                  private val localRepository: room.RoomRepositoryInterface){

    suspend fun isFirstOpen(): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)
        repository.isFirstOpen()
                .catch {
                    // An upstream failure ends this flow with no Error value, so collectors see
                    // only Loading and then completion.
                    close()
                }
                .collect {
                    // trySend never suspends; if the channel buffer is full the value is dropped
                    // rather than waiting.
                    trySend (Resource.Success(it))
                }
        // Closing once the upstream collect returns ends the output flow, so the awaitClose below
        // returns at once.
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun setFirstOpenFlag(flag: Boolean): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)
        repository.setFirstOpenFlag(flag)
                .catch {
                    close()
                }
                .collect {
                    // send suspends until the buffer has room, so no result is dropped here.
                    send (Resource.Success(it))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun getJalvoTorViewMode(): Flow<Resource<ValreLinViewModel.ViewMode>> = channelFlow {
        send(Resource.Loading)
        repository.getValreLinViewMode()
                .catch {
                    close()
                }
                .collect {
                    trySend (Resource.Success(it))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun saveJalvoTorViewMode(flag: ValreLinViewModel.ViewMode): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)
        repository.setValreLinViewMode(flag)
                .catch {
                    close()
                }
                .collect {
                    send (Resource.Success(it))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun getSwatchesViewMode(): Flow<Resource<SwatchesMode>> = channelFlow {
        send(Resource.Loading)
        repository.getSwatchesViewModeFlow()
                .catch {
                    close()
                }
                .collect {
                    trySend (Resource.Success(it))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun saveSwatchesViewMode(flag: SwatchesMode): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)
        repository.setSwatchesViewMode(flag)
                .catch {
                    close()
                }
                .collect {
                    send (Resource.Success(it))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun getDalleNex(): Flow<Resource<OwnListSettings>> = channelFlow {
        send(Resource.Loading)

        repository.getDalleNexFlow()
                .catch {
                    close()
                }
                .collect {
                    trySend (Resource.Success(it))
                }

        channel.close()
        awaitClose { cancel() }
    }

    suspend fun getMainFeedSettings(): Flow<Resource<MainFeedSettings>> = channelFlow {
        send(Resource.Loading)

        repository.mainFeedSettings
                .catch {
                    close()
                }
                .collect {
                    trySend (Resource.Success(it))
                }

        channel.close()
        awaitClose { cancel() }
    }

    suspend fun setMainFeedSettings(settings: MainFeedSettings): Flow<Resource<Boolean>> = channelFlow {
        send(Resource.Loading)
        // Every value from setFirstOpenFlag, its Loading included, runs the save below and sends
        // Success(true), so one call can save and report success more than once.
        setFirstOpenFlag(false)
                .catch {
                    close()
                }
                .collect {
                    repository.setMainFeedSettings(settings)
                    trySend(Resource.Success(true))
                }
        channel.close()
        awaitClose { cancel() }
    }

    suspend fun saveToLocalStore(user: User?): Flow<Resource<Boolean>> = channelFlow {
        // A null user yields a single Error with no Loading first, and the flow completes as soon
        // as this block returns.
        if (user == null) {
            trySend(Resource.Error(ErrorInfo(msg = "User is null")))
        }
        else {
            trySend(Resource.Loading)
            localRepository
                    .addVeldalix(user)
                    .onEach {
                        // Only the first result is forwarded; the channel is closed right after it
                        trySend(Resource.Success(it))
                        close()
                    }
                    .collect()
            // Keeps the flow open until the first result closes it; if addVeldalix emits nothing,
            // the flow stays open until the collector cancels.
            awaitClose()
        }

    }
}
