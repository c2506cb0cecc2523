package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backend.BackendData
import backend.BackendStandIn
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * The host's part of running the app, as a person meets it: the backend stand-in in this process with
 * the app pointed at it, the launcher activity the manifest names (Robolectric has already created the
 * manifest's application, ZentelixApplication with its DI), the screen's texts, taps, typing, back,
 * waiting, and a picture of the screen. An activity the app starts becomes the screen; one that
 * finishes gives the screen back to the one below it.
 */
class AppScreen {
    private val app = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    /** Activities stopped under the one on top: a finished one waits there for the app to be idle to be destroyed. */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    private var toasts = 0
    private val notes = mutableListOf<String>()
    @Volatile private var crash: Throwable? = null
    private var crashHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var backend: BackendStandIn
        private set
    /** The device's media store: pictures taken, and the gallery `pick` chooses from. */
    lateinit var media: MediaStoreStandIn
        private set
    private var answeredPermissions: Any? = null

    /** The activity on top; fails once the app has closed its last one. */
    val activity: Activity
        get() = activities.lastOrNull()?.get() ?: throw StepFailure("the app has closed")

    /** The navigation of the main part's screens: the NavHostFragment of the activity on top (activity.v2.MainActivity). */
    val navController: NavController
        get() = ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** What the app opened outside itself (a chooser, a browser), in order. */
    val opened = mutableListOf<Intent>()

    /** True once the app has finished its last activity. */
    val closed: Boolean get() = activities.isEmpty()

    /**
     * Starts the backend stand-in and the launcher. [accounts] (e-mail to user name) are people who
     * registered and confirmed their e-mail before (password [PASSWORD]); [signedIn] is the e-mail of
     * the one still signed in from an earlier start, as a later start of the app finds it; [before] sets
     * up the stand-in's data (a paid period, say) before the app starts.
     */
    fun start(accounts: Map<String, String> = emptyMap(), signedIn: String? = null, before: (BackendData) -> Unit = {}): AppScreen {
        // a frame comes when the clock moves on, as a display's would; Robolectric's own vsync, which
        // moves the clock itself, never lets a frame loop (a pop-up following its anchor) rest
        ShadowChoreographer.setPaused(true)
        FirebaseStorage.resetForTests() // before the seed, whose swatch pictures Storage keeps
        backend = BackendStandIn(BackendData.load(File("stubs/backend/seed.json"))).start(0)
        System.setProperty(BackendStandIn.URL_PROPERTY, backend.url)
        System.setProperty(FirebaseStorage.BASE_URL_PROPERTY, backend.url)
        FirebaseAuth.resetForTests()
        media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        accounts.forEach { (email, name) -> account(email, name) }
        before(backend.data)
        if (signedIn != null) {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(signedIn, PASSWORD)
            // that earlier start went past the intro: the app's preferences say it is no first open
            // (is_first_open = false, in DataStore's file format)
            File(app.filesDir, "datastore/user_preferences.preferences_pb").takeIf { !it.exists() }?.apply {
                parentFile?.mkdirs()
                writeBytes(byteArrayOf(0x0a, 0x13, 0x0a, 0x0d) + "is_first_open".toByteArray() + byteArrayOf(0x12, 0x02, 0x08, 0x00))
            }
        } else FirebaseAuth.getInstance().signOut()
        // a crash on another thread ends the app on a phone; here it fails the next wait
        val handler = Thread.getDefaultUncaughtExceptionHandler().also { crashHandler = it }
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            crash = crash ?: RuntimeException("the app crashed on thread ${thread.name}: $e", e)
            handler?.uncaughtException(thread, e)
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw StepFailure("the manifest names no launcher activity")
        activities += Robolectric.buildActivity(activityClass(launch.component!!.className), launch).setup()
        toasts = ShadowToast.shownToastCount()
        idle()
        return this
    }

    /** A person who registered and confirmed [email] before: the Auth stand-in's account and the backend's user; its uid. */
    fun account(email: String, name: String): String {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, PASSWORD)
        auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build())
        FirebaseAuth.verifyEmailForTests(email)
        val uid = auth.uid!!
        auth.signOut()
        backend.data.userForUid(uid).apply { userName = name; this.email = email }
        return uid
    }

    /**
     * Registers through the app's own screens from the intro or the sign-in choice: e-mail, user name,
     * password; opens the confirmation link; signs in. Ends on the main part.
     */
    fun register(email: String, name: String, password: String) {
        if (find("건너뛰기").isNotEmpty()) tap("건너뛰기")
        tap("Sign in with e-mail"); type("E-mail", email); tap("Continue")
        type("회원명", name); type("Password", password); type("Confirm password", password); tap("Continue")
        FirebaseAuth.verifyEmailForTests(email)
        tap("I have confirmed it")
        signIn(email, password)
    }

    /** Signs in with [email] and [password] from the sign-in choice, through the app's e-mail screens. */
    fun signIn(email: String, password: String) {
        tap("Sign in with e-mail"); type("E-mail", email); tap("Continue"); type("Password", password); tap("Continue")
    }

    fun stop() {
        activities.asReversed().forEach { runCatching { if (it in stopped) it.destroy() else it.pause().stop().destroy() } }
        activities.clear(); stopped.clear()
        // Compose's main-thread dispatcher outlives the app in this JVM: it has to finish what it
        // has posted before Robolectric clears the looper, or the next app's frames never come
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        if (::backend.isInitialized) backend.stop()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    // ---- what the screen shows

    /** One line per text the screen shows, top window last; a field's line is `[value]`, a picture's `(description)`. */
    fun texts(): List<String> = elements().map { it.line } + stepSnackbars.filter { it != snackbar }

    /** What happened since the last call beside the screen: a toast, something opened outside the app. */
    fun events(): List<String> {
        val shown = ShadowToast.shownToastCount()
        if (shown != toasts) notes += "toast: " + ShadowToast.getTextOfLatestToast()
        toasts = shown
        return notes.toList().also { notes.clear() }
    }

    /** Something on the screen with its words: a Compose semantics node or a View. */
    private class Element(val line: String, val words: List<String>, val node: SemanticsNode?, val view: View?, val root: View)

    /** The windows of the activity on top (its own, its dialogs and pop-ups), lowest first. */
    private fun windows(): List<View> {
        val decor = activity.window.decorView
        // the activity's own window, and those opened on it (dialogs on its token, pop-ups on its window's)
        val tokens = setOfNotNull(activity.window.attributes.token, decor.windowToken, decor.applicationWindowToken)
        return WindowManagerGlobal.getInstance().windowViews.filter {
            it.isShown && (it === decor || (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens)
        }
    }

    private fun elements(): List<Element> {
        val out = mutableListOf<Element>()
        for (root in windows()) collect(root, root, out)
        return out
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun collect(view: View, root: View, out: MutableList<Element>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            // Compose lays out new content when it draws, and nothing draws here: a frame's layout first
            view.measureAndLayoutForTest()
            collect(view.semanticsOwner.unmergedRootSemanticsNode, root, out)
        }
        when (view) {
            is EditText -> {
                val label = view.hint ?: view.textInputLayout()?.hint
                out += Element(listOfNotNull(label, "[${view.text}]").joinToString(" "),
                    listOfNotNull(label?.toString(), view.text.toString(), view.contentDescription?.toString()), null, view, root)
            }
            is TextView -> if (!view.text.isNullOrBlank()) out += Element(view.text.toString(), listOf(view.text.toString()), null, view, root)
            is ImageView -> view.contentDescription?.let { out += Element("($it)", listOf(it.toString()), null, view, root) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), root, out)
    }

    private fun collect(node: SemanticsNode, root: View, out: MutableList<Element>) {
        val config = node.config
        val shown = node.layoutInfo.isPlaced && node.size.width > 0 && node.size.height > 0
        if (shown) {
            val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            val editable = config.getOrNull(SemanticsProperties.EditableText)?.text
            val line = when {
                editable != null -> "[" + (if (SemanticsProperties.Password in config) "•".repeat(editable.length) else editable) + "]"
                !text.isNullOrBlank() -> text
                !description.isNullOrBlank() -> "($description)"
                // a switch or a button that shows only an unnamed icon: tap:(switch), tap:(button)#2, ...
                SemanticsProperties.ToggleableState in config && !node.hasWords() ->
                    if (config[SemanticsProperties.ToggleableState] == androidx.compose.ui.state.ToggleableState.On) "(switch on)" else "(switch off)"
                SemanticsActions.OnClick in config && !node.hasWords() -> "(button)"
                else -> null
            }
            if (line != null) out += Element(line, listOfNotNull(text, description, editable).ifEmpty { listOf(line, line.substringBefore(' ').removeSuffix(")") + ")") }, node, null, root)
        }
        node.children.forEach { collect(it, root, out) }
    }

    private fun SemanticsNode.hasWords(): Boolean = children.any {
        SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config || it.hasWords()
    }

    private fun View.textInputLayout(): TextInputLayout? =
        generateSequence(parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()

    /** The elements showing [text]: those with the same words, else those whose words hold it; the top window first, then screen order. */
    private fun find(text: String, among: List<Element> = elements()): List<Element> {
        val order = among.inTopOrder()
        return order.filter { it.shows(text, exact = true) }.ifEmpty { order.filter { it.shows(text, exact = false) } }
    }

    private fun Element.shows(text: String, exact: Boolean) =
        words.any { if (exact) it.trim() == text else it.contains(text, ignoreCase = true) }

    private fun List<Element>.inTopOrder(): List<Element> {
        val windows = map { it.root }.distinct()
        return sortedByDescending { windows.indexOf(it.root) }
    }

    // ---- steps

    /** Taps the element that shows [text] (the [nth] of several): the nearest one that can be tapped, holding it. */
    fun tap(text: String, nth: Int = 1) {
        val found = find(text)
        if (found.isEmpty()) throw StepFailure("nothing on the screen shows \"$text\"")
        val element = found.getOrNull(nth - 1) ?: throw StepFailure("only ${found.size} elements show \"$text\"")
        if (found.size > 1 && nth == 1) notes += "(${found.size} elements show \"$text\"; the first was tapped, $text#2 is the second)"
        element.node?.let { node ->
            val target = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
            if (target != null) {
                if (SemanticsProperties.Disabled in target.config) throw StepFailure("\"$text\" is disabled")
                target.config[SemanticsActions.OnClick].action?.invoke()
            } else {
                // no click action: a touch in its middle, as a finger would
                touch(element.root, node.boundsInWindow.center.x, node.boundsInWindow.center.y)
            }
        }
        element.view?.let { view ->
            // an item of a list (a pop-up menu's, a spinner's): the list takes the tap
            val item = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
            (item?.parent as? AdapterView<*>)?.let { list ->
                val position = list.getPositionForView(item)
                list.performItemClick(item, position, list.getItemIdAtPosition(position))
                return idle()
            }
            val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
                ?: throw StepFailure("\"$text\" is on nothing that can be tapped")
            if (!target.isEnabled) throw StepFailure("\"$text\" is disabled")
            target.performClick()
        }
        idle()
    }

    /**
     * Taps the [offset]-th element that can be tapped after (or, negative, before) the one showing
     * [text], in screen order: for an icon with no words beside a text (a send button after a field).
     */
    fun tapNear(text: String, offset: Int) {
        val anchor = find(text).firstOrNull()?.node ?: throw StepFailure("nothing on the screen shows \"$text\"")
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        walk(generateSequence(anchor) { it.parent }.last())
        val around = generateSequence(anchor) { it.parent }.map { it.id }.toSet()
        val at = all.indexOfFirst { it.id == anchor.id }
        val side = if (offset > 0) all.drop(at + 1) else all.take(at).reversed()
        val target = side.filter { it.id !in around && SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced }
            .getOrNull(kotlin.math.abs(offset) - 1) ?: throw StepFailure("nothing to tap ${if (offset > 0) "after" else "before"} \"$text\"")
        if (SemanticsProperties.Disabled in target.config) throw StepFailure("the element near \"$text\" is disabled")
        target.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** Taps the icon button without words (an info or help icon) nearest to the element that shows [text]. */
    fun tapIcon(text: String) {
        val node = find(text).firstNotNullOfOrNull { it.node } ?: throw StepFailure("nothing on the screen shows \"$text\"")
        fun SemanticsNode.unlabelled(): List<SemanticsNode> = children.flatMap { child ->
            val c = child.config
            if (SemanticsActions.OnClick in c && SemanticsProperties.Text !in c && SemanticsProperties.ContentDescription !in c &&
                SemanticsProperties.EditableText !in c && child.children.none { SemanticsProperties.Text in it.config }) listOf(child)
            else child.unlabelled()
        }
        val button = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.unlabelled().firstOrNull() }
            ?: throw StepFailure("no icon button beside \"$text\"")
        button.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** The system's permission dialog: allows what the app asked for and gives it the answer. */
    fun allow() {
        val top = activity
        val request = shadowOf(top).lastRequestedPermission?.takeIf { it !== answeredPermissions }
            ?: throw StepFailure("the app asks for no permission")
        answeredPermissions = request
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        @Suppress("DEPRECATION")
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
    }

    /**
     * The person picks a picture in the picker (gallery, camera, files) the app opened last: [file],
     * else a plain pink JPEG, as a file or ([inMediaStore]) from the device's media store. A camera
     * also writes it into the file the app gave it.
     */
    fun pick(file: File? = null, inMediaStore: Boolean = false) {
        val pink = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 120, 160)) }
        val picture = when {
            file != null -> if (!file.isFile) throw StepFailure("no file $file") else android.net.Uri.fromFile(file.absoluteFile)
            inMediaStore -> media.add(pink)
            else -> android.net.Uri.fromFile(File(app.cacheDir, "picked-${System.nanoTime()}.jpg").also { f ->
                f.outputStream().use { pink.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            })
        }
        // a camera writes its photo where the app asked (EXTRA_OUTPUT)
        shadowOf(activity).peekNextStartedActivityForResult()?.intent?.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)?.let { output ->
            app.contentResolver.openOutputStream(output)!!.use { out -> app.contentResolver.openInputStream(picture)!!.use { it.copyTo(out) } }
        }
        answerOutside(Activity.RESULT_OK, Intent().setData(picture))
    }

    /** Flips the switch or check box in the row of [text] (of those on its screen, the one nearest it up or down). */
    fun toggle(text: String) {
        val label = find(text).firstOrNull { it.node != null }?.node ?: throw StepFailure("nothing on the screen shows \"$text\"")
        val all = generateSequence(listOf(generateSequence(label) { it.parent }.last())) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
        val switch = all.filter { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }
            .minByOrNull { Math.abs(it.boundsInWindow.center.y - label.boundsInWindow.center.y) }
            ?: throw StepFailure("no switch beside \"$text\"")
        switch.config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** Taps the point [xDp], [yDp] (dp from the screen's top left) of the top window, as a finger would: for what shows no text. */
    fun touch(xDp: Float, yDp: Float) {
        val root = windows().last()
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        val density = app.resources.displayMetrics.density
        touch(root, xDp * density - at[0], yDp * density - at[1])
        idle()
    }

    private fun touch(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Swipes the row that shows [text] across the screen: [toEnd] from left to right, else from right to left (a row's delete). */
    fun swipe(text: String, toEnd: Boolean = false) {
        val element = find(text).firstOrNull() ?: throw StepFailure("nothing on the screen shows \"$text\"")
        val y = element.node?.boundsInWindow?.center?.y
            ?: element.view!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2f }
        val width = element.root.width.toFloat()
        drag(element.root, if (toEnd) width * 0.1f else width * 0.9f, y, if (toEnd) width * 0.9f else width * 0.1f, y)
        idle()
    }

    /** A finger's drag from one point to another over a tenth of a second or so, in steps. */
    private fun drag(root: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x0, y0)
        for (i in 1..10) {
            looper.idleFor(Duration.ofMillis(16))
            send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10)
        }
        looper.idleFor(Duration.ofMillis(16))
        send(MotionEvent.ACTION_UP, x1, y1)
    }

    /** Types [value] into the field labelled [label] (its label, placeholder, hint or text), replacing what it holds. */
    fun type(label: String, value: String) {
        val all = elements()
        val fields = all.filter { e -> e.node?.config?.contains(SemanticsActions.SetText) == true || e.view is EditText }
        // a text field's label and placeholder are nodes inside it
        fun Element.inside(field: Element) =
            node != null && field.node != null && generateSequence(node) { it.parent }.any { it.id == field.node.id }
        fun labelled(field: Element, exact: Boolean) =
            field.shows(label, exact) || all.any { it.inside(field) && it.shows(label, exact) }
        val field = fields.inTopOrder().let { order ->
            order.firstOrNull { labelled(it, exact = true) } ?: order.firstOrNull { labelled(it, exact = false) }
        }
            // else the first field after a text that shows the label, as one above a field
            ?: find(label, all).firstOrNull()?.let { shown -> all.drop(all.indexOf(shown) + 1).firstOrNull { it in fields } }
            ?: throw StepFailure("no field on the screen is labelled \"$label\"")
        field.node?.let { node ->
            node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        }
        (field.view as? EditText)?.let { it.requestFocus(); it.setText(value) }
        idle()
    }

    /** Answers the last thing the app opened outside itself for a result, as that app would: [resultCode] with [data]. */
    fun answerOutside(resultCode: Int, data: Intent? = null) {
        val shadow = shadowOf(activity)
        // the newest comes first; the older ones are done with
        val asked = generateSequence { shadow.nextStartedActivityForResult }.toList().firstOrNull()
            ?: throw StepFailure("the app waits for no answer from outside")
        // by its request code: the same picker asked for twice is answered where it was asked last
        shadow.callOnActivityResult(asked.requestCode, resultCode, data)
        idle()
    }

    /**
     * The system's back: a dialog or pop-up on top gets the back key; else the activity's back
     * dispatcher (a screen's own handler, else the activity finishes).
     */
    fun back() {
        val top = activity
        val window = windows().lastOrNull()
        if (window != null && window !== top.window.decorView) {
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        } else if (top is ComponentActivity) {
            top.onBackPressedDispatcher.onBackPressed()
        } else {
            @Suppress("DEPRECATION") top.onBackPressed()
        }
        idle()
    }

    /**
     * Runs the app until nothing changes: the main looper with its clock moving on (frames, animations,
     * delays) while background work (coroutine workers, HTTP calls) runs, until the screen stays the same
     * for a while and no worker is busy, or [limitMillis] of real time has passed.
     */
    fun idle(limitMillis: Long = 15_000) {
        stepSnackbars.clear()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + limitMillis
        var last: List<String>? = null
        var quiet = 0
        var quietSince = System.currentTimeMillis()
        // a coroutine's delay() off the main looper (in Compose's own scopes, as a search field's
        // 800 ms debounce) runs on real time: the screen stays the same for a second of it too
        fun settled() = quiet >= 5 && System.currentTimeMillis() - quietSince >= QUIET_MILLIS
        while (!settled() && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100))
            crash?.let { throw it }
            follow()
            val now = if (activities.isEmpty()) emptyList() else elements().map { it.line }
            if (activities.isNotEmpty()) noteSnackbar()
            if (now == last && !backgroundBusy()) quiet++ else { quiet = 0; quietSince = System.currentTimeMillis() }
            last = now
            Thread.sleep(10)
        }
        if (!settled()) notes += "(the screen was still changing after ${limitMillis / 1000} s)"
        follow(settled = true)
    }

    private var snackbar: String? = null
    /** The snackbars shown since the last step began: [texts] keeps them, as a person saw them then. */
    private val stepSnackbars = mutableListOf<String>()

    /** A snackbar's text, noted once as it shows: it hides again before the screen settles. */
    private fun noteSnackbar() {
        val shown = windows().firstNotNullOfOrNull { window ->
            window.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.isShown }?.text?.toString()
        }
        if (shown != null && shown != snackbar) { notes += "snackbar: $shown"; stepSnackbars += shown }
        snackbar = shown
    }

    /** Scrolls the largest scrolling part of the top window on by [dp] (up with a negative value), else by most of its height, as a swipe would. */
    fun scroll(dp: Float? = null) {
        val root = windows().last()
        val node = elements().filter { it.root === root }.mapNotNull { it.node }.flatMap { generateSequence(it) { n -> n.parent }.toList() }
            .filter { SemanticsActions.ScrollBy in it.config }.maxByOrNull { it.size.height }
            ?: throw StepFailure("nothing on the screen scrolls")
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, dp?.let { it * app.resources.displayMetrics.density } ?: (node.size.height * 0.8f))
        idle()
    }

    private fun backgroundBusy(): Boolean = Thread.getAllStackTraces().keys.any { thread ->
        thread.state == Thread.State.RUNNABLE && WORKERS.any { thread.name.startsWith(it) }
    }

    /**
     * An activity the app started becomes the screen; finished ones close, giving the screen back to
     * the one below. One that finished as it started another stops at once and is destroyed once the
     * app is idle ([settled]), as the system does after the new one has come up.
     */
    private fun follow(settled: Boolean = false) {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (info == null || info.packageName != app.packageName) {
                // a chooser names what it offers to open
                val offered = (intent.getParcelableExtra(android.content.Intent.EXTRA_INTENT) as? android.content.Intent)?.let { " for $it ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) } ?: ""}" } ?: ""
                notes += "(the app opens something outside it: $intent$offered)"
                opened += intent
                continue
            }
            activities.lastOrNull()?.let { stopped += it.pause().stop() }
            activities += Robolectric.buildActivity(activityClass(info.name), intent).setup()
        }
        val top = activities.last()
        val finished = activities.filter { it.get().isFinishing && (settled || top.get().isFinishing) }
        if (finished.isEmpty()) return
        finished.forEach { if (stopped.remove(it)) it.destroy() else it.pause().stop().destroy() }
        activities -= finished.toSet()
        if (top in finished) activities.lastOrNull()?.let { stopped -= it; it.restart().resume() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>

    /** Draws the windows of the activity on top into a PNG. */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows()) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A step that could not be done, said as a person would see it. */
    class StepFailure(message: String) : RuntimeException(message)

    companion object {
        /** The password of the accounts [start] makes. */
        const val PASSWORD = "secret12"

        /** How long (real time) the screen stays the same before the app counts as idle. */
        private const val QUIET_MILLIS = 1000L

        /** Threads that do the app's background work: coroutine workers, OkHttp calls, Glide, the stand-in's handlers. */
        private val WORKERS = listOf("DefaultDispatcher-worker", "OkHttp ", "glide-", "backend-stand-in", "pool-")
    }
}
