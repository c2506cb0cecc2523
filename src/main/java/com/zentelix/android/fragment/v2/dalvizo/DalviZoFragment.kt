/*
 * Shows one swatch on a data-bound details screen, with its comments in a RecyclerView, and routes
 * taps to navigation, dialogs or a share chooser. onCreateView inflates the binding, attaches
 * SwatchDetailsViewModel and registers the observers and click listeners. onActivityCreated then
 * creates the comment adapter and asks the view model to load the swatch named by the "swatch_uid"
 * argument. Each swatch emission rebinds the header views and hands the swatch's own comment list
 * to the adapter. Deleting or reporting a comment goes through CommentRepository, and a successful
 * reply removes that comment from that shared list in place.
 */
package com.zentelix.android.fragment.v2.dalvizo

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import api.ApiClient

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import com.zentelix.android.activity.v2.SharedViewModel

import databinding.FragmentSwatchDetailsBinding

import formatting.DateFormatter

import gallery.ImageDialog

import logging.CrashLogger

import app.veldalix.data.Swatch
import model.SwatchComment
import model.User

import report.ReportCommentDialog
import report.ReportCommentListener
import report.ReportSwatchDialog
import report.ReportSwatchListener

import repository.CommentRepository

import util.NumberParser
import util.ViewModelHelper

import viewmodel.CommentClickListener
import viewmodel.SwatchDetailsViewModel

/**
 * Implements ReportCommentListener so that ReportCommentDialog, created with this fragment, hands
 * the reported comment and message back through onReportComment.
 */
class DalviZoFragment : Fragment(), ReportCommentListener
{
  // Assigned in onCreateView. Every other method reads it, so none of them may run before the view
  // exists.
  private lateinit var viewDataBinding: FragmentSwatchDetailsBinding
  // Created in onActivityCreated. removeComment and onCommentUpdated touch it, so they depend on
  // that having run.
  private lateinit var adapter: CommentAdapter
  private val addCommentListener = View.OnClickListener { view -> addComment(view) }
  // Handed to the adapter and from there to each CommentViewHolder, so row clicks come back here.
  private val commentListener = object : CommentClickListener {
    override fun onUserClicked(user: User) {
      val directions =
          this@DalviZoFragment.findNavController()
      directions.navigate(R.id.swatch_details_to_user_profile,
          bundleOf("user_id" to user.id))
    }

    override fun onCommentActionClicked(comment: SwatchComment) {
      val userId: Long? = comment.user?.id
      // Only the comment's author is offered the delete option
      val options: Array<CharSequence> = if (userId != null && userId == NumberParser.getCurrentUser(requireContext())?.id) {
        arrayOf(
            requireContext().getString(R.string.action_photo_report),
            requireContext().getString(R.string.button_delete)
        )
      } else {
        arrayOf(
            requireContext().getString(R.string.action_photo_report)
        )
      }
      // The `which` index matches the options array. Index 0 is always report, and index 1 exists
      // only in the author's two-item array, so a non-author can never reach delete.
      AlertDialog.Builder(requireActivity())
          .setItems(options) { dialog, which ->
            when (which) {
              0 -> {
                openReportCommentDialog(comment)
              }
              1 -> {
                openDeleteCommentDialog(comment)
              }
              else -> {
                dialog.dismiss()
              }
            }
          }
          .show()
    }
  }
  private val openUserProfileListener = View.OnClickListener { view -> openUserProfile(view) }
  private val openVeldalixListener = View.OnClickListener { view -> openVeldalix(view) }
  private val openImageListener = View.OnClickListener { view -> openImageDialog(view) }
  private val showActionsListener = View.OnClickListener { view -> showSwatchActions(view) }
  private val shareListener = View.OnClickListener { view -> shareSwatch(view) }
  // Used for both deleting and reporting: the handled comment is removed from the list
  private val deleteCallback: ApiClient.CommentCallback = object : ApiClient.CommentCallback {
    override fun onError(t: Throwable) {
    }

    override fun onSuccess(comment: SwatchComment?) {
      // A null comment in the reply leaves the list and views untouched.
      removeComment(comment ?: return)
    }
  }
  // Only shows a thank-you toast. The swatch and its views are not changed.
  private val reportListener: ReportSwatchListener = object : ReportSwatchListener {
    override fun onReportSent() {
      Toast.makeText(requireContext(), R.string.thank_you_for_report, Toast.LENGTH_LONG).show()
    }
  }

  private fun showSwatchActions(view: View) {
    // The popup is anchored to the tapped actions button and filled from menu_swatch_actions.
    val popupMenu = PopupMenu(requireContext(), view)
    popupMenu.menuInflater.inflate(R.menu.menu_swatch_actions, popupMenu.menu)
    popupMenu.setOnMenuItemClickListener { item ->
      onSwatchActionSelected(
          item)
    }
    popupMenu.show()
  }

  // Only the report item has an action. Returning true marks every selection as consumed.
  private fun onSwatchActionSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.report) {
      openReportSwatchDialog()
    }
    return true
  }

  private fun onCommentUpdated(comment: SwatchComment) {
    viewDataBinding.viewModel?.updateComment(comment)
    // The changed comment's position is not known here, so every row is redrawn.
    adapter.notifyDataSetChanged()
  }

  private fun addComment(view: View) {
    val swatch = viewDataBinding.viewModel?.swatch?.value
    // Without a loaded swatch that has a uid, the tap does nothing.
    val swatchUid = swatch?.uid ?: return
    try {
      val directions =
          findNavController()
      directions.navigate(R.id.action_to_add_swatch_comment,
          bundleOf("swatch_uid" to swatchUid))
    } catch (e: IllegalArgumentException) {
      CrashLogger.logException(e)
    }
  }

  private fun openDeleteCommentDialog(comment: SwatchComment) {
    // Asks for confirmation first. "No" only closes the dialog.
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.dialog_title_delete_swatch_comment)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setPositiveButton(android.R.string.yes) { _: DialogInterface, _: Int -> deleteComment(comment) }
        .setNegativeButton(android.R.string.no, null)
        .show()
  }

  private fun deleteComment(comment: SwatchComment) {
    // The result arrives in deleteCallback, which drops the comment from the list on success.
    CommentRepository.getInstance().deleteComment(comment, deleteCallback)
  }

  private fun openVeldalix(view: View) {
    val swatch = viewDataBinding.viewModel?.swatch?.value
    val veldalix = swatch?.veldalix ?: return
    // A veldalix without a uid has no page to open.
    if (TextUtils.isEmpty(veldalix.uid)) {
      return
    }
    try {
      val directions =
          findNavController()
      directions.navigate(R.id.swatch_details_to_veldalix, bundleOf("uid" to veldalix.uid))
    } catch (e: IllegalArgumentException) {
      CrashLogger.logException(e)
    }
  }

  // Does a linear search by id and removes only the first match. For ids [4, 7, 9], removing 7
  // deletes index 1 and leaves [4, 9], and the label then shows a count of 2. When no id matches,
  // the list stays as it is but the adapter and count are still refreshed.
  private fun removeComment(comment: SwatchComment) {
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return
    val count = swatch.comments!!.size
    for (i in 0 until count) {
      if (swatch.comments!![i].id == comment.id) {
        swatch.comments!!.removeAt(i)
        break
      }
    }
    // The adapter holds this same list object, so a refresh is enough to show the removal.
    adapter.notifyDataSetChanged()
    // The reply can come after the fragment is detached, so the text comes from the view's resources.
    viewDataBinding.commentsCount.text =
      viewDataBinding.commentsCount.resources.getString(R.string.comments_count, swatch.comments!!.size)
  }

  private fun openReportCommentDialog(comment: SwatchComment) {
    // Passes this fragment as the listener, so the dialog's result lands in onReportComment.
    ReportCommentDialog.newInstance(this, comment).show(requireActivity().supportFragmentManager, "ReportDialog")
  }

  private fun openReportSwatchDialog() {
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return
    ReportSwatchDialog.newInstance(reportListener, swatch).show(requireActivity().supportFragmentManager, "ReportDialog")
  }

  private fun shareSwatch(view: View) {
    // Sharing stops here when NumberParser.canShare reports it is not possible, or when no swatch
    // is loaded yet.
    if (!NumberParser.canShare(context)) return
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return

    val ref = FirebaseStorage.getInstance()
    // The image URL is resolved to a Firebase Storage reference, so Glide loads the stored bitmap
    // itself rather than a displayed copy.
    val imgRef = ref.getReferenceFromUrl(swatch.imageUrl!!)

    // The share intent is built only once the bitmap has loaded, inside ShareImageTarget.
    val target = ShareImageTarget(this, swatch)
    Glide.with(this)
        .asBitmap()
        .load(imgRef)
        .into(target)
  }

  private fun openImageDialog(view: View) {
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return
    // ImageDialog receives a one-item list, with the swatch also passed as the item to show first.
    val list = arrayListOf(swatch)
    ImageDialog.newInstance(list, swatch).show(requireActivity().supportFragmentManager, "ImageDialog'")
  }

  private fun openUserProfile(view: View) {
    // Each missing link (swatch, user, user id) ends the tap silently.
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return
    val user = swatch.user ?: return
    val userId = user.id ?: return
    val directions =
        findNavController()
    directions.navigate(R.id.swatch_details_to_user_profile,
        bundleOf("user_id" to userId))
  }

  // Runs on every swatch emission through the observer set in onCreateView. A user without an
  // avatar URL gets the default circular avatar, both cropped to a circle.
  private fun bindSwatch() {
    val swatch = viewDataBinding.viewModel?.swatch?.value ?: return
    val user = swatch.user
    if (user?.avatarUrl != null) {
      val avatarRequest = Glide.with(requireActivity())
          .load(user.avatarUrl)
          .apply(RequestOptions.circleCropTransform())
      avatarRequest.into(viewDataBinding.userAvatar)
    } else {
      val avatarRequest = Glide.with(requireActivity())
          .load(R.drawable.default_avatar_circle)
          .apply(RequestOptions.circleCropTransform())
      avatarRequest.into(viewDataBinding.userAvatar)
    }
    viewDataBinding.userName.text = user?.username
    val request = Glide.with(requireActivity())
        .load(swatch.imageUrl)
        .apply(RequestOptions().Z(500).s0(com.bumptech.glide.load.resource.bitmap.l_2()))
    request.into(viewDataBinding.swatchImage)
    val veldalix = swatch.veldalix
    if (veldalix != null) {
      viewDataBinding.veldalixName.text = veldalix.name
      viewDataBinding.brandName.text = veldalix.brand?.name
    } else {
      // With no veldalix, the swatch's own name fills the veldalix field and the brand text is not
      // set.
      viewDataBinding.veldalixName.text = swatch.name
    }
    // When the comment list is null, the count label keeps whatever it showed before.
    swatch.comments?.let { list ->
      viewDataBinding.commentsCount.text = getString(R.string.comments_count, list.size)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The binding follows the view lifecycle, so its bound values stop updating once the view is
    // destroyed.
    viewDataBinding.setLifecycleOwner(viewLifecycleOwner)
    adapter = CommentAdapter(commentListener)
    viewDataBinding.commentsList.adapter = adapter

    // Comments reach the adapter only when non-null. The adapter keeps the same list object that
    // removeComment later mutates.
    viewDataBinding.viewModel?.let { viewModel ->
      viewModel.swatch?.observe(viewLifecycleOwner) { swatch ->
        swatch.comments?.let { comments ->
          adapter.setItems(comments)
          adapter.notifyDataSetChanged()
        }
      }
    }
    // A missing argument passes a null uid straight to loadSwatch.
    viewDataBinding.viewModel?.loadSwatch(arguments?.getString("swatch_uid"))
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment returns the root view itself and the container
    // attaches it.
    viewDataBinding = FragmentSwatchDetailsBinding.inflate(inflater, container, false)
    viewDataBinding.setViewModel(ViewModelHelper.getFragmentViewModel(this, SwatchDetailsViewModel::class.java))
    viewDataBinding.viewModel
        ?.swatch
        ?.observe(viewLifecycleOwner) { bindSwatch() }
    // Activity-scoped, so comment updates posted by other screens in the same activity reach this
    // fragment.
    val state = ViewModelHelper.getActivityViewModel(requireActivity() as AppCompatActivity,
        SharedViewModel::class.java)

    // Each event's content is the edited comment, which is merged into the view model and redrawn.
    state.updatedComment.observe(viewLifecycleOwner) { event -> onCommentUpdated(event.content) }
    viewDataBinding.addCommentButton.setOnClickListener(addCommentListener)
    viewDataBinding.userContainer.setOnClickListener(openUserProfileListener)
    viewDataBinding.veldalixContainer.setOnClickListener(openVeldalixListener)
    viewDataBinding.shareButton.setOnClickListener(shareListener)
    viewDataBinding.swatchImage.setOnClickListener(openImageListener)
    viewDataBinding.actionsButton.setOnClickListener(showActionsListener)

    return viewDataBinding.root

  }

  override fun onReportComment(comment: SwatchComment?, message: String) {
    // A report without a comment is ignored.
    if (comment == null) {
      return
    }
    CommentRepository.getInstance().reportComment(comment, message, deleteCallback)
  }

  // Glide target that turns the loaded bitmap into a share intent. It keeps a reference to the
  // fragment to reach its context and start the chooser.
  private class ShareImageTarget(
      private val fragment: DalviZoFragment,
      private val swatch: Swatch
  ) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      val text = NumberParser.getShareText(
          fragment.requireActivity(),
          swatch)
      // insertImage stores the bitmap in the shared MediaStore images, using the share text as its
      // title, and returns a content URI string. A null result means the insert failed, and
      // nothing is shared.
      val path = android.provider.MediaStore.Images.Media.insertImage(
          fragment.context!!.contentResolver, resource,
          text, null)
          ?: return
      val uri = Uri.parse(path)
      val shareIntent = Intent()
      shareIntent.setAction(Intent.ACTION_SEND)
      shareIntent.putExtra(Intent.EXTRA_TEXT, text)
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
      // The generic image type lets any app that accepts images appear in the chooser, with the
      // text sent alongside.
      shareIntent.setType("image/*")
      fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(
          R.string.share_veldalix)))
    }

    /**
     * No view displays this bitmap, so there is nothing to clear when Glide releases it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
  }

  // Renders SwatchComment rows and passes each row's clicks to the listener it was built with.
  class CommentAdapter(private val listener: CommentClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = mutableListOf<SwatchComment>()
    /**
     * Keeps the caller's list by reference without copying, so the caller must notify after
     * changes.
     */
    fun setItems(items: MutableList<SwatchComment>) {
      this.items = items
    }

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
      // onCreateViewHolder only creates CommentViewHolder, so this check always passes.
      if (viewHolder is CommentViewHolder) {
        viewHolder.bind(items[position])
      }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int)
        : RecyclerView.ViewHolder {
      return CommentViewHolder(viewGroup, listener)
    }
  }

  class CommentViewHolder(
      parent: ViewGroup,
      private val listener: CommentClickListener?
  ) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context)
          .inflate(R.layout.swatch_comment_item, parent, false)) {
    private val userName: TextView = itemView.findViewById(R.id.user_name)
    private val replyToUserImage: ImageView = itemView.findViewById(
        R.id.reply_to_user_image)
    private val replyUserName: TextView = itemView.findViewById(R.id.reply_user_name)
    private val commentDate: TextView = itemView.findViewById(R.id.comment_date)
    private val commentText: TextView = itemView.findViewById(R.id.comment)
    private val replyButton: ImageButton = itemView.findViewById(R.id.reply_button)
    private val commentActionButton: ImageButton = itemView.findViewById(
        R.id.comment_action_button)

    private fun onUserClick(comment: SwatchComment) {
      // Reachable only through the click listener that bind sets when the user is non-null.
      listener?.onUserClicked(comment.user!!)
    }

    private fun onActionClick(comment: SwatchComment) {
      listener?.onCommentActionClicked(comment)
    }

    private fun onReplyClick(view: View) {
    }

    /**
     * Holders are recycled, so every view and listener is set on each bind to overwrite the
     * previous row's state.
     */
    fun bind(comment: SwatchComment?) {
      if (comment == null) {
        return
      }
      // The name and its click handler are set only when the comment has a user, and cleared
      // otherwise.
      if (comment.user != null) {
        userName.text = comment.user?.username
        userName.setOnClickListener { onUserClick(comment) }
      } else {
        userName.text = null
        userName.setOnClickListener(null)
      }
      commentActionButton.setOnClickListener { onActionClick(comment) }
      commentDate.text = DateFormatter()
          .format(comment.date)
      commentText.text = comment.text

      // The reply views are hidden on every row.
      replyUserName.visibility = View.GONE
      replyToUserImage.visibility = View.GONE
      replyButton.visibility = View.GONE
      replyButton.setOnClickListener { onReplyClick(it) }
    }
  }
}
