/*
 * Receives FCM data pushes, shows them as a single inbox-style notification, and saves new
 * registration tokens through the user repository. onMessageReceived copies the data map into an
 * Intent. Swatch-comment pushes go to showSwatchCommentNotification. Every other push goes to
 * showChatNotification after the PushMessageFilter check and the same-sender check. Both display
 * paths append a shortened line to pendingMessages, a companion-level list they share and that
 * this class never clears, then post under one fixed id, so each new notification replaces the
 * previous one.
 */
package com.zentelix.android.utilities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import app.di.EntryPointLocator
import app.veldalix.data.ChatMessage
import app.veldalix.data.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import push.PushMessageFilter

/*
 * Handles FCM token registration and incoming push messages.
 */
class CustomFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Because the list lives in the companion object, it outlives each service instance and mixes
     * chat lines with swatch-comment lines.
     */
    companion object {
        // Lines collected for the inbox-style notification.
        private val pendingMessages: ArrayList<String> = ArrayList()
    }

    /**
     * EntryPointLocator looks this up in sendRegistrationToServer to reach a UserRepository from
     * inside the service.
     */
    interface MessageRepositoryProvider {
        fun getRepository(): UserRepository
    }

    /**
     * Stays null until onCreate runs, and onMessageReceived dereferences it with !!.
     */
    private var messageFilter: PushMessageFilter? = null
    /**
     * Caches the created channel, so ensureNotificationChannel registers it at most once per
     * service instance.
     */
    private var channel: NotificationChannel? = null

    /**
     * With a SupervisorJob, one failed save does not cancel the scope for later launches, and
     * Dispatchers.Default keeps repository calls off the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private val maxInboxLines = 10
    private val channelId = "zentelix_message_channel"
    /**
     * Both notification kinds share this id, so each new one replaces the previous notification
     * instead of stacking.
     */
    private val notificationId = 9582661

    override fun onCreate() {
        messageFilter = PushMessageFilter.getInstance(this)
    }

    /**
     * Channels exist only from API 26 (O) onward. Below that, nothing is created and channel stays
     * null, so this check runs again on every call.
     */
    private fun ensureNotificationChannel() {
        if (channel == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Zentelix notification channel"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                channel = NotificationChannel(channelId, name, importance)
                channel!!.setShowBadge(true)
                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel!!)
            }
        }
    }

    /**
     * Saves the new FCM registration token through the user repository.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        // The repository lookup runs on the calling thread, and only the save itself runs inside
        // the coroutine.
        val repository: UserRepository = EntryPointLocator.getEntryPoint(applicationContext, MessageRepositoryProvider::class.java).getRepository()
        scope.launch {
            // Only registrationToken is set on the User that is passed in.
            repository.saveUser(User(registrationToken = token))
        }
    }

    private fun showChatNotification(chatMessage: ChatMessage) {
        val sender = chatMessage.sender
        // The deep link opens chat_fragment in nav_graph with the sender's id and name as
        // arguments. A null sender passes null for both.
        val pendingIntent: PendingIntent = NavDeepLinkBuilder(applicationContext)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.xml.nav_graph)
            .setDestination(R.id.chat_fragment)
            .setArguments(bundleOf("sender_id" to sender?.id, "sender_name" to sender?.userName))
            .createPendingIntent()

        // Image messages become "name: Photo". Text of 100 characters or more is cut to its first
        // 100, so a 250-character message keeps characters 0 to 99. A null message adds no line,
        // and the previous lines are shown again.
        if (chatMessage.hasImage()) {
            pendingMessages.add(sender?.userName + ": " + "Photo")
        } else {
            chatMessage.message?.let {
                if (it.length < 1 * 100) {
                    pendingMessages.add(sender?.userName + ": " + it)
                } else {
                    pendingMessages.add(sender?.userName + ": " + it.substring(0, 1 * 100))
                }
            }
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val inboxStyle: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()

        // takeLast already yields at most 10 entries, so the counter can stop the loop only after
        // the tenth line.
        var lines = 0
        for (message: String in pendingMessages.takeLast(maxInboxLines)) {
            inboxStyle.addLine(message)
            // Only the last maxInboxLines (10) entries become lines, which are the newest once
            // more than 10 are pending.
            if (++lines >= maxInboxLines) {
                break
            }
        }

        // The count covers every pending entry, not just the lines shown. For example, 14 entries
        // show 10 lines and the summary "14" followed by new_messages.
        val summary: String = if (pendingMessages.size > 1) {
            pendingMessages.size.toString() + " " + this.getString(R.string.new_messages)
        } else {
            this.getString(R.string.one_new_message)
        }
        inboxStyle.setSummaryText(summary)

        // setChannelId below replaces the "zentelix" id given here, so the notification is
        // posted to channelId.
        val notificationBuilder = NotificationCompat.Builder(this, "zentelix")
            .setSmallIcon(R.mipmap.ic_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_logo
                )
            )
            .setContentTitle(this.getString(R.string.one_new_message))
            .setContentText(pendingMessages.lastOrNull())
            .setChannelId(channelId)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(500, 500, 500, 500, 500))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLights(Color.BLUE, 1, 1)
            .setSound(defaultSoundUri)
            .setStyle(inboxStyle)
            .setContentIntent(pendingIntent)

        val notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The channel must exist before posting, or on O and later a notification for channelId
        // would not be shown.
        ensureNotificationChannel()
        // Cancelling first removes the old notification before the updated one is posted under the
        // same id.
        notificationManager.cancel(notificationId)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun showSwatchCommentNotification(swatchUid: String, user: String, comment: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("swatch_uid", swatchUid)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_UPDATE_CURRENT, each new comment updates the extras of the
        // existing PendingIntent, so earlier notifications also open the latest swatch_uid.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // This uses the same 100-character cut as chat text. An empty comment still adds "user: ".
        if (comment.length < 1 * 100) {
            pendingMessages.add(user + ": " + comment)
        } else {
            pendingMessages.add(user + ": " + comment.substring(0, 1 * 100))
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val inboxStyle = NotificationCompat.InboxStyle()

        var lines = 0
        for (message: String in pendingMessages.takeLast(maxInboxLines)) {
            inboxStyle.addLine(message)
            if (++lines >= maxInboxLines) {
                break
            }
        }

        // The list is shared with chat, so 3 chat lines plus 1 comment produce the summary "4"
        // followed by new_swatch_comments.
        val summary: String = if (pendingMessages.size > 1) {
            pendingMessages.size.toString() + " " + this.getString(R.string.new_swatch_comments)
        } else {
            this.getString(R.string.one_new_swatch_comment)
        }
        inboxStyle.setSummaryText(summary)

        val notificationBuilder = NotificationCompat.Builder(this, "zentelix")
            .setSmallIcon(R.mipmap.ic_notification)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.drawable.ic_logo
                )
            )
            .setContentTitle(this.getString(R.string.one_new_swatch_comment))
            .setContentText(pendingMessages.lastOrNull())
            .setChannelId(channelId)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(500, 500, 500, 500, 500))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLights(Color.BLUE, 1, 1)
            .setSound(defaultSoundUri)
            .setStyle(inboxStyle)
            .setContentIntent(pendingIntent)

        val notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        ensureNotificationChannel()
        notificationManager.cancel(notificationId)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Called when message is received.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // The data map is copied into extras so that ChatMessage.fromIntent and
            // PushMessageFilter can read it. The "MessageData" action is not broadcast anywhere in
            // this class.
            val intent = Intent("MessageData")
            for ((key, value) in remoteMessage.data) {
                intent.putExtra(key, value)
            }

            if (intent.hasExtra("type") && intent.getStringExtra("type") == "new_swatch_comment") {
                // Missing keys fall back to empty strings, so a comment notification is still
                // shown.
                val swatchUid = intent.getStringExtra("swatch_uid") ?: ""
                val user = intent.getStringExtra("user") ?: ""
                val comment = intent.getStringExtra("message") ?: ""
                showSwatchCommentNotification(swatchUid, user, comment)
            } else {
                // Any push whose type is not new_swatch_comment, including one with no type at
                // all, is treated as a chat message.
                val chatMessage: ChatMessage = ChatMessage.fromIntent(intent)

                // don't send notification if user is in chat
                if (messageFilter!!.isFiltered(intent)) {
                    return
                }

                // Don't show a notification for a chat message sent by the current user.
                if (chatMessage.sender?.userName == FirebaseAuth.getInstance().currentUser?.displayName) {
                    // The sender is matched by userName against the signed-in user's display name.
                    // This also matches when both are null, for example when no one is signed in
                    // and the message has no sender.
                    return
                }

                showChatNotification(chatMessage)
            }
        }
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    override fun onNewToken(newToken: String) {
        // Every token refresh triggers a new save, and nothing here removes the previous token.
        sendRegistrationToServer(newToken)
    }
}
