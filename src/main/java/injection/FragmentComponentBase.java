package injection;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A fragment's component: the view model factory a fragment's default factory asks for, and the
 * injectors of the fragments.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        com.zentelix.android.feature.account.dallenex.fragment.DalleNexFragmentInjector,
        com.zentelix.android.feature.account.following.fragment.FollowingFragmentInjector,
        com.zentelix.android.feature.account.messages.chat.fragment.ChatFragmentInjector,
        com.zentelix.android.feature.account.messages.chatlist.fragment.ChatListFragmentInjector,
        com.zentelix.android.feature.account.profile.fragment.ProfileFragmentInjector,
        com.zentelix.android.feature.account.reviews.fragment.ReviewsFragmentInjector,
        com.zentelix.android.feature.account.settings.fragment.SettingsFragmentInjector,
        com.zentelix.android.feature.account.suggests.fragment.SuggestedFragmentInjector,
        com.zentelix.android.feature.account.swatches.fragment.SwatchesFragmentInjector,
        com.zentelix.android.feature.account.texteditor.fragment.TextEditorFragmentInjector,
        com.zentelix.android.feature.account.valrelin.fragment.ValreLinFragmentInjector,
        com.zentelix.android.feature.brilalia.jalvotor.fragment.BrilaLiaJalvoTorInjector,
        com.zentelix.android.feature.brilalia.selectcolor.fragment.SelectColorFragmentInjector,
        com.zentelix.android.feature.brilalia.selectonpicture.fragment.SelectOnPictureFragmentInjector,
        com.zentelix.android.feature.currencylist.fragment.CurrencyListFragmentInjector,
        com.zentelix.android.feature.dalvizo.fragment.DalviZoFragmentInjector,
        com.zentelix.android.feature.main.feeds.fragment.FeedsFragmentInjector,
        com.zentelix.android.feature.main.settings.fragment.SettingsFragmentInjector,
        com.zentelix.android.feature.offer.bottle.fragment.BottlePhotoFragmentInjector,
        com.zentelix.android.feature.offer.data.fragment.VeldalixDataFragmentInjector,
        com.zentelix.android.feature.offer.send.fragment.SendFragmentInjector,
        com.zentelix.android.feature.offer.title.fragment.TitlePhotoFragmentInjector,
        com.zentelix.android.feature.offer.url.fragment.UrlFragmentInjector,
        com.zentelix.android.feature.search.fragment.CollectionListFragmentInjector,
        com.zentelix.android.feature.search.fragment.JalvoTorFragmentInjector,
        com.zentelix.android.feature.search.fragment.SearchFragmentInjector,
        com.zentelix.android.feature.subscription.fragment.SubscriptionFragmentInjector,
        com.zentelix.android.feature.suggest.fragment.SuggestFragmentInjector,
        com.zentelix.android.feature.userprofile.jalvotor.fragment.JalvoTorFragmentInjector,
        com.zentelix.android.feature.userprofile.profile.fragment.UserProfileFragmentInjector,
        com.zentelix.android.feature.userprofile.swatches.fragment.UserSwatchesFragmentInjector,
        com.zentelix.android.feature.veldalix.card.fragment.VeldalixCardFragmentInjector,
        com.zentelix.android.feature.veldalix.comment.fragment.VeldalixCommentFragmentInjector,
        com.zentelix.android.feature.veldalix.note.comment.fragment.CommentNoteFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.note.date.fragment.DateNoteFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.note.number.fragment.NumberNoteFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.note.price.fragment.PriceNoteFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.note.shopname.fragment.ShopNameNoteFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.owners.fragment.VeldalixOwnersFragmentEntryPoint,
        com.zentelix.android.feature.veldalix.selectnote.fragment.SelectNoteFragmentInjector {
}
