package push

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.RemoteMessage
import com.zentelix.android.R
import com.zentelix.android.utilities.CustomFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
            assertNotNull(app.packageManager.resolveService(event, 0))
            val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java, event).create().get()

            service.onNewToken("token-1")
            screen.idle()
            assertEquals("token-1", screen.backend.data.userByUid(FirebaseAuth.getInstance().uid!!)?.registrationToken)

            val push = mapOf("id" to "7", "message" to "hi", "sender_id" to "42", "sender_name" to "bob")
            // from the user whose chat is open: no notification
            PushMessageFilter.shared.openChatUserId = 42
            service.onMessageReceived(RemoteMessage(push))
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            assertEquals(0, notifications.size())
            PushMessageFilter.shared.openChatUserId = null
            service.onMessageReceived(RemoteMessage(push))
            val shown = notifications.allNotifications.single()
            assertEquals(app.getString(R.string.one_new_message), shown.extras.getString(NotificationCompat.EXTRA_TITLE))
            assertEquals("bob: hi", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        } finally {
            screen.stop()
        }
    }
}
