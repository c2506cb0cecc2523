/*
 * Shows the user's chat partners in a list and handles opening a chat, opening a profile and
 * deleting a chat. onCreateView inflates the binding and sets up the list. onActivityCreated then
 * attaches the view model and builds the adapter. onResume marks messages seen and clears
 * notifications. A deletion is confirmed in a dialog and goes through Repository. On success,
 * actionListener removes the user from the view model and redraws the list.
 */
package com.zentelix.android.fragment.v2.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentelix.android.R
import com.zentelix.android.utilities.CustomFirebaseMessagingService
import fa.Repository
import ha.MessagesBinding
import ta.MessagesAdapter
import ta.MessagesViewModel
import x9.ChatUser
import y9.Callbacks

class MessagesFragment : Fragment(), MessagesAdapter.MessagesAdapterListener {
    private lateinit var binding: MessagesBinding
    private var adapter: MessagesAdapter? = null
    /**
     * The !! throws if read before onActivityCreated has set binding.viewModel, so only use it
     * after that point.
     */
    private val viewModel get() = binding.viewModel!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessagesBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            messagesList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment. Its deletedEvent is observed on the view
        // lifecycle, so each deletion event redraws the list.
        ViewModelProvider(this).get(MessagesViewModel::class.java).let {
            it.deletedEvent.observe(viewLifecycleOwner) { refreshAdapter() }
            binding.viewModel = it
            // The adapter is built only when users already holds a value at this moment. Otherwise
            // adapter stays null and the list gets no adapter.
            it.users.value?.apply {
                adapter = MessagesAdapter(this, requireContext(), this@MessagesFragment)
            }
        }

        binding.messagesList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onActivityCreated, so the view model is set by now.
        viewModel.markSeen()

        //Clear all notifications
        val notificationManager = NotificationManagerCompat.from(requireContext().applicationContext)
        notificationManager.cancelAll()
        CustomFirebaseMessagingService.resetUnreadMessages()
    }

    override fun openChat(user: ChatUser) {
        // The Int id is widened to Long under "user_id", the same key and type that
        // openUserProfile passes.
        NavHostFragment.findNavController(this).navigate(R.id.account_to_chat, bundleOf("user_id" to user.id.toLong(), "user_name" to user.name))
    }

    override fun openUserProfile(userId: Long) {
        NavHostFragment.findNavController(this).navigate(R.id.account_to_user_profile, bundleOf("user_id" to userId))
    }

    override fun confirmDelete(user: ChatUser) {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title_delete_chat)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes) { _, _ -> Repository.getInstance().deleteChat(user.id, actionListener) }
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    private val actionListener: Callbacks.DeleteCallback = object : Callbacks.DeleteCallback {
        override fun onItemDeleted(id: Long) {
            // A bare ChatUser carrying only the id is passed to delete. For example, 42L becomes
            // 42.
            viewModel.delete(ChatUser().apply {
                this.id = id.toInt()
            })

            // The !! assumes the adapter was built in onActivityCreated.
            adapter!!.notifyDataSetChanged()
        }

        override fun onItemDeleteFailed(id: Long) {

        }
    }

    /**
     * Does nothing while adapter is null.
     */
    private fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }
}
