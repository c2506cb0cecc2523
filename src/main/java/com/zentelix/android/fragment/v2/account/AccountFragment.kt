/*
 * Shows the user's account screen. It inflates the binding, takes an AccountViewModel through
 * ViewModelUtils, and wires each button to a navigation, the CSV export, a feedback email or a
 * logout dialog. The avatar follows the view model's user LiveData through userObserver and
 * updateAvatar. A local broadcast, registered in onCreate and removed in onDestroy, only sets
 * needsRefresh, and onResume turns that flag into a single viewModel.refresh() call. The export
 * enqueues a DownloadManager request and polls its status on a background thread, guarded by the
 * view model's isExporting flag.
 */
package com.zentelix.android.fragment.v2.account

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.CursorIndexOutOfBoundsException
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.zentelix.android.R

import config.FeatureFlag

import databinding.FragmentAccountBinding

import features.FeatureFlagChecker

import helpers.AccountUtils
import helpers.ViewModelUtils

import common.ErrorReporter

import model.UserProfile

import viewmodel.AccountViewModel

import y6.g_2

class AccountFragment : Fragment() {

    /**
     * Null until onCreateView assigns it, so the helpers reach views through safe calls and do
     * nothing without a view.
     */
    private var binding: FragmentAccountBinding? = null
    /**
     * Set by the broadcast receiver and consumed in onResume, so a refresh waits until the screen
     * is shown again.
     */
    private var needsRefresh = false

    private val veldalixUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@AccountFragment.needsRefresh = true
        }
    }

    /**
     * Reloads the avatar each time the view model publishes a new UserProfile.
     */
    private val userObserver = object : Observer<UserProfile> {
        override fun onChanged(it: UserProfile) {
            updateAvatar(it.avatarUrl)
        }
    }

    /**
     * Loads a non-empty url through Glide, or the default avatar drawable when the url is null or
     * empty, with the same g_2.x0() options in both cases. The avatar view is then made visible.
     */
    private fun updateAvatar(url: String?) {
        binding?.let {
            if (!TextUtils.isEmpty(url)) {
                try {
                    // A NullPointerException thrown while building or starting the load is
                    // swallowed, which leaves the avatar showing whatever it had before.
                    val requestBuilder = Glide.with(this).load(Uri.parse(url)).apply(g_2.x0())
                    requestBuilder.into(it.avatar)
                }
                catch (e: NullPointerException) {
                    // eat it
                }
            }
            else {
                val requestBuilder = Glide.with(this)
                    .load(R.drawable.default_avatar)
                    .apply(g_2.x0())
                requestBuilder.into(it.avatar)
            }
        }

        binding?.avatar?.visibility = View.VISIBLE
    }

    /**
     * The mailto Uri with ACTION_SENDTO shows only apps that handle that scheme, and the chooser
     * is titled with the feedback string.
     */
    private fun sendFeedbackEmail() {
        val intent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@mail.example", null
            )
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject))
        startActivity(Intent.createChooser(intent, getString(R.string.feedback)))
    }

    private fun exportLacquers() {
        // A tap during a running export is ignored. The polling thread clears this flag when it
        // finishes.
        if (binding?.viewModel?.isExporting == true) return

        // Only subscription info that is present and not premium blocks the export. Null info lets
        // the export go ahead.
        val requiredEntitlement = AccountUtils.getSubscriptionInfo(requireActivity().applicationContext)
        if (requiredEntitlement != null && !requiredEntitlement.isPremium) {
            AlertDialog
                .Builder(requireActivity())
                .setMessage(R.string.message_no_premium_for_export)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }

        // On API 32 (S_V2) and below, the export stops unless AccountUtils.checkStoragePermission
        // returns true.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (!AccountUtils.checkStoragePermission(requireActivity())) {
                return
            }
        }

        binding?.viewModel?.isExporting = true

        val url = "https://export.example/api/export_stash"

        binding?.exportProgress?.visibility = View.VISIBLE

        val request = DownloadManager.Request(Uri.parse(url))

        // The uid header is added only when a user is signed in. Otherwise the request is sent
        // without it.
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            user.uid.let { request.addRequestHeader("user-uid", it) }
        }

        // The download is saved as lacquers.csv in the public Downloads directory. downloadId is
        // later used to query its status.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lacquers.csv")
        val manager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = manager.enqueue(request)

        // Poll the download until it has succeeded or failed
        Thread {
            var isBusy = true
            var isDownloaded = false
            // The loop ends on success, on failure, on a cursor error or on a null cursor. Any
            // other status keeps it polling again at once, with no pause.
            while (isBusy) {
                val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
                if (cursor != null) {
                    // If the query returns no row, moveToFirst fails and getInt throws
                    // CursorIndexOutOfBoundsException. The exception is reported and the loop ends
                    // with isDownloaded still false.
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    try {
                        when (cursor.getInt(columnIndex)) {
                            DownloadManager.STATUS_SUCCESSFUL -> { isBusy = false; isDownloaded = true }
                            DownloadManager.STATUS_FAILED -> { isBusy = false }
                            else -> {}
                        }
                    }
                    catch (e: CursorIndexOutOfBoundsException) {
                        ErrorReporter.report(e)
                        isBusy = false
                    }
                    cursor.close()
                }
                else {
                    isBusy = false
                }
            }

            // Clearing the flag here allows a later tap to start a new export.
            binding?.viewModel?.isExporting = false

            // Skipped if the fragment has lost its activity. Otherwise the toast appears only
            // after a successful download, and the progress bar is hidden either way.
            activity?.let { act ->
                act.runOnUiThread {
                    if (isDownloaded) {
                        Toast.makeText(act, act.getString(R.string.file_downloaded), Toast.LENGTH_LONG).show()
                    }
                    binding?.exportProgress?.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Opens the shared user-list destination, where the "type" argument selects the list. An
     * IllegalArgumentException from navigate is reported instead of propagating.
     */
    private fun navigateToArchive() {
        try {
            findNavController()
                .navigate(
                    R.id.account_to_user_list,
                    bundleOf("type" to "archive")
                )
        }
        catch (e : IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Uses the same destination with type "destash". Unlike the stash and wishlist calls, it
     * catches nothing.
     */
    private fun navigateToDestash() {
        findNavController()
            .navigate(
                R.id.account_to_user_list,
                bundleOf("type" to "destash")
            )
    }

    private fun navigateToFollowing() {
        findNavController().navigate(R.id.account_to_following)
    }

    private fun navigateToVeldalixOffers() {
        findNavController().navigate(R.id.account_to_veldalix_offers)
    }

    private fun navigateToMessages() {
        findNavController().navigate(R.id.account_to_messages)
    }

    private fun navigateToMyReviews() {
        findNavController().navigate(R.id.my_reviews_fragment)
    }

    /**
     * The EnableBilling6 flag result picks between the two subscription destinations. An
     * IllegalStateException thrown inside the try block is reported.
     */
    private fun navigateToSubscriptions() {
        try {
            FeatureFlagChecker()
                .check(FeatureFlag.EnableBilling6) {
                    if (it) {
                        findNavController().navigate(R.id.action_account_to_subscriptions2)
                    }
                    else {
                        findNavController().navigate(R.id.action_account_to_subscriptions)
                    }
                }
        }
        catch (e : IllegalStateException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToUserSettings() {
        findNavController().navigate(R.id.user_settings_fragment)
    }

    /**
     * Catches both IllegalStateException and IllegalArgumentException, reporting either one.
     */
    private fun navigateToStash() {
        try {
            findNavController()
                .navigate(
                    R.id.account_to_user_list,
                    bundleOf("type" to "stash")
                )
        }
        catch (e: IllegalStateException) {
            ErrorReporter.report(e)
        }
        catch (e : IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun navigateToSwatches() {
        findNavController().navigate(R.id.action_account_to_swatches)
    }

    private fun navigateToWishlist() {
        try {
            findNavController()
                .navigate(
                    R.id.account_to_user_list,
                    bundleOf("type" to "wishlist")
                )
        }
        catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the refresh at most once per broadcast burst: the flag is reset right after the
        // refresh, so further resumes do nothing until another broadcast arrives.
        needsRefresh.let {
            if (it) {
                binding?.viewModel?.refresh()
                needsRefresh = false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives data binding a lifecycle owner, so LiveData-bound expressions in the layout
        // update.
        binding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = LocalBroadcastManager.getInstance(requireActivity())
        // Registered in onCreate, not onResume, so broadcasts that arrive while the screen is
        // stopped still set needsRefresh. The matching unregister is in onDestroy.
        manager.registerReceiver(veldalixUpdateReceiver, IntentFilter("notification_veldalix_updated"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = this.activity as AppCompatActivity
        val binding = FragmentAccountBinding.inflate(inflater, container, false)

        binding.viewModel = ViewModelUtils.getViewModel(activity, AccountViewModel::class.java)

        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed.
        binding.viewModel?.user?.observe(viewLifecycleOwner, userObserver)

        // Stored here because updateAvatar and the click handlers read this.binding, not the local
        // one.
        this.binding = binding

        binding.swatchesButton?.setOnClickListener { navigateToSwatches() }
        binding.avatar?.setOnClickListener { navigateToUserSettings() }
        binding.stashButton?.setOnClickListener { navigateToStash() }
        binding.destashButton?.setOnClickListener { navigateToDestash() }
        binding.wishlistButton?.setOnClickListener { navigateToWishlist() }
        binding.archiveButton?.setOnClickListener { navigateToArchive() }
        binding.veldalixOffersButton?.setOnClickListener { navigateToVeldalixOffers() }
        binding.reviewsButton?.setOnClickListener { navigateToMyReviews() }
        binding.subscriptionsButton?.setOnClickListener { navigateToSubscriptions() }
        binding.messagesButton?.setOnClickListener { navigateToMessages() }
        binding.followingButton?.setOnClickListener { navigateToFollowing() }
        binding.settingsButton?.setOnClickListener { navigateToUserSettings() }
        binding.exportButton?.setOnClickListener { exportLacquers() }
        binding.feedbackButton?.setOnClickListener { sendFeedbackEmail() }
        binding.logoutButton?.setOnClickListener {
            AlertDialog
                .Builder(requireActivity())
                .setMessage(R.string.message_confirm_logout)
                .setPositiveButton(android.R.string.ok) { _, _ -> onLogoutConfirmed() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // Shows an avatar url that is already loaded without waiting for the observer. An empty
        // url is skipped here, so the default avatar comes only from a later observer call.
        val url = binding.viewModel?.user?.value?.avatarUrl
        if (!TextUtils.isEmpty(url)) {
            updateAvatar(url)
        }

        val requiredEntitlement = AccountUtils.getSubscriptionInfo(requireActivity().applicationContext)
        // Premium users see the subscriptions entry in dark gray, and everyone else in the primary
        // color. Null info counts as non-premium here, while exportLacquers lets null info
        // through.
        if (requiredEntitlement != null && requiredEntitlement.isPremium) {
            binding.subscriptionsLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorDarkGray))
            binding.subscriptionsIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorDarkGray), PorterDuff.Mode.SRC_IN)
        }
        else {
            binding.subscriptionsLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding.subscriptionsIcon?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
        }

        return binding.root
    }

    /**
     * Signs out of FirebaseAuth first, then finishes the host activity.
     */
    private fun onLogoutConfirmed() {
        FirebaseAuth.getInstance().signOut()
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver stops receiving broadcasts once
        // the fragment is destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(veldalixUpdateReceiver)
    }

    companion object
}
