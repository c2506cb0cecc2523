package app.veldalix.api

import account.settings.ui.AccountField
import app.di2.NetworkModule
import app.upload.VeldalixImageUploader
import app.veldalix.data.ImportColumn
import app.veldalix.data.Offer
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import app.veldalix.data.PurchaseData
import app.veldalix.data.User
import backend.BackendData
import backend.BackendStandIn
import backend.UserRec
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import common.ListType
import common.Resource
import java.io.File
import java.net.URL
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.OnTheWayFilter
import preferences.OwnListSettings
import preferences.SortColumn
import preferences.SortOrder
import repository.LacquerApi
import repository.SwatchRepository
import repository.UserRepository
import usecase.VeldalixUseCase

/** The app's remote sources over NetworkModule's Retrofit client, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RemoteSourcesTest {
    /**
     * The backend is started with 0 and reached only through backend.url, so no fixed address is
     * written into the tests.
     */
    private val backend = BackendStandIn(BackendData.load(File("stubs/backend/seed.json"))).start(0)
    private lateinit var users: UserRepository
    private lateinit var lacquers: LacquerApi
    private lateinit var swatches: SwatchRepository

    @Before
    fun pointAppAtBackend() {
        System.setProperty(BackendStandIn.URL_PROPERTY, backend.url)
        System.setProperty(FirebaseStorage.BASE_URL_PROPERTY, backend.url)
        FirebaseAuth.resetForTests()
        val api = NetworkModule.createApiService()
        users = AccountRemoteSource(api)
        lacquers = VeldalixApiService(api)
        swatches = SwatchService(api)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Creates the account on first use and signs in when creation fails, so calling it again with
     * an earlier name switches back to that account. Saving the name must succeed. The tests read
     * the returned backend record after later calls and expect it to show the backend's current
     * state.
     */
    private fun signIn(name: String): UserRec = runBlocking {
        val auth = FirebaseAuth.getInstance()
        val email = "${name.lowercase()}@example.com"
        if (!auth.createUserWithEmailAndPassword(email, "secret").isSuccessful) auth.signInWithEmailAndPassword(email, "secret")
        assertTrue(users.saveUser(User(userName = name)).body()!!.isOk)
        backend.data.userByUid(auth.uid!!)!!
    }

    @Test
    fun users() = runBlocking {
        val ann = signIn("Ann")
        val bob = signIn("Bob")
        // Bob is signed in last, so every call here acts as Bob. The lowercase form of the taken
        // name "Ann" is expected to be refused.
        assertEquals(false, users.validateUserName("ann").body()!!.result)
        assertTrue(users.updateUserData(AccountField.City, "Oslo").body()!!.isOk)
        // Following Ann then shows up in three places: her info, Bob's following list and his
        // record's following set.
        assertTrue(users.changeSubscriptionState(ann.id, true).body()!!.isOk)
        assertTrue(users.getUserInfo(ann.id).body()!!.user!!.following)
        assertEquals(listOf("Ann"), users.getFollowingUsers(0).body()!!.friends.map { it.userName })
        assertEquals(listOf("Bob"), users.searchUsers(0, "bo").body()!!.users.map { it.userName })
        // The expiry date comes back from the purchase call. It is checked as a Date through the
        // API and as milliseconds (paid.time) in the backend record.
        val paid = users.updatePaidPeriod(listOf(PurchaseData("token-1", "premium_version_month"))).body()!!.expDate!!
        val me = users.getCurrentUserInfo().body()!!.user!!
        assertEquals("Oslo" to paid, me.city to me.paidPeriodExp)
        assertEquals(setOf(ann.id), bob.following)
        assertEquals("Oslo" to paid.time, bob.profile["city"] to bob.paidUntil)
    }

    @Test
    fun lists() = runBlocking {
        val ann = signIn("Ann")
        // With a destash limit of 1, the first destash succeeds and the second answers with the
        // limit instead of an ok.
        backend.data.listLimits["destash"] = 1
        for (uid in listOf("lum-101", "pet-02", "nor-1")) assertTrue(lacquers.addToStash(Polish(uid = uid)).body()!!.isOk)
        assertTrue(lacquers.addToWishlist(Polish(uid = "lum-102")).body()!!.isOk)
        assertTrue(lacquers.addToDestash(Polish(uid = "pet-02"), 7.5, "EUR").body()!!.isOk)
        assertEquals(1, lacquers.addToDestash(Polish(uid = "nor-1"), 3.0, "EUR").body()!!.limit)

        // The list is sorted by name in descending order, so "First Frost" comes before "Aurora
        // Veil".
        val settings = OwnListSettings(SortColumn.Name, SortOrder.Desc, false, true, OnTheWayFilter.Include)
        val stash = users.getLacquers(listType = ListType.STASH, filter = null, offset = 0, q = null, settings = settings).body()!!
        assertEquals(listOf("First Frost", "Aurora Veil"), stash.lacquers.map { it.title })
        val producers = users.getProducers(listType = ListType.STASH, offset = 0, q = null).body()!!.producers
        // Each stashed polish has a different producer, so every count is 1.
        assertEquals(listOf("Lumora Lacquer" to 1, "Northglass" to 1, "Petalkin" to 1), producers.map { it.name to it.lacquersCount })
        assertEquals(listOf("Crimson Tea", "Poppy Field"), lacquers.browseLacquers("red", null, null, false, 0).body()!!.lacquers.map { it.title })
        // Destashing keeps the stash membership, and the price and currency are stored on the
        // entry.
        assertEquals(setOf("stash", "destash"), ann.entries["pet-02"]!!.lists)
        assertEquals(7.5 to "EUR", ann.entries["pet-02"]!!.let { it.destashPrice to it.destashCurrency })
        assertEquals(setOf("wishlist"), ann.entries["lum-102"]!!.lists)
    }

    @Test
    fun notes() = runBlocking {
        val ann = signIn("Ann")
        lacquers.addToStash(Polish(uid = "lum-201"))
        // A price with a currency is stored as two note keys, purchase_price and
        // purchase_price_currency_code.
        assertTrue(lacquers.updateVeldalixNote("lum-201", ImportColumn.PURCHASE_PRICE, 9.9, "NOK").body()!!.isOk)
        lacquers.updateVeldalixNote("lum-201", ImportColumn.PURCHASE_DATE, Date(1_700_000_000_000), null)
        lacquers.updateVeldalixNote("lum-201", ImportColumn.COMMENT, "two coats", null)
        assertEquals("two coats", lacquers.getVeldalixField("lum-201", ImportColumn.COMMENT).body()!!.result)
        lacquers.deleteVeldalixNote("lum-201", ImportColumn.COMMENT)
        val polish = lacquers.getVeldalix("lum-201").body()!!.veldalix!!
        assertEquals(Triple(9.9, "NOK", Date(1_700_000_000_000)), Triple(polish.purchasePrice, polish.purchasePriceCurrencyCode, polish.purchaseDate))

        // Taking it out of the stash would drop the notes, so the backend asks first.
        assertTrue(Resource.NeedConfirmation in VeldalixUseCase(lacquers).removeFromList(ListType.STASH, polish).toList())
        assertEquals(setOf("purchase_price", "purchase_price_currency_code", "purchase_date"), ann.entries["lum-201"]!!.notes.keys)
        // Passing true succeeds where the use case got a confirmation request, and it clears both
        // the lists and the notes.
        assertTrue(lacquers.removeFromStash(polish, true).body()!!.isOk)
        assertTrue(ann.entries["lum-201"]!!.let { it.lists.isEmpty() && it.notes.isEmpty() })
    }

    @Test
    fun reviews() = runBlocking {
        signIn("Ann")
        // Ann rates 5 and Bob rates 3, giving (5 + 3) / 2 = 4.0 over 2 ratings.
        lacquers.addVeldalixComment("pet-01", "Lovely", 5, Locale.ENGLISH)
        signIn("Bob")
        lacquers.addVeldalixComment("pet-01", "Streaky", 3, Locale.GERMAN)
        val polish = lacquers.getVeldalix("pet-01").body()!!.veldalix!!
        assertEquals(4.0 to 2, polish.rating to polish.ratingCount)
        // With Bob signed in, the expected order puts his own review first.
        assertEquals(listOf(true, false), polish.reviews.map { it.isMy })
        val mine = users.getUserReviews(0, "").body()!!.reviews
        assertEquals(listOf("Streaky"), mine.map { it.message })
        // Only Bob's review goes, and Ann's stays with Locale.ENGLISH stored as "en".
        assertEquals(true, lacquers.deleteReview(mine[0]).body()!!.result)
        assertEquals(listOf("Lovely" to "en"), backend.data.reviews.map { it.message to it.locale })
    }

    @Test
    fun swatches() = runBlocking {
        signIn("Ann")
        val photo = byteArrayOf(1, 2, 3)
        val polish = Polish(uid = "nor-2", producer = Producer(id = 3))
        val url = (VeldalixImageUploader().uploadAvatar(polish, photo, false).first { it is Resource.Success } as Resource.Success).data
        assertTrue(swatches.saveSwatch(polish, url, url, false).body()!!.isOk)
        val swatch = swatches.fetchPage(0).body()!!.swatches.single()
        assertArrayEquals(photo, URL(swatch.url).readBytes())

        signIn("Bob")
        // Bob comments on and reports Ann's swatch. The publication title comes from the seed.
        assertTrue(swatches.addSwatchComment(swatch, "Gorgeous").body()!!.isOk)
        assertTrue(swatches.reportSwatch(swatch, "Not a swatch").body()!!.isOk)
        val feed = swatches.listFeed(0).body()!!
        assertEquals(1 to "Reds for the season", feed.swatches.first().commentsCount to feed.publication?.title)
        assertEquals("Gorgeous", swatches.getSwatch(swatch.uid!!).body()!!.swatch!!.comments!!.single().message)
        assertEquals(listOf("Not a swatch"), backend.data.reports.map { it.message })
    }

    @Test
    fun chats() = runBlocking {
        val ann = signIn("Ann")
        val bob = signIn("Bob")
        assertTrue(users.sendMessage(ann.id, "Hi Ann").body()!!.isOk)
        // Creating Ann a second time fails, so this switches back to her account.
        signIn("Ann")
        assertEquals(1, users.getUnreadMessagesCount().body()!!.count)
        val chat = users.getChatList().body()!!.chats.single()
        // The chat's id is the other party's user id, here Bob's.
        assertEquals(Triple(bob.id, "Hi Ann", false), Triple(chat.id, chat.lastMessage, chat.lastMessageIsRead))
        assertEquals(listOf("Bob"), users.getMessages(chat.id).body()!!.messages!!.map { it.sender?.userName })
        // Fetching the messages marks them read, so the unread count drops from 1 to 0.
        assertEquals(0, users.getUnreadMessagesCount().body()!!.count)
        assertTrue(users.deleteChat(chat).body()!!.isOk)
        assertTrue(users.getChatList().body()!!.chats.isEmpty())
        // Deleting the chat hides it from the list, but the message stays in the backend, marked
        // read.
        assertEquals(listOf(true), backend.data.messages.map { it.read })
    }

    @Test
    fun offers() = runBlocking {
        signIn("Ann")
        val offer = Offer(producer = "Petalkin", title = "Sea Glass", size = "10", description = " ")
        assertTrue(SubmitVeldalixService(NetworkModule.createApiService()).saveOffer(offer).body()!!.isOk)
        val mine = users.getOffers().body()!!.offers!!.single()
        // The backend fills in id and addDate, so they are cleared before comparing. The blank
        // description comes back as null.
        assertEquals(offer.copy(description = null), mine.copy(id = null, addDate = null))
        assertTrue(lacquers.saveSuggestedChanges(Polish(uid = "pet-03"), "Wrong collection", null).body()!!.isOk)
        assertTrue(users.deleteVeldalixOffer(mine).body()!!.isOk)
        assertTrue(backend.data.offers.isEmpty())
        assertEquals(listOf("pet-03" to "Wrong collection"), backend.data.suggestions.map { it.polishUid to it.message })
    }
}
