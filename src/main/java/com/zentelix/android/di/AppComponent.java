/*
 * Assembles the app's object graph as nested Dagger and Hilt components: a root, a retained
 * session component, and then activity, view model and fragment components, each holding
 * references to its parents. ComponentBuilder makes the root from an ApplicationContextModule, and
 * each level hands out the builder for the level below it. Six app-level objects are memoized
 * behind DoubleCheck providers and shared by every child, while API services and use cases are
 * built fresh on each request. View models are found by fully qualified class name through two
 * 48-entry maps, one of providers and one of Boolean flags, which must name the same classes.
 */
package com.zentelix.android.di;

import android.app.Activity;
import android.app.DownloadManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accountsettings.AccountSettingsViewModelKey;
import app.veldalix.api.AccountRemoteSource;
import app.veldalix.api.BrandListService;
import app.veldalix.api.VeldalixApiService;
import app.veldalix.api.SubmitVeldalixService;
import app.veldalix.api.SwatchService;
import app.billing.BillingManager;
import bottlephoto.BottlePhotoViewModelKey;
import chat.ChatViewModelKey;
import chatlist.ChatListViewModelKey;
import colorlacquerlist.BrilaLiaJalvoTorViewModelKey;
import commentnote.EditCommentNoteViewModelKey;
import app.currency.CurrencyStore;
import currencylist.CurrencyListViewModelKey;
import currencypicker.CurrencyPickerViewModelKey;
import datenote.EditDateNoteViewModelKey;
import editor.TextEditorData;
import events.EventObserver;
import feeds.FeedsViewModelKey;
import following.FollowingViewModelKey;
import injection.ActivityComponentBase;
import injection.ActivityRetainedComponentBase;
import injection.ApiClientProvider;
import injection.ApplicationComponentBase;
import injection.AuthClientProvider;
import injection.BillingModule;
import injection.ChatStorageFactory;
import app.di2.ContextModule;
import injection.CurrencyStoreFactory;
import injection.DataStoreFactory;
import injection.DownloadManagerFactory;
import app.di2.DownloadManagerModule;
import injection.EventObserverFactory;
import injection.FollowServiceFactory;
import injection.FragmentComponentBase;
import app.di2.GoogleSignInModule;
import injection.ImageUriFactory;
import injection.LikeServiceFactory;
import injection.NewLacquerDataFactory;
import injection.NotificationServiceFactory;
import injection.ReportServiceFactory;
import app.di2.ServiceModule;
import injection.ShareServiceFactory;
import app.di2.SyncModule;
import injection.SyncRepositoryFactory;
import injection.TextEditorDataFactory;
import injection.ViewModelComponentBase;
import app.di2.WalletModule;
import injection.WalletRepositoryFactory;
import lacquercard.VeldalixViewModelKey;
import lacquercomment.VeldalixCommentViewModelKey;
import lacquerdata.VeldalixDataViewModelKey;
import login.EmailConfirmationViewModelKey;
import login.EmailLoginViewModelKey;
import login.LoginViewModelKey;
import mainsettings.MainSettingsViewModelKey;
import messaging.ChatStorage;
import valrelin.ValreLinViewModelKey;
import mysuggested.MySuggestedViewModelKey;
import numbernote.ElnoLioViewModelKey;
import newlacquer.NewVeldalixData;
import owners.LacquerOwnersViewModelKey;
import ownswatches.OwnSwatchesViewModelKey;
import preferences.PrefUserRepository;
import pricenote.EditPriceNoteViewModelKey;
import profile.ProfileViewModelKey;
import repository.UserRepository;
import reviews.ReviewsViewModelKey;
import search.CollectionListViewModelKey;
import search.SearchJalvoTorViewModelKey;
import search.SearchLacquersViewModelKey;
import search.SearchUsersViewModelKey;
import search.SearchViewModelKey;
import brilalia.BrilaLiaViewModelKey;
import selectnote.SelectNoteViewModelKey;
import selectonpicture.SelectOnPictureViewModelKey;
import send.SendViewModelKey;
import shopnamenote.EditShopNameNoteViewModelKey;
import dallenex.DalleNexViewModelKey;
import subscription.SubscriptionViewModelKey;
import suggest.SuggestViewModelKey;
import dalvizo.DalviZoViewModelKey;
import texteditor.TextEditorViewModelKey;
import titlephoto.TitlePhotoViewModelKey;
import app.upload.MediaStoreFileCreator;
import url.UrlViewModelKey;
import usecase.AuthUseCase;
import usecase.ImageUrlUseCase;
import usecase.VeldalixUseCase;
import usecase.OfferUseCase;
import usecase.SwatchUseCase;
import usecase.UserUseCase;
import userlacquerlist.UserProfileJalvoTorViewModelKey;
import userprofile.UserProfileViewModelKey;
import userswatches.UserSwatchesViewModelKey;
import welcome.WelcomeViewModelKey;

import com.zentelix.android.MainActivity;
import com.zentelix.android.MainViewModel;
import com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel;
import com.zentelix.android.feature.account.following.fragment.FollowingFragment;
import com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel;
import com.zentelix.android.feature.account.messages.chat.fragment.ChatFragment;
import com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel;
import com.zentelix.android.feature.account.messages.chatlist.fragment.ChatListFragment;
import com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel;
import com.zentelix.android.feature.account.valrelin.fragment.ValreLinFragment;
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel;
import com.zentelix.android.feature.account.profile.fragment.ProfileFragment;
import com.zentelix.android.feature.account.profile.viewmodel.ProfileViewModel;
import com.zentelix.android.feature.account.reviews.fragment.ReviewsFragment;
import com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel;
import com.zentelix.android.feature.account.dallenex.fragment.DalleNexFragment;
import com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel;
import com.zentelix.android.feature.account.suggests.fragment.MySuggestedFragment;
import com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel;
import com.zentelix.android.feature.account.swatches.fragment.SwatchesFragment;
import com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel;
import com.zentelix.android.feature.account.texteditor.fragment.TextEditorFragment;
import com.zentelix.android.feature.account.texteditor.viewmodel.TextEditorViewModel;
import com.zentelix.android.feature.currencylist.fragment.CurrencyListFragment;
import com.zentelix.android.feature.currencylist.viewmodel.CurrencyListViewModel;
import com.zentelix.android.feature.veldalix.card.fragment.VeldalixFragment;
import com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel;
import com.zentelix.android.feature.veldalix.comment.fragment.VeldalixCommentFragment;
import com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel;
import com.zentelix.android.feature.veldalix.note.comment.fragment.EditCommentNoteFragment;
import com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel;
import com.zentelix.android.feature.veldalix.note.date.fragment.LorreTraFragment;
import com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel;
import com.zentelix.android.feature.veldalix.note.number.fragment.ElnoLioFragment;
import com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel;
import com.zentelix.android.feature.veldalix.note.price.fragment.EditPriceNoteFragment;
import com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel;
import com.zentelix.android.feature.veldalix.note.shopname.fragment.EditShopNameNoteFragment;
import com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel;
import com.zentelix.android.feature.veldalix.owners.fragment.VeldalixOwnersFragment;
import com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel;
import com.zentelix.android.feature.veldalix.selectnote.fragment.SelectNoteFragment;
import com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel;
import com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel;
import com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel;
import com.zentelix.android.feature.login.viewmodel.LoginViewModel;
import com.zentelix.android.feature.main.feeds.fragment.FeedsFragment;
import com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel;
import com.zentelix.android.feature.main.settings.fragment.SettingsFragment;
import com.zentelix.android.feature.offer.bottle.fragment.BottlePhotoFragment;
import com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel;
import com.zentelix.android.feature.offer.data.fragment.VeldalixDataFragment;
import com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel;
import com.zentelix.android.feature.offer.send.fragment.SendFragment;
import com.zentelix.android.feature.offer.send.viewmodel.SendViewModel;
import com.zentelix.android.feature.offer.title.fragment.TitlePhotoFragment;
import com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel;
import com.zentelix.android.feature.offer.url.fragment.UrlFragment;
import com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel;
import com.zentelix.android.feature.search.fragment.CollectionListFragment;
import com.zentelix.android.feature.search.fragment.JalvoTorFragment;
import com.zentelix.android.feature.search.fragment.SearchFragment;
import com.zentelix.android.feature.search.viewmodel.CollectionListViewModel;
import com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel;
import com.zentelix.android.feature.search.viewmodel.SearchLacquersViewModel;
import com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel;
import com.zentelix.android.feature.search.viewmodel.SearchViewModel;
import com.zentelix.android.feature.brilalia.selectcolor.fragment.BrilaLiaFragment;
import com.zentelix.android.feature.brilalia.selectcolor.viewmodel.BrilaLiaViewModel;
import com.zentelix.android.feature.brilalia.selectonpicture.fragment.SearchOnPictureFragment;
import com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel;
import com.zentelix.android.feature.subscription.fragment.SubscriptionFragment;
import com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel;
import com.zentelix.android.feature.suggest.fragment.SuggestFragment;
import com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel;
import com.zentelix.android.feature.dalvizo.fragment.DalviZoFragment;
import com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel;
import com.zentelix.android.feature.userprofile.profile.fragment.UserProfileFragment;
import com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel;
import com.zentelix.android.feature.userprofile.swatches.fragment.UserSwatchesFragment;
import com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel;
import com.zentelix.android.feature.welcome.WelcomeViewModel;

import java.util.Map;
import java.util.Set;

/**
 * Generated component tree wiring the application, retained, activity, view model
 * and fragment scopes together.
 */
public final class AppComponent {
    /**
     * Starting point for the whole graph. The returned builder has all six module fields null, and
     * only appModule has to be supplied before build().
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects modules for the root component. A second build() on the same builder reuses the
     * module objects that the first call filled in. It still creates a separate AppComponentImpl
     * with its own DoubleCheck providers, so the two graphs share no DataStore, ChatStorage or
     * other memoized instance.
     */
    public static final class ComponentBuilder {
        /**
         * Stays null until appModule() is called, and build() rejects it while it is null.
         */
        private ApplicationContextModule appModule;

        /**
         * This field and the four module fields below have no setter in this builder, so build()
         * supplies each one with a default instance.
         */
        private ContextModule contextModule;

        private DownloadManagerModule downloadManagerModule;

        private ServiceModule serviceModule;

        private SyncModule syncModule;

        private WalletModule walletModule;

        /**
         * Private, so a builder is obtained only through AppComponent.builder().
         */
        private ComponentBuilder() {
        }

        /**
         * The only module that can be supplied from outside. It is stored as given and later
         * handed to every binding that calls provideApplication or provideContext.
         */
        public ComponentBuilder appModule(ApplicationContextModule appModule) {
            // checkNotNull throws a NullPointerException right away for a null module. The failure
            // therefore appears at this call rather than later in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Checks the one required module, fills in defaults for the rest and builds the root.
         */
        public ApplicationComponentBase build() {
            // Throws an IllegalStateException naming ApplicationContextModule when appModule() was
            // never called. This check comes first because, unlike the other five modules, this
            // one has no default to fall back on.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            // Each optional module is created with its no-argument constructor only while it is
            // still null. A module already present from an earlier build() on this builder is
            // kept, not replaced.
            if (contextModule == null) {
                contextModule = new ContextModule();
            }
            if (downloadManagerModule == null) {
                downloadManagerModule = new DownloadManagerModule();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            if (syncModule == null) {
                syncModule = new SyncModule();
            }
            if (walletModule == null) {
                walletModule = new WalletModule();
            }
            // Every constructor parameter has a different module type, so swapping two arguments
            // here fails to compile instead of silently wiring the wrong module.
            return new AppComponentImpl(appModule, contextModule, downloadManagerModule, serviceModule, syncModule, walletModule);
        }
    }

    /**
     * Root of the graph. It owns the module instances and the six memoized app-level providers.
     * Every child component keeps a reference to it and calls its providers and create methods
     * directly, so anything memoized here is shared across all activities and view models.
     */
    private static final class AppComponentImpl extends ApplicationComponentBase {
        /**
         * The same object as this, kept in a field so the SwitchingProviders and the retained
         * builder receive the root under one name.
         */
        private final AppComponentImpl appComponent = this;

        /**
         * Assigned in initialize() from SwitchingProvider id 0. Because of the DoubleCheck
         * wrapper, the DataStore is built on the first get() and that same instance is returned
         * afterwards.
         */
        private Provider<DataStore<Preferences>> dataStoreProvider;

        /**
         * Shared EventObserver from id 1. Every UserUseCase, and the view models for ids 13, 24,
         * 27, 30, 36 and 38, receive this one instance.
         */
        private Provider<EventObserver> eventObserverProvider;

        /**
         * Shared NewVeldalixData from id 2. It lives as long as the root, so any state kept in it
         * survives while individual view models are created and discarded.
         */
        private Provider<NewVeldalixData> newVeldalixDataProvider;

        /**
         * Shared ChatStorage from id 3. ChatListViewModel, ChatViewModel, ChatFragment and
         * UserProfileFragment all receive this same instance.
         */
        private Provider<ChatStorage> chatStorageProvider;

        /**
         * Shared CurrencyStore from id 4. It is read by CurrencyListViewModel (id 4) and the
         * account SettingsViewModel (id 36).
         */
        private Provider<CurrencyStore> currencyStoreProvider;

        /**
         * Shared TextEditorData from id 5. It is passed to the view models for ids 13, 36, 41, 42
         * and 45, so text placed in it by one of them is visible to the others.
         */
        private Provider<TextEditorData> textEditorDataProvider;

        /**
         * Module references fixed at construction. The create methods and the app-level
         * SwitchingProvider read them at call time.
         */
        private final ApplicationContextModule appModule;

        private final ServiceModule serviceModule;

        private final WalletModule walletModule;

        private final SyncModule syncModule;

        private final DownloadManagerModule downloadManagerModule;

        private final ContextModule contextModule;

        /**
         * Returns a new PrefUserRepository on each call, but every one wraps the single memoized
         * DataStore, so all of them work on the same preferences store. Each UserUseCase gets one
         * from here.
         */
        private PrefUserRepository createPrefUserRepository() {
            return new PrefUserRepository(dataStoreProvider.get());
        }

        /**
         * A new service per call, built from ApiClientProvider.provideApiClient(). The collection
         * list, search veldalix list, search-by-color list and search lacquers view models each
         * receive their own instance.
         */
        private VeldalixApiService createVeldalixApiService() {
            return new VeldalixApiService(ApiClientProvider.provideApiClient());
        }

        /**
         * New service per call. Its only user is OfferUseCase, which is built only for
         * SendViewModel (id 35).
         */
        private SubmitVeldalixService createSubmitVeldalixService() {
            return new SubmitVeldalixService(ApiClientProvider.provideApiClient());
        }

        /**
         * New service per call, used only by FeedsViewModel (id 13).
         */
        private BrandListService createBrandListService() {
            return new BrandListService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. It is passed directly to feeds, veldalix, own swatches and user
         * swatches view models, and also wrapped in SwatchUseCase.
         */
        private SwatchService createSwatchService() {
            return new SwatchService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. It backs UserUseCase and is passed directly to following,
         * owners, reviews, user search, user profile veldalix list and my lacquers view models.
         */
        private AccountRemoteSource createAccountRemoteSource() {
            return new AccountRemoteSource(ApiClientProvider.provideApiClient());
        }

        /**
         * Returns the BillingManager from BillingModule.provideBillingManager for contextModule
         * and the application Context. Nothing here caches it, so every call reaches BillingModule
         * again. SubscriptionViewModel (id 39) is its only caller.
         */
        private BillingManager provideSyncClient() {
            return BillingModule.provideBillingManager(contextModule, ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * Calls DownloadManagerFactory with downloadManagerModule and the application Context on
         * every request. ProfileViewModel (id 27) is its only caller.
         */
        private DownloadManager provideDownloadManager() {
            return DownloadManagerFactory.create(downloadManagerModule, ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        /**
         * Wraps each SwitchingProvider in DoubleCheck.provider. That wrapper calls the inner get()
         * once and returns the cached result on every later call, which makes each of these six
         * bindings a single instance per root.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule appModule,
                final ContextModule contextModule, final DownloadManagerModule downloadManagerModule,
                final ServiceModule serviceModule, final SyncModule syncModule,
                final WalletModule walletModule) {
            this.dataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(appComponent, 0));
            this.eventObserverProvider = DoubleCheck.provider(new SwitchingProvider<EventObserver>(appComponent, 1));
            this.newVeldalixDataProvider = DoubleCheck.provider(new SwitchingProvider<NewVeldalixData>(appComponent, 2));
            this.chatStorageProvider = DoubleCheck.provider(new SwitchingProvider<ChatStorage>(appComponent, 3));
            this.currencyStoreProvider = DoubleCheck.provider(new SwitchingProvider<CurrencyStore>(appComponent, 4));
            this.textEditorDataProvider = DoubleCheck.provider(new SwitchingProvider<TextEditorData>(appComponent, 5));
        }

        /**
         * New creator per call from the application Context. It is reached only through
         * createImageUrlUseCase(), which only BottlePhoto (id 0) and TitlePhoto (id 43) use.
         */
        private MediaStoreFileCreator createMediaStoreFileCreator() {
            return new MediaStoreFileCreator(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
        }

        @Override
        public UserRepository getRepository() {
            // Each call returns a new AccountRemoteSource, the same type view models get from
            // createAccountRemoteSource().
            return createAccountRemoteSource();
        }

        @Override
        public void inject(ZentelixApplication instance) {
        }

        /**
         * Returns an empty immutable set, so no element is bound to this multibinding in this
         * graph.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Each call returns a new builder bound to this root. Every retained component built from
         * it shares the root's providers but gets its own lifecycle provider and its own
         * CacheAccessor.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new UserSessionComponentBuilder(appComponent);
        }

        /**
         * Only stores references. No binding object is built here, because every provider creates
         * its value on its first get().
         */
        private AppComponentImpl(final ApplicationContextModule appModule,
                final ContextModule contextModule, final DownloadManagerModule downloadManagerModule,
                final ServiceModule serviceModule, final SyncModule syncModule,
                final WalletModule walletModule) {
            this.appModule = appModule;
            this.serviceModule = serviceModule;
            this.walletModule = walletModule;
            this.syncModule = syncModule;
            this.downloadManagerModule = downloadManagerModule;
            this.contextModule = contextModule;
            // initialize() runs last because it reads no fields itself, while the provider fields
            // it sets are needed by createPrefUserRepository(). Calling any create method from the
            // constructor before this line would dereference a null dataStoreProvider.
            initialize(appModule, contextModule, downloadManagerModule, serviceModule, syncModule, walletModule);
        }

        // Creates the application-scoped binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Read when get() runs, for the DataStore case, to reach appModule and from it the
             * application Context.
             */
            private final AppComponentImpl appComponent;

            /**
             * Fixed case label for get(). A value outside 0 to 5 falls through to the default
             * branch and throws.
             */
            private final int id;

            SwitchingProvider(final AppComponentImpl appComponent, final int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The id must equal the number used for the same field in initialize(): 0 data
                // store, 1 event observer, 2 NewVeldalixData, 3 ChatStorage, 4 CurrencyStore, 5
                // TextEditorData. The cast is unchecked, so a mismatch is not caught here. The
                // module fields are read on each get(), not when the provider is built.
                switch (id) {
                    case 0: {
                        // Runs once per root, because the DoubleCheck wrapper in initialize()
                        // caches the returned DataStore. Later calls to createPrefUserRepository()
                        // reuse it.
                        return (T) DataStoreFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule), ImageUriFactory.create());
                    }
                    case 1: {
                        return (T) EventObserverFactory.create();
                    }
                    case 2: {
                        return (T) NewLacquerDataFactory.create();
                    }
                    case 3: {
                        return (T) ChatStorageFactory.create();
                    }
                    case 4: {
                        return (T) CurrencyStoreFactory.create();
                    }
                    case 5: {
                        return (T) TextEditorDataFactory.create();
                    }
                    // Reached only by a provider built with an id that has no case above.
                    // AssertionError(id) puts the offending number in the message.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component for the activity-retained scope. It supplies the retained lifecycle and holds the
     * CacheAccessor that its builder created, which every AuthUseCase built beneath it reads from.
     */
    private static final class UserSessionComponentImpl extends ActivityRetainedComponentBase {
        /**
         * Memoized through DoubleCheck, so getActivityRetainedLifecycle() returns one lifecycle
         * object for the whole life of this component.
         */
        private Provider<ActivityRetainedLifecycle> lifecycleProvider;

        private final UserSessionComponentImpl userSessionComponent = this;

        private final AppComponentImpl appComponent;

        /**
         * One per retained component. createAuthUseCase() calls getCache() on it each time an
         * AuthUseCase is built.
         */
        private final com.zentelix.android.di.CacheAccessor cacheAccessor;

        @SuppressWarnings("unchecked")
        private void initialize(final com.zentelix.android.di.CacheAccessor cacheAccessor,
                final SavedStateHandleHolder savedState) {
            // Id 0 is the only case in this component's SwitchingProvider, so this is its sole
            // binding.
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponent, userSessionComponent, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }

        /**
         * New builder per call. Every activity component it produces shares this retained
         * component, and with it the same CacheAccessor.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(appComponent, userSessionComponent);
        }

        /**
         * appComponent must be assigned before initialize() runs, because the SwitchingProvider
         * created there copies the field's current value. With the order reversed, that provider
         * would hold null.
         */
        private UserSessionComponentImpl(final AppComponentImpl appComponent,
                final com.zentelix.android.di.CacheAccessor cacheAccessor,
                final SavedStateHandleHolder savedState) {
            this.appComponent = appComponent;
            this.cacheAccessor = cacheAccessor;
            initialize(cacheAccessor, savedState);
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponent;

            private final UserSessionComponentImpl userSessionComponent;

            private final int id;

            SwitchingProvider(final AppComponentImpl appComponent,
                    final UserSessionComponentImpl userSessionComponent, final int id) {
                this.appComponent = appComponent;
                this.userSessionComponent = userSessionComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: {
                        // Asks the Hilt lifecycle module for an ActivityRetainedLifecycle. The
                        // DoubleCheck wrapper limits this to one call per retained component.
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    }
                    // No id other than 0 is ever assigned in this component, so reaching this line
                    // means a provider was built with a wrong id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds one provider per view model, ids 0 to 47, and exposes them keyed by class name through
     * getHiltViewModelMap().
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        /**
         * Unlike the app-level fields, none of these 48 providers is wrapped in DoubleCheck.
         * Keeping one view model per screen is left to the ViewModelStore that requests it.
         */
        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<ValreLinViewModel> valreLinViewModelProvider;

        private Provider<MySuggestedViewModel> mySuggestedViewModelProvider;

        private Provider<OwnSwatchesViewModel> ownSwatchesViewModelProvider;

        private Provider<ProfileViewModel> profileViewModelProvider;

        private Provider<ReviewsViewModel> reviewsViewModelProvider;

        private Provider<BrilaLiaViewModel> brilaLiaViewModelProvider;

        private Provider<SearchLacquersViewModel> searchLacquersViewModelProvider;

        private Provider<SearchUsersViewModel> searchUsersViewModelProvider;

        private Provider<SearchViewModel> searchViewModelProvider;

        private Provider<SelectNoteViewModel> selectNoteViewModelProvider;

        private Provider<SelectOnPictureViewModel> selectOnPictureViewModelProvider;

        private Provider<SendViewModel> sendViewModelProvider;

        /**
         * Two classes are named SettingsViewModel, so their fields use fully qualified types. This
         * one is the account variant with id 36, and mainSettingsViewModelProvider below is id 37.
         */
        private Provider<com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel> accountSettingsViewModelProvider;

        private Provider<com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel> mainSettingsViewModelProvider;

        private Provider<DalleNexViewModel> dalleNexViewModelProvider;

        private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

        private Provider<SuggestViewModel> suggestViewModelProvider;

        private Provider<DalviZoViewModel> dalviZoViewModelProvider;

        private Provider<TextEditorViewModel> textEditorViewModelProvider;

        private Provider<TitlePhotoViewModel> titlePhotoViewModelProvider;

        private Provider<UrlViewModel> urlViewModelProvider;

        private Provider<UserProfileViewModel> userProfileViewModelProvider;

        private Provider<UserSwatchesViewModel> userSwatchesViewModelProvider;

        private Provider<WelcomeViewModel> welcomeViewModelProvider;

        private Provider<BottlePhotoViewModel> bottlePhotoViewModelProvider;

        private Provider<ChatListViewModel> chatListViewModelProvider;

        private Provider<ChatViewModel> chatViewModelProvider;

        private Provider<CollectionListViewModel> collectionListViewModelProvider;

        private Provider<CurrencyListViewModel> currencyListViewModelProvider;

        private Provider<CurrencyPickerViewModel> currencyPickerViewModelProvider;

        private Provider<EditCommentNoteViewModel> editCommentNoteViewModelProvider;

        private Provider<LorreTraViewModel> lorreTraViewModelProvider;

        private Provider<ElnoLioViewModel> elnoLioViewModelProvider;

        private Provider<EditPriceNoteViewModel> editPriceNoteViewModelProvider;

        private Provider<EditShopNameNoteViewModel> editShopNameNoteViewModelProvider;

        private Provider<EmailConfirmationViewModel> emailConfirmationViewModelProvider;

        private Provider<EmailLoginViewModel> emailLoginViewModelProvider;

        private Provider<FeedsViewModel> feedsViewModelProvider;

        private Provider<FollowingViewModel> followingViewModelProvider;

        private Provider<VeldalixCommentViewModel> veldalixCommentViewModelProvider;

        private Provider<VeldalixDataViewModel> veldalixDataViewModelProvider;

        /**
         * Three classes share the simple name JalvoTorViewModel. This field is the imported search
         * one (id 17), and the brilalia and userprofile ones follow as ids 18 and 19.
         */
        private Provider<JalvoTorViewModel> searchJalvoTorViewModelProvider;

        private Provider<com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel> brilaLiaJalvoTorViewModelProvider;

        private Provider<com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel> userProfileJalvoTorViewModelProvider;

        private Provider<VeldalixOwnersViewModel> veldalixOwnersViewModelProvider;

        private Provider<VeldalixViewModel> veldalixViewModelProvider;

        private Provider<LoginViewModel> loginViewModelProvider;

        /**
         * Self reference handed to each ViewModelFactoryProvider so it can call the use-case
         * helpers on this component.
         */
        private final ViewModelComponentImpl viewModelComponent = this;

        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        @SuppressWarnings("unchecked")
        private void initializeFirst(final SavedStateHandle savedStateHandle,
                final ViewModelLifecycle viewModelLifecycle) {
            // Ids 0 to 24 are assigned here and 25 to 47 in initializeSecond, 48 providers in all,
            // matching the 48 entries in getHiltViewModelMap(). To add a view model, give it the next free id (48),
            // add the same case to ViewModelFactoryProvider.get, add the map entry in getHiltViewModelMap(), and add
            // its class name to ViewModelClassNames. Also add a matching entry to
            // ActivityComponentImpl.getViewModelKeys().
            this.bottlePhotoViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 0);
            // Every provider gets the same three component references, and only the id differs.
            // The id alone selects the constructor in ViewModelFactoryProvider.get().
            this.chatListViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 1);
            this.chatViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 2);
            this.collectionListViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 3);
            this.currencyListViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 4);
            this.currencyPickerViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 5);
            this.editCommentNoteViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 6);
            this.lorreTraViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 7);
            this.elnoLioViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 8);
            this.editPriceNoteViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 9);
            this.editShopNameNoteViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 10);
            this.emailConfirmationViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 11);
            this.emailLoginViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 12);
            this.feedsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 13);
            this.followingViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 14);
            this.veldalixCommentViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 15);
            this.veldalixDataViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 16);
            this.searchJalvoTorViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 17);
            this.brilaLiaJalvoTorViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 18);
            this.userProfileJalvoTorViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 19);
            this.veldalixOwnersViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 20);
            this.veldalixViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 21);
            this.loginViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 22);
            this.mainViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 23);
            // Id 24 builds ValreLinViewModel, which both maps key as MY_LACQUERS.
            this.valreLinViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 24);
        }

        /**
         * Neither initializer reads a field the other sets. Both read only appComponent,
         * userSessionComponent and viewModelComponent, which are assigned first, so the order of
         * the two calls does not change the result.
         */
        @SuppressWarnings("unchecked")
        private void initializeSecond(final SavedStateHandle savedStateHandle,
                final ViewModelLifecycle viewModelLifecycle) {
            this.mySuggestedViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 25);
            this.ownSwatchesViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 26);
            this.profileViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 27);
            this.reviewsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 28);
            this.brilaLiaViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 29);
            this.searchLacquersViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 30);
            this.searchUsersViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 31);
            this.searchViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 32);
            this.selectNoteViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 33);
            this.selectOnPictureViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 34);
            this.sendViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 35);
            // Ids 36 and 37 both build a SettingsViewModel from different packages. The account
            // one takes five dependencies, while the main one takes only a UserUseCase.
            this.accountSettingsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 36);
            this.mainSettingsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 37);
            // Id 38 builds DalleNexViewModel, which both maps key as STASH_SETTINGS.
            this.dalleNexViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 38);
            this.subscriptionViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 39);
            this.suggestViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 40);
            this.dalviZoViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 41);
            this.textEditorViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 42);
            this.titlePhotoViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 43);
            this.urlViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 44);
            this.userProfileViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 45);
            this.userSwatchesViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 46);
            this.welcomeViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 47);
        }

        /**
         * Builds a new map on every call, wrapping the same provider fields. LazyClassKeyMap
         * matches lookups by a Class against these name strings, so a view model class can be
         * found without every class being loaded to build the keys.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // One entry per provider id, 48 in all, so the count here must track the initializers.
            // The raw (Provider) casts let a provider of each concrete view model type be passed as
            // a provider of ViewModel. Because of that, the compiler no longer checks that a key
            // is paired with the provider of the same class, so a swapped pair fails only at
            // runtime.
            return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(48)
                    .put(ViewModelClassNames.BOTTLE_PHOTO, (Provider) bottlePhotoViewModelProvider)
                    .put(ViewModelClassNames.CHAT_LIST, (Provider) chatListViewModelProvider)
                    .put(ViewModelClassNames.CHAT, (Provider) chatViewModelProvider)
                    .put(ViewModelClassNames.COLLECTION_LIST, (Provider) collectionListViewModelProvider)
                    .put(ViewModelClassNames.CURRENCY_LIST, (Provider) currencyListViewModelProvider)
                    .put(ViewModelClassNames.CURRENCY_PICKER, (Provider) currencyPickerViewModelProvider)
                    .put(ViewModelClassNames.EDIT_COMMENT_NOTE, (Provider) editCommentNoteViewModelProvider)
                    .put(ViewModelClassNames.EDIT_DATE_NOTE, (Provider) lorreTraViewModelProvider)
                    .put(ViewModelClassNames.EDIT_NUMBER_NOTE, (Provider) elnoLioViewModelProvider)
                    .put(ViewModelClassNames.EDIT_PRICE_NOTE, (Provider) editPriceNoteViewModelProvider)
                    .put(ViewModelClassNames.EDIT_SHOP_NAME_NOTE, (Provider) editShopNameNoteViewModelProvider)
                    .put(ViewModelClassNames.EMAIL_CONFIRMATION, (Provider) emailConfirmationViewModelProvider)
                    .put(ViewModelClassNames.EMAIL_LOGIN, (Provider) emailLoginViewModelProvider)
                    .put(ViewModelClassNames.FEEDS, (Provider) feedsViewModelProvider)
                    .put(ViewModelClassNames.FOLLOWING, (Provider) followingViewModelProvider)
                    .put(ViewModelClassNames.VELDALIX_COMMENT, (Provider) veldalixCommentViewModelProvider)
                    .put(ViewModelClassNames.VELDALIX_DATA, (Provider) veldalixDataViewModelProvider)
                    .put(ViewModelClassNames.SEARCH_VELDALIX_LIST, (Provider) searchJalvoTorViewModelProvider)
                    .put(ViewModelClassNames.SEARCH_BY_COLOR_VELDALIX_LIST, (Provider) brilaLiaJalvoTorViewModelProvider)
                    .put(ViewModelClassNames.USER_PROFILE_VELDALIX_LIST, (Provider) userProfileJalvoTorViewModelProvider)
                    .put(ViewModelClassNames.VELDALIX_OWNERS, (Provider) veldalixOwnersViewModelProvider)
                    .put(ViewModelClassNames.VELDALIX, (Provider) veldalixViewModelProvider)
                    .put(ViewModelClassNames.LOGIN, (Provider) loginViewModelProvider)
                    .put(ViewModelClassNames.MAIN, (Provider) mainViewModelProvider)
                    .put(ViewModelClassNames.MY_LACQUERS, (Provider) valreLinViewModelProvider)
                    .put(ViewModelClassNames.MY_SUGGESTED, (Provider) mySuggestedViewModelProvider)
                    .put(ViewModelClassNames.OWN_SWATCHES, (Provider) ownSwatchesViewModelProvider)
                    .put(ViewModelClassNames.PROFILE, (Provider) profileViewModelProvider)
                    .put(ViewModelClassNames.REVIEWS, (Provider) reviewsViewModelProvider)
                    .put(ViewModelClassNames.SEARCH_BY_COLOR, (Provider) brilaLiaViewModelProvider)
                    .put(ViewModelClassNames.SEARCH_LACQUERS, (Provider) searchLacquersViewModelProvider)
                    .put(ViewModelClassNames.SEARCH_USERS, (Provider) searchUsersViewModelProvider)
                    .put(ViewModelClassNames.SEARCH, (Provider) searchViewModelProvider)
                    .put(ViewModelClassNames.SELECT_NOTE, (Provider) selectNoteViewModelProvider)
                    .put(ViewModelClassNames.SELECT_ON_PICTURE, (Provider) selectOnPictureViewModelProvider)
                    .put(ViewModelClassNames.SEND, (Provider) sendViewModelProvider)
                    .put(ViewModelClassNames.ACCOUNT_SETTINGS, (Provider) accountSettingsViewModelProvider)
                    .put(ViewModelClassNames.MAIN_SETTINGS, (Provider) mainSettingsViewModelProvider)
                    .put(ViewModelClassNames.STASH_SETTINGS, (Provider) dalleNexViewModelProvider)
                    .put(ViewModelClassNames.SUBSCRIPTION, (Provider) subscriptionViewModelProvider)
                    .put(ViewModelClassNames.SUGGEST, (Provider) suggestViewModelProvider)
                    .put(ViewModelClassNames.SWATCH_DETAILS, (Provider) dalviZoViewModelProvider)
                    .put(ViewModelClassNames.TEXT_EDITOR, (Provider) textEditorViewModelProvider)
                    .put(ViewModelClassNames.TITLE_PHOTO, (Provider) titlePhotoViewModelProvider)
                    .put(ViewModelClassNames.URL, (Provider) urlViewModelProvider)
                    .put(ViewModelClassNames.USER_PROFILE, (Provider) userProfileViewModelProvider)
                    .put(ViewModelClassNames.USER_SWATCHES, (Provider) userSwatchesViewModelProvider)
                    .put(ViewModelClassNames.WELCOME, (Provider) welcomeViewModelProvider)
                    .build());
        }

        /**
         * Returns an empty map, so none of the 48 view models is built through an assisted
         * factory.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        /**
         * Both parent references must be set before the initializers run, because each
         * ViewModelFactoryProvider copies them when it is constructed. Reversing the order would
         * leave all 48 providers holding null parents.
         */
        private ViewModelComponentImpl(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final SavedStateHandle savedStateHandle,
                final ViewModelLifecycle viewModelLifecycle) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            initializeFirst(savedStateHandle, viewModelLifecycle);
            initializeSecond(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Mirrors ActivityComponentImpl.createUserUseCase(). Each call makes a new
         * UserUseCase and a new AccountRemoteSource, so two view models never share one built
         * here.
         */
        private UserUseCase createUserUseCase() {
            return new UserUseCase(
                    appComponent.createAccountRemoteSource(),
                    appComponent.createPrefUserRepository(),
                    appComponent.eventObserverProvider.get());
        }

        /**
         * A new AuthUseCase per call. Every one built under the same retained component calls
         * getCache() on the same CacheAccessor, whichever view model it goes to.
         */
        private AuthUseCase createAuthUseCase() {
            return new AuthUseCase(
                    userSessionComponent.cacheAccessor.getCache());
        }

        /**
         * Wraps a new MediaStoreFileCreator, so BottlePhoto and TitlePhoto each get their own use
         * case and creator.
         */
        private ImageUrlUseCase createImageUrlUseCase() {
            return new ImageUrlUseCase(appComponent.createMediaStoreFileCreator());
        }

        /**
         * Each use case gets its own VeldalixApiService. A view model given both a service and
         * this use case, such as id 17 or id 30, therefore holds two separate service objects.
         */
        private VeldalixUseCase createVeldalixUseCase() {
            return new VeldalixUseCase(appComponent.createVeldalixApiService());
        }

        /**
         * Wraps a new SubmitVeldalixService and is called only for SendViewModel (id 35).
         */
        private OfferUseCase createOfferUseCase() {
            return new OfferUseCase(appComponent.createSubmitVeldalixService());
        }

        /**
         * Wraps its own new SwatchService. FeedsViewModel (id 13) and VeldalixViewModel (id 21)
         * also take a SwatchService directly, so each of them ends up with two.
         */
        private SwatchUseCase createSwatchUseCase() {
            return new SwatchUseCase(appComponent.createSwatchService());
        }

        // Class names used as lazily resolved map keys.
        private static final class ViewModelClassNames {
            /**
             * These strings repeat the fully qualified names of the imported view model classes.
             * The compiler does not check string contents, so moving or renaming a view model
             * class needs a matching edit here. Three keys end in JalvoTorViewModel and two in
             * SettingsViewModel; only the package part keeps them distinct.
             */
            static String SEARCH = "com.zentelix.android.feature.search.viewmodel.SearchViewModel";

            /**
             * Key for id 2. Each string here must equal the ActivityClassNames constant of the
             * same name, so that a class's flag and its provider are found under one key.
             */
            static String CHAT = "com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel";

            static String WELCOME = "com.zentelix.android.feature.welcome.WelcomeViewModel";

            static String VELDALIX_OWNERS = "com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel";

            static String SELECT_NOTE = "com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel";

            static String MY_SUGGESTED = "com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel";

            /**
             * Key for id 18. It must stay equal to
             * ActivityClassNames.SEARCH_BY_COLOR_VELDALIX_LIST, or the flag and the provider for
             * this class stop lining up.
             */
            static String SEARCH_BY_COLOR_VELDALIX_LIST = "com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel";

            static String OWN_SWATCHES = "com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel";

            static String USER_PROFILE = "com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel";

            static String EDIT_PRICE_NOTE = "com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel";

            /**
             * Key for id 37. It and ACCOUNT_SETTINGS differ only in the main versus account
             * package segment.
             */
            static String MAIN_SETTINGS = "com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel";

            static String CURRENCY_PICKER = "com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel";

            static String FEEDS = "com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel";

            /**
             * Key for id 17, the JalvoTorViewModel that sits in the search viewmodel package
             * beside SearchViewModel.
             */
            static String SEARCH_VELDALIX_LIST = "com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel";

            static String CURRENCY_LIST = "com.zentelix.android.feature.currencylist.viewmodel.CurrencyListViewModel";

            static String SUGGEST = "com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel";

            static String MAIN = "com.zentelix.android.MainViewModel";

            static String PROFILE = "com.zentelix.android.feature.account.profile.viewmodel.ProfileViewModel";

            static String EDIT_COMMENT_NOTE = "com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel";

            static String TEXT_EDITOR = "com.zentelix.android.feature.account.texteditor.viewmodel.TextEditorViewModel";

            static String SEARCH_BY_COLOR = "com.zentelix.android.feature.brilalia.selectcolor.viewmodel.BrilaLiaViewModel";

            static String SEARCH_LACQUERS = "com.zentelix.android.feature.search.viewmodel.SearchLacquersViewModel";

            static String VELDALIX_COMMENT = "com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel";

            static String COLLECTION_LIST = "com.zentelix.android.feature.search.viewmodel.CollectionListViewModel";

            /**
             * Key for id 8, the ElnoLioViewModel provider.
             */
            static String EDIT_NUMBER_NOTE = "com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel";

            static String LOGIN = "com.zentelix.android.feature.login.viewmodel.LoginViewModel";

            static String USER_SWATCHES = "com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel";

            static String EMAIL_LOGIN = "com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel";

            static String FOLLOWING = "com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel";

            static String URL = "com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel";

            static String CHAT_LIST = "com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel";

            static String SUBSCRIPTION = "com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel";

            static String VELDALIX_DATA = "com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel";

            /**
             * Key for id 38, the DalleNexViewModel provider.
             */
            static String STASH_SETTINGS = "com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel";

            static String SEARCH_USERS = "com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel";

            static String SEND = "com.zentelix.android.feature.offer.send.viewmodel.SendViewModel";

            static String BOTTLE_PHOTO = "com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel";

            static String REVIEWS = "com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel";

            static String VELDALIX = "com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel";

            static String TITLE_PHOTO = "com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel";

            /**
             * Key for id 24, the ValreLinViewModel provider.
             */
            static String MY_LACQUERS = "com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel";

            static String ACCOUNT_SETTINGS = "com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel";

            static String EMAIL_CONFIRMATION = "com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel";

            static String SELECT_ON_PICTURE = "com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel";

            /**
             * Key for id 41, the DalviZoViewModel provider.
             */
            static String SWATCH_DETAILS = "com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel";

            /**
             * Key for id 7, the LorreTraViewModel provider.
             */
            static String EDIT_DATE_NOTE = "com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel";

            /**
             * Key for id 19, the userprofile JalvoTorViewModel.
             */
            static String USER_PROFILE_VELDALIX_LIST = "com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel";

            static String EDIT_SHOP_NAME_NOTE = "com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel";
        }

        // Creates the view model selected by id.
        private static final class ViewModelFactoryProvider<T> implements Provider<T> {
            /**
             * Used to reach app-level create methods and memoized providers while a view model is
             * being built.
             */
            private final AppComponentImpl appComponent;

            /**
             * Carried along so the use-case helpers on viewModelComponent can reach the retained
             * CacheAccessor.
             */
            private final UserSessionComponentImpl userSessionComponent;

            /**
             * Owner of helpers such as createUserUseCase() and createAuthUseCase(), which live on
             * the view model component rather than on the root.
             */
            private final ViewModelComponentImpl viewModelComponent;

            private final int id;

            ViewModelFactoryProvider(final AppComponentImpl appComponent,
                    final UserSessionComponentImpl userSessionComponent,
                    final ViewModelComponentImpl viewModelComponent, final int id) {
                this.appComponent = appComponent;
                this.userSessionComponent = userSessionComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The id picks the constructor call and must equal the number this provider was
                // given in initializeFirst or initializeSecond. The cast to T is unchecked, so a
                // mismatched id still compiles and returns the wrong view model. The error then
                // shows only where the caller uses the result as its declared type. For example,
                // swapping 17 and 18 would hand the search-by-color JalvoTorViewModel to the
                // SEARCH_VELDALIX_LIST key. Every case calls new, so each get() builds a fresh view
                // model and fresh use cases.
                switch (id) {
                    case 0: {
                        // BottlePhoto (id 0) and TitlePhoto (id 43) take the same four arguments.
                        // Both read and write the NewVeldalixData from the app-level provider that
                        // the offer screens share.
                        return (T) new BottlePhotoViewModel(viewModelComponent.createImageUrlUseCase(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), appComponent.newVeldalixDataProvider.get(), ImageUriFactory.create());
                    }
                    // ChatListViewModel gets a fresh UserUseCase and the shared ChatStorage. It
                    // sees the same storage object as ChatViewModel (id 2) and ChatFragment.
                    case 1: {
                        return (T) new ChatListViewModel(viewModelComponent.createUserUseCase(), appComponent.chatStorageProvider.get());
                    }
                    // Four dependencies in constructor order: a new UserUseCase, a new
                    // AuthUseCase, the result of FollowServiceFactory for serviceModule, and the
                    // shared ChatStorage. The factory is called again on every get().
                    case 2: {
                        return (T) new ChatViewModel(viewModelComponent.createUserUseCase(), viewModelComponent.createAuthUseCase(), FollowServiceFactory.create(appComponent.serviceModule), appComponent.chatStorageProvider.get());
                    }
                    // Needs only a VeldalixApiService, so each CollectionListViewModel makes one
                    // provideApiClient() call.
                    case 3: {
                        return (T) new CollectionListViewModel(appComponent.createVeldalixApiService());
                    }
                    // Receives the memoized CurrencyStore, the same one the account
                    // SettingsViewModel (id 36) gets.
                    case 4: {
                        return (T) new CurrencyListViewModel(appComponent.currencyStoreProvider.get());
                    }
                    // No-argument constructor, so this view model takes nothing from the graph.
                    case 5: {
                        return (T) new CurrencyPickerViewModel();
                    }
                    // Ids 6 to 10 each take a single new VeldalixUseCase, which in turn wraps a
                    // new VeldalixApiService.
                    case 6: {
                        return (T) new EditCommentNoteViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    case 7: {
                        return (T) new LorreTraViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    case 8: {
                        return (T) new ElnoLioViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    case 9: {
                        return (T) new EditPriceNoteViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    case 10: {
                        return (T) new EditShopNameNoteViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    // Receives a new AuthUseCase and a new UserUseCase, plus whatever
                    // WalletRepositoryFactory returns for walletModule. That factory is called
                    // again on each get().
                    case 11: {
                        return (T) new EmailConfirmationViewModel(viewModelComponent.createAuthUseCase(), viewModelComponent.createUserUseCase(), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    // Two use cases only. The AuthUseCase reads the retained CacheAccessor, while
                    // the UserUseCase shares the app-level DataStore and EventObserver.
                    case 12: {
                        return (T) new EmailLoginViewModel(viewModelComponent.createAuthUseCase(), viewModelComponent.createUserUseCase());
                    }
                    // The largest fan-out. Building one FeedsViewModel calls provideApiClient()
                    // four times: the direct SwatchService, the BrandListService, the
                    // AccountRemoteSource inside UserUseCase and the SwatchService inside
                    // SwatchUseCase. The TextEditorData and EventObserver are the memoized
                    // app-level instances.
                    case 13: {
                        return (T) new FeedsViewModel(appComponent.createSwatchService(), appComponent.createBrandListService(), viewModelComponent.createUserUseCase(), viewModelComponent.createSwatchUseCase(), appComponent.textEditorDataProvider.get(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    // Receives a bare AccountRemoteSource with no UserUseCase around it.
                    case 14: {
                        return (T) new FollowingViewModel(appComponent.createAccountRemoteSource());
                    }
                    case 15: {
                        return (T) new VeldalixCommentViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    // Needs only the shared NewVeldalixData, so it reads and writes the same
                    // object as the other offer view models.
                    case 16: {
                        return (T) new VeldalixDataViewModel(appComponent.newVeldalixDataProvider.get());
                    }
                    // Two provideApiClient() calls per instance, one for the direct
                    // VeldalixApiService and one for the service inside VeldalixUseCase, plus a
                    // wallet repository from WalletRepositoryFactory.
                    case 17: {
                        return (T) new JalvoTorViewModel(appComponent.createVeldalixApiService(), viewModelComponent.createVeldalixUseCase(), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    case 18: {
                        // The search-by-color JalvoTorViewModel (id 18). It differs from id 17
                        // and id 19, which share its simple name.
                        return (T) new com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel(appComponent.createVeldalixApiService());
                    }
                    case 19: {
                        // The user profile JalvoTorViewModel (id 19). It takes
                        // AccountRemoteSource twice over, once directly and once inside
                        // UserUseCase.
                        return (T) new com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel(appComponent.createAccountRemoteSource(), viewModelComponent.createUserUseCase());
                    }
                    // Same single dependency as FollowingViewModel (id 14): a new
                    // AccountRemoteSource.
                    case 20: {
                        return (T) new VeldalixOwnersViewModel(appComponent.createAccountRemoteSource());
                    }
                    // Six dependencies. The VeldalixUseCase, the SwatchUseCase and the direct
                    // SwatchService each call provideApiClient(), three calls per instance, and
                    // the two SwatchService objects are distinct. ReportServiceFactory and
                    // WalletRepositoryFactory are asked again on each get().
                    case 21: {
                        return (T) new VeldalixViewModel(viewModelComponent.createVeldalixUseCase(), ReportServiceFactory.create(appComponent.serviceModule), viewModelComponent.createSwatchUseCase(), WalletRepositoryFactory.create(appComponent.walletModule), viewModelComponent.createAuthUseCase(), appComponent.createSwatchService());
                    }
                    // Combines a new AuthUseCase, the repository from SyncRepositoryFactory for
                    // syncModule, and a new UserUseCase, in that constructor order.
                    case 22: {
                        return (T) new LoginViewModel(viewModelComponent.createAuthUseCase(), SyncRepositoryFactory.create(appComponent.syncModule), viewModelComponent.createUserUseCase());
                    }
                    // Takes only a UserUseCase, built the same way as the one injectMainActivityV2
                    // hands to the v2 activity but as a separate object.
                    case 23: {
                        return (T) new MainViewModel(viewModelComponent.createUserUseCase());
                    }
                    // Holds two AccountRemoteSource objects, one directly and one inside
                    // UserUseCase, plus a VeldalixUseCase. That makes three provideApiClient()
                    // calls per instance.
                    case 24: {
                        return (T) new ValreLinViewModel(viewModelComponent.createUserUseCase(), appComponent.createAccountRemoteSource(), viewModelComponent.createVeldalixUseCase(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    // Takes only a new UserUseCase.
                    case 25: {
                        return (T) new MySuggestedViewModel(viewModelComponent.createUserUseCase());
                    }
                    // Ids 26 and 46 are built alike: a new SwatchService, a UserUseCase and a
                    // VeldalixUseCase, three provideApiClient() calls each.
                    case 26: {
                        return (T) new OwnSwatchesViewModel(appComponent.createSwatchService(), viewModelComponent.createUserUseCase(), viewModelComponent.createVeldalixUseCase());
                    }
                    // The only view model that receives a DownloadManager, fetched through
                    // provideDownloadManager() on each get(). It also takes the shared
                    // EventObserver, a wallet repository and a new AuthUseCase.
                    case 27: {
                        return (T) new ProfileViewModel(viewModelComponent.createUserUseCase(), appComponent.eventObserverProvider.get(), WalletRepositoryFactory.create(appComponent.walletModule), viewModelComponent.createAuthUseCase(), appComponent.provideDownloadManager());
                    }
                    // A direct AccountRemoteSource plus a VeldalixUseCase, two provideApiClient()
                    // calls per instance.
                    case 28: {
                        return (T) new ReviewsViewModel(appComponent.createAccountRemoteSource(), viewModelComponent.createVeldalixUseCase());
                    }
                    // Ids 29, 32 and 34 use no-argument constructors and take nothing from the
                    // graph.
                    case 29: {
                        return (T) new BrilaLiaViewModel();
                    }
                    // Same service and use-case pair as id 17, with the shared EventObserver added
                    // last.
                    case 30: {
                        return (T) new SearchLacquersViewModel(appComponent.createVeldalixApiService(), viewModelComponent.createVeldalixUseCase(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    // Takes only a new AccountRemoteSource, like ids 14 and 20.
                    case 31: {
                        return (T) new SearchUsersViewModel(appComponent.createAccountRemoteSource());
                    }
                    case 32: {
                        return (T) new SearchViewModel();
                    }
                    // Takes only a new VeldalixUseCase, like ids 6 to 10 and 15.
                    case 33: {
                        return (T) new SelectNoteViewModel(viewModelComponent.createVeldalixUseCase());
                    }
                    case 34: {
                        return (T) new SelectOnPictureViewModel();
                    }
                    case 35: {
                        // Shares NewVeldalixData with the other offer steps (ids 0, 16, 43, 44)
                        // through the same app-level provider.
                        return (T) new SendViewModel(appComponent.newVeldalixDataProvider.get(), ShareServiceFactory.create(appComponent.serviceModule), viewModelComponent.createOfferUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    }
                    // The account SettingsViewModel takes five dependencies. Three of them, the
                    // TextEditorData, the CurrencyStore and the EventObserver, are the memoized
                    // app-level objects, while the LikeServiceFactory result is requested again on
                    // each get().
                    case 36: {
                        return (T) new com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel(viewModelComponent.createUserUseCase(), LikeServiceFactory.create(appComponent.serviceModule), appComponent.textEditorDataProvider.get(), appComponent.currencyStoreProvider.get(), appComponent.eventObserverProvider.get());
                    }
                    // The main SettingsViewModel takes just a new UserUseCase.
                    case 37: {
                        return (T) new com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel(viewModelComponent.createUserUseCase());
                    }
                    // A UserUseCase plus the shared EventObserver, the same observer object that
                    // the UserUseCase itself received.
                    case 38: {
                        return (T) new DalleNexViewModel(viewModelComponent.createUserUseCase(), appComponent.eventObserverProvider.get());
                    }
                    // The only caller of provideSyncClient(), so each SubscriptionViewModel
                    // triggers one call to BillingModule.provideBillingManager.
                    case 39: {
                        return (T) new SubscriptionViewModel(viewModelComponent.createAuthUseCase(), viewModelComponent.createUserUseCase(), appComponent.provideSyncClient());
                    }
                    // Besides a VeldalixUseCase and a wallet repository, this view model is the
                    // only one that gets a result from NotificationServiceFactory.
                    case 40: {
                        return (T) new SuggestViewModel(viewModelComponent.createVeldalixUseCase(), NotificationServiceFactory.create(appComponent.serviceModule), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    // Takes a SwatchUseCase, the shared TextEditorData and a new AuthUseCase.
                    case 41: {
                        return (T) new DalviZoViewModel(viewModelComponent.createSwatchUseCase(), appComponent.textEditorDataProvider.get(), viewModelComponent.createAuthUseCase());
                    }
                    // Its only dependency is the shared TextEditorData, the same object given to
                    // ids 13, 36, 41 and 45.
                    case 42: {
                        return (T) new TextEditorViewModel(appComponent.textEditorDataProvider.get());
                    }
                    // Built exactly like id 0 apart from the class. Each instance gets its own
                    // ImageUrlUseCase and MediaStoreFileCreator but the shared NewVeldalixData.
                    case 43: {
                        return (T) new TitlePhotoViewModel(viewModelComponent.createImageUrlUseCase(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), appComponent.newVeldalixDataProvider.get(), ImageUriFactory.create());
                    }
                    // Needs only the shared NewVeldalixData, like id 16.
                    case 44: {
                        return (T) new UrlViewModel(appComponent.newVeldalixDataProvider.get());
                    }
                    // A UserUseCase, a wallet repository and the shared TextEditorData.
                    case 45: {
                        return (T) new UserProfileViewModel(viewModelComponent.createUserUseCase(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.textEditorDataProvider.get());
                    }
                    // Same three dependencies, in the same order, as OwnSwatchesViewModel (id 26).
                    case 46: {
                        return (T) new UserSwatchesViewModel(appComponent.createSwatchService(), viewModelComponent.createUserUseCase(), viewModelComponent.createVeldalixUseCase());
                    }
                    // Takes only a new AuthUseCase bound to this retained component's
                    // CacheAccessor.
                    case 47: {
                        return (T) new WelcomeViewModel(viewModelComponent.createAuthUseCase());
                    }
                    // Reached only when a provider was created with an id outside 0 to 47. The
                    // AssertionError carries that id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity component. It serves the view model flag map and factory, injects the two
     * MainActivity classes, and hands out fragment builders that point back to it.
     */
    private static final class ActivityComponentImpl extends ActivityComponentBase {
        private final ActivityComponentImpl activityComponent = this;

        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        /**
         * Created fresh by ActivityComponentBuilder for each activity component. Within this
         * component it is read only by injectMainActivity.
         */
        private final GoogleSignInModule googleSignInModule;

        private ActivityComponentImpl(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final GoogleSignInModule googleSignInModule, final Activity activity) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            this.googleSignInModule = googleSignInModule;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Calls getViewModelKeys() on each invocation, so the map reflects the current toggle and key values.
            // Each call also gets a new ViewModelComponentBuilder bound to this activity's session
            // component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder(appComponent, userSessionComponent));
        }

        /**
         * The only field written into this MainActivity from this graph is the auth client.
         */
        @Override
        public void inject(MainActivity instance) {
            injectMainActivity(instance);
        }

        /**
         * The v2 MainActivity receives a UserUseCase instead, built by this component's own
         * createUserUseCase().
         */
        @Override
        public void inject(com.zentelix.android.activity.v2.MainActivity instance) {
            injectMainActivityV2(instance);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Rebuilt on every call, so each provide() and FeatureToggles.isEnabled() are read
            // again each time. The MAIN entry takes its value from FeatureToggles.isEnabled(), not
            // from a ViewModelKey like the other 47, so it changes with that toggle. The 48 keys
            // must name the same classes as ViewModelComponentImpl.getHiltViewModelMap().
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(48)
                    .put(ActivityClassNames.BOTTLE_PHOTO, BottlePhotoViewModelKey.provide())
                    .put(ActivityClassNames.CHAT_LIST, ChatListViewModelKey.provide())
                    .put(ActivityClassNames.CHAT, ChatViewModelKey.provide())
                    .put(ActivityClassNames.COLLECTION_LIST, CollectionListViewModelKey.provide())
                    .put(ActivityClassNames.CURRENCY_LIST, CurrencyListViewModelKey.provide())
                    .put(ActivityClassNames.CURRENCY_PICKER, CurrencyPickerViewModelKey.provide())
                    .put(ActivityClassNames.EDIT_COMMENT_NOTE, EditCommentNoteViewModelKey.provide())
                    .put(ActivityClassNames.EDIT_DATE_NOTE, EditDateNoteViewModelKey.provide())
                    .put(ActivityClassNames.EDIT_NUMBER_NOTE, ElnoLioViewModelKey.provide())
                    .put(ActivityClassNames.EDIT_PRICE_NOTE, EditPriceNoteViewModelKey.provide())
                    .put(ActivityClassNames.EDIT_SHOP_NAME_NOTE, EditShopNameNoteViewModelKey.provide())
                    .put(ActivityClassNames.EMAIL_CONFIRMATION, EmailConfirmationViewModelKey.provide())
                    .put(ActivityClassNames.EMAIL_LOGIN, EmailLoginViewModelKey.provide())
                    .put(ActivityClassNames.FEEDS, FeedsViewModelKey.provide())
                    .put(ActivityClassNames.FOLLOWING, FollowingViewModelKey.provide())
                    .put(ActivityClassNames.VELDALIX_COMMENT, VeldalixCommentViewModelKey.provide())
                    .put(ActivityClassNames.VELDALIX_DATA, VeldalixDataViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH_VELDALIX_LIST, SearchJalvoTorViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH_BY_COLOR_VELDALIX_LIST, BrilaLiaJalvoTorViewModelKey.provide())
                    .put(ActivityClassNames.USER_PROFILE_VELDALIX_LIST, UserProfileJalvoTorViewModelKey.provide())
                    .put(ActivityClassNames.VELDALIX_OWNERS, LacquerOwnersViewModelKey.provide())
                    .put(ActivityClassNames.VELDALIX, VeldalixViewModelKey.provide())
                    .put(ActivityClassNames.LOGIN, LoginViewModelKey.provide())
                    .put(ActivityClassNames.MAIN, com.zentelix.android.FeatureToggles.isEnabled())
                    .put(ActivityClassNames.MY_LACQUERS, ValreLinViewModelKey.provide())
                    .put(ActivityClassNames.MY_SUGGESTED, MySuggestedViewModelKey.provide())
                    .put(ActivityClassNames.OWN_SWATCHES, OwnSwatchesViewModelKey.provide())
                    .put(ActivityClassNames.PROFILE, ProfileViewModelKey.provide())
                    .put(ActivityClassNames.REVIEWS, ReviewsViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH_BY_COLOR, BrilaLiaViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH_LACQUERS, SearchLacquersViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH_USERS, SearchUsersViewModelKey.provide())
                    .put(ActivityClassNames.SEARCH, SearchViewModelKey.provide())
                    .put(ActivityClassNames.SELECT_NOTE, SelectNoteViewModelKey.provide())
                    .put(ActivityClassNames.SELECT_ON_PICTURE, SelectOnPictureViewModelKey.provide())
                    .put(ActivityClassNames.SEND, SendViewModelKey.provide())
                    .put(ActivityClassNames.ACCOUNT_SETTINGS, AccountSettingsViewModelKey.provide())
                    .put(ActivityClassNames.MAIN_SETTINGS, MainSettingsViewModelKey.provide())
                    .put(ActivityClassNames.STASH_SETTINGS, DalleNexViewModelKey.provide())
                    .put(ActivityClassNames.SUBSCRIPTION, SubscriptionViewModelKey.provide())
                    .put(ActivityClassNames.SUGGEST, SuggestViewModelKey.provide())
                    .put(ActivityClassNames.SWATCH_DETAILS, DalviZoViewModelKey.provide())
                    .put(ActivityClassNames.TEXT_EDITOR, TextEditorViewModelKey.provide())
                    .put(ActivityClassNames.TITLE_PHOTO, TitlePhotoViewModelKey.provide())
                    .put(ActivityClassNames.URL, UrlViewModelKey.provide())
                    .put(ActivityClassNames.USER_PROFILE, UserProfileViewModelKey.provide())
                    .put(ActivityClassNames.USER_SWATCHES, UserSwatchesViewModelKey.provide())
                    .put(ActivityClassNames.WELCOME, WelcomeViewModelKey.provide())
                    .build());
        }

        /**
         * New builder per call, bound to the same root and retained component as this activity.
         * View models built under different activities of one retained scope therefore share its
         * CacheAccessor.
         */
        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(appComponent, userSessionComponent);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components built from this builder keep a reference to this activity
            // component and delegate getHiltInternalFactoryFactory() to it.
            return new FragmentComponentBuilder(appComponent, userSessionComponent, activityComponent);
        }

        /**
         * Passes this activity component's own GoogleSignInModule to AuthClientProvider, so each
         * activity's client comes from a separate module object. The instance is returned
         * unchanged.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            com.zentelix.android.MainActivityFieldInjector.setAuthClient(instance, AuthClientProvider.provideAuthClient(googleSignInModule));
            return instance;
        }

        private com.zentelix.android.activity.v2.MainActivity injectMainActivityV2(
                com.zentelix.android.activity.v2.MainActivity instance) {
            // Sets the field through the injector helper rather than directly. The UserUseCase
            // comes from this component, not from the view model component.
            com.zentelix.android.activity.v2.MainActivityV2FieldInjector.injectUserUseCase(instance, createUserUseCase());
            return instance;
        }

        /**
         * Builds the same UserUseCase wiring as
         * ViewModelComponentImpl.createUserUseCase(), so a change to its constructor
         * arguments needs both places. Each call creates a new UserUseCase.
         */
        private UserUseCase createUserUseCase() {
            return new UserUseCase(
                    appComponent.createAccountRemoteSource(),
                    appComponent.createPrefUserRepository(),
                    appComponent.eventObserverProvider.get());
        }

        // Class names used as lazily resolved map keys.
        private static final class ActivityClassNames {
            /**
             * Holds the same 48 strings as ViewModelClassNames in a different order. Order is
             * irrelevant because both maps are looked up by key, but every string must match its
             * twin exactly.
             */
            static String VELDALIX_COMMENT = "com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel";

            static String SEARCH_BY_COLOR_VELDALIX_LIST = "com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel";

            static String SEARCH_BY_COLOR = "com.zentelix.android.feature.brilalia.selectcolor.viewmodel.BrilaLiaViewModel";

            static String EDIT_NUMBER_NOTE = "com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel";

            static String USER_SWATCHES = "com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel";

            static String SEARCH_LACQUERS = "com.zentelix.android.feature.search.viewmodel.SearchLacquersViewModel";

            static String EDIT_PRICE_NOTE = "com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel";

            static String SELECT_ON_PICTURE = "com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel";

            static String SUGGEST = "com.zentelix.android.feature.suggest.viewmodel.SuggestViewModel";

            static String VELDALIX = "com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel";

            static String MY_SUGGESTED = "com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel";

            static String OWN_SWATCHES = "com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel";

            static String CHAT_LIST = "com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel";

            static String EDIT_SHOP_NAME_NOTE = "com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel";

            static String STASH_SETTINGS = "com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel";

            static String ACCOUNT_SETTINGS = "com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel";

            static String WELCOME = "com.zentelix.android.feature.welcome.WelcomeViewModel";

            /**
             * Must stay equal to ViewModelClassNames.USER_PROFILE_VELDALIX_LIST. Only the
             * userprofile package segment tells it apart from the other two JalvoTorViewModel
             * keys.
             */
            static String USER_PROFILE_VELDALIX_LIST = "com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel";

            static String PROFILE = "com.zentelix.android.feature.account.profile.viewmodel.ProfileViewModel";

            static String SEARCH_USERS = "com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel";

            static String REVIEWS = "com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel";

            static String URL = "com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel";

            static String MAIN = "com.zentelix.android.MainViewModel";

            static String EMAIL_LOGIN = "com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel";

            static String TITLE_PHOTO = "com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel";

            static String SWATCH_DETAILS = "com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel";

            static String EDIT_COMMENT_NOTE = "com.zentelix.android.feature.veldalix.note.comment.viewmodel.EditCommentNoteViewModel";

            static String USER_PROFILE = "com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel";

            static String EMAIL_CONFIRMATION = "com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel";

            static String FOLLOWING = "com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel";

            static String TEXT_EDITOR = "com.zentelix.android.feature.account.texteditor.viewmodel.TextEditorViewModel";

            static String EDIT_DATE_NOTE = "com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel";

            static String CHAT = "com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel";

            static String MY_LACQUERS = "com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel";

            static String CURRENCY_LIST = "com.zentelix.android.feature.currencylist.viewmodel.CurrencyListViewModel";

            static String LOGIN = "com.zentelix.android.feature.login.viewmodel.LoginViewModel";

            static String SELECT_NOTE = "com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel";

            static String SEND = "com.zentelix.android.feature.offer.send.viewmodel.SendViewModel";

            static String MAIN_SETTINGS = "com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel";

            static String BOTTLE_PHOTO = "com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel";

            static String COLLECTION_LIST = "com.zentelix.android.feature.search.viewmodel.CollectionListViewModel";

            /**
             * Must stay equal to ViewModelClassNames.SEARCH_VELDALIX_LIST, the key for id 17.
             */
            static String SEARCH_VELDALIX_LIST = "com.zentelix.android.feature.search.viewmodel.JalvoTorViewModel";

            static String SUBSCRIPTION = "com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel";

            static String FEEDS = "com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel";

            static String VELDALIX_DATA = "com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel";

            static String VELDALIX_OWNERS = "com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel";

            static String SEARCH = "com.zentelix.android.feature.search.viewmodel.SearchViewModel";

            static String CURRENCY_PICKER = "com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel";
        }
    }

    /**
     * Per-fragment component. Only SearchFragment, UserProfileFragment and ChatFragment have fields set;
     * getHiltInternalFactoryFactory() returns the activity component's result.
     */
    private static final class FragmentComponentImpl extends FragmentComponentBase {
        private final FragmentComponentImpl fragmentComponent = this;

        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private final ActivityComponentImpl activityComponent;

        private FragmentComponentImpl(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final ActivityComponentImpl activityComponent, final Fragment fragment) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Nothing is cached here. Each call goes through the activity component, which rebuilds
         * the flag map and creates a new ViewModelComponentBuilder.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(TitlePhotoFragment instance) {
        }

        @Override
        public void inject(VeldalixFragment instance) {
        }

        @Override
        public void inject(TextEditorFragment instance) {
        }

        @Override
        public void inject(CurrencyListFragment instance) {
        }

        @Override
        public void inject(UrlFragment instance) {
        }

        @Override
        public void injectSwatchesFragment(SwatchesFragment instance) {
        }

        @Override
        public void injectMySuggestedFragment(MySuggestedFragment instance) {
        }

        @Override
        public void injectDalleNexFragment(DalleNexFragment instance) {
        }

        @Override
        public void inject(SearchOnPictureFragment instance) {
        }

        @Override
        public void inject(VeldalixDataFragment instance) {
        }

        @Override
        public void inject(VeldalixCommentFragment instance) {
        }

        @Override
        public void inject(SuggestFragment instance) {
        }

        @Override
        public void injectReviewsFragment(ReviewsFragment instance) {
        }

        @Override
        public void injectProfileFragment(ProfileFragment instance) {
        }

        @Override
        public void inject(FollowingFragment instance) {
        }

        /**
         * The field is assigned directly from another package, so it must stay public. Making it
         * private or package-private would stop this line from compiling.
         */
        @Override
        public void injectChatFragment(ChatFragment instance) {
            // The fragment gets the memoized ChatStorage, the same object ChatViewModel and
            // ChatListViewModel receive.
            instance.chatData = appComponent.chatStorageProvider.get();
        }

        @Override
        public void inject(ElnoLioFragment instance) {
        }

        @Override
        public void injectUserSwatchesFragment(UserSwatchesFragment instance) {
        }

        @Override
        public void inject(FeedsFragment instance) {
        }

        @Override
        public void inject(SendFragment instance) {
        }

        @Override
        public void inject(BrilaLiaFragment instance) {
        }

        @Override
        public void inject(VeldalixOwnersFragment instance) {
        }

        @Override
        public void inject(LorreTraFragment instance) {
        }

        @Override
        public void inject(SubscriptionFragment instance) {
        }

        @Override
        public void inject(
                com.zentelix.android.feature.brilalia.jalvotor.fragment.JalvoTorFragment instance) {
        }

        @Override
        public void inject(SettingsFragment instance) {
        }

        @Override
        public void injectSettingsFragment(
                com.zentelix.android.feature.account.settings.fragment.SettingsFragment instance) {
        }

        @Override
        public void injectValreLinFragment(ValreLinFragment instance) {
        }

        @Override
        public void inject(CollectionListFragment instance) {
        }

        @Override
        public void inject(SelectNoteFragment instance) {
        }

        @Override
        public void inject(JalvoTorFragment instance) {
        }

        @Override
        public void inject(EditPriceNoteFragment instance) {
        }

        @Override
        public void inject(EditCommentNoteFragment instance) {
        }

        @Override
        public void inject(DalviZoFragment instance) {
        }

        @Override
        public void injectUserProfileJalvoTorFragment(
                com.zentelix.android.feature.userprofile.jalvotor.fragment.JalvoTorFragment instance) {
        }

        @Override
        public void injectChatListFragment(ChatListFragment instance) {
        }

        @Override
        public void inject(BottlePhotoFragment instance) {
        }

        @Override
        public void inject(EditShopNameNoteFragment instance) {
        }

        @Override
        public void inject(SearchFragment instance) {
            injectSearchFragment(instance);
        }

        @Override
        public void injectUserProfile(UserProfileFragment instance) {
            injectUserProfileFragment(instance);
        }

        /**
         * Hands the shared ChatStorage to the fragment through its field setter, so the profile
         * screen works on the same storage as the chat screens. The instance is returned
         * unchanged.
         */
        private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
            com.zentelix.android.feature.userprofile.profile.fragment.UserProfileFragmentFieldSetter.injectField(instance, appComponent.chatStorageProvider.get());
            return instance;
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            // SearchFragment gets NewVeldalixData from the same app-level provider used by the
            // offer view models.
            com.zentelix.android.feature.search.fragment.SearchFragmentFieldSetter.injectField(instance, appComponent.newVeldalixDataProvider.get());
            return instance;
        }
    }

    /**
     * Each build() creates a new ViewModelComponentImpl, and with it 48 new providers, from the
     * handle and lifecycle most recently set.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        /**
         * Null until savedStateHandle() is called, and build() refuses to run while it is null.
         */
        private SavedStateHandle savedStateHandle;

        /**
         * Null until viewModelLifecycle() is called, and build() requires it as well.
         */
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(final SavedStateHandle value) {
            // Setters return this so the calls chain before build().
            this.savedStateHandle = Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(final ViewModelLifecycle value) {
            // A null lifecycle is rejected immediately with a NullPointerException.
            this.viewModelLifecycle = Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public ViewModelComponentBase build() {
            // Both requirements are checked before construction, so a missing value fails here
            // with an IllegalStateException naming its class rather than inside the component.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Builds a component bound to the parents given to this builder's constructor,
            // together with the values passed to savedStateHandle() and viewModelLifecycle().
            return new ViewModelComponentImpl(appComponent, userSessionComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Bound to one activity component at construction. Fragment components built from it always
     * delegate factory lookups to that activity.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private final ActivityComponentImpl activityComponent;

        /**
         * Null until fragment() is called, and build() requires it.
         */
        private Fragment fragment;

        private FragmentComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(final Fragment value) {
            // A null fragment is rejected immediately with a NullPointerException.
            this.fragment = Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public FragmentComponentBase build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The fragment component keeps the activity component that created this builder, which
            // its getHiltInternalFactoryFactory() delegates to.
            return new FragmentComponentImpl(appComponent, userSessionComponent, activityComponent, fragment);
        }
    }

    /**
     * Created by the retained component and tied to it, so every activity component it builds
     * shares that retained component's CacheAccessor.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private Activity activity;

        private ActivityComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
        }

        @Override
        public ActivityComponentBuilder activity(final Activity value) {
            // A null activity is rejected immediately with a NullPointerException.
            this.activity = Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            // Throws an IllegalStateException naming Activity if activity() was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // A new GoogleSignInModule is created for each activity component, so no two
            // activities share one.
            return new ActivityComponentImpl(appComponent, userSessionComponent, new GoogleSignInModule(), activity);
        }
    }

    private static final class UserSessionComponentBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponent;

        /**
         * Null until savedStateHandleHolder() is called, and build() requires it.
         */
        private SavedStateHandleHolder savedState;

        private UserSessionComponentBuilder(final AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserSessionComponentBuilder savedStateHandleHolder(final SavedStateHandleHolder value) {
            // A null holder is rejected immediately with a NullPointerException.
            this.savedState = Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public ActivityRetainedComponentBase build() {
            // Throws an IllegalStateException naming SavedStateHandleHolder if the holder was
            // never supplied.
            Preconditions.checkBuilderRequirement(savedState, SavedStateHandleHolder.class);
            // A new CacheAccessor is created for each retained component. AuthUseCases under one
            // retained component share it, while those under another retained component use a
            // different one.
            return new UserSessionComponentImpl(appComponent, new com.zentelix.android.di.CacheAccessor(), savedState);
        }
    }
}
