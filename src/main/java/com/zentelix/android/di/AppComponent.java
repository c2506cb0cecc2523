package com.zentelix.android.di;

import android.app.Activity;
import android.app.DownloadManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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
     * Each call returns a new, empty builder.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Collects modules for one AppComponentImpl. Its constructor is private, so builder() is the
     * only way in.
     */
    public static final class ComponentBuilder {
        private hm.a_2 appModule;

        private ContextModule contextModule;

        private DownloadManagerModule downloadManagerModule;

        private ServiceModule serviceModule;

        private SyncModule syncModule;

        private WalletModule walletModule;

        private ComponentBuilder() {
        }

        /**
         * The only module that can be supplied from outside. It is stored as given and later
         * handed to every binding that calls hm.b_2.a or hm.c_2.a.
         */
        public ComponentBuilder appModule(hm.a_2 appModule) {
            this.appModule = km.c_2.b(appModule);
            return this;
        }

        public ApplicationComponentBase build() {
            // appModule is the one module not replaced by a default below, so it reaches
            // AppComponentImpl only through appModule(...).
            km.c_2.a(appModule, hm.a_2.class);
            // None of these five modules has a setter in this builder, so each build() creates its
            // own default instances of them.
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
            return new AppComponentImpl(appModule, contextModule, downloadManagerModule, serviceModule, syncModule, walletModule);
        }
    }

    /**
     * Root scope. It owns the app-level providers and module instances that every child component
     * reaches through its appComponent reference.
     */
    private static final class AppComponentImpl extends ApplicationComponentBase {
        /**
         * Instance field initializers run before the constructor body. That means this
         * self-reference is already set when initialize() passes it to each SwitchingProvider.
         */
        private final AppComponentImpl appComponent = this;

        private km.d_2<a6.g_2<f6.f_2>> dataStoreProvider;

        private km.d_2<EventObserver> eventObserverProvider;

        private km.d_2<NewVeldalixData> newVeldalixDataProvider;

        private km.d_2<ChatStorage> chatStorageProvider;

        private km.d_2<CurrencyStore> currencyStoreProvider;

        private km.d_2<TextEditorData> textEditorDataProvider;

        private final hm.a_2 appModule;

        private final ServiceModule serviceModule;

        private final WalletModule walletModule;

        private final SyncModule syncModule;

        private final DownloadManagerModule downloadManagerModule;

        private final ContextModule contextModule;

        /**
         * Returns a new repository on every call, reading dataStoreProvider each time. It is valid
         * only after initialize() has set that field.
         */
        private PrefUserRepository createFileRepository() {
            return new PrefUserRepository(dataStoreProvider.get());
        }

        /**
         * A new service per call, built from ApiClientProvider.provideApiClient(). The collection
         * list, search veldalix list, search-by-color list and search lacquers view models each
         * receive their own instance.
         */
        private VeldalixApiService createAccountApi() {
            return new VeldalixApiService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. It is used only through OfferUseCase for SendViewModel.
         */
        private SubmitVeldalixService createVeldalixApi() {
            return new SubmitVeldalixService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. FeedsViewModel is the only consumer.
         */
        private BrandListService createSearchApi() {
            return new BrandListService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. It is passed directly to feeds, veldalix, own swatches and user
         * swatches view models, and also wrapped in SwatchUseCase.
         */
        private SwatchService createOfferApi() {
            return new SwatchService(ApiClientProvider.provideApiClient());
        }

        /**
         * A new service per call. It backs UserUseCase and is passed directly to following,
         * owners, reviews, user search, user profile veldalix list and my lacquers view models.
         */
        private AccountRemoteSource createSubscriptionApi() {
            return new AccountRemoteSource(ApiClientProvider.provideApiClient());
        }

        /**
         * A new billing manager per call, built from contextModule and the application module.
         * SubscriptionViewModel (id 39) is its only consumer.
         */
        private BillingManager provideSyncClient() {
            return BillingModule.provideBillingManager(contextModule, hm.c_2.a(appModule));
        }

        /**
         * Built from downloadManagerModule and the application module. ProfileViewModel (id 27) is
         * its only consumer.
         */
        private DownloadManager provideDownloadManager() {
            return DownloadManagerFactory.create(downloadManagerModule, hm.c_2.a(appModule));
        }

        @SuppressWarnings("unchecked")
        private void initialize(final hm.a_2 appModule,
                final ContextModule contextModule, final DownloadManagerModule downloadManagerModule,
                final ServiceModule serviceModule, final SyncModule syncModule,
                final WalletModule walletModule) {
            // Each slot id must match the case of the same type in SwitchingProvider.get. The
            // providers are only created here, and none is asked for a value during construction.
            this.dataStoreProvider = km.a_2.a(new SwitchingProvider<a6.g_2<f6.f_2>>(appComponent, 0));
            this.eventObserverProvider = km.a_2.a(new SwitchingProvider<EventObserver>(appComponent, 1));
            this.newVeldalixDataProvider = km.a_2.a(new SwitchingProvider<NewVeldalixData>(appComponent, 2));
            this.chatStorageProvider = km.a_2.a(new SwitchingProvider<ChatStorage>(appComponent, 3));
            this.currencyStoreProvider = km.a_2.a(new SwitchingProvider<CurrencyStore>(appComponent, 4));
            this.textEditorDataProvider = km.a_2.a(new SwitchingProvider<TextEditorData>(appComponent, 5));
        }

        /**
         * A new creator per call. It reaches BottlePhotoViewModel and TitlePhotoViewModel only
         * through ImageUrlUseCase.
         */
        private MediaStoreFileCreator createNetworkClient() {
            return new MediaStoreFileCreator(hm.c_2.a(appModule));
        }

        @Override
        public UserRepository getRepositoryHub() {
            // Each call returns a new AccountRemoteSource, the same type view models get from
            // createSubscriptionApi().
            return createSubscriptionApi();
        }

        @Override
        public void inject(ZentelixApplication instance) {
        }

        @Override
        public Set<Boolean> c() {
            return wb.r_2.o();
        }

        @Override
        public em.b_2 d() {
            // Each call returns a new builder bound to this application component. Components
            // built from it share the app-level providers.
            return new UserSessionComponentBuilder(appComponent);
        }

        private AppComponentImpl(final hm.a_2 appModule,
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
            // it sets are needed by createFileRepository(). Calling any create method from the
            // constructor before this line would dereference a null dataStoreProvider.
            initialize(appModule, contextModule, downloadManagerModule, serviceModule, syncModule, walletModule);
        }

        // Creates the application-scoped binding selected by id.
        private static final class SwitchingProvider<T> implements km.d_2<T> {
            private final AppComponentImpl appComponent;

            private final int id;

            /**
             * Stores only the component and id. Values are produced on each get() from the
             * component's current fields.
             */
            SwitchingProvider(final AppComponentImpl appComponent, final int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The id must equal the number used for the same field in initialize(): 0 data
                // store, 1 event observer, 2 NewLacquerData, 3 ChatStorage, 4 CurrencyStore, 5
                // TextEditorData. The cast is unchecked, so a mismatch is not caught here. The
                // module fields are read on each get(), not when the provider is built.
                switch (id) {
                    case 0: {
                        return (T) DataStoreFactory.create(hm.c_2.a(appComponent.appModule), ImageUriFactory.create());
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
                    // Reached only when a provider was registered with an id outside 0 to 5.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-retained-scope component. It owns one CacheAccessor and the lifecycle provider, and is
     * the parent of activity and view model components.
     */
    private static final class UserSessionComponentImpl extends ActivityRetainedComponentBase {
        private km.d_2<am.a_2> lifecycleProvider;

        private final UserSessionComponentImpl userSessionComponent = this;

        private final AppComponentImpl appComponent;

        private final com.zentelix.android.di.CacheAccessor cacheAccessor;

        @SuppressWarnings("unchecked")
        private void initialize(final com.zentelix.android.di.CacheAccessor cacheAccessor,
                final gm.g_2 savedState) {
            // The id 0 matches the single case in SwitchingProvider.get. The appComponent field is
            // assigned in the constructor before initialize() runs, so the provider does not
            // capture null.
            this.lifecycleProvider = km.a_2.a(new SwitchingProvider<am.a_2>(appComponent, userSessionComponent, 0));
        }

        @Override
        public am.a_2 a() {
            return lifecycleProvider.get();
        }

        @Override
        public em.a_2 b() {
            // Every activity component built from here shares this session component, and through
            // it the same cacheAccessor.
            return new ActivityComponentBuilder(appComponent, userSessionComponent);
        }

        private UserSessionComponentImpl(final AppComponentImpl appComponent,
                final com.zentelix.android.di.CacheAccessor cacheAccessor,
                final gm.g_2 savedState) {
            this.appComponent = appComponent;
            this.cacheAccessor = cacheAccessor;
            initialize(cacheAccessor, savedState);
        }

        private static final class SwitchingProvider<T> implements km.d_2<T> {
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
                // Only id 0 is defined for this scope. Any other id means a provider was
                // registered without a case.
                switch (id) {
                    case 0: {
                        return (T) gm.c_2.a();
                    }
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds one provider per view model, ids 0 to 47, and exposes them keyed by class name through
     * a().
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        private km.d_2<MainViewModel> mainViewModelProvider;

        private km.d_2<ValreLinViewModel> valreLinViewModelProvider;

        private km.d_2<MySuggestedViewModel> mySuggestedViewModelProvider;

        private km.d_2<OwnSwatchesViewModel> ownSwatchesViewModelProvider;

        private km.d_2<ProfileViewModel> profileViewModelProvider;

        private km.d_2<ReviewsViewModel> reviewsViewModelProvider;

        private km.d_2<BrilaLiaViewModel> brilaLiaViewModelProvider;

        private km.d_2<SearchLacquersViewModel> searchLacquersViewModelProvider;

        private km.d_2<SearchUsersViewModel> searchUsersViewModelProvider;

        private km.d_2<SearchViewModel> searchViewModelProvider;

        private km.d_2<SelectNoteViewModel> selectNoteViewModelProvider;

        private km.d_2<SelectOnPictureViewModel> selectOnPictureViewModelProvider;

        private km.d_2<SendViewModel> sendViewModelProvider;

        private km.d_2<com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel> accountSettingsViewModelProvider;

        private km.d_2<com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel> mainSettingsViewModelProvider;

        private km.d_2<DalleNexViewModel> dalleNexViewModelProvider;

        private km.d_2<SubscriptionViewModel> subscriptionViewModelProvider;

        private km.d_2<SuggestViewModel> suggestViewModelProvider;

        private km.d_2<DalviZoViewModel> dalviZoViewModelProvider;

        private km.d_2<TextEditorViewModel> textEditorViewModelProvider;

        private km.d_2<TitlePhotoViewModel> titlePhotoViewModelProvider;

        private km.d_2<UrlViewModel> urlViewModelProvider;

        private km.d_2<UserProfileViewModel> userProfileViewModelProvider;

        private km.d_2<UserSwatchesViewModel> userSwatchesViewModelProvider;

        private km.d_2<WelcomeViewModel> welcomeViewModelProvider;

        private km.d_2<BottlePhotoViewModel> bottlePhotoViewModelProvider;

        private km.d_2<ChatListViewModel> chatListViewModelProvider;

        private km.d_2<ChatViewModel> chatViewModelProvider;

        private km.d_2<CollectionListViewModel> collectionListViewModelProvider;

        private km.d_2<CurrencyListViewModel> currencyListViewModelProvider;

        private km.d_2<CurrencyPickerViewModel> currencyPickerViewModelProvider;

        private km.d_2<EditCommentNoteViewModel> editCommentNoteViewModelProvider;

        private km.d_2<LorreTraViewModel> lorreTraViewModelProvider;

        private km.d_2<ElnoLioViewModel> elnoLioViewModelProvider;

        private km.d_2<EditPriceNoteViewModel> editPriceNoteViewModelProvider;

        private km.d_2<EditShopNameNoteViewModel> editShopNameNoteViewModelProvider;

        private km.d_2<EmailConfirmationViewModel> emailConfirmationViewModelProvider;

        private km.d_2<EmailLoginViewModel> emailLoginViewModelProvider;

        private km.d_2<FeedsViewModel> feedsViewModelProvider;

        private km.d_2<FollowingViewModel> followingViewModelProvider;

        private km.d_2<VeldalixCommentViewModel> veldalixCommentViewModelProvider;

        private km.d_2<VeldalixDataViewModel> veldalixDataViewModelProvider;

        private km.d_2<JalvoTorViewModel> searchJalvoTorViewModelProvider;

        private km.d_2<com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel> brilaLiaJalvoTorViewModelProvider;

        private km.d_2<com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel> userProfileJalvoTorViewModelProvider;

        private km.d_2<VeldalixOwnersViewModel> veldalixOwnersViewModelProvider;

        private km.d_2<VeldalixViewModel> veldalixViewModelProvider;

        private km.d_2<LoginViewModel> loginViewModelProvider;

        private final ViewModelComponentImpl viewModelComponent = this;

        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        @SuppressWarnings("unchecked")
        private void initializeFirst(final SavedStateHandle savedStateHandle,
                final am.c_2 viewModelLifecycle) {
            // Ids 0 to 24 are assigned here and 25 to 47 in initializeSecond, 48 providers in all,
            // matching the 48 entries in a(). To add a view model, give it the next free id (48),
            // add the same case to ViewModelFactoryProvider.get, add the map entry in a(), and add
            // its class name to ViewModelClassNames. Also add a matching entry to
            // ActivityComponentImpl.c().
            this.bottlePhotoViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 0);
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
            this.valreLinViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 24);
        }

        @SuppressWarnings("unchecked")
        private void initializeSecond(final SavedStateHandle savedStateHandle,
                final am.c_2 viewModelLifecycle) {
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
            this.accountSettingsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 36);
            this.mainSettingsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, userSessionComponent, viewModelComponent, 37);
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

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<Class<?>, lm.a_2<ViewModel>> a() {
            // One entry per provider id, 48 in all, so the count here must track the initializers.
            // The raw (km.d_2) casts let a provider of each concrete view model type be passed as
            // a provider of ViewModel. Because of that, the compiler no longer checks that a key
            // is paired with the provider of the same class, so a swapped pair fails only at
            // runtime.
            return km.b_2.c(wb.p_2.<String, lm.a_2<ViewModel>>c(48)
                    .f(ViewModelClassNames.BOTTLE_PHOTO, (km.d_2) bottlePhotoViewModelProvider)
                    .f(ViewModelClassNames.CHAT_LIST, (km.d_2) chatListViewModelProvider)
                    .f(ViewModelClassNames.CHAT, (km.d_2) chatViewModelProvider)
                    .f(ViewModelClassNames.COLLECTION_LIST, (km.d_2) collectionListViewModelProvider)
                    .f(ViewModelClassNames.CURRENCY_LIST, (km.d_2) currencyListViewModelProvider)
                    .f(ViewModelClassNames.CURRENCY_PICKER, (km.d_2) currencyPickerViewModelProvider)
                    .f(ViewModelClassNames.EDIT_COMMENT_NOTE, (km.d_2) editCommentNoteViewModelProvider)
                    .f(ViewModelClassNames.EDIT_DATE_NOTE, (km.d_2) lorreTraViewModelProvider)
                    .f(ViewModelClassNames.EDIT_NUMBER_NOTE, (km.d_2) elnoLioViewModelProvider)
                    .f(ViewModelClassNames.EDIT_PRICE_NOTE, (km.d_2) editPriceNoteViewModelProvider)
                    .f(ViewModelClassNames.EDIT_SHOP_NAME_NOTE, (km.d_2) editShopNameNoteViewModelProvider)
                    .f(ViewModelClassNames.EMAIL_CONFIRMATION, (km.d_2) emailConfirmationViewModelProvider)
                    .f(ViewModelClassNames.EMAIL_LOGIN, (km.d_2) emailLoginViewModelProvider)
                    .f(ViewModelClassNames.FEEDS, (km.d_2) feedsViewModelProvider)
                    .f(ViewModelClassNames.FOLLOWING, (km.d_2) followingViewModelProvider)
                    .f(ViewModelClassNames.VELDALIX_COMMENT, (km.d_2) veldalixCommentViewModelProvider)
                    .f(ViewModelClassNames.VELDALIX_DATA, (km.d_2) veldalixDataViewModelProvider)
                    .f(ViewModelClassNames.SEARCH_VELDALIX_LIST, (km.d_2) searchJalvoTorViewModelProvider)
                    .f(ViewModelClassNames.SEARCH_BY_COLOR_VELDALIX_LIST, (km.d_2) brilaLiaJalvoTorViewModelProvider)
                    .f(ViewModelClassNames.USER_PROFILE_VELDALIX_LIST, (km.d_2) userProfileJalvoTorViewModelProvider)
                    .f(ViewModelClassNames.VELDALIX_OWNERS, (km.d_2) veldalixOwnersViewModelProvider)
                    .f(ViewModelClassNames.VELDALIX, (km.d_2) veldalixViewModelProvider)
                    .f(ViewModelClassNames.LOGIN, (km.d_2) loginViewModelProvider)
                    .f(ViewModelClassNames.MAIN, (km.d_2) mainViewModelProvider)
                    .f(ViewModelClassNames.MY_LACQUERS, (km.d_2) valreLinViewModelProvider)
                    .f(ViewModelClassNames.MY_SUGGESTED, (km.d_2) mySuggestedViewModelProvider)
                    .f(ViewModelClassNames.OWN_SWATCHES, (km.d_2) ownSwatchesViewModelProvider)
                    .f(ViewModelClassNames.PROFILE, (km.d_2) profileViewModelProvider)
                    .f(ViewModelClassNames.REVIEWS, (km.d_2) reviewsViewModelProvider)
                    .f(ViewModelClassNames.SEARCH_BY_COLOR, (km.d_2) brilaLiaViewModelProvider)
                    .f(ViewModelClassNames.SEARCH_LACQUERS, (km.d_2) searchLacquersViewModelProvider)
                    .f(ViewModelClassNames.SEARCH_USERS, (km.d_2) searchUsersViewModelProvider)
                    .f(ViewModelClassNames.SEARCH, (km.d_2) searchViewModelProvider)
                    .f(ViewModelClassNames.SELECT_NOTE, (km.d_2) selectNoteViewModelProvider)
                    .f(ViewModelClassNames.SELECT_ON_PICTURE, (km.d_2) selectOnPictureViewModelProvider)
                    .f(ViewModelClassNames.SEND, (km.d_2) sendViewModelProvider)
                    .f(ViewModelClassNames.ACCOUNT_SETTINGS, (km.d_2) accountSettingsViewModelProvider)
                    .f(ViewModelClassNames.MAIN_SETTINGS, (km.d_2) mainSettingsViewModelProvider)
                    .f(ViewModelClassNames.STASH_SETTINGS, (km.d_2) dalleNexViewModelProvider)
                    .f(ViewModelClassNames.SUBSCRIPTION, (km.d_2) subscriptionViewModelProvider)
                    .f(ViewModelClassNames.SUGGEST, (km.d_2) suggestViewModelProvider)
                    .f(ViewModelClassNames.SWATCH_DETAILS, (km.d_2) dalviZoViewModelProvider)
                    .f(ViewModelClassNames.TEXT_EDITOR, (km.d_2) textEditorViewModelProvider)
                    .f(ViewModelClassNames.TITLE_PHOTO, (km.d_2) titlePhotoViewModelProvider)
                    .f(ViewModelClassNames.URL, (km.d_2) urlViewModelProvider)
                    .f(ViewModelClassNames.USER_PROFILE, (km.d_2) userProfileViewModelProvider)
                    .f(ViewModelClassNames.USER_SWATCHES, (km.d_2) userSwatchesViewModelProvider)
                    .f(ViewModelClassNames.WELCOME, (km.d_2) welcomeViewModelProvider)
                    .a());
        }

        @Override
        public Map<Class<?>, Object> b() {
            return wb.p_2.l();
        }

        private ViewModelComponentImpl(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final SavedStateHandle savedStateHandle,
                final am.c_2 viewModelLifecycle) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            // The two fields must be assigned before the initializers run. The providers read
            // this.appComponent and this.userSessionComponent when they are constructed, so
            // reversing the order would leave every provider holding null parents.
            initializeFirst(savedStateHandle, viewModelLifecycle);
            initializeSecond(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Mirrors ActivityComponentImpl.createActivityRepository(). Each call makes a new
         * UserUseCase and a new AccountRemoteSource, so two view models never share one built
         * here.
         */
        private UserUseCase createSubscriptionRepository() {
            return new UserUseCase(
                    appComponent.createSubscriptionApi(),
                    appComponent.createFileRepository(),
                    appComponent.eventObserverProvider.get());
        }

        /**
         * Reads the cacheAccessor of the owning session component. That is one object per
         * UserSessionComponentImpl, so every AuthUseCase built under one session component is
         * handed the same accessor.
         */
        private AuthUseCase createActivityRepository() {
            return new AuthUseCase(
                    userSessionComponent.cacheAccessor.get());
        }

        private ImageUrlUseCase createProfileRepository() {
            return new ImageUrlUseCase(appComponent.createNetworkClient());
        }

        private VeldalixUseCase createSearchRepository() {
            return new VeldalixUseCase(appComponent.createAccountApi());
        }

        private OfferUseCase createSwatchRepository() {
            return new OfferUseCase(appComponent.createVeldalixApi());
        }

        private SwatchUseCase createOfferRepository() {
            return new SwatchUseCase(appComponent.createOfferApi());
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

            static String CHAT = "com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel";

            static String WELCOME = "com.zentelix.android.feature.welcome.WelcomeViewModel";

            static String VELDALIX_OWNERS = "com.zentelix.android.feature.veldalix.owners.viewmodel.VeldalixOwnersViewModel";

            static String SELECT_NOTE = "com.zentelix.android.feature.veldalix.selectnote.viewmodel.SelectNoteViewModel";

            static String MY_SUGGESTED = "com.zentelix.android.feature.account.suggests.viewmodel.MySuggestedViewModel";

            static String SEARCH_BY_COLOR_VELDALIX_LIST = "com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel";

            static String OWN_SWATCHES = "com.zentelix.android.feature.account.swatches.viewmodel.OwnSwatchesViewModel";

            static String USER_PROFILE = "com.zentelix.android.feature.userprofile.profile.viewmodel.UserProfileViewModel";

            static String EDIT_PRICE_NOTE = "com.zentelix.android.feature.veldalix.note.price.viewmodel.EditPriceNoteViewModel";

            static String MAIN_SETTINGS = "com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel";

            static String CURRENCY_PICKER = "com.zentelix.android.core.ui.currencypicker.CurrencyPickerViewModel";

            static String FEEDS = "com.zentelix.android.feature.main.feeds.viewmodel.FeedsViewModel";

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

            static String EDIT_NUMBER_NOTE = "com.zentelix.android.feature.veldalix.note.number.viewmodel.ElnoLioViewModel";

            static String LOGIN = "com.zentelix.android.feature.login.viewmodel.LoginViewModel";

            static String USER_SWATCHES = "com.zentelix.android.feature.userprofile.swatches.viewmodel.UserSwatchesViewModel";

            static String EMAIL_LOGIN = "com.zentelix.android.feature.login.viewmodel.EmailLoginViewModel";

            static String FOLLOWING = "com.zentelix.android.feature.account.following.viewmodel.FollowingViewModel";

            static String URL = "com.zentelix.android.feature.offer.url.viewmodel.UrlViewModel";

            static String CHAT_LIST = "com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel";

            static String SUBSCRIPTION = "com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel";

            static String VELDALIX_DATA = "com.zentelix.android.feature.offer.data.viewmodel.VeldalixDataViewModel";

            static String STASH_SETTINGS = "com.zentelix.android.feature.account.dallenex.viewmodel.DalleNexViewModel";

            static String SEARCH_USERS = "com.zentelix.android.feature.search.viewmodel.SearchUsersViewModel";

            static String SEND = "com.zentelix.android.feature.offer.send.viewmodel.SendViewModel";

            static String BOTTLE_PHOTO = "com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel";

            static String REVIEWS = "com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel";

            static String VELDALIX = "com.zentelix.android.feature.veldalix.card.viewmodel.VeldalixViewModel";

            static String TITLE_PHOTO = "com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel";

            static String MY_LACQUERS = "com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel";

            static String ACCOUNT_SETTINGS = "com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel";

            static String EMAIL_CONFIRMATION = "com.zentelix.android.feature.login.viewmodel.EmailConfirmationViewModel";

            static String SELECT_ON_PICTURE = "com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel";

            static String SWATCH_DETAILS = "com.zentelix.android.feature.dalvizo.viewmodel.DalviZoViewModel";

            static String EDIT_DATE_NOTE = "com.zentelix.android.feature.veldalix.note.date.viewmodel.LorreTraViewModel";

            static String USER_PROFILE_VELDALIX_LIST = "com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel";

            static String EDIT_SHOP_NAME_NOTE = "com.zentelix.android.feature.veldalix.note.shopname.viewmodel.EditShopNameNoteViewModel";
        }

        // Creates the view model selected by id.
        private static final class ViewModelFactoryProvider<T> implements km.d_2<T> {
            private final AppComponentImpl appComponent;

            private final UserSessionComponentImpl userSessionComponent;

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
                        // Both read and write the NewLacquerData from the app-level provider that
                        // the offer screens share.
                        return (T) new BottlePhotoViewModel(viewModelComponent.createProfileRepository(), hm.b_2.a(appComponent.appModule), appComponent.newVeldalixDataProvider.get(), ImageUriFactory.create());
                    }
                    case 1: {
                        return (T) new ChatListViewModel(viewModelComponent.createSubscriptionRepository(), appComponent.chatStorageProvider.get());
                    }
                    case 2: {
                        // The only view model that combines UserUseCase, AuthUseCase, the
                        // notification service and ChatStorage. ChatStorage comes from the same
                        // app-level provider used by ChatListViewModel and UserProfileFragment.
                        return (T) new ChatViewModel(viewModelComponent.createSubscriptionRepository(), viewModelComponent.createActivityRepository(), NotificationServiceFactory.create(appComponent.serviceModule), appComponent.chatStorageProvider.get());
                    }
                    case 3: {
                        return (T) new CollectionListViewModel(appComponent.createAccountApi());
                    }
                    case 4: {
                        return (T) new CurrencyListViewModel(appComponent.currencyStoreProvider.get());
                    }
                    case 5: {
                        return (T) new CurrencyPickerViewModel();
                    }
                    case 6: {
                        return (T) new EditCommentNoteViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 7: {
                        return (T) new LorreTraViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 8: {
                        return (T) new ElnoLioViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 9: {
                        return (T) new EditPriceNoteViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 10: {
                        return (T) new EditShopNameNoteViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 11: {
                        return (T) new EmailConfirmationViewModel(viewModelComponent.createActivityRepository(), viewModelComponent.createSubscriptionRepository(), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    case 12: {
                        return (T) new EmailLoginViewModel(viewModelComponent.createActivityRepository(), viewModelComponent.createSubscriptionRepository());
                    }
                    case 13: {
                        // Takes seven arguments. These include both the raw SwatchService and a
                        // SwatchUseCase wrapping a second, separately built SwatchService.
                        return (T) new FeedsViewModel(appComponent.createOfferApi(), appComponent.createSearchApi(), viewModelComponent.createSubscriptionRepository(), viewModelComponent.createOfferRepository(), appComponent.textEditorDataProvider.get(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    case 14: {
                        return (T) new FollowingViewModel(appComponent.createSubscriptionApi());
                    }
                    case 15: {
                        return (T) new VeldalixCommentViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 16: {
                        return (T) new VeldalixDataViewModel(appComponent.newVeldalixDataProvider.get());
                    }
                    case 17: {
                        return (T) new JalvoTorViewModel(appComponent.createAccountApi(), viewModelComponent.createSearchRepository(), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    case 18: {
                        // The search-by-color JalvoTorViewModel (id 18). It differs from id 17
                        // and id 19, which share its simple name.
                        return (T) new com.zentelix.android.feature.brilalia.jalvotor.viewmodel.JalvoTorViewModel(appComponent.createAccountApi());
                    }
                    case 19: {
                        // The user profile JalvoTorViewModel (id 19). It takes
                        // AccountRemoteSource twice over, once directly and once inside
                        // UserUseCase.
                        return (T) new com.zentelix.android.feature.userprofile.jalvotor.viewmodel.JalvoTorViewModel(appComponent.createSubscriptionApi(), viewModelComponent.createSubscriptionRepository());
                    }
                    case 20: {
                        return (T) new VeldalixOwnersViewModel(appComponent.createSubscriptionApi());
                    }
                    case 21: {
                        // Takes six arguments, including a SwatchUseCase and a separate
                        // SwatchService, each built on its own.
                        return (T) new VeldalixViewModel(viewModelComponent.createSearchRepository(), LikeServiceFactory.create(appComponent.serviceModule), viewModelComponent.createOfferRepository(), WalletRepositoryFactory.create(appComponent.walletModule), viewModelComponent.createActivityRepository(), appComponent.createOfferApi());
                    }
                    case 22: {
                        return (T) new LoginViewModel(viewModelComponent.createActivityRepository(), SyncRepositoryFactory.create(appComponent.syncModule), viewModelComponent.createSubscriptionRepository());
                    }
                    case 23: {
                        return (T) new MainViewModel(viewModelComponent.createSubscriptionRepository());
                    }
                    case 24: {
                        return (T) new ValreLinViewModel(viewModelComponent.createSubscriptionRepository(), appComponent.createSubscriptionApi(), viewModelComponent.createSearchRepository(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    case 25: {
                        return (T) new MySuggestedViewModel(viewModelComponent.createSubscriptionRepository());
                    }
                    case 26: {
                        return (T) new OwnSwatchesViewModel(appComponent.createOfferApi(), viewModelComponent.createSubscriptionRepository(), viewModelComponent.createSearchRepository());
                    }
                    case 27: {
                        // The only view model that receives the DownloadManager.
                        return (T) new ProfileViewModel(viewModelComponent.createSubscriptionRepository(), appComponent.eventObserverProvider.get(), WalletRepositoryFactory.create(appComponent.walletModule), viewModelComponent.createActivityRepository(), appComponent.provideDownloadManager());
                    }
                    case 28: {
                        return (T) new ReviewsViewModel(appComponent.createSubscriptionApi(), viewModelComponent.createSearchRepository());
                    }
                    case 29: {
                        return (T) new BrilaLiaViewModel();
                    }
                    case 30: {
                        return (T) new SearchLacquersViewModel(appComponent.createAccountApi(), viewModelComponent.createSearchRepository(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.eventObserverProvider.get());
                    }
                    case 31: {
                        return (T) new SearchUsersViewModel(appComponent.createSubscriptionApi());
                    }
                    case 32: {
                        return (T) new SearchViewModel();
                    }
                    case 33: {
                        return (T) new SelectNoteViewModel(viewModelComponent.createSearchRepository());
                    }
                    case 34: {
                        return (T) new SelectOnPictureViewModel();
                    }
                    case 35: {
                        // Shares NewLacquerData with the other offer steps (ids 0, 16, 43, 44)
                        // through the same app-level provider.
                        return (T) new SendViewModel(appComponent.newVeldalixDataProvider.get(), ShareServiceFactory.create(appComponent.serviceModule), viewModelComponent.createSwatchRepository(), hm.c_2.a(appComponent.appModule));
                    }
                    case 36: {
                        // Id 36 is the account SettingsViewModel and id 37 the main one. The two
                        // classes share a simple name, so only the package tells these cases
                        // apart.
                        return (T) new com.zentelix.android.feature.account.settings.viewmodel.SettingsViewModel(viewModelComponent.createSubscriptionRepository(), FollowServiceFactory.create(appComponent.serviceModule), appComponent.textEditorDataProvider.get(), appComponent.currencyStoreProvider.get(), appComponent.eventObserverProvider.get());
                    }
                    case 37: {
                        return (T) new com.zentelix.android.feature.main.settings.viewmodel.SettingsViewModel(viewModelComponent.createSubscriptionRepository());
                    }
                    case 38: {
                        return (T) new DalleNexViewModel(viewModelComponent.createSubscriptionRepository(), appComponent.eventObserverProvider.get());
                    }
                    case 39: {
                        // The only view model that receives the BillingManager.
                        return (T) new SubscriptionViewModel(viewModelComponent.createActivityRepository(), viewModelComponent.createSubscriptionRepository(), appComponent.provideSyncClient());
                    }
                    case 40: {
                        return (T) new SuggestViewModel(viewModelComponent.createSearchRepository(), ReportServiceFactory.create(appComponent.serviceModule), WalletRepositoryFactory.create(appComponent.walletModule));
                    }
                    case 41: {
                        return (T) new DalviZoViewModel(viewModelComponent.createOfferRepository(), appComponent.textEditorDataProvider.get(), viewModelComponent.createActivityRepository());
                    }
                    case 42: {
                        return (T) new TextEditorViewModel(appComponent.textEditorDataProvider.get());
                    }
                    case 43: {
                        return (T) new TitlePhotoViewModel(viewModelComponent.createProfileRepository(), hm.b_2.a(appComponent.appModule), appComponent.newVeldalixDataProvider.get(), ImageUriFactory.create());
                    }
                    case 44: {
                        return (T) new UrlViewModel(appComponent.newVeldalixDataProvider.get());
                    }
                    case 45: {
                        return (T) new UserProfileViewModel(viewModelComponent.createSubscriptionRepository(), WalletRepositoryFactory.create(appComponent.walletModule), appComponent.textEditorDataProvider.get());
                    }
                    case 46: {
                        return (T) new UserSwatchesViewModel(appComponent.createOfferApi(), viewModelComponent.createSubscriptionRepository(), viewModelComponent.createSearchRepository());
                    }
                    case 47: {
                        return (T) new WelcomeViewModel(viewModelComponent.createActivityRepository());
                    }
                    // Reached only when a provider was registered with an id outside 0 to 47.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity component. It injects the two MainActivity classes and builds the
     * activity-level key map.
     */
    private static final class ActivityComponentImpl extends ActivityComponentBase {
        private final ActivityComponentImpl activityComponent = this;

        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private final GoogleSignInModule googleSignInModule;

        private ActivityComponentImpl(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final GoogleSignInModule googleSignInModule, final Activity activity) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            this.googleSignInModule = googleSignInModule;
        }

        @Override
        public fm.a_2.c_2 a() {
            // Calls c() on each invocation, so the map reflects the current toggle and key values.
            // Each call also gets a new ViewModelComponentBuilder bound to this activity's session
            // component.
            return fm.b_2.a(c(),
                    new ViewModelComponentBuilder(appComponent, userSessionComponent));
        }

        @Override
        public void injectMain(MainActivity instance) {
            injectMainActivity(instance);
        }

        @Override
        public void injectV2(com.zentelix.android.activity.v2.MainActivity instance) {
            injectMainActivityV2(instance);
        }

        @Override
        public Map<Class<?>, Boolean> c() {
            // Rebuilt on every call, so each provide() and FeatureToggles.isEnabled() are read
            // again each time. The MAIN entry takes its value from FeatureToggles.isEnabled(), not
            // from a ViewModelKey like the other 47, so it changes with that toggle. The 48 keys
            // must name the same classes as ViewModelComponentImpl.a().
            return km.b_2.c(wb.p_2.<String, Boolean>c(48)
                    .f(ActivityClassNames.BOTTLE_PHOTO, BottlePhotoViewModelKey.provide())
                    .f(ActivityClassNames.CHAT_LIST, ChatListViewModelKey.provide())
                    .f(ActivityClassNames.CHAT, ChatViewModelKey.provide())
                    .f(ActivityClassNames.COLLECTION_LIST, CollectionListViewModelKey.provide())
                    .f(ActivityClassNames.CURRENCY_LIST, CurrencyListViewModelKey.provide())
                    .f(ActivityClassNames.CURRENCY_PICKER, CurrencyPickerViewModelKey.provide())
                    .f(ActivityClassNames.EDIT_COMMENT_NOTE, EditCommentNoteViewModelKey.provide())
                    .f(ActivityClassNames.EDIT_DATE_NOTE, EditDateNoteViewModelKey.provide())
                    .f(ActivityClassNames.EDIT_NUMBER_NOTE, ElnoLioViewModelKey.provide())
                    .f(ActivityClassNames.EDIT_PRICE_NOTE, EditPriceNoteViewModelKey.provide())
                    .f(ActivityClassNames.EDIT_SHOP_NAME_NOTE, EditShopNameNoteViewModelKey.provide())
                    .f(ActivityClassNames.EMAIL_CONFIRMATION, EmailConfirmationViewModelKey.provide())
                    .f(ActivityClassNames.EMAIL_LOGIN, EmailLoginViewModelKey.provide())
                    .f(ActivityClassNames.FEEDS, FeedsViewModelKey.provide())
                    .f(ActivityClassNames.FOLLOWING, FollowingViewModelKey.provide())
                    .f(ActivityClassNames.VELDALIX_COMMENT, VeldalixCommentViewModelKey.provide())
                    .f(ActivityClassNames.VELDALIX_DATA, VeldalixDataViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH_VELDALIX_LIST, SearchJalvoTorViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH_BY_COLOR_VELDALIX_LIST, BrilaLiaJalvoTorViewModelKey.provide())
                    .f(ActivityClassNames.USER_PROFILE_VELDALIX_LIST, UserProfileJalvoTorViewModelKey.provide())
                    .f(ActivityClassNames.VELDALIX_OWNERS, LacquerOwnersViewModelKey.provide())
                    .f(ActivityClassNames.VELDALIX, VeldalixViewModelKey.provide())
                    .f(ActivityClassNames.LOGIN, LoginViewModelKey.provide())
                    .f(ActivityClassNames.MAIN, com.zentelix.android.FeatureToggles.isEnabled())
                    .f(ActivityClassNames.MY_LACQUERS, ValreLinViewModelKey.provide())
                    .f(ActivityClassNames.MY_SUGGESTED, MySuggestedViewModelKey.provide())
                    .f(ActivityClassNames.OWN_SWATCHES, OwnSwatchesViewModelKey.provide())
                    .f(ActivityClassNames.PROFILE, ProfileViewModelKey.provide())
                    .f(ActivityClassNames.REVIEWS, ReviewsViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH_BY_COLOR, BrilaLiaViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH_LACQUERS, SearchLacquersViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH_USERS, SearchUsersViewModelKey.provide())
                    .f(ActivityClassNames.SEARCH, SearchViewModelKey.provide())
                    .f(ActivityClassNames.SELECT_NOTE, SelectNoteViewModelKey.provide())
                    .f(ActivityClassNames.SELECT_ON_PICTURE, SelectOnPictureViewModelKey.provide())
                    .f(ActivityClassNames.SEND, SendViewModelKey.provide())
                    .f(ActivityClassNames.ACCOUNT_SETTINGS, AccountSettingsViewModelKey.provide())
                    .f(ActivityClassNames.MAIN_SETTINGS, MainSettingsViewModelKey.provide())
                    .f(ActivityClassNames.STASH_SETTINGS, DalleNexViewModelKey.provide())
                    .f(ActivityClassNames.SUBSCRIPTION, SubscriptionViewModelKey.provide())
                    .f(ActivityClassNames.SUGGEST, SuggestViewModelKey.provide())
                    .f(ActivityClassNames.SWATCH_DETAILS, DalviZoViewModelKey.provide())
                    .f(ActivityClassNames.TEXT_EDITOR, TextEditorViewModelKey.provide())
                    .f(ActivityClassNames.TITLE_PHOTO, TitlePhotoViewModelKey.provide())
                    .f(ActivityClassNames.URL, UrlViewModelKey.provide())
                    .f(ActivityClassNames.USER_PROFILE, UserProfileViewModelKey.provide())
                    .f(ActivityClassNames.USER_SWATCHES, UserSwatchesViewModelKey.provide())
                    .f(ActivityClassNames.WELCOME, WelcomeViewModelKey.provide())
                    .a());
        }

        @Override
        public em.d_2 d() {
            // Returns a fresh builder on each call, tied to this activity's session component.
            return new ViewModelComponentBuilder(appComponent, userSessionComponent);
        }

        @Override
        public em.c_2 e() {
            // Fragment components built from this builder keep a reference to this activity
            // component and delegate a() to it.
            return new FragmentComponentBuilder(appComponent, userSessionComponent, activityComponent);
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            // The auth client comes from this component's own GoogleSignInModule, so each activity
            // component supplies its own.
            com.zentelix.android.MainActivityFieldInjector.setAuthClient(instance, AuthClientProvider.provideAuthClient(googleSignInModule));
            return instance;
        }

        private com.zentelix.android.activity.v2.MainActivity injectMainActivityV2(
                com.zentelix.android.activity.v2.MainActivity instance) {
            // The v2 MainActivity receives a newly built UserUseCase, not the auth client the
            // other MainActivity gets.
            com.zentelix.android.activity.v2.MainActivityV2FieldInjector.injectV(instance, createActivityRepository());
            return instance;
        }

        /**
         * Builds the same UserUseCase wiring as
         * ViewModelComponentImpl.createSubscriptionRepository(), so a change to its constructor
         * arguments needs both places. Each call creates a new UserUseCase.
         */
        private UserUseCase createActivityRepository() {
            return new UserUseCase(
                    appComponent.createSubscriptionApi(),
                    appComponent.createFileRepository(),
                    appComponent.eventObserverProvider.get());
        }

        // Class names used as lazily resolved map keys.
        private static final class ActivityClassNames {
            /**
             * An independent copy of the same 48 class names used in ViewModelComponentImpl. Both
             * sets must change together when a view model is added, renamed or moved.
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
     * Per-fragment component. Only SearchFragment and UserProfileFragment have fields set; a()
     * returns the activity component's result.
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

        @Override
        public fm.a_2.c_2 a() {
            // Fragments do not build their own map; they return the result computed by their
            // activity component, so a fragment and its activity see the same keys.
            return activityComponent.a();
        }

        @Override
        public void injectTitlePhotoFragment(TitlePhotoFragment instance) {
        }

        @Override
        public void injectVeldalixFragment(VeldalixFragment instance) {
        }

        @Override
        public void injectTextEditorFragment(TextEditorFragment instance) {
        }

        @Override
        public void injectCurrencyListFragment(CurrencyListFragment instance) {
        }

        @Override
        public void injectUrlFragment(UrlFragment instance) {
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
        public void injectSearchOnPictureFragment(SearchOnPictureFragment instance) {
        }

        @Override
        public void injectVeldalixDataFragment(VeldalixDataFragment instance) {
        }

        @Override
        public void injectVeldalixCommentFragment(VeldalixCommentFragment instance) {
        }

        @Override
        public void injectSuggestFragment(SuggestFragment instance) {
        }

        @Override
        public void injectReviewsFragment(ReviewsFragment instance) {
        }

        @Override
        public void injectProfileFragment(ProfileFragment instance) {
        }

        @Override
        public void injectFollowingFragment(FollowingFragment instance) {
        }

        @Override
        public void injectChatFragment(ChatFragment instance) {
        }

        @Override
        public void injectElnoLioFragment(ElnoLioFragment instance) {
        }

        @Override
        public void injectUserSwatchesFragment(UserSwatchesFragment instance) {
        }

        @Override
        public void injectFeedsFragment(FeedsFragment instance) {
        }

        @Override
        public void injectSendFragment(SendFragment instance) {
        }

        @Override
        public void injectBrilaLiaFragment(BrilaLiaFragment instance) {
        }

        @Override
        public void injectVeldalixOwnersFragment(VeldalixOwnersFragment instance) {
        }

        @Override
        public void injectLorreTraFragment(LorreTraFragment instance) {
        }

        @Override
        public void injectSubscriptionFragment(SubscriptionFragment instance) {
        }

        @Override
        public void injectBrilaLiaJalvoTorFragment(
                com.zentelix.android.feature.brilalia.jalvotor.fragment.JalvoTorFragment instance) {
        }

        @Override
        public void injectSettingsFragment(SettingsFragment instance) {
        }

        @Override
        public void injectAccountSettingsFragment(
                com.zentelix.android.feature.account.settings.fragment.SettingsFragment instance) {
        }

        @Override
        public void injectValreLinFragment(ValreLinFragment instance) {
        }

        @Override
        public void injectCollectionListFragment(CollectionListFragment instance) {
        }

        @Override
        public void injectSelectNoteFragment(SelectNoteFragment instance) {
        }

        @Override
        public void injectJalvoTorFragment(JalvoTorFragment instance) {
        }

        @Override
        public void injectEditPriceNoteFragment(EditPriceNoteFragment instance) {
        }

        @Override
        public void injectEditCommentNoteFragment(EditCommentNoteFragment instance) {
        }

        @Override
        public void injectDalviZoFragment(DalviZoFragment instance) {
        }

        @Override
        public void injectUserProfileJalvoTorFragment(
                com.zentelix.android.feature.userprofile.jalvotor.fragment.JalvoTorFragment instance) {
        }

        @Override
        public void injectChatListFragment(ChatListFragment instance) {
        }

        @Override
        public void injectBottlePhotoFragment(BottlePhotoFragment instance) {
        }

        @Override
        public void injectEditShopNameNoteFragment(EditShopNameNoteFragment instance) {
        }

        /**
         * One of only two fragment inject methods that set fields; the others leave the instance
         * unchanged.
         */
        @Override
        public void injectSearch(SearchFragment instance) {
            injectSearchFragment(instance);
        }

        @Override
        public void injectUserProfile(UserProfileFragment instance) {
            injectUserProfileFragment(instance);
        }

        private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
            // UserProfileFragment gets its ChatStorage from the same app-level provider used by
            // the chat view models.
            com.zentelix.android.feature.userprofile.profile.fragment.UserProfileFragmentFieldSetter.injectField(instance, appComponent.chatStorageProvider.get());
            return instance;
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            // SearchFragment gets NewLacquerData from the same app-level provider used by the
            // offer view models.
            com.zentelix.android.feature.search.fragment.SearchFragmentFieldSetter.injectField(instance, appComponent.newVeldalixDataProvider.get());
            return instance;
        }
    }

    private static final class ViewModelComponentBuilder implements em.d_2 {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private SavedStateHandle savedStateHandle;

        private am.c_2 viewModelLifecycle;

        private ViewModelComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
        }

        @Override
        public ViewModelComponentBuilder c(final SavedStateHandle value) {
            // Setters return this so the calls chain before a().
            this.savedStateHandle = km.c_2.b(value);
            return this;
        }

        @Override
        public ViewModelComponentBuilder b(final am.c_2 value) {
            this.viewModelLifecycle = km.c_2.b(value);
            return this;
        }

        @Override
        public ViewModelComponentBase a() {
            km.c_2.a(savedStateHandle, SavedStateHandle.class);
            km.c_2.a(viewModelLifecycle, am.c_2.class);
            // Builds a component bound to the parents given to this builder's constructor,
            // together with the values passed to c() and b().
            return new ViewModelComponentImpl(appComponent, userSessionComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    private static final class FragmentComponentBuilder implements em.c_2 {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        private FragmentComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent,
                final ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder b(final Fragment value) {
            this.fragment = km.c_2.b(value);
            return this;
        }

        @Override
        public FragmentComponentBase a() {
            km.c_2.a(fragment, Fragment.class);
            // The fragment component keeps the activity component that created this builder, which
            // its a() delegates to.
            return new FragmentComponentImpl(appComponent, userSessionComponent, activityComponent, fragment);
        }
    }

    private static final class ActivityComponentBuilder implements em.a_2 {
        private final AppComponentImpl appComponent;

        private final UserSessionComponentImpl userSessionComponent;

        private Activity activity;

        private ActivityComponentBuilder(final AppComponentImpl appComponent,
                final UserSessionComponentImpl userSessionComponent) {
            this.appComponent = appComponent;
            this.userSessionComponent = userSessionComponent;
        }

        @Override
        public ActivityComponentBuilder b(final Activity value) {
            this.activity = km.c_2.b(value);
            return this;
        }

        @Override
        public ActivityComponentBase a() {
            km.c_2.a(activity, Activity.class);
            // A new GoogleSignInModule is created for every activity component, so the auth client
            // injected into MainActivity comes from a module owned by that activity's component.
            return new ActivityComponentImpl(appComponent, userSessionComponent, new GoogleSignInModule(), activity);
        }
    }

    private static final class UserSessionComponentBuilder implements em.b_2 {
        private final AppComponentImpl appComponent;

        private gm.g_2 savedState;

        private UserSessionComponentBuilder(final AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserSessionComponentBuilder b(final gm.g_2 value) {
            this.savedState = km.c_2.b(value);
            return this;
        }

        @Override
        public ActivityRetainedComponentBase a() {
            km.c_2.a(savedState, gm.g_2.class);
            // Each retained component gets its own new CacheAccessor. Everything under it,
            // including every AuthUseCase built by its view model components, shares that one
            // instance.
            return new UserSessionComponentImpl(appComponent, new com.zentelix.android.di.CacheAccessor(), savedState);
        }
    }
}
