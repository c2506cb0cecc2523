/*
 * Shows one user's profile, read from the fragment arguments as a user id. The id goes to
 * CommentRepository, and profileListener fills the avatar, name, location, list counts, social
 * icons and about text once the data arrives. The loaded User is kept in `profile`, which every
 * click handler reads, so what a tap does depends on whether loading has finished. The follow
 * button sends a request through followListener, which flips the local following flag, relabels
 * the button and sends a local broadcast. `chatData` must be assigned from outside before the
 * message button is tapped.
 */
package com.zentelix.android.fragment.v2.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.zentelix.android.R
import model.User
import imaging.ImageOptions
import repository.CommentRepository
import navigation.NavigationHelper
import logging.CrashLogger
import java.util.Locale
import report.ReportCallback
import report.ReportDialog
import chat.ChatNavigator
import api.ApiCallbacks

/**
 * Each load result and each follow result comes back through the listener objects below, which
 * read the fragment's view lazily and skip UI work once it is gone.
 */
class UserProfileFragment : BaseFragment() {

    /**
     * Hidden in onCreateView and made visible only by onLoaded, at the same time as the spinner is
     * hidden.
     */
    private lateinit var userDataLayout: View
    private lateinit var progressBar: ProgressBar
    /**
     * Null until onLoaded stores the server's User; onFollowChanged later changes its isFollowing
     * flag in place.
     */
    private var profile: User? = null

    /**
     * Not set anywhere in this class, so it must be set before onMessageClick runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chatData: ChatNavigator

    /**
     * This fills the view from a loaded User. Errors are logged, and on failure the spinner is
     * hidden and the error message shown.
     */
    private val profileListener = object : ApiCallbacks.ProfileListener {
        // The error is always logged, but the UI is left alone when the response arrives after the
        // view has been destroyed.
        override fun onError(error: Throwable) {
            CrashLogger.log(Exception(error))
            if (view == null) return
            progressBar.visibility = View.GONE
            Toast.makeText(requireContext(), error.localizedMessage, Toast.LENGTH_LONG).show()
        }

        override fun onLoaded(profile: User) {
            // If the view is already gone, this returns before `profile` is stored, so the
            // fragment keeps no profile from a late response.
            val avatarView = view?.findViewById<ImageView>(R.id.avatar) ?: return
            this@UserProfileFragment.profile = profile
            // A non-empty avatar string is loaded as a URI, with the round default image as its
            // placeholder; otherwise the default drawable is loaded directly.
            if (!TextUtils.isEmpty(profile.avatar)) {
                Glide.with(requireContext())
                    .load(Uri.parse(profile.avatar))
                    .apply(ImageOptions.defaults().placeholder(R.drawable.default_avatar_circle))
                    .into(avatarView)
            } else {
                Glide.with(requireContext())
                    .load(R.drawable.default_avatar)
                    .apply(ImageOptions.defaults())
                    .into(avatarView)
            }

            val displayName = view?.findViewById<TextView>(R.id.display_name)
            displayName?.text = profile.displayName
            val locationView = view?.findViewById<TextView>(R.id.country)
            val locationLayout = view?.findViewById<View>(R.id.layout_country)
            // A city plus a region uses the combined location string, and a city alone is shown as
            // it is. A region without a city hides the whole location row.
            if (!TextUtils.isEmpty(profile.city)) {
                if (!TextUtils.isEmpty(profile.region)) {
                    locationView?.text = getString(R.string.location_string, profile.city, profile.region)
                } else {
                    locationView?.text = profile.city
                }
                locationLayout?.visibility = View.VISIBLE
            } else {
                locationLayout?.visibility = View.GONE
            }

            // Null counts become 0, which updateStat shows as "-". Swatches pass lock id 0 and
            // public true, so their count is always visible and no lock view is touched.
            updateStat(R.id.veldalix_count, R.id.image_lock_stash, profile.stashCount ?: 0, profile.stashPublic)
            updateStat(R.id.destash_count, R.id.image_lock_destash, profile.destashCount ?: 0, profile.destashPublic)
            updateStat(R.id.wishlist_count, R.id.image_lock_wishlist, profile.wishlistCount ?: 0, profile.wishlistPublic)
            updateStat(R.id.swatch_count, 0, profile.swatchCount ?: 0, true)

            // Only the icon changes when a link is present. The buttons stay clickable either way,
            // and each click handler returns early when its value is empty.
            if (!TextUtils.isEmpty(profile.website)) {
                val websiteButton = view?.findViewById<ImageButton>(R.id.button_website)
                websiteButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_website))
            }

            if (!TextUtils.isEmpty(profile.instagram)) {
                val websiteButton = view?.findViewById<ImageButton>(R.id.button_instagram)
                websiteButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_instagram))
            }

            if (!TextUtils.isEmpty(profile.facebook)) {
                val websiteButton = view?.findViewById<ImageButton>(R.id.button_facebook)
                websiteButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_facebook))
            }

            if (!TextUtils.isEmpty(profile.youtube)) {
                val websiteButton = view?.findViewById<ImageButton>(R.id.button_youtube)
                websiteButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_youtube))
            }

            if (!TextUtils.isEmpty(profile.twitter)) {
                val websiteButton = view?.findViewById<ImageButton>(R.id.button_twitter)
                websiteButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_twitter))
            }

            // Empty about text hides the view, so no blank block is left behind.
            val aboutView = view?.findViewById<TextView>(R.id.about)
            if (!TextUtils.isEmpty(profile.about)) {
                aboutView?.text = profile.about
                aboutView?.visibility = View.VISIBLE
            } else {
                aboutView?.visibility = View.GONE
            }

            // Shows the content, hides the spinner and sets the follow label from the loaded
            // isFollowing value.
            userDataLayout.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            refreshFollowButton()
        }
    }

    // Private lists show a lock icon instead of their count.
    private fun updateStat(countViewId: Int, lockViewId: Int, count: Int, isPublic: Boolean) {
        // A lock id of 0 means the stat has no lock view. For example, public with count 12 shows
        // "12", public with count 0 shows "-", and a private list hides the count and shows the
        // lock.
        val countView: TextView? = view?.findViewById(countViewId)
        if (!isPublic) {
            if (lockViewId != 0) {
                view?.findViewById<View>(lockViewId)?.visibility = View.VISIBLE
            }
            countView?.visibility = View.GONE
        } else {
            if (lockViewId != 0) {
                view?.findViewById<View>(lockViewId)?.visibility = View.GONE
            }
            if (count == 0) {
                countView?.text = "-"
            } else {
                // Formats with the default locale, so the digits follow the device's locale
                // settings.
                countView?.text = String.format(Locale.getDefault(), "%1\$d", count)
            }
            countView?.visibility = View.VISIBLE
        }
    }

    /**
     * Listeners are attached before any data exists, so a tap during loading runs a handler that
     * sees a null `profile`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.user_profile_fragment, container, false)
        rootView.findViewById<View>(R.id.button_website).setOnClickListener(websiteClickListener)
        rootView.findViewById<View>(R.id.button_instagram).setOnClickListener(instagramClickListener)
        rootView.findViewById<View>(R.id.button_facebook).setOnClickListener(facebookClickListener)
        rootView.findViewById<View>(R.id.button_youtube).setOnClickListener(youtubeClickListener)
        rootView.findViewById<View>(R.id.button_twitter).setOnClickListener(twitterClickListener)
        rootView.findViewById<View>(R.id.button_message).setOnClickListener(messageClickListener)
        rootView.findViewById<View>(R.id.layout_stash_count).setOnClickListener(stashClickListener)
        rootView.findViewById<View>(R.id.layout_destash_count).setOnClickListener(destashClickListener)
        rootView.findViewById<View>(R.id.layout_wishlist_count).setOnClickListener(wishlistClickListener)
        rootView.findViewById<View>(R.id.layout_swatches_count).setOnClickListener(swatchesClickListener)
        rootView.findViewById<View>(R.id.report_button).setOnClickListener(reportClickListener)
        rootView.findViewById<View>(R.id.button_follow).setOnClickListener { onFollowClick(it) }

        userDataLayout = rootView.findViewById(R.id.layout_user_data)
        userDataLayout.visibility = View.GONE

        progressBar = rootView.findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        // The id may come as a String, which is parsed with toLong and throws
        // NumberFormatException on non-numeric text. Otherwise it is read as a Long, and
        // Bundle.getLong returns 0 if the key is absent. With no arguments at all, nothing loads
        // and the spinner stays.
        val userId = arguments?.getString("user_id")
        if (userId != null) {
            loadProfile(userId.toLong())
        } else {
            arguments?.let {
                loadProfile(it.getLong("user_id"))
            }
        }
        return rootView
    }

    /**
     * Asynchronous; the result reaches profileListener's onLoaded or onError.
     */
    private fun loadProfile(userId: Long) {
        CommentRepository.instance().loadUser(userId, profileListener)
    }

    /**
     * Property initializers run when the fragment is constructed, so these listener fields already
     * exist when onCreateView attaches them, even though they are declared below it.
     */
    private val websiteClickListener = View.OnClickListener {
        onWebsiteClick(it)
    }

    private val instagramClickListener = View.OnClickListener {
        onInstagramClick(it)
    }

    private val facebookClickListener = View.OnClickListener {
        onFacebookClick(it)
    }

    private val twitterClickListener = View.OnClickListener {
        onTwitterClick(it)
    }

    private val youtubeClickListener = View.OnClickListener {
        onYoutubeClick(it)
    }

    private val messageClickListener = View.OnClickListener {
        onMessageClick(it)
    }

    private val stashClickListener = View.OnClickListener {
        onStashClick(it)
    }

    private val destashClickListener = View.OnClickListener {
        onDestashClick(it)
    }

    private val wishlistClickListener = View.OnClickListener {
        onWishlistClick(it)
    }

    private val swatchesClickListener = View.OnClickListener {
        onSwatchesClick(it)
    }

    /**
     * Passed to ReportDialog and called back when a report has been sent.
     */
    private val reportListener = object : ReportCallback {
        override fun onReported() {
            Toast.makeText(requireContext(), R.string.thank_you_for_report, Toast.LENGTH_LONG).show()
        }
    }

    private val reportClickListener = View.OnClickListener {
        onReportClick(it)
    }

    private fun onWebsiteClick(view: View) {
        var url = profile?.website

        if (TextUtils.isEmpty(url)) {
            return
        }

        if (!url!!.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://${profile?.website}"
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Tries the Instagram app first with the "_u/" link limited to its package. If no activity
     * handles it, the same handle opens as a plain web URL.
     */
    private fun onInstagramClick(view: View) {
        val data = profile?.instagram
        if (TextUtils.isEmpty(data)) {
            return
        }
        val handle = extractHandle(data!!)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/$handle"))
        intent.setPackage("com.instagram.android")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$handle")))
        }
    }

    private fun onFacebookClick(view: View) {
        val data = profile?.facebook
        if (TextUtils.isEmpty(data)) {
            return
        }
        val handle = extractHandle(data!!)

        val url = "https://www.facebook.com/$handle"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Adds a scheme the same way as the website link. If no app can open the link, the failure is
     * only logged and the user sees nothing.
     */
    private fun onYoutubeClick(view: View) {
        var url = profile?.youtube
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://$url"
        }

        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(urlIntent)
        } catch (e: android.content.ActivityNotFoundException) {
            CrashLogger.log(e)
        }
    }

    /**
     * Tries the Twitter app's own scheme limited to its package, then falls back to the web
     * profile on ActivityNotFoundException.
     */
    private fun onTwitterClick(view: View) {
        val data = profile?.twitter
        if (TextUtils.isEmpty(data)) {
            return
        }
        val handle = extractHandle(data!!)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=$handle"))
        intent.setPackage("com.twitter.android")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/$handle")))
        }
    }

    // Strips whitespace, a leading "@" or a link prefix from a social media handle.
    private fun extractHandle(data: String): String {
        var username = data.trim { it <= ' ' }
        if (username.startsWith("@")) {
            username = username.replace("@", "")
        } else if (username.startsWith("http")) {
            username = username.substring(username.lastIndexOf("/") + 1)
        }
        return username
    }

    /**
     * A zero count does nothing. Before the profile loads, the count check fails and destashPublic
     * is not true, so the private-list dialog is shown.
     */
    private fun onDestashClick(view: View) {
        if (profile?.destashCount == 0) {
            return
        }
        if (profile?.destashPublic == true) {
            openUserList("destash")
        } else {
            AlertDialog.Builder(requireActivity())
                .setPositiveButton(getString(R.string.button_ok), null)
                .setMessage(getString(R.string.destash_list_private_mode))
                .setTitle(getString(R.string.dialog_title_private_list))
                .show()
        }
    }

    /**
     * Does nothing until a profile has loaded; the dialog gets the full User and reportListener.
     */
    private fun onReportClick(view: View) {
        profile?.let {
            ReportDialog.newInstance(reportListener, it).show(requireActivity().supportFragmentManager, "ReportDialog")
        }

    }

    /**
     * Hands the chat a new User with only the id and display name copied, then navigates to the
     * chat screen.
     */
    private fun onMessageClick(it: View) {
        chatData.startChat(User(id = profile?.id, displayName = profile?.displayName))
        NavigationHelper.find(this).navigate(R.id.user_profile_to_chat)
    }

    /**
     * Same rules as onDestashClick, with the stash list and its private-mode message.
     */
    private fun onStashClick(view: View) {
        if (profile?.stashCount == 0) {
            return
        }
        if (profile?.stashPublic == true) {
            openUserList("stash")
        } else {
            AlertDialog.Builder(requireActivity())
                .setPositiveButton(getString(R.string.button_ok), null)
                .setMessage(getString(R.string.stash_list_private_mode))
                .setTitle(getString(R.string.dialog_title_private_list))
                .show()
        }
    }

    /**
     * Same rules as onDestashClick, with the wishlist and its private-mode message.
     */
    private fun onWishlistClick(view: View) {
        if (profile?.wishlistCount == 0) {
            return
        }
        if (profile?.wishlistPublic == true) {
            openUserList("wishlist")
        } else {
            AlertDialog.Builder(requireActivity())
                .setPositiveButton(getString(R.string.button_ok), null)
                .setMessage(getString(R.string.wishlist_list_private_mode))
                .setTitle(getString(R.string.dialog_title_private_list))
                .show()
        }
    }

    /**
     * Swatches have no private mode, so a loaded profile with a non-zero count always navigates,
     * passing only the user id.
     */
    private fun onSwatchesClick(view: View) {
        if (profile?.swatchCount == 0) {
            return
        }
        profile?.id?.let {
            NavigationHelper.find(this).navigate(R.id.action_user_profile_to_swatches, bundleOf("user_id" to it))
        }
    }

    /**
     * Asks for the opposite of the current state, so isFollowing false sends toggleFollow(true). A
     * null flag counts as true, which sends an unfollow.
     */
    private fun onFollowClick(view: View) {
        toggleFollow(!(profile?.isFollowing ?: true))
    }

    /**
     * The type is "stash", "destash" or "wishlist", as passed by the click handlers; nothing
     * happens without a loaded user id.
     */
    private fun openUserList(type: String?) {
        val userId = profile?.id ?: return
        NavigationHelper.find(this).navigate(R.id.nav_user_list, bundleOf("user_id" to userId, "type" to type))
    }

    /**
     * Disables the button so repeated taps cannot send overlapping requests; followListener
     * enables it again when the result arrives.
     */
    private fun toggleFollow(doFollow: Boolean) {
        view?.findViewById<View>(R.id.button_follow)?.isEnabled = false
        CommentRepository.instance().follow(profile?.id!!, doFollow, followListener)
    }

    private val followListener = object : ApiCallbacks.FollowListener {

        // Shows the subscription-limit dialog only while the fragment is attached to an activity.
        override fun onLimitReached(error: Int) {
            val activity = activity ?: return
            AlertDialog.Builder(activity)
                .setPositiveButton(getString(R.string.button_ok), null)
                .setMessage(getString(R.string.message_user_subscription_limit))
                .show()
        }

        // On an error the button is enabled again and the local state is left as it was.
        override fun onFollowChanged(error: String?) {
            if (error != null) {
                view?.findViewById<View>(R.id.button_follow)?.isEnabled = true
                return
            }
            profile?.let {
                // Flips the flag: true becomes false and false becomes true. A null flag gives
                // null == true, so it is stored as false.
                profile?.isFollowing = profile?.isFollowing?.not() == true
            }
            refreshFollowButton()

            // Tells other parts of the app, through a local broadcast, which user changed and the
            // new following state. If the activity is gone, this returns before sending and the
            // button stays disabled.
            val intent = Intent("notification_subscription_state_changed")
            intent.putExtra("user_id", profile?.id)
            intent.putExtra("is_following", profile?.isFollowing)
            LocalBroadcastManager.getInstance(activity ?: return).sendBroadcast(intent)
            view?.findViewById<View>(R.id.button_follow)?.isEnabled = true
        }
    }

    /**
     * Any value other than true, null included, shows the follow label.
     */
    private fun refreshFollowButton() {
        val followButton = view?.findViewById<Button>(R.id.button_follow)
        if (profile?.isFollowing == true) {
            followButton?.setText(R.string.button_unfollow)
        } else {
            followButton?.setText(R.string.button_follow)
        }
    }
}
