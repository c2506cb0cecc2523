/*
 * Shows a form for adding a comment to a swatch and saves the entered text through
 * CommentRepository. A submit click reads the swatch id from the fragment arguments, checks that
 * the text is not empty, sets the view model's loading flag and passes commentCallback to
 * saveComment. On success the saved comment goes to the activity-scoped CommentViewModel, loading
 * is cleared and the fragment navigates up, finishing the activity if navigation throws.
 */
package com.zentelix.android.fragment.v2.dalvizo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import api.CommentApi.SaveCallback
import com.zentelix.android.R
import com.zentelix.android.activity.v2.CommentViewModel
import databinding.AddSwatchCommentBinding
import helpers.ViewModelHelper
import model.SwatchComment
import navigation.NavigationHelper
import repository.CommentRepository
import viewmodel.AddSwatchCommentViewModel

class AddSwatchCommentFragment : Fragment() {
  private lateinit var viewDataBinding: AddSwatchCommentBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    viewDataBinding = AddSwatchCommentBinding.inflate(inflater, container, false)
    viewDataBinding.viewModel = ViewModelHelper.get(this, AddSwatchCommentViewModel::class.java)
    viewDataBinding.submitButton.setOnClickListener(clickListener)
    return viewDataBinding.root
  }

  private fun onSubmitClicked(view: View) {
    // If the arguments hold no "swatch_uid", the click does nothing at all, not even the
    // empty-text check.
    val swatchUid = arguments?.getString("swatch_uid") ?: return
    val text = viewDataBinding.commentInput.text.toString()
    // Clearing first means an error from an earlier failed attempt disappears once the text passes
    // the check.
    viewDataBinding.commentInput.error = null
    if (text.isEmpty()) {
      viewDataBinding.commentInput.error = getString(R.string.error_empty_swatch_comment)
      return
    }

    // Only onError and the first block of onSuccess set this back to false.
    viewDataBinding.viewModel?.isLoading = true
    CommentRepository.instance.saveComment(swatchUid, text, commentCallback)
  }

  private val clickListener = View.OnClickListener { view ->
    onSubmitClicked(view)
  }

  private val commentCallback = object : SaveCallback {
    override fun onError(t: Throwable) {
      viewDataBinding.viewModel?.isLoading = false
      Log.e("zentelix", "", t)
    }

    override fun onSuccess(comment: SwatchComment) {
      try {
        (requireActivity() as AppCompatActivity).let { prevActivity ->
          ViewModelHelper.get(prevActivity, CommentViewModel::class.java).addComment(comment)
        }
        viewDataBinding.viewModel?.isLoading = false
      } catch (e: IllegalStateException) {
        // When the fragment is detached, requireActivity throws, so loading stays set and no
        // navigation happens.
        return
      }
      try {
        // If navController or navigateUp throws, the activity is finished instead, and a detached
        // fragment is silently ignored.
        NavigationHelper.navController(this@AddSwatchCommentFragment).navigateUp()
      } catch (e: Exception) {
        // Fall back to finishing the activity
        try {
          requireActivity().finish()
        } catch (e: IllegalStateException) {
          // No-op
        }
      }
    }
  }
}
