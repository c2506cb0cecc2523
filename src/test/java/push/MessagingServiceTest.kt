/*
 * Exercises CustomFirebaseMessagingService inside a running app with ann signed in. The first test
 * checks that the manifest resolves the messaging action, that a new token reaches the backend
 * user, and how chat pushes merge into one notification. The second test taps notifications and
 * checks where navigation lands. Each test starts its own AppScreen and stops it in finally, so a
 * failed assertion still closes it. PushMessageFilter.shared holds state for the whole process, so
 * openChatUserId is put back to null within the test.
 */
package push

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import backend.CommentRec
import backend.MessageRec
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import com.zentelix.android.R
import com.zentelix.android.utilities.CustomFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppScreen
import start.StartCommand

/** Pushes reach the messaging service the manifest registers while the app runs signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
class MessagingServiceTest {

    @Test
    fun aNewTokenGoesToTheBackendAndAChatPushBecomesANotification() {
        val app = RuntimeEnvironment.getApplication()
        val screen = AppScreen().start(mapOf("ann@example.com" to "ann"), signedIn = "ann@example.com")
        try {
            val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            // Resolving MESSAGING_EVENT within the app's package shows that a service is declared
            // for it.
            assertNotNull(app.packageManager.resolveService(event, 0))
            val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java, event).create().get()

            service.onNewToken("token-1")
            // Lets the token upload finish before the backend record is read.
            screen.idle()
            assertEquals("token-1", screen.backend.data.userByUid(FirebaseAuth.getInstance().uid!!)?.registrationToken)

            val push = mapOf("id" to "7", "message" to "hi", "sender_id" to "42", "sender_name" to "bob")
            // from the user whose chat is open: no notification
            PushMessageFilter.shared.openChatUserId = 42
            service.onMessageReceived(RemoteMessage(push))
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            assertEquals(0, notifications.size())
            // Clearing the open chat lets the same push produce a notification.
            PushMessageFilter.shared.openChatUserId = null
            service.onMessageReceived(RemoteMessage(push))
            // single requires exactly one notification, which the later pushes keep updating.
            val shown = notifications.allNotifications.single()
            assertEquals(app.getString(R.string.one_new_message), shown.extras.getString(NotificationCompat.EXTRA_TITLE))
            // the lines build up for the life of the process (another test's pushes may come first)
            assertTrue("bob: hi" in shown.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })
            // past ten lines the newest still shows
            for (i in 1..10) service.onMessageReceived(RemoteMessage(push + ("message" to "hi $i")))
            // After ten more pushes there is still one notification; the newest line is both among
            // its lines and its summary text.
            val newest = notifications.allNotifications.single().extras
            assertTrue("bob: hi 10" in newest.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })
            assertEquals("bob: hi 10", newest.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        } finally {
            screen.stop()
        }
    }

    @Test
    fun aTapOnAChatPushOpensTheChatAndOnACommentPushTheSwatch() {
        val app = RuntimeEnvironment.getApplication()
        // bob is seeded so that his id can be used as the sender of the chat push.
        val screen = AppScreen().start(mapOf("ann@example.com" to "ann", "bob@example.com" to "bob"), signedIn = "ann@example.com")
        try {
            val data = screen.backend.data
            val ann = data.userByUid(FirebaseAuth.getInstance().uid!!)!!
            val bob = data.users.values.first { it.userName == "bob" }
            // The comment is attached to the newest swatch by addDate.
            val swatch = data.swatches.maxBy { it.addDate }
            // The message and comment are stored before the pushes so the opened screens have
            // something to show.
            data.messages += MessageRec(data.nextId(), bob.id, ann.id, "Hi ann", System.currentTimeMillis())
            data.comments += CommentRec("c-1", swatch.uid, bob.id, "Lovely jelly", "en", System.currentTimeMillis())
            val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java).create().get()
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            fun tapNotification(push: Map<String, String>) {
                service.onMessageReceived(RemoteMessage(push))
                // Sends the notification's PendingIntent as a tap would, then waits for navigation
                // to settle.
                notifications.allNotifications.single().contentIntent.send()
                screen.idle()
            }
            fun destination() = screen.navController.currentDestination?.id

            tapNotification(mapOf("id" to "1", "message" to "Hi ann", "sender_id" to bob.id.toString(), "sender_name" to "bob"))
            assertEquals(R.id.chat_fragment, destination())
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("bob", "Hi ann")))

            // A push with type new_swatch_comment and a swatch_uid leads to swatch details instead
            // of the chat.
            tapNotification(mapOf("type" to "new_swatch_comment", "swatch_uid" to swatch.uid, "user" to "bob", "message" to "Lovely jelly"))
            assertEquals(R.id.swatch_details_fragment, destination())
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Poppy Field", "Lovely jelly")))
        } finally {
            screen.stop()
        }
    }
}
