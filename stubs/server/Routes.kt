/*
 * Stand-in backend (see StubServer.kt): routeAll and the helpers the route files share. Rows are
 * kept with the JSON keys of the app's entity beans (mostly PascalCase: UID, NickName, DOID...),
 * so one row serves every bean that reads it; Gson on the app side skips keys a bean lacks.
 */
package stubserver

fun routeAll(s: StubServer) {
    routesAccount(s); routesHome(s); routesOrder(s); routesChat(s); routesCollege(s); routesQa(s)
    routesStore(s); routesWelfare(s); routesMine(s); routesLive(s); routesAdmin(s)
}

/** BaseListBean shape: page "p" (or "page") of "limit" (or "rows") rows, and the page count. */
fun page(rows: List<Any?>, r: Req, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> {
    val limit = r.any("limit", "rows").toIntOrNull() ?: 10
    val p = r.any("p", "page").toIntOrNull() ?: 1
    return extra + mapOf("pages" to (rows.size + limit - 1) / limit, "list" to rows.drop((p - 1) * limit).take(limit))
}

/** The request's parameters, except the token, as a row. */
fun Req.row(vararg drop: String): Map<String, Any?> = params.filterKeys { it != "token" && it !in drop }

fun StubServer.me(r: Req): Row = get("users", "UID", r.user())
fun StubServer.masters(): List<Row> = rows("users", "Utype" to "2")

/** A user row as a master in list beans, with its lowest product price. */
fun StubServer.masterItem(m: Row, dpid: String = ""): Map<String, Any?> {
    val prod = rows("masterProducts", "MUID" to m["UID"].toString(), "DPID" to dpid).minByOrNull { money(it["Price"]) }
    return publicUser(m) + mapOf("FansNum" to fansNum(m),
        "DPID" to prod?.get("DPID"), "DPName" to prod?.get("DPName"), "Price" to prod?.get("Price"),
        "ZuiXiangPrice" to prod?.get("Price"), "OriginalPrice" to prod?.get("Price"))
}

/** How many fans this user has (the "fans" rows naming him as MUID). */
fun StubServer.fansNum(u: Row): String = rows("fans", "MUID" to u["UID"].toString()).size.toString()

fun money(v: Any?): Double = v?.toString()?.toDoubleOrNull() ?: 0.0
fun fmt(v: Double): String = String.format("%.2f", v)

/** Filters rows whose text fields contain the keyword (empty keyword: all). */
fun List<Row>.search(word: String, vararg keys: String) =
    if (word.isEmpty()) this else filter { row -> keys.any { row[it]?.toString()?.contains(word) == true } }
