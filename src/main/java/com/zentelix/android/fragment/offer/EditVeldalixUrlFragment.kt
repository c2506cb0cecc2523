/*
 * Screen for entering a URL. The submit button is enabled, and the error message hidden, whenever
 * the typed text is a valid URL or the shared OfferViewModel already holds a valid one. Submitting
 * stores a valid typed URL in that view model and navigates to the data screen. The view model is
 * fetched through the hosting MainActivity; binding is set in onCreateView and must exist before
 * onViewCreated or any listener runs.
 */
package com.zentelix.android.fragment.offer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import databinding.EditLacquerUrlBinding
import helper.ViewModelHelper

class EditVeldalixUrlFragment : Fragment() {
  private var binding: EditLacquerUrlBinding? = null
  private var viewModel: OfferViewModel? = null

  /**
   * Recomputes the button and error state on each edit. Both use the same condition, so the
   * message shows exactly when the button is disabled.
   */
  class UrlTextWatcher(
    private val binding: EditLacquerUrlBinding,
    private val fragment: EditVeldalixUrlFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (s != null) {
        binding.submitButton.isEnabled = URLUtil.isValidUrl(s.toString()) || fragment.isSubmitAllowed()
        binding.errorMessage.visibility = if (URLUtil.isValidUrl(s.toString()) || fragment.isSubmitAllowed()) View.GONE else View.VISIBLE
      }
    }
  }

  private val onBackClickListener = View.OnClickListener {
    requireActivity().onBackPressed()
  }

  private val onSubmitClickListener = View.OnClickListener {
    // Stores the field text only when it is a valid URL; otherwise the view model's existing URL,
    // which enabled the button, is kept.
    val text = requireBinding().urlField.text?.toString()
    if (URLUtil.isValidUrl(text)) {
      viewModel?.setUrl(text)
    }
    findNavController().navigate(R.id.action_to_veldalix_data)
  }

  private fun isSubmitAllowed() = viewModel?.hasValidUrl() == true

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = EditLacquerUrlBinding.inflate(inflater, container, false)

    // If the host is not a MainActivity, viewModel stays null and isSubmitAllowed is false, so
    // only a valid typed URL enables submit.
    val activity = activity as? MainActivity

    viewModel = activity?.let {
      ViewModelHelper.get(it, OfferViewModel::class.java)
    }

    return requireBinding().root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val binding = requireBinding()
    binding.lifecycleOwner = viewLifecycleOwner

    binding.backButton.setOnClickListener(onBackClickListener)
    binding.submitButton.setOnClickListener(onSubmitClickListener)
    binding.urlField.addTextChangedListener(UrlTextWatcher(binding, this@EditVeldalixUrlFragment))
    // Sets the initial state before any typing, since the watcher reacts only to edits.
    binding.errorMessage.visibility = if (isSubmitAllowed()) View.GONE else View.VISIBLE
    binding.submitButton.isEnabled = isSubmitAllowed()
  }

  /**
   * Throws a NullPointerException if used before onCreateView has set binding.
   */
  private fun requireBinding() = this.binding!!
}
