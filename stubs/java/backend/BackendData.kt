// Stand-in for the app's backend, written for this app: a replacement for running and testing
// here. This file holds what the stand-in keeps in memory (users, the polish catalogue, each
// user's lists and notes, reviews, swatches, chats, offers, reports, publications) and reads the
// seed file; BackendStandIn.kt serves it.
package backend

import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class ProducerRec(val id: Long, val name: String, val country: String?)

class CollectionRec(
    val id: Long,
    val producerId: Long?,
    val name: String,
    val year: String?,
    val season: String?,
    val description: String?,
)

class PolishRec(
    val uid: String,
    val title: String,
    val producerId: Long?,
    val collectionId: Long?,
    val producerCode: String?,
    val tags: String?,
    val size: Double?,
    val sizeUnit: String?,
    val description: String?,
    val url: String?,
    val pictureUrl: String?,
    /** RGB of the polish, for the search by colour; null when unknown. */
    val color: Int?,
)

/** One user's marks on one polish: the lists it is in, the destash price, the notes. */
class Entry {
    val lists = linkedSetOf<String>()
    /** When the polish went into each list, for the default order (newest first). */
    val addedAt = mutableMapOf<String, Long>()
    var destashPrice: Double? = null
    var destashCurrency: String? = null
    /** Note values by the keys the app sends (user_comment, shop_name, purchase_price, ...). */
    val notes = linkedMapOf<String, Any>()
    /** The picture chosen from a swatch, shown instead of the catalogue's. */
    var customPicture: String? = null
}

class UserRec(val id: Long, val uid: String) {
    var userName: String? = null
    var email: String? = null
    var registrationToken: String? = null
    var device: String? = null
    /** about, country, city, home_page, social names, avatar_url, local_currency. */
    val profile = linkedMapOf<String, String>()
    val shared = mutableSetOf<String>()
    var paidUntil: Long? = null
    /** Purchase tokens already counted, with their product. */
    val purchases = linkedMapOf<String, String>()
    val following = linkedSetOf<Long>()
    val blocked = linkedSetOf<Long>()
    /** By polish uid. */
    val entries = linkedMapOf<String, Entry>()

    fun inList(type: String) = entries.filterValues { type in it.lists }
}

class ReviewRec(
    val id: Long,
    val userId: Long,
    val polishUid: String,
    val message: String,
    val rate: Int,
    val locale: String?,
    val addDate: Long,
)

class SwatchRec(
    val id: Long,
    val uid: String,
    val userId: Long,
    val polishUid: String,
    var url: String,
    var thumbUrl: String,
    var isPrivate: Boolean,
    val addDate: Long,
)

class CommentRec(val uid: String, val swatchUid: String, val userId: Long, val message: String, val locale: String?, val addDate: Long)

class MessageRec(val id: Long, val senderId: Long, val receiverId: Long, val message: String, val addDate: Long) {
    var read = false
}

class OfferRec(val id: Long, val userId: Long, val fields: Map<String, Any>, val addDate: Long) {
    /** The polish made from the offer once it is taken into the catalogue. */
    var polishUid: String? = null
}

class SuggestionRec(val id: Long, val userId: Long, val polishUid: String, val message: String, val photoUrl: String?, val addDate: Long)

/** A report on a user ("user") or a swatch ("swatch"). */
class ReportRec(val kind: String, val target: String, val userId: Long, val message: String, val addDate: Long)

class PublicationRec(val id: Long, val title: String?, val producerId: Long?, val collectionId: Long?, val searchQuery: String?, val addDate: Long)

class BackendData {
    val producers = linkedMapOf<Long, ProducerRec>()
    val collections = linkedMapOf<Long, CollectionRec>()
    val polishes = linkedMapOf<String, PolishRec>()
    val publications = mutableListOf<PublicationRec>()
    val users = linkedMapOf<Long, UserRec>()
    val reviews = mutableListOf<ReviewRec>()
    val swatches = mutableListOf<SwatchRec>()
    val comments = mutableListOf<CommentRec>()
    val messages = mutableListOf<MessageRec>()
    /** For each user, by the other user's id: the last message id of a chat the user deleted. */
    val chatsClearedTo = mutableMapOf<Long, MutableMap<Long, Long>>()
    val offers = mutableListOf<OfferRec>()
    val suggestions = mutableListOf<SuggestionRec>()
    val reports = mutableListOf<ReportRec>()
    /** How many polishes a user without a paid period may keep in a list, by list type. */
    val listLimits = mutableMapOf<String, Int>()

    private var lastId = 0L

    fun nextId() = ++lastId

    fun userByUid(uid: String) = users.values.firstOrNull { it.uid == uid }

    /** The user the user-uid header names; the first request of a signed-in user registers it. */
    fun userForUid(uid: String): UserRec = userByUid(uid) ?: UserRec(nextId(), uid).also { users[it.id] = it }

    companion object {
        /** Reads a seed file: producers, collections, polishes, publications, list limits, users and their swatches. */
        fun load(file: File): BackendData {
            val data = BackendData()
            val seed = JsonParser.parseString(file.readText()).asJsonObject
            fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString
            fun JsonObject.long(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asLong
            seed.getAsJsonObject("list_limits")?.entrySet()?.forEach { (type, limit) -> data.listLimits[type] = limit.asInt }
            seed.getAsJsonArray("producers")?.map { it.asJsonObject }?.forEach {
                data.producers[it.long("id")!!] = ProducerRec(it.long("id")!!, it.str("name")!!, it.str("country"))
            }
            seed.getAsJsonArray("collections")?.map { it.asJsonObject }?.forEach {
                data.collections[it.long("id")!!] = CollectionRec(
                    it.long("id")!!, it.long("producer_id"), it.str("name")!!, it.str("year"), it.str("season"), it.str("description")
                )
            }
            seed.getAsJsonArray("polishes")?.map { it.asJsonObject }?.forEach {
                data.polishes[it.str("uid")!!] = PolishRec(
                    it.str("uid")!!, it.str("title")!!, it.long("producer_id"), it.long("collection_id"), it.str("producer_code"),
                    it.str("tags"), it.str("size")?.toDouble(), it.str("size_unit"), it.str("description"), it.str("url"),
                    it.str("picture_url"), it.str("color")?.removePrefix("#")?.toInt(16),
                )
            }
            seed.getAsJsonArray("publications")?.map { it.asJsonObject }?.forEach {
                data.publications += PublicationRec(
                    it.long("id")!!, it.str("title"), it.long("producer_id"), it.long("collection_id"), it.str("search_query"), it.long("add_date")!!
                )
            }
            // Users who post swatches (no account to sign in with) and their swatches, each picture a plain
            // square of its colour, kept by the Storage stand-in; a url "files/<path>" is served from the stand-in.
            seed.getAsJsonArray("users")?.map { it.asJsonObject }?.forEach {
                data.users[it.long("id")!!] = UserRec(it.long("id")!!, it.str("uid")!!).apply { userName = it.str("user_name") }
            }
            data.lastId = (data.producers.keys + data.collections.keys + data.publications.map { it.id } + data.users.keys).maxOrNull() ?: 0
            seed.getAsJsonArray("swatches")?.map { it.asJsonObject }?.forEach {
                val picture = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
                picture.createGraphics().apply { color = Color.decode(it.str("color")!!); fillRect(0, 0, 64, 64) }
                val png = ByteArrayOutputStream().also { out -> ImageIO.write(picture, "png", out) }.toByteArray()
                FirebaseStorage.getInstance().getReference(it.str("photo")!!).putBytes(png)
                val url = "files/" + it.str("photo")
                data.swatches += SwatchRec(data.nextId(), "seed-swatch-${data.lastId}", it.long("user_id")!!, it.str("veldalix_uid")!!,
                    url, url, false, it.long("add_date")!!)
            }
            return data
        }
    }
}
