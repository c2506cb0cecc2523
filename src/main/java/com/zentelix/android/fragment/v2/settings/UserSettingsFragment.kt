/*
 * Shows and edits the user's profile settings through a data-bound layout whose rows open edit
 * dialogs, flip switches, pick or take a photo, or navigate to a currency list. onCreateView
 * builds the binding and view model and observes the profile and message streams. Each profile
 * update reloads the photo and re-enables the switches, and on the first update after creation or
 * after M1 it attaches every click and toggle listener. Edits go back through the view model's
 * setters, and photo results return through onActivityResult. photoFile is shared by launchCamera,
 * the saved-state pair and the scan callback, and a chosen currency arrives through a second view
 * model observed from J1 until F1.
 */
package com.zentelix.android.fragment.v2.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.zentelix.android.R
import com.zentelix.android.utilities.PhotoHelper
import currencies.CurrencyViewModel
import databinding.UserSettingsBinding
import events.Event
import helpers.GlideRequests
import helpers.ViewModelLookup
import profile.UserProfile
import viewmodels.UserSettingsViewModel
import java.io.File
import java.util.Currency

/**
 * A [Fragment] to show account settings
 *
 */
class UserSettingsFragment : Fragment() {

    /**
     * Set by launchCamera before the camera starts. It is saved in onSaveInstanceState and
     * restored in onCreateView, so onActivityResult and onPhotoScanned can still find the file if
     * the fragment is recreated while the camera is open.
     */
    private var photoFile: File? = null
    /**
     * Assigned at the end of onCreateView. Every handler below reads it, so none may run before
     * the view exists; listeners are only attached once a profile arrives, which keeps that order.
     */
    private lateinit var viewDataBinding: UserSettingsBinding

    /**
     * Guards onProfileChanged so listeners are attached once per view rather than on every profile
     * update. M1 clears it.
     */
    private var listenersAttached = false
    /**
     * Stays null unless J1 finds an AppCompatActivity, so F1 and the observer setup are skipped
     * through the safe calls.
     */
    private var currencyViewModel: CurrencyViewModel? = null

    /**
     * Listeners are kept as fields so onProfileChanged reuses the same instances each time it
     * attaches them.
     */
    private val displayNameClickListener = View.OnClickListener { this.onDisplayNameClick(it) }
    private val homePageClickListener = View.OnClickListener { this.onHomePageClick(it) }
    private val aboutClickListener = View.OnClickListener { this.onAboutClick(it) }
    private val photoClickListener = View.OnClickListener { this.onPhotoClick(it) }
    private val regionClickListener = View.OnClickListener { this.onRegionClick(it) }
    private val instagramClickListener = View.OnClickListener { this.onInstagramClick(it) }
    private val facebookClickListener = View.OnClickListener { this.onFacebookClick(it) }
    private val youtubeClickListener = View.OnClickListener { this.onYoutubeClick(it) }
    private val twitterClickListener = View.OnClickListener { this.onTwitterClick(it) }
    private val currencyClickListener = View.OnClickListener { this.onCurrencyClick(it) }

    /**
     * Each switch has its own listener, and each handler disables its switch until the next
     * profile update.
     */
    private val firstToggleListener = CompoundButton.OnCheckedChangeListener { ck, isChecked -> this.onFirstToggleChanged(ck, isChecked) }
    private val secondToggleListener = CompoundButton.OnCheckedChangeListener { ck, isChecked -> this.onSecondToggleChanged(ck, isChecked) }
    private val thirdToggleListener = CompoundButton.OnCheckedChangeListener { ck, isChecked -> this.onThirdToggleChanged(ck, isChecked) }

    /**
     * Held as fields because F1 must pass removeObserver the very instance that J1 gave to
     * observe.
     */
    private val profileObserver = Observer<UserProfile> { this.onProfileChanged(it) }
    private val currencyObserver = Observer<Event<Currency>> { this.onCurrencySelected(it) }
    private val errorObserver = Observer<Event<String>> { this.onErrorMessage(it) }

    companion object {

        /**
         * The two request codes differ so onActivityResult can tell a gallery pick (4) from a
         * camera capture (3).
         */
        private const val RESULT_LOAD_IMG = 4
        private const val REQUEST_TAKE_PHOTO = 3
        /**
         * Bundle key under which the path of photoFile survives recreation.
         */
        private const val STATE_PHOTO_FILE = "photoFile"
    }

    /**
     * Respond to end user tapping the name item in the settings menu
     * @param v The widget that was tapped
     */
    private fun onDisplayNameClick(v:View) {
        this.showDisplayNameDialog()
    }

    private fun onHomePageClick(view: View?) {
        // The last argument selects the field onHomePageSave writes. 4 is not one of 0 to 3, so it
        // falls to the else branch and calls setHomePage.
        this.showHomePageDialog(R.string.label_home_page, R.string.hint_home_page, this.viewDataBinding.getModel()?.profile?.getValue()?.homePage, 4)
    }

    private fun onAboutClick(view: View?) {
        this.showAboutDialog()
    }

    private fun onPhotoClick(view: View) {
        this.showPhotoOptions()
    }

    private fun onRegionClick(view: View?) {
        this.showRegionDialog()
    }

    private fun onInstagramClick(view: View?) {
        // Code 0 maps to setInstagramHandle in onHomePageSave.
        this.showHomePageDialog(R.string.message_instagram_handle, R.string.hint_insagram_handle, this.viewDataBinding.getModel()?.profile?.getValue()?.instagramHandle, 0)
    }

    private fun onFacebookClick(view: View?) {
        // Code 2 maps to setFacebookProfile.
        this.showHomePageDialog(R.string.message_facebook_handle, R.string.hint_facebook_handle, this.viewDataBinding.getModel()?.profile?.getValue()?.facebookProfile, 2)
    }

    private fun onYoutubeClick(view: View?) {
        // Code 1 maps to setYoutubeChannel.
        this.showHomePageDialog(R.string.message_youtube_handle, R.string.hint_youtube_handle, this.viewDataBinding.getModel()?.profile?.getValue()?.youtubeChannel, 1)
    }

    private fun onTwitterClick(view: View?) {
        // Code 3 maps to setTwitterHandle.
        this.showHomePageDialog(R.string.message_twitter_handle, R.string.hint_twitter_handle, this.viewDataBinding.getModel()?.profile?.getValue()?.twitterHandle, 3)
    }

    private fun onCurrencyClick(view: View?) {
        // The chosen currency returns later through currencyObserver, registered in J1, not
        // through a result here.
        this.findNavController().navigate(R.id.account_to_currency_list)
    }

    private fun launchImagePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // The chooser lets the user pick any app that serves image content. The reply comes to
        // onActivityResult tagged RESULT_LOAD_IMG.
        startActivityForResult(Intent.createChooser(intent, this.getString(R.string.dialog_title_add_photo)), RESULT_LOAD_IMG)
    }

    private fun updatePhoto(uri: Uri?) {
        // If the binding has no model yet, the safe call drops the update silently.
        this.viewDataBinding.getModel()?.setPhoto(uri)
    }

    private fun showAboutDialog() {
        val builder = AlertDialog.Builder(this.requireContext())
        val factory = LayoutInflater.from(this.requireContext())
        // Inflated with a null parent because the dialog, not a view group, hosts the layout.
        val view = factory.inflate(R.layout.input_user_about, null)
        val aboutText = view.findViewById<EditText>(R.id.about)
        val oldAbout = this.viewDataBinding.getModel()?.profile?.getValue()?.about
        aboutText.setText(oldAbout)

        builder.setView(view)
        // A null listener still creates the OK button. Its real handler is set in
        // onAboutDialogShow, which keeps the button from dismissing the dialog on its own.
        builder.setPositiveButton(R.string.button_ok, null)
        builder.setNegativeButton(R.string.button_cancel) { dialog, which -> this.onAboutCancel(dialog, which) }

        val dialog = builder.create()
        // The handler is set on show because getButton gives null until the dialog has been shown.
        dialog.setOnShowListener { d -> this.onAboutDialogShow(dialog, aboutText, d) }
        dialog.show()
    }

    private fun onAboutCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun onAboutDialogShow(dialog: AlertDialog, aboutText: EditText, d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { v -> this.onAboutSave(aboutText, dialog, v) }
    }

    private fun onAboutSave(aboutText: EditText, dialog: AlertDialog, v: View) {
        // About text has no checks, so any text, including an empty one, is saved.
        aboutText.error = null
        this.viewDataBinding.getModel()?.setAbout(aboutText.text.toString())
        dialog.dismiss()
    }

    private fun showDisplayNameDialog() {
        val builder = AlertDialog.Builder(this.requireContext())
        val factory = LayoutInflater.from(this.requireContext())
        val view = factory.inflate(R.layout.input_display_name, null)
        val nameText = view.findViewById<EditText>(R.id.display_name)
        val oldName = this.viewDataBinding.getModel()?.profile?.getValue()?.displayName
        nameText.setText(oldName)

        builder.setView(view)
        builder.setPositiveButton(R.string.button_ok, null)
        builder.setNegativeButton(R.string.button_cancel) { dialog, which -> this.onDisplayNameCancel(dialog, which) }

        val dialog = builder.create()
        dialog.setOnShowListener { d -> this.onDisplayNameDialogShow(dialog, nameText, d) }
        dialog.show()
    }

    private fun onDisplayNameCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun onDisplayNameDialogShow(dialog: AlertDialog, nameText: EditText, d: DialogInterface) {
        // Replacing the button's listener after show means the dialog only closes when
        // onDisplayNameSave calls dismiss. Validation errors therefore stay visible.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { v -> this.onDisplayNameSave(nameText, dialog, v) }
    }

    private fun onDisplayNameSave(nameText: EditText, dialog: AlertDialog, v: View) {
        val newName = nameText.text.toString()
        nameText.error = null
        // TextUtils.isEmpty covers an empty field. For example, "Al" passes this check but fails
        // the next one because its length is 2, while "Ali" is accepted.
        if (TextUtils.isEmpty(newName)) {
            nameText.error = getString(R.string.error_empty_display_name)
        } else if (newName.length < 3) {
            nameText.error = getString(R.string.error_short_display_name)
        } else {
            // The name goes to the view model and also, below, to the Firebase account profile.
            this.viewDataBinding.getModel()?.setDisplayName(newName)
            val change = UserProfileChangeRequest.Builder().setDisplayName(newName).build()
            val user = FirebaseAuth.getInstance().currentUser
            // With no signed-in Firebase user, only the view model is updated.
            if (user != null) {
                // The task that updateProfile returns is not waited on, so the dialog closes
                // before the account update finishes.
                user.updateProfile(change)
            }

            dialog.dismiss()
        }
    }

    private fun showRegionDialog() {
        val builder = AlertDialog.Builder(this.requireContext())
        val factory = LayoutInflater.from(this.requireContext())
        val view = factory.inflate(R.layout.input_region, null)
        val countryText = view.findViewById<AutoCompleteTextView>(R.id.input_country)
        val oldCountry = this.viewDataBinding.getModel()?.profile?.getValue()?.country
        countryText.setText(oldCountry)
        // Country suggestions appear once two characters are typed. The city field gets no
        // adapter, so it offers no suggestions.
        countryText.threshold = 2
        countryText.setAdapter(ArrayAdapter<String>(this.requireContext(), android.R.layout.simple_dropdown_item_1line, this.resources.getStringArray(R.array.countries)))

        val cityText = view.findViewById<AutoCompleteTextView>(R.id.input_city)
        val oldCity = this.viewDataBinding.getModel()?.profile?.getValue()?.city
        cityText.setText(oldCity)

        builder.setView(view)
        builder.setPositiveButton(R.string.button_ok, null)
        builder.setNegativeButton(R.string.button_cancel) { dialog, which -> this.onRegionCancel(dialog, which) }

        val dialog = builder.create()
        dialog.setOnShowListener { d -> this.onRegionDialogShow(dialog, countryText, cityText, d) }
        dialog.show()
    }

    private fun onRegionCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun onRegionDialogShow(dialog: AlertDialog, countryText: AutoCompleteTextView, cityText: AutoCompleteTextView, d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { v -> this.onRegionSave(countryText, cityText, dialog, v) }
    }

    private fun onRegionSave(countryText: AutoCompleteTextView, cityText: AutoCompleteTextView, dialog: AlertDialog, v: View?) {
        // Country and city are saved together as typed, with no check against the country list.
        this.viewDataBinding.getModel()?.setLocation(countryText.text.toString(), cityText.text.toString())
        dialog.dismiss()
    }

    /**
     * One layout serves the home page and the four social handles. titleResource, hintResource and
     * the current value set its wording, and which picks the setter on save.
     */
    private fun showHomePageDialog(titleResource:Int, hintResource: Int, homePage: String?, which: Int) {
        val builder = AlertDialog.Builder(this.requireContext())
        val factory = LayoutInflater.from(this.requireContext())
        val view = factory.inflate(R.layout.input_home_page, null)
        view.findViewById<TextView>(R.id.label_home_page).setText(titleResource)
        val homePageText = view.findViewById<EditText>(R.id.home_page)
        homePageText.setHint(hintResource)
        homePageText.setText(homePage)

        builder.setView(view)
        builder.setPositiveButton(R.string.button_ok, null)
        builder.setNegativeButton(R.string.button_cancel) { dialog, button -> this.onHomePageCancel(dialog, button) }

        val dialog = builder.create()
        dialog.setOnShowListener { d -> this.onHomePageDialogShow(dialog, homePageText, which, d) }
        dialog.show()
    }

    private fun onHomePageCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun onHomePageDialogShow(dialog: AlertDialog, homePageText: EditText, which:Int, d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { v -> this.onHomePageSave(homePageText, which, dialog, v) }
    }

    private fun onHomePageSave(homePageText: EditText, which: Int, dialog: AlertDialog, v: View) {
        homePageText.error = null
        // Codes 0 to 3 come from the four social click handlers. Any other value, such as the 4
        // from onHomePageClick, saves the home page.
        when (which) {
            0 -> this.viewDataBinding.getModel()?.setInstagramHandle(homePageText.text.toString())
            1 -> this.viewDataBinding.getModel()?.setYoutubeChannel(homePageText.text.toString())
            2 -> this.viewDataBinding.getModel()?.setFacebookProfile(homePageText.text.toString())
            3 -> this.viewDataBinding.getModel()?.setTwitterHandle(homePageText.text.toString())
            else -> this.viewDataBinding.getModel()?.setHomePage(homePageText.text.toString())
        }
        dialog.dismiss()
     }

    /**
     * Respond to an end user toggling the first switch; it stays disabled until the profile updates
     */
    private fun onFirstToggleChanged(button: CompoundButton?, isChecked: Boolean) {
        // Disabling the switch blocks further taps until onProfileChanged re-enables it after the
        // model publishes a new profile.
        this.viewDataBinding.hideBrand.isEnabled = false
        // The model receives the negation of the switch's current checked state.
        this.viewDataBinding.getModel()?.setHideBrand(!this.viewDataBinding.hideBrand.isChecked)
    }

    /**
     * Respond to an end user toggling the third switch; it stays disabled until the profile updates
     */
    private fun onThirdToggleChanged(button: CompoundButton?, isChecked: Boolean) {
        this.viewDataBinding.hideCompleteness.isEnabled = false
        this.viewDataBinding.getModel()?.setHideCompleteness(!this.viewDataBinding.hideCompleteness.isChecked)
    }

    private fun showPhotoOptions() {
        val context = this.requireActivity()
        // If PhotoHelper.checkPermissions returns false, no options dialog is shown.
        if (!PhotoHelper.checkPermissions(context)) return
        val options = arrayOf<CharSequence>(this.getString(R.string.take_photo), this.getString(R.string.select_photo))
        val builder = AlertDialog.Builder(this.requireContext())
        builder.setTitle(R.string.dialog_title_add_photo)
        // Item order matters: index 0 is take photo and index 1 is select photo, matching
        // onPhotoOptionSelected.
        builder.setItems(options) { dialog, index -> this.onPhotoOptionSelected(dialog, index) }
        builder.show()
    }

    /**
     * Launch the camera
     */
    private fun launchCamera() {
        try {
            // The file is created first so its path can be kept in photoFile for onActivityResult,
            // which gets no image data back when EXTRA_OUTPUT is set.
            this.photoFile = PhotoHelper.createImageFile(this.requireContext())
            if (photoFile != null) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    // Inside apply, this is the Intent, so the context is taken from the fragment.
                    // The FileProvider URI lets the camera app write into the file.
                    this.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                            this@UserSettingsFragment.requireContext(),
                            "com.zentelix.android.provider",
                            photoFile!!))
                }.also { takePictureIntent ->
                    this.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            }
        } catch (e: Exception) {
            // Any failure, whether creating the file or building the URI, is logged and the camera
            // is not launched.
            PhotoHelper.logError(e)
        }
    }

    /**
     * Respond to end user selecting option from the options
     * @param dialog The dialog
     * @param index The index of the selected item
     */
    private fun onPhotoOptionSelected(dialog: DialogInterface, index: Int) {
        // Indexes follow the options array in showPhotoOptions. Any other index only closes the
        // dialog.
        when (index) {
            0 -> this.launchCamera()
            1 -> this.launchImagePicker()
            else -> dialog.dismiss()
        }
    }

    /**
     * Respond to an end user toggling the second switch; it stays disabled until the profile updates
     */
    private fun onSecondToggleChanged(button: CompoundButton?, isChecked: Boolean) {
        // Same pattern as the first switch: disable, then hand the model the negated checked
        // state.
        this.viewDataBinding.hideCollectionCompleteness.isEnabled = false
        this.viewDataBinding.getModel()?.setHideCollectionCompleteness(!this.viewDataBinding.hideCollectionCompleteness.isChecked)

    }

    /**
     * Respond to an end user selecting a currency
     */
    private fun onCurrencySelected(evt: Event<Currency>) {
        // When getContentIfNotHandled yields null, the event is ignored and the currency code is
        // left unchanged.
        val value = evt.getContentIfNotHandled() ?: return
        this.viewDataBinding.getModel()?.setCurrencyCode(value.currencyCode)
    }

    /**
     * Respond to an error message
     * @param ev The error message
     */
    private fun onErrorMessage (ev: Event<String>) {
        // Handled the same way as currency events: a null from getContentIfNotHandled means no
        // toast.
        val message = ev.getContentIfNotHandled() ?: return
        Toast.makeText(this.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Respond to change in the settings data
     * @param settings The stettings
     */
    private fun onProfileChanged(settings: UserProfile) {
        // TextUtils.isEmpty is also true for null, so both a missing and an empty photoUrl load
        // the default avatar.
        if (!TextUtils.isEmpty(settings.photoUrl)) {
            val uri = Uri.parse(settings.photoUrl)
            GlideRequests.with(this)
                .load(uri)
                .apply(p2.f_2.u0())
                .into(this.viewDataBinding.photo)
        } else {
            GlideRequests.with(this)
                .load(R.drawable.default_avatar)
                .apply(p2.f_2.u0())
                .into(this.viewDataBinding.photo)
        }

        // Each profile update re-enables all three switches, ending the disabled period that began
        // in the toggle handlers.
        this.viewDataBinding.hideBrand.isEnabled = true
        this.viewDataBinding.hideCollectionCompleteness.isEnabled = true
        this.viewDataBinding.hideCompleteness.isEnabled = true

        // Listeners are attached only after the first profile arrives, so taps before then do
        // nothing.
        if (!this.listenersAttached) {
            this.viewDataBinding.displayName.setOnClickListener(this.displayNameClickListener)
            this.viewDataBinding.homePage.setOnClickListener(this.homePageClickListener)
            this.viewDataBinding.about.setOnClickListener(this.aboutClickListener)
            this.viewDataBinding.photo.setOnClickListener(this.photoClickListener)
            this.viewDataBinding.hideBrand.setOnCheckedChangeListener(this.firstToggleListener)
            this.viewDataBinding.hideCollectionCompleteness.setOnCheckedChangeListener(this.secondToggleListener)
            this.viewDataBinding.hideCompleteness.setOnCheckedChangeListener(this.thirdToggleListener)
            this.viewDataBinding.region.setOnClickListener(this.regionClickListener)
            this.viewDataBinding.instagram.setOnClickListener(this.instagramClickListener)
            this.viewDataBinding.facebook.setOnClickListener(this.facebookClickListener)
            this.viewDataBinding.youtube.setOnClickListener(this.youtubeClickListener)
            this.viewDataBinding.twitter.setOnClickListener(this.twitterClickListener)
            this.viewDataBinding.currency.setOnClickListener(this.currencyClickListener)
            this.listenersAttached = true
        }
    }

    private fun onPhotoScanned(path: String, uri: Uri?) {
        // The fragment may have detached before the scan finishes. With no activity, the photo is
        // not applied.
        val activity = this.activity ?: return
        activity.runOnUiThread {
            // Work is posted to the UI thread, and the isAdded check is repeated there because the
            // fragment can detach in between.
            if (!this.isAdded) return@runOnUiThread
            PhotoHelper.addToGallery(activity, File(path))
            // The photo is set from photoFile's file URI, not from the uri the scanner reports.
            val uri = Uri.fromFile(this.photoFile)
            this.updatePhoto(uri)
        }
    }

    // Stop observing the selected currency
    override fun F1() {
        // Removal here undoes the registration that J1 makes, so repeated J1 calls do not pile up
        // observers.
        super.F1()
        this.currencyViewModel?.selectedCurrency?.removeObserver(this.currencyObserver)
    }

    // Observe the currency selected through the activity's view model
    override fun J1() {
        super.J1()
        val activity = this.activity
        if (activity is AppCompatActivity) {
            // The view model is looked up from the activity, not the fragment, and only when the
            // activity is an AppCompatActivity.
            this.currencyViewModel = ViewModelLookup.forActivity(activity, CurrencyViewModel::class.java)
            this.currencyViewModel?.selectedCurrency?.observe(this, this.currencyObserver)
        }
    }

    // Listeners are attached again on the next profile update
    override fun M1() {
        super.M1()
        // Forces onProfileChanged to attach the listeners again to whichever views the binding
        // then holds.
        this.listenersAttached = false
    }

    override fun j1(savedInstanceState: Bundle?) {
        super.j1(savedInstanceState)
        // Giving the binding the view's lifecycle owner lets its layout expressions follow the
        // view model's LiveData.
        this.viewDataBinding.setLifecycleOwner(this.viewLifecycleOwner)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is saved, and only when a camera capture has started.
        this.photoFile?.let { outState.putString(STATE_PHOTO_FILE, it.path) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result carries no data because the image was written to photoFile. The file is
        // first scanned into the media store, and the photo is applied in onPhotoScanned.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && this.photoFile != null) {
            val files = arrayOf(this.photoFile!!.path)
            MediaScannerConnection.scanFile(this.requireContext(), files, null) { s, uri -> this.onPhotoScanned(s, uri) }
        }
        // A gallery result carries the picked content URI in data.data, which is passed straight
        // to the model.
        if (requestCode == RESULT_LOAD_IMG && resultCode == Activity.RESULT_OK && data != null) {
            this.updatePhoto(data.data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Restores the camera file path before the binding is built, so a capture result that
        // arrives after recreation still finds its file.
        savedInstanceState?.getString(STATE_PHOTO_FILE)?.let { this.photoFile = File(it) }

        val Item = UserSettingsBinding.inflate(inflater, container, false)

        // Get our view model
        val application = this.activity?.application
        // application may be null if the fragment is not attached. It is passed on to the lookup
        // unchanged.
        val model = ViewModelLookup.forFragment(this, UserSettingsViewModel::class.java, application)

        // Wire up observers
        Item.setModel(model)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // rather than when the fragment is.
        Item.getModel()?.message?.observe(this.viewLifecycleOwner, this.errorObserver)
        Item.getModel()?.profile?.observe(this.viewLifecycleOwner, this.profileObserver)

        // Set our binding item
        this.viewDataBinding = Item
        // viewDataBinding is set before returning the root, so it is ready for the observers'
        // first delivery.
        return Item.getRoot()
    }
}
