/*
 * Stand-in for the app's backend server (written for this project; the real server can't be had
 * here). It answers the paths of manager/ApiService.kt that the jobs call, on 127.0.0.1, in the
 * envelope the app reads (BaseBean: errcode "200" on success, errmsg, data). Its data lives in
 * memory, seeded from stubs/server/seed.json; what a request sends is kept and read back.
 * Payment is billing: an order is created unpaid, and only a test's own markPaid() pays it.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

typealias Row = MutableMap<String, Any?>

/** Whole numbers in JSON stay whole (1, not 1.0) when read into rows and written back. */
val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

class ApiError(val code: String, message: String) : Exception(message)

/** A reply sent as it is, outside the envelope (the upload and speech APIs answer so). */
class Raw(val body: Any?)

/** One request, its parameters from the query, a form, a JSON body or a multipart body merged. */
class Req(val method: String, val path: String, val params: Map<String, String>, val files: Map<String, ByteArray>, val uid: String?, val token: String? = null) {
    /** Case-insensitive: the app sends "doid" in one place and "DOID" in another. */
    operator fun get(name: String): String =
        (params[name] ?: params.entries.firstOrNull { it.key.equals(name, true) }?.value)?.trim() ?: ""
    /** A missing parameter is 40002 (the app reads 40001 as signed out and clears its login). */
    fun need(name: String): String = get(name).ifEmpty { throw ApiError("40002", "缺少参数 $name") }
    fun user(): String = uid ?: if (token.isNullOrEmpty()) throw ApiError("44001", "请先登录") else throw ApiError("44002", "登录已过期")
    /** The first of these parameters that was sent. */
    fun any(vararg names: String): String = names.map { get(it) }.firstOrNull { it.isNotEmpty() } ?: ""
}

class StubServer(seed: File = File("stubs/server/seed.json")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = HashMap<String, (Req) -> Any?>()
    private var nextId = 1000
    val tables: MutableMap<String, MutableList<Row>> =
        gson.fromJson(seed.readText(), object : TypeToken<MutableMap<String, MutableList<Row>>>() {}.type)
    val tokens = HashMap<String, String>()
    val uploads = HashMap<String, ByteArray>()
    /** Every request seen, "METHOD path", in order: tests read it while requests come in. */
    val seen: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        routeAll(this)
    }

    fun start(): StubServer = apply { server.start() }
    fun stop() = server.stop(0)

    /** "GET path", "POST path" or "* path" (any method). */
    fun route(key: String, handler: (Req) -> Any?) { routes[key] = handler }

    fun table(name: String): MutableList<Row> = tables.getOrPut(name) { mutableListOf() }
    fun newId(): String = (nextId++).toString()
    // Requests change the tables on the server's thread while tests read them: both hold this lock.
    @Synchronized fun find(table: String, key: String, value: String?): Row? = table(table).firstOrNull { it[key]?.toString() == value }
    /** The row, or the "not found" error. */
    fun get(table: String, key: String, value: String?): Row = find(table, key, value) ?: throw ApiError("40004", "$table $value 不存在")
    /** Rows whose keys equal the given values; an empty value matches any row. */
    @Synchronized fun rows(table: String, vararg eq: Pair<String, String?>): List<Row> =
        table(table).filter { row -> eq.all { (k, v) -> v.isNullOrEmpty() || row[k]?.toString() == v } }
    /** Adds a row, its id under idKey, and CreateTime. */
    fun add(table: String, idKey: String, row: Map<String, Any?>): Row =
        (mutableMapOf<String, Any?>(idKey to newId(), "CreateTime" to now()) + row).toMutableMap().also { table(table) += it }
    fun delete(table: String, key: String, value: String?): Boolean = table(table).removeAll { it[key]?.toString() == value }
    fun now(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())

    /** The billing side: only a test calls this, to follow a payment's success path. */
    @Synchronized fun markPaid(orderNo: String) {
        tables.values.flatten().filter { it["order_no"] == orderNo && it["pay_status"] != "1" }.forEach { paid(this, it) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val params = LinkedHashMap<String, String>()
        val files = HashMap<String, ByteArray>()
        parseForm(ex.requestURI.rawQuery, params)
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            type.startsWith("multipart/") -> parseMultipart(body, type.substringAfter("boundary=").trim('"'), params, files)
            type.contains("x-www-form-urlencoded") -> parseForm(String(body), params)
            body.isNotEmpty() -> runCatching {
                JsonParser.parseString(String(body)).asJsonObject.entrySet().forEach { (k, v) ->
                    params[k.trim()] = if (v.isJsonPrimitive) v.asString else v.toString()
                }
            }
        }
        val token = ex.requestHeaders.getFirst("token") ?: ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: params["token"]
        val req = Req(ex.requestMethod, path, params, files, token?.let { tokens[it] }, token)
        seen += "${ex.requestMethod} $path"
        if (ex.requestMethod == "GET" && uploads.containsKey(path)) return send(ex, 200, uploads[path]!!, "image/jpeg")
        // Seed images (the start image...) are files beside the seed data.
        val file = File("stubs/server", path)
        if (ex.requestMethod == "GET" && path.startsWith("files/") && file.isFile) return send(ex, 200, file.readBytes(), "image/png")
        val handler = routes["${ex.requestMethod} $path"] ?: routes["* $path"]
        val reply: Any? = if (handler == null) {
            envelope("40400", "no such path: $path", null)
        } else try {
            synchronized(this) { handler(req) }.let { if (it is Raw) it.body else envelope("200", "ok", it) }
        } catch (e: ApiError) {
            envelope(e.code, e.message ?: "", null)
        }
        send(ex, 200, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
    }

    private fun envelope(code: String, msg: String, data: Any?) = mapOf("errcode" to code, "errmsg" to msg, "data" to data)

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8").trim()] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
        val text = String(body, Charsets.ISO_8859_1)
        text.split("--$boundary").forEach { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            if (head.contains("filename=")) files[name] = content.toByteArray(Charsets.ISO_8859_1)
            else params[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }
}
