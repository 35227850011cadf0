/*
 * Stand-in backend (see StubServer.kt): the admin tools (jobs A1, A4): finding users, sales
 * results, remarks on goods orders. Only an admin (Utype 3) may use them.
 */
package stubserver

fun routesAdmin(s: StubServer) {
    s.route("GET Divine/Users/searchUser") { r -> admin(s, r); page(s.table("users").search(r["keyword"], "NickName", "CellPhone", "UID").map { publicUser(it) }, r) }
    s.route("POST Divine/Users/salesLog") { r -> admin(s, r); s.add("salesLog", "id", r.row() + ("admin" to r.user())); null }
    s.route("GET Shop/Orders/orderDataInfo") { r -> admin(s, r); s.get("shopOrders", "soid", r.any("soid", "oid")) }
    s.route("POST Shop/Orders/orderDataInfo") { r -> admin(s, r); s.get("shopOrders", "soid", r.any("soid", "oid"))["adminRemark"] = r.any("remark", "remarks"); null }
    s.route("GET Shop/Orders/masterOrdersList") { r -> page(s.rows("shopOrders", "source_doid" to r["doid"]), r) }
}

private fun admin(s: StubServer, r: Req) { if (s.me(r)["Utype"] != "3") throw ApiError("40003", "无权限") }
