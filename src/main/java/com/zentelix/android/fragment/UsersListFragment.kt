/*
 * Shows a searchable list of users, either general search results or the "friends" list, chosen by
 * the "type" argument. A search runs on every start, on the keyboard search action and when the
 * clear button empties the box. Results come back through resultListener, which refills userList
 * in place and calls refresh. The adapter is built over that same userList instance, so changing
 * the list and then calling notifyDataSetChanged is how the screen updates. A local broadcast
 * receiver lives from onCreate to onDestroy and patches the follow flag of a matching user, and
 * refresh relies on the views assigned in onCreateView.
 */
package com.zentelix.android.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zentelix.android.R
import com.zentelix.android.view.DelayAutoCompleteTextView
import search.UserSearchListener
import model.User
import api.UserSearchProvider
import logging.Logger
import users.UserClickListener
import users.UsersAdapter

class UsersListFragment : Fragment(), UserClickListener {
    companion object

    private lateinit var searchBox: DelayAutoCompleteTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyCard: View
    private lateinit var emptyText: TextView
    private lateinit var adapter: UsersAdapter
    private val userList = mutableListOf<User>()
    /**
     * Only "friends" changes behaviour; any other value selects the plain users result and the
     * search prompt text.
     */
    private var listType = "users"

    // Keeps the follow state of the listed users in sync with changes made elsewhere.
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "user_id" extra reads as 0 and is widened to Long; for example, user_id 42
            // with is_following true flags the first user whose id is 42L, refreshes once and
            // stops, so later duplicates keep their old flag.
            val userId = intent.getIntExtra("user_id", 0)
            val isFollowing = intent.getBooleanExtra("is_following", false)
            for (i in userList.indices) {
                val user = userList[i]
                if (user.id != null && user.id == userId.toLong()) {
                    userList[i].isFollowing = isFollowing
                    refresh()
                    break
                }
            }
        }
    }

    /**
     * Progress is shown by search() itself, so nothing happens when the search starts.
     */
    private val resultListener = object : UserSearchListener {
        override fun onSearchStarted() {
        }

        override fun onSearchResult(
            users: List<User>,
            friends: List<User>,
            isFollowedUsers: Boolean
        ) {
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same list object.
            userList.clear()
            // Both lists arrive with every result; listType decides which one fills the screen.
            if (listType == "friends") {
                userList.addAll(friends)
            } else {
                userList.addAll(users)
            }
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Falls back to "users" when the arguments lack the "type" key.
            listType = it.getString("type", "users")
        }
        // Paired with unregisterReceiver in onDestroy, so broadcasts are received for the
        // fragment's whole lifetime.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(
                messageReceiver,
                IntentFilter("notification_subscription_state_changed")
            )
    }

    private fun refresh() {
        updateEmptyState()
        adapter.notifyDataSetChanged()
        progressBar.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_search_users, container, false)

        searchBox = rootView.findViewById(R.id.search_box)
        // The search box gets its own loading indicator (progress_bar), separate from progressBar
        // (progress), which showProgress and refresh toggle.
        searchBox.setLoadingIndicator(rootView.findViewById<View>(R.id.progress_bar) as ProgressBar)
        // Only the search action is consumed; returning false leaves other editor actions to the
        // default handling.
        searchBox.setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    true
                }
                else -> false
            }
        }
        rootView.findViewById<View>(R.id.clear_text_button).setOnClickListener {
            searchBox.setText("")
            // Searching with an empty query lets updateEmptyState fall back to the prompt text.
            search()
        }
        progressBar = rootView.findViewById(R.id.progress)
        progressBar.visibility = View.GONE
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler)
        recyclerView.setHasFixedSize(true)
        adapter = UsersAdapter(userList, this, requireActivity())
        recyclerView.adapter = adapter

        emptyCard = rootView.findViewById(R.id.no_results_card)
        // When the view is recreated, userList may still hold earlier results, so the empty card
        // follows its current contents.
        if (userList.isNotEmpty()) {
            emptyCard.visibility = View.GONE
        } else {
            emptyCard.visibility = View.VISIBLE
        }

        emptyText = rootView.findViewById(R.id.empty_result_text)
        if (listType == "friends") {
            emptyText.setText(R.string.no_subscriptions_yet)
        } else {
            emptyText.setText(R.string.enter_user_name_for_search)
        }

        return rootView
    }

    private fun search() {
        // The query is sent first, then the progress bar is shown and the keyboard hidden while
        // the result is awaited.
        UserSearchProvider.instance().search(searchBox.text.toString(), listType, resultListener)
        showProgress()
        activity?.let {
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchBox.applicationWindowToken, 0)
        }
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun updateEmptyState() {
        // With a query and no results the text reads empty_search_user_result; with an empty query
        // in "friends" mode it reads no_subscriptions_yet.
        if (!TextUtils.isEmpty(searchBox.text)) {
            emptyText.setText(R.string.empty_search_user_result)
        } else {
            if (listType == "friends") {
                emptyText.setText(R.string.no_subscriptions_yet)
            } else {
                emptyText.setText(R.string.enter_user_name_for_search)
            }
        }

        if (userList.isEmpty()) {
            emptyCard.visibility = View.VISIBLE
        } else {
            emptyCard.visibility = View.GONE
        }
    }

    override fun onUserClick(user: User) {
        // navigate throws IllegalArgumentException when the action is not reachable from the
        // current destination, for example on a second tap after navigating; that case is logged
        // and otherwise ignored.
        try {
            findNavController().navigate(
                R.id.users_list_to_user_profile,
                bundleOf("user_id" to user.id)
            )
        } catch (ex: IllegalArgumentException) {
            Logger.d(ex)
        }
    }

    override fun onStart() {
        super.onStart()
        // The list is fetched again every time the fragment becomes visible.
        search()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(messageReceiver)
    }
}
