package app.di2

import app.currency.CurrencyStore
import app.editstate.EditNoteState
import auth.AuthRepository
import events.EventObserver
import newlacquer.DefaultNewVeldalixData
import newlacquer.NewVeldalixData
import editor.TextEditorData
import user.data.UserRepository

object RepositoryModule {

    fun provideAuthRepository(): AuthRepository {
        return UserRepository()
    }

    fun provideProfileRepository(): CurrencyStore {
        return CurrencyStore()
    }

    fun provideArchiveRepository(): EventObserver {
        return EventObserver()
    }

    fun provideReviewRepository(): NewVeldalixData {
        return DefaultNewVeldalixData()
    }

    fun provideSearchRepository() : TextEditorData{
        return EditNoteState()
    }
}
