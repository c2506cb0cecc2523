// Stand-in for the app's backend, written for this app: a replacement for running and testing
// here. A small HTTP server on loopback that serves every endpoint of contract/AccountApi.kt (each
// a POST with a JSON body, answered with JSON whose names are those of app/api and
// app/veldalix/data) and does the work on the data of BackendData.kt. The user-uid header names
// the caller; list pages count from 1, except veldalix/owners, whose callers send pages from 0.
// It also serves the files the Firebase Storage stand-in keeps (GET /files/<path>) and the stash
// export (GET /api/export_stash, CSV). Started by main (port, seed file) or by start(port).
package backend

import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

class BackendStandIn(val data: BackendData = BackendData()) {

    /** An answer with an error code: 1 wrong or missing parameter, 2 not found, 3 not allowed, 4 name taken, 5 list limit. */
    private class Failure(val code: Int, val status: Int = 200) : Exception()

    private class Call(val params: JsonObject, val user: UserRec?, val locale: String?) {
        val me: UserRec get() = user ?: throw Failure(3, 401)

        private fun value(key: String): JsonElement? = params.get(key)?.takeUnless { it.isJsonNull }
        fun str(key: String): String? = value(key)?.takeIf { it.isJsonPrimitive }?.asString
        fun long(key: String): Long? = str(key)?.toDoubleOrNull()?.toLong()
        fun double(key: String): Double? = str(key)?.toDoubleOrNull()
        fun bool(key: String): Boolean = str(key)?.lowercase() in setOf("true", "on", "1")
        fun has(key: String) = value(key) != null
        fun page(): Int = long("page")?.toInt() ?: 1
        fun need(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: throw Failure(1)
    }

    private val gson = Gson()
    private var server: HttpServer? = null
    private val routes = mutableMapOf<String, (Call) -> Any>()

    val port: Int get() = server!!.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    /** Listens on loopback; port 0 takes a free one. */
    fun start(port: Int = 0): BackendStandIn {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", e.toString())
            } finally {
                exchange.close()
            }
        }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        val route = routes[path]
        when {
            ex.requestMethod == "GET" && path.startsWith("files/") -> {
                val bytes = FirebaseStorage.getStoredBytes(URLDecoder.decode(path.removePrefix("files/").replace("+", "%2B"), "UTF-8"))
                if (bytes == null) send(ex, 404, "text/plain", "not found")
                else send(ex, 200, URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream", bytes)
            }
            ex.requestMethod == "GET" && path == "api/export_stash" -> {
                val csv = synchronized(data) { ex.requestHeaders.getFirst("user-uid")?.let { data.userByUid(it) }?.let { exportStash(it) } }
                if (csv == null) send(ex, 401, "text/plain", "no user")
                else send(ex, 200, "text/csv; charset=utf-8", csv)
            }
            ex.requestMethod == "POST" && route != null -> {
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val params = try {
                    if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
                } catch (e: Exception) {
                    return send(ex, 400, "application/json", """{"error":1}""")
                }
                var status = 200
                val answer = synchronized(data) {
                    val uid = ex.requestHeaders.getFirst("user-uid")
                    try {
                        route(Call(params, uid?.let { data.userForUid(it) }, ex.requestHeaders.getFirst("locale")))
                    } catch (f: Failure) {
                        status = f.status
                        mapOf("error" to f.code)
                    }
                }
                send(ex, status, "application/json; charset=utf-8", gson.toJson(answer))
            }
            else -> send(ex, 404, "text/plain", "no such endpoint")
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) = send(ex, status, type, body.toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun now() = System.currentTimeMillis()

    private fun <T> page(items: List<T>, page: Int): Pair<List<T>, Boolean> {
        val from = ((page - 1) * PAGE_SIZE).coerceIn(0, items.size)
        val to = (from + PAGE_SIZE).coerceAtMost(items.size)
        return items.subList(from, to) to (to < items.size)
    }

    private fun userOf(id: Long?) = data.users[id ?: throw Failure(1)] ?: throw Failure(2)

    private fun polishOf(c: Call) = data.polishes[c.need("veldalix_uid")] ?: throw Failure(2)

    private fun swatchOf(c: Call) = data.swatches.firstOrNull { it.uid == c.need("swatch_uid") } ?: throw Failure(2)

    private fun isPaid(u: UserRec) = (u.paidUntil ?: 0) > now()

    private val ok = mapOf("result" to "ok")

    // JSON of the records, by the app's @SerializedName names.

    private fun producerJson(p: ProducerRec, count: Int = data.polishes.values.count { it.producerId == p.id }) =
        mapOf("id" to p.id, "name" to p.name, "country" to p.country, "lacquers_count" to count)

    private fun collectionJson(c: CollectionRec) = mapOf(
        "id" to c.id, "name" to c.name, "year" to c.year, "season" to c.season, "description" to c.description,
        "producer_name" to data.producers[c.producerId]?.name,
    )

    private fun briefUser(u: UserRec?) = u?.let { mapOf("id" to it.id, "user_name" to it.userName, "avatar_url" to it.profile["avatar_url"]) }

    private fun userJson(u: UserRec, viewer: UserRec?): Map<String, Any?> {
        val self = viewer?.id == u.id
        return linkedMapOf<String, Any?>(
            "id" to u.id, "user_name" to u.userName,
            "stash_count" to u.inList("stash").size, "destash_count" to u.inList("destash").size,
            "wishlist_count" to u.inList("wishlist").size, "archive_count" to u.inList("archive").size,
            "suggests_count" to data.offers.count { it.userId == u.id },
            "approve_suggests_count" to data.offers.count { it.userId == u.id && it.polishUid != null },
            "swatches_count" to data.swatches.count { it.userId == u.id && (self || !it.isPrivate) },
            "reviews_count" to data.reviews.count { it.userId == u.id },
            "is_following" to (viewer != null && u.id in viewer.following),
            "share_stash" to ("stash" in u.shared), "share_destash" to ("destash" in u.shared), "share_wishlist" to ("wishlist" in u.shared),
        ).apply {
            putAll(u.profile)
            if (self) {
                put("uid", u.uid)
                put("email", u.email)
                put("paid_period_exp", u.paidUntil)
                put("unread_count", unread(u).size)
            }
        }
    }

    private fun polishJson(p: PolishRec, viewer: UserRec?, details: Boolean = false, owner: UserRec? = viewer): Map<String, Any?> {
        val mine = viewer?.entries?.get(p.uid)
        val holders = data.users.values.mapNotNull { u -> u.entries[p.uid]?.let { u to it.lists } }
        val rated = data.reviews.filter { it.polishUid == p.uid && it.rate > 0 }
        val sale = owner?.entries?.get(p.uid)
        return linkedMapOf<String, Any?>(
            "uid" to p.uid, "title" to p.title,
            "producer" to data.producers[p.producerId]?.let { producerJson(it) },
            "collection" to data.collections[p.collectionId]?.let { collectionJson(it) },
            "producer_code" to p.producerCode, "tags" to p.tags, "size" to p.size, "size_unit" to p.sizeUnit,
            "description" to p.description, "url" to p.url,
            "picture_url" to (mine?.customPicture ?: p.pictureUrl), "is_custom_picture" to (mine?.customPicture != null),
            "has_own" to (mine?.lists?.contains("stash") == true), "has_bookmark" to (mine?.lists?.contains("wishlist") == true),
            "has_destash" to (mine?.lists?.contains("destash") == true), "has_archive" to (mine?.lists?.contains("archive") == true),
            "destash_price" to sale?.destashPrice, "currency_code" to sale?.destashCurrency,
            "destash_price_currency_code" to sale?.destashCurrency,
            "has_notes" to (mine?.notes?.isNotEmpty() == true),
            "in_other_destash" to holders.any { (u, lists) -> u.id != viewer?.id && "destash" in lists },
            "own_count" to holders.count { "stash" in it.second }, "destash_count" to holders.count { "destash" in it.second },
            "wishlist_count" to holders.count { "wishlist" in it.second },
            "rating" to rated.takeIf { it.isNotEmpty() }?.map { it.rate }?.average(), "rating_count" to rated.size,
        ).apply {
            mine?.notes?.let { putAll(it) }
            if (details) {
                put("swatches", data.swatches.filter { it.polishUid == p.uid && (!it.isPrivate || it.userId == viewer?.id) }
                    .reversed().map { swatchJson(it, viewer, withPolish = false) })
                put("reviews", data.reviews.filter { it.polishUid == p.uid }.reversed().map { reviewJson(it, viewer, withPolish = false) })
            }
        }
    }

    private fun reviewJson(r: ReviewRec, viewer: UserRec?, withPolish: Boolean = true) = mapOf(
        "review_id" to r.id, "user_name" to data.users[r.userId]?.userName, "message" to r.message, "rate" to r.rate,
        "add_date" to r.addDate, "is_my" to (r.userId == viewer?.id),
        "veldalix" to data.polishes[r.polishUid]?.takeIf { withPolish }?.let { polishJson(it, viewer) },
    )

    private fun swatchJson(s: SwatchRec, viewer: UserRec?, withPolish: Boolean = true, withComments: Boolean = false) = linkedMapOf(
        "id" to s.id, "uid" to s.uid, "is_private" to s.isPrivate, "url" to served(s.url), "thumb_url" to served(s.thumbUrl), "add_date" to s.addDate,
        "veldalix" to data.polishes[s.polishUid]?.takeIf { withPolish }?.let { polishJson(it, viewer) },
        "user" to briefUser(data.users[s.userId]),
        "comments_count" to data.comments.count { it.swatchUid == s.uid },
    ).apply {
        if (withComments) put("comments", data.comments.filter { it.swatchUid == s.uid }.map {
            mapOf("uid" to it.uid, "user" to briefUser(data.users[it.userId]), "add_date" to it.addDate, "message" to it.message, "locale" to it.locale)
        })
    }

    /** A seed swatch's picture ("files/<path>") is served by this stand-in. */
    private fun served(u: String) = if (u.startsWith("files/")) url + u else u

    private fun publicationJson(p: PublicationRec) = mapOf(
        "id" to p.id, "title" to p.title, "search_query" to p.searchQuery, "add_date" to p.addDate,
        "producer" to data.producers[p.producerId]?.let { producerJson(it) },
        "collection" to data.collections[p.collectionId]?.let { collectionJson(it) },
    )

    private fun offerJson(o: OfferRec) = linkedMapOf<String, Any?>("id" to o.id, "add_date" to o.addDate).apply {
        putAll(o.fields)
        put("veldalix", o.polishUid?.let { data.polishes[it] }?.let { polishJson(it, data.users[o.userId]) })
    }

    // Searches and lists.

    /** Every word of the query stands in the title, producer, collection, producer code or tags. */
    private fun matches(p: PolishRec, query: String?): Boolean {
        val text = listOf(p.title, data.producers[p.producerId]?.name, data.collections[p.collectionId]?.name, p.producerCode, p.tags)
            .joinToString(" ").lowercase()
        return query.orEmpty().lowercase().split(Regex("\\s+")).all { it.isEmpty() || it in text }
    }

    /** The polishes of one of the owner's lists, filtered and sorted as the list settings say. */
    private fun listed(owner: UserRec, type: String, c: Call): List<PolishRec> {
        var rows = owner.inList(type).mapNotNull { (uid, entry) -> data.polishes[uid]?.let { it to entry } }
        if (c.bool("without_uses")) rows = rows.filter { ((it.second.notes["number_of_uses"] as? Number)?.toInt() ?: 0) == 0 }
        if (c.bool("exclude_destash")) rows = rows.filter { "destash" !in it.second.lists }
        when (c.str("on_the_way")) {
            "only_on_the_way" -> rows = rows.filter { it.second.notes["delivered"] == false }
            "excluding_on_the_way" -> rows = rows.filter { it.second.notes["delivered"] != false }
        }
        c.long("producer_id")?.let { id -> rows = rows.filter { it.first.producerId == id } }
        rows = rows.filter { matches(it.first, c.str("query")) }
        val column = c.str("sort_column")
        val key: (Pair<PolishRec, Entry>) -> Comparable<*>? = when (column) {
            null -> { row -> row.second.addedAt[type] }
            "title" -> { row -> row.first.title.lowercase() }
            "producer_code" -> { row -> row.first.producerCode }
            "number_of_bottles" -> { row -> (row.second.notes["number_of_vials"] as? Number)?.toDouble() }
            else -> { row -> (row.second.notes[column] as? Number)?.toDouble() }
        }
        val (keyed, unkeyed) = rows.partition { key(it) != null }
        @Suppress("UNCHECKED_CAST")
        val sorted = keyed.sortedWith(compareBy { key(it) as Comparable<Any> })
        val descending = c.str("sort_order") == "desc" || column == null
        return ((if (descending) sorted.reversed() else sorted) + unkeyed).map { it.first }
    }

    /** The owner of the list asked for: user_id's when given and shared with the caller, else the caller's. */
    private fun listOwner(c: Call, type: String): UserRec? {
        val id = c.long("user_id") ?: return c.me
        val owner = userOf(id)
        return owner.takeIf { it.id == c.user?.id || type in it.shared }
    }

    private fun lacquersAnswer(items: List<PolishRec>, page: Int, viewer: UserRec?, owner: UserRec? = viewer): Map<String, Any> {
        val (rows, more) = page(items, page)
        return mapOf("lacquers" to rows.map { polishJson(it, viewer, owner = owner) }, "count" to items.size, "has_more" to more)
    }

    private fun producersAnswer(counts: List<Pair<ProducerRec, Int>>, page: Int): Map<String, Any> {
        val (rows, more) = page(counts, page)
        return mapOf("producers" to rows.map { producerJson(it.first, it.second) }, "count" to counts.size, "has_more" to more)
    }

    private fun usersAnswer(key: String, users: List<UserRec>, page: Int, viewer: UserRec?): Map<String, Any> {
        val (rows, more) = page(users, page)
        return mapOf(key to rows.map { userJson(it, viewer) }, "count" to users.size, "has_more" to more)
    }

    private fun nameQuery(users: Collection<UserRec>, query: String?) =
        users.filter { query.isNullOrBlank() || it.userName.orEmpty().contains(query.trim(), ignoreCase = true) }

    private fun changeList(c: Call, type: String, flag: String): Map<String, Any> {
        val me = c.me
        val polish = polishOf(c)
        val entry = me.entries.getOrPut(polish.uid) { Entry() }
        if (c.bool(flag)) {
            if (type !in entry.lists) {
                val limit = data.listLimits[type] ?: 0
                if (limit > 0 && !isPaid(me) && me.inList(type).size >= limit) return mapOf("error" to 5, "limit" to limit)
                entry.lists += type
                entry.addedAt[type] = data.nextId()
            }
            if (type == "archive") entry.lists -= "stash"
            if (type == "destash") {
                entry.destashPrice = c.double("price")
                entry.destashCurrency = c.str("price_currency")
            }
            return ok
        }
        if (type == "stash" || type == "archive") {
            // Taking the polish out of the last of stash and archive drops the user's notes on it:
            // the app asks for confirmation first when it sends confirmed false (stash) or
            // need_confirmation true (archive).
            val dropsNotes = entry.notes.isNotEmpty() && (entry.lists - type).none { it == "stash" || it == "archive" } && type in entry.lists
            val ask = if (type == "stash") !c.bool("confirmed") else c.bool("need_confirmation")
            if (dropsNotes && ask) return mapOf("need_confirmation" to true)
            if (dropsNotes) entry.notes.clear()
        }
        if (type == "destash") {
            entry.destashPrice = null
            entry.destashCurrency = null
        }
        entry.lists -= type
        return ok
    }

    // Notes, by the keys VeldalixApiService.fieldKey sends.

    private fun noteValue(key: String, value: JsonElement): Any = when (key) {
        "purchase_price", "destash_price" -> value.asDouble
        "number_of_uses", "number_of_vials" -> value.asInt
        "purchase_date", "last_usage_date" -> value.asLong
        "delivered" -> value.asBoolean
        else -> value.asString
    }

    private fun noteRead(entry: Entry?, key: String): Any? = when (key) {
        "destash_price" -> entry?.destashPrice
        "destash_price_currency_code" -> entry?.destashCurrency
        else -> entry?.notes?.get(key)
    }

    private fun unread(u: UserRec) = visibleMessages(u).filter { it.receiverId == u.id && !it.read }

    private fun visibleMessages(u: UserRec) = data.messages.filter {
        (it.senderId == u.id || it.receiverId == u.id) &&
            it.id > (data.chatsClearedTo[u.id]?.get(if (it.senderId == u.id) it.receiverId else it.senderId) ?: 0)
    }

    private fun sendMessage(c: Call, to: Long?): Map<String, Any> {
        val me = c.me
        val receiver = userOf(to)
        if (receiver.id == me.id) throw Failure(1)
        if (me.id in receiver.blocked) throw Failure(3)
        data.messages += MessageRec(data.nextId(), me.id, receiver.id, c.need("message"), now())
        return ok
    }

    private fun follow(c: Call, follow: Boolean): Map<String, Any> {
        val me = c.me
        val other = userOf(c.long("user_id"))
        if (other.id == me.id) throw Failure(1)
        if (follow) me.following += other.id else me.following -= other.id
        return ok
    }

    private fun addMonths(from: Long, months: Int) = Calendar.getInstance().apply {
        timeInMillis = from
        add(Calendar.MONTH, months)
    }.timeInMillis

    private fun exportStash(u: UserRec): String {
        val columns = listOf("shop_name", "purchase_price", "purchase_price_currency_code", "number_of_uses", "user_comment",
            "purchase_date", "last_usage_date", "number_of_vials", "delivered")
        val day = SimpleDateFormat("yyyy-MM-dd")
        fun cell(v: Any?): String {
            val s = when (v) {
                null -> ""
                is Long -> day.format(Date(v))
                else -> v.toString()
            }
            return if (s.any { it == ',' || it == '"' || it == '\n' }) "\"" + s.replace("\"", "\"\"") + "\"" else s
        }
        val rows = u.inList("stash").mapNotNull { (uid, entry) ->
            val p = data.polishes[uid] ?: return@mapNotNull null
            (listOf(p.title, data.producers[p.producerId]?.name, data.collections[p.collectionId]?.name, p.producerCode) +
                columns.map { entry.notes[it] }).joinToString(",") { cell(it) }
        }
        return (listOf((listOf("title", "producer", "collection", "producer_code") + columns).joinToString(",")) + rows)
            .joinToString("\n", postfix = "\n")
    }

    init {
        // Users, follows, settings, reports.
        routes["user/current"] = { c -> mapOf("user" to userJson(c.me, c.me)) }
        routes["user/stats"] = { c -> mapOf("user" to userJson(c.me, c.me)) }
        routes["user/profile"] = { c -> mapOf("user" to userJson(userOf(c.long("user_id")), c.user)) }
        routes["user/settings"] = { c -> mapOf("user" to userJson(c.long("user_id")?.let { userOf(it) } ?: c.me, c.user)) }
        routes["user/search"] = { c -> usersAnswer("users", nameQuery(data.users.values, c.str("query")), c.page(), c.user) }
        routes["user/friends"] = { c -> usersAnswer("friends", c.me.following.mapNotNull { data.users[it] }, c.page(), c.me) }
        routes["user/friends/search"] = { c ->
            usersAnswer("friends", nameQuery(c.me.following.mapNotNull { data.users[it] }, c.str("query")), c.page(), c.me)
        }
        routes["user/blocked"] = { c -> usersAnswer("users", c.me.blocked.mapNotNull { data.users[it] }, 1, c.me) }
        routes["user/follow"] = { c -> follow(c, c.bool("is_following")) }
        routes["user/follow/chat"] = { c -> follow(c, true) }
        routes["user/check-name"] = { c ->
            val name = c.str("user_name")?.trim().orEmpty()
            mapOf("result" to (name.isNotEmpty() && data.users.values.none { it.id != c.user?.id && it.userName.equals(name, ignoreCase = true) }))
        }
        routes["user/update"] = { c ->
            val me = c.me
            c.str("display_name")?.let { me.userName = it }
            c.str("email")?.let { me.email = it }
            c.str("registration_token")?.let { me.registrationToken = it }
            c.str("device")?.let { me.device = it }
            ok
        }
        routes["user/settings/update"] = { c ->
            val me = c.me
            val known = SETTINGS.filter { c.has(it) }
            if (known.isEmpty()) throw Failure(1)
            for (key in known) {
                val value = c.str(key).orEmpty().trim()
                when (key) {
                    "user_name" -> {
                        if (value.isEmpty()) throw Failure(1)
                        if (data.users.values.any { it.id != me.id && it.userName.equals(value, ignoreCase = true) }) throw Failure(4)
                        me.userName = value
                    }
                    "share_stash", "share_destash", "share_wishlist" -> {
                        val list = key.removePrefix("share_")
                        if (c.bool(key)) me.shared += list else me.shared -= list
                    }
                    else -> {
                        val field = if (key == "currency") "local_currency" else key
                        if (value.isEmpty()) me.profile -= field else me.profile[field] = value
                    }
                }
            }
            ok
        }
        routes["user/report"] = { c ->
            val other = userOf(c.long("user_id"))
            data.reports += ReportRec("user", other.id.toString(), c.me.id, c.str("reason").orEmpty(), now())
            mapOf("result" to true)
        }
        routes["purchases"] = { c ->
            val me = c.me
            val tokens = c.params.getAsJsonArray("tokens")?.map { it.asJsonObject } ?: throw Failure(1)
            var last: String? = null
            for (t in tokens) {
                val token = t.get("token")?.asString ?: throw Failure(1)
                val product = t.get("subscription_id")?.asString ?: throw Failure(1)
                val months = PRODUCT_MONTHS[product] ?: throw Failure(1)
                if (me.purchases.put(token, product) == null) me.paidUntil = addMonths(maxOf(me.paidUntil ?: 0, now()), months)
                last = token
            }
            mapOf("expires_date" to me.paidUntil, "purchase_token" to last)
        }

        // The catalogue and searches.
        routes["veldalix"] = { c -> mapOf("veldalix" to polishJson(polishOf(c), c.user, details = true)) }
        routes["search/lacquers"] = { c ->
            val producer = c.long("producer_id")
            val collection = c.long("collection_id")
            val found = data.polishes.values.filter {
                (producer == null || it.producerId == producer) && (collection == null || it.collectionId == collection) && matches(it, c.str("query"))
            }.sortedWith(compareBy({ data.producers[it.producerId]?.name.orEmpty().lowercase() }, { it.title.lowercase() }))
            lacquersAnswer(found, c.page(), c.user)
        }
        routes["search/color"] = { c ->
            val argb = c.need("color").toLong(16).toInt()
            fun distance(rgb: Int): Double {
                val d = listOf(16, 8, 0).map { ((rgb shr it) and 0xff) - ((argb shr it) and 0xff) }
                return Math.sqrt(d.sumOf { it * it }.toDouble())
            }
            val found = data.polishes.values.filter { it.color != null && distance(it.color) <= COLOR_DISTANCE }.sortedBy { distance(it.color!!) }
            lacquersAnswer(found, c.page(), c.user)
        }
        routes["search/producers"] = { c ->
            val found = data.producers.values.filter { c.str("query").isNullOrBlank() || it.name.contains(c.str("query")!!.trim(), ignoreCase = true) }
            producersAnswer(found.sortedBy { it.name.lowercase() }.map { it to data.polishes.values.count { p -> p.producerId == it.id } }, c.page())
        }
        routes["search/collections"] = { c ->
            val producer = c.long("producer_id")
            val query = c.str("query")?.trim()
            val found = data.collections.values.filter {
                (producer == null || it.producerId == producer) && (query.isNullOrEmpty() || it.name.contains(query, ignoreCase = true))
            }.sortedWith(compareBy({ data.producers[it.producerId]?.name.orEmpty().lowercase() }, { it.name.lowercase() }))
            val (rows, more) = page(found, c.page())
            mapOf("collections" to rows.map { collectionJson(it) }, "count" to found.size, "has_more" to more)
        }
        routes["publications"] = { c ->
            val (rows, more) = page(data.publications.sortedByDescending { it.addDate }, c.page())
            mapOf("publications" to rows.map { publicationJson(it) }, "has_next" to more)
        }
        routes["veldalix/owners"] = { c ->
            val polish = polishOf(c)
            val type = c.need("type")
            val owners = data.users.values.filter { type in (it.entries[polish.uid]?.lists ?: emptySet<String>()) }
            val (shown, hidden) = owners.partition { type in it.shared || it.id == c.user?.id }
            // The app sends this page counting from 0.
            val (rows, more) = page(shown, (c.long("page")?.toInt() ?: 0) + 1)
            mapOf(
                "users" to rows.map { u ->
                    userJson(u, c.user) + mapOf("destash_price" to u.entries[polish.uid]?.destashPrice, "currency_code" to u.entries[polish.uid]?.destashCurrency)
                },
                "count" to shown.size, "has_more" to more, "private_users" to hidden.size,
            )
        }

        // The user's lists.
        routes["list/lacquers"] = { c ->
            val type = c.need("type")
            val owner = listOwner(c, type)
            lacquersAnswer(owner?.let { listed(it, type, c) }.orEmpty(), c.page(), c.user, owner)
        }
        routes["list/producers"] = { c ->
            val type = c.need("type")
            val owner = listOwner(c, type)
            val counts = owner?.let { listed(it, type, c) }.orEmpty().groupBy { it.producerId }
                .mapNotNull { (id, polishes) -> data.producers[id]?.let { it to polishes.size } }.sortedBy { it.first.name.lowercase() }
            producersAnswer(counts, c.page())
        }
        routes["list/random"] = { c ->
            val found = listed(c.me, c.need("type"), c)
            mapOf("lacquers" to listOfNotNull(found.randomOrNull()?.let { polishJson(it, c.me) }), "count" to found.size, "has_more" to false)
        }
        routes["list/stash"] = { c -> changeList(c, "stash", "in_stash") }
        routes["list/wishlist"] = { c -> changeList(c, "wishlist", "in_wishlist") }
        routes["list/destash"] = { c -> changeList(c, "destash", "in_destash") }
        routes["list/archive"] = { c -> changeList(c, "archive", "in_archive") }

        // Notes.
        routes["veldalix/field"] = { c ->
            val value = noteRead(c.me.entries[polishOf(c).uid], c.need("name")) ?: throw Failure(2)
            mapOf("result" to value.toString())
        }
        routes["veldalix/field/update"] = { c ->
            val entry = c.me.entries.getOrPut(polishOf(c).uid) { Entry() }
            val key = NOTES.firstOrNull { c.has(it) } ?: throw Failure(1)
            val value = try { noteValue(key, c.params.get(key)) } catch (e: Exception) { throw Failure(1) }
            val currency = c.str("currency_code")
            when (key) {
                "destash_price" -> {
                    entry.destashPrice = value as Double
                    currency?.let { entry.destashCurrency = it }
                }
                "destash_price_currency_code" -> entry.destashCurrency = value as String
                else -> {
                    entry.notes[key] = value
                    if (key == "purchase_price" && currency != null) entry.notes["purchase_price_currency_code"] = currency
                }
            }
            ok
        }
        routes["veldalix/field/delete"] = { c ->
            val entry = c.me.entries[polishOf(c).uid]
            when (val key = c.need("name")) {
                "destash_price", "destash_price_currency_code" -> {
                    entry?.destashPrice = null
                    entry?.destashCurrency = null
                }
                "purchase_price" -> entry?.notes?.keys?.removeAll(setOf(key, "purchase_price_currency_code"))
                else -> entry?.notes?.remove(key)
            }
            ok
        }
        routes["veldalix/picture"] = { c ->
            val entry = c.me.entries.getOrPut(polishOf(c).uid) { Entry() }
            entry.customPicture = if (c.has("swatch_uid")) swatchOf(c).url else null
            ok
        }
        routes["veldalix/suggest"] = { c ->
            data.suggestions += SuggestionRec(data.nextId(), c.me.id, polishOf(c).uid, c.need("message"), c.str("photo_url"), now())
            ok
        }

        // Reviews.
        routes["review/add"] = { c ->
            data.reviews += ReviewRec(data.nextId(), c.me.id, polishOf(c).uid, c.str("message").orEmpty(), c.long("rate")?.toInt() ?: 0,
                c.str("locale") ?: c.locale, now())
            ok
        }
        routes["review/delete"] = { c ->
            val review = data.reviews.firstOrNull { it.id == c.long("id") } ?: throw Failure(2)
            if (review.userId != c.me.id) throw Failure(3)
            data.reviews -= review
            mapOf("result" to true)
        }
        routes["review/list"] = { c ->
            val author = c.str("user_id")?.takeIf { it.isNotBlank() }?.let { userOf(it.toLongOrNull() ?: throw Failure(1)) } ?: c.me
            val query = c.str("query")
            val found = data.reviews.filter { it.userId == author.id }
                .filter { r -> data.polishes[r.polishUid]?.let { matches(it, query) } == true || query.isNullOrBlank() || r.message.contains(query, true) }
                .reversed()
            val (rows, more) = page(found, c.page())
            mapOf("reviews" to rows.map { reviewJson(it, c.user) }, "count" to found.size, "has_more" to more)
        }

        // Swatches.
        fun swatches(c: Call, filter: (SwatchRec) -> Boolean): Map<String, Any?> {
            val found = data.swatches.filter(filter).reversed()
            val (rows, more) = page(found, c.page())
            return mapOf(
                "swatches" to rows.map { swatchJson(it, c.user) }, "has_next" to more,
                "last_publication" to data.publications.maxByOrNull { it.addDate }?.let { publicationJson(it) },
            )
        }
        routes["swatch"] = { c ->
            val swatch = swatchOf(c).takeIf { !it.isPrivate || it.userId == c.user?.id } ?: throw Failure(2)
            mapOf("swatch" to swatchJson(swatch, c.user, withComments = true))
        }
        routes["swatch/list"] = { c ->
            val userId = c.long("user_id")
            swatches(c) { (userId == null || it.userId == userId) && (!it.isPrivate || it.userId == c.user?.id && userId != null) }
        }
        routes["swatch/subscriptions"] = { c ->
            val only = c.bool("only_subscription")
            swatches(c) { !it.isPrivate && (!only || it.userId in c.me.following) }
        }
        routes["swatch/own"] = { c -> swatches(c) { it.userId == c.me.id } }
        routes["swatch/add"] = { c ->
            data.swatches += SwatchRec(data.nextId(), UUID.randomUUID().toString(), c.me.id, polishOf(c).uid,
                c.need("photo_url"), c.need("thumb_photo_url"), false, now())
            ok
        }
        routes["swatch/add-private"] = { c ->
            data.swatches += SwatchRec(data.nextId(), UUID.randomUUID().toString(), c.me.id, polishOf(c).uid,
                c.need("photo_url"), c.need("thumb_photo_url"), true, now())
            ok
        }
        routes["swatch/update"] = { c ->
            val swatch = swatchOf(c)
            if (swatch.userId != c.me.id) throw Failure(3)
            swatch.isPrivate = c.bool("is_private")
            ok
        }
        routes["swatch/delete"] = { c ->
            val swatch = swatchOf(c)
            if (swatch.userId != c.me.id) throw Failure(3)
            data.swatches -= swatch
            data.comments.removeAll { it.swatchUid == swatch.uid }
            ok
        }
        routes["swatch/comment"] = { c ->
            val swatch = swatchOf(c)
            data.comments += CommentRec(UUID.randomUUID().toString(), swatch.uid, c.me.id, c.need("message"), c.locale, now())
            ok
        }
        routes["swatch/report"] = { c ->
            data.reports += ReportRec("swatch", swatchOf(c).uid, c.me.id, c.str("message").orEmpty(), now())
            ok
        }

        // Chats: a chat's id is the other user's id.
        routes["chat/send"] = { c -> sendMessage(c, c.long("user_id")) }
        routes["chat/private"] = { c -> sendMessage(c, c.long("receiver_id")) }
        routes["chat/list"] = { c ->
            val me = c.me
            val chats = visibleMessages(me).groupBy { if (it.senderId == me.id) it.receiverId else it.senderId }
                .mapNotNull { (other, messages) -> data.users[other]?.let { it to messages.last() } }
                .sortedByDescending { it.second.id }
                .map { (other, last) ->
                    mapOf("id" to other.id, "user_name" to other.userName, "avatar_url" to other.profile["avatar_url"],
                        "last_message" to last.message, "last_message_date" to last.addDate, "last_message_is_read" to last.read)
                }
            mapOf("chats" to chats)
        }
        routes["chat/messages"] = { c ->
            val me = c.me
            val other = userOf(c.long("chat_id"))
            val messages = visibleMessages(me).filter { it.senderId == other.id || it.receiverId == other.id }
            messages.filter { it.receiverId == me.id }.forEach { it.read = true }
            mapOf("messages" to messages.map {
                mapOf("id" to it.id, "message" to it.message, "add_date" to it.addDate, "sender" to briefUser(data.users[it.senderId]))
            })
        }
        routes["chat/unread"] = { c -> mapOf("count" to unread(c.me).size) }
        routes["chat/delete"] = { c ->
            val me = c.me
            val other = userOf(c.long("chat_id"))
            val last = visibleMessages(me).lastOrNull { it.senderId == other.id || it.receiverId == other.id } ?: throw Failure(2)
            data.chatsClearedTo.getOrPut(me.id) { mutableMapOf() }[other.id] = last.id
            ok
        }

        // Offers of new polishes.
        routes["offer/add"] = { c ->
            val fields = OFFER_FIELDS.mapNotNull { (param, field) -> c.str(param)?.let { field to it } }.toMap()
            data.offers += OfferRec(data.nextId(), c.me.id, fields, now())
            ok
        }
        routes["offer/list"] = { c -> mapOf("offers" to data.offers.filter { it.userId == c.me.id }.reversed().map { offerJson(it) }) }
        routes["offer/delete"] = { c ->
            val offer = data.offers.firstOrNull { it.id == c.long("id") } ?: throw Failure(2)
            if (offer.userId != c.me.id) throw Failure(3)
            data.offers -= offer
            ok
        }
    }

    companion object {
        /** The system property that points the app's NetworkModule at a backend. */
        const val URL_PROPERTY = "zentelix.backend.url"
        const val PAGE_SIZE = 20

        /** How far (in RGB) a polish's colour may be from the colour searched for. */
        private const val COLOR_DISTANCE = 100.0

        /** The subscriptions the app sells (app/billing/BillingManager.kt), with their months. */
        private val PRODUCT_MONTHS = mapOf("premium_version_month" to 1, "premium_version_year" to 12)

        private val SETTINGS = listOf(
            "user_name", "country", "city", "about", "currency", "instagram", "facebook", "youtube", "twitter", "telegram",
            "home_page", "avatar_url", "share_stash", "share_destash", "share_wishlist",
        )

        private val NOTES = listOf(
            "shop_name", "purchase_price", "purchase_price_currency_code", "destash_price", "destash_price_currency_code",
            "number_of_uses", "user_comment", "purchase_date", "last_usage_date", "number_of_vials", "delivered",
        )

        /** Offer parameters (SubmitVeldalixService) and the Offer fields they fill. */
        private val OFFER_FIELDS = listOf(
            "producer" to "producer", "veldalix_title" to "title", "url" to "url", "bottle_picture_url" to "bottle_picture_url",
            "title_picture_url" to "title_picture_url", "collection" to "collection", "collection_year" to "collection_year",
            "collection_season" to "collection_season", "producer_code" to "producer_code", "tags" to "tags", "size" to "size",
            "description" to "description",
        )

        /** Arguments: the port (default 8080, 0 = a free one) and a seed file (optional). */
        @JvmStatic
        fun main(args: Array<String>) {
            val data = args.getOrNull(1)?.let { BackendData.load(File(it)) } ?: BackendData()
            val backend = BackendStandIn(data).start(args.getOrNull(0)?.toInt() ?: 8080)
            println("Backend stand-in listening at ${backend.url}")
        }
    }
}
