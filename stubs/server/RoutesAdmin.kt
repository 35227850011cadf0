/*
 * Stand-in backend (see StubServer.kt): the admin tools (jobs A1, A4): finding users, sales
 * results, remarks on goods orders. Only an admin (Utype 3) may use them.
 */
package stubserver

fun routesAdmin(s: StubServer) {
    s.route("GET Divine/Users/searchUser") { r -> admin(s, r); page(s.table("users").search(r["keyword"], "NickName", "CellPhone", "UID").map { publicUser(it) + ("uid" to it["UID"]) }, r) }
    s.route("POST Divine/Users/salesLog") { r -> admin(s, r); s.add("salesLog", "id", r.row() + ("admin" to r.user())); null }
    s.route("GET Shop/Orders/orderDataInfo") { r -> admin(s, r); s.get("shopOrders", "soid", r.any("soid", "oid")) }
    s.route("POST Shop/Orders/orderDataInfo") { r -> admin(s, r); s.get("shopOrders", "soid", r.any("soid", "oid"))["adminRemark"] = r.any("remark", "remarks"); null }
    // The service desk in chat: find masters for a client, give him an order (its amount taken from his balance).
    s.route("GET Divine/Service/searchMaster") { r ->
        admin(s, r)
        mapOf("balance" to s.find("users", "UID", r["uid"])?.get("Balance"), "list" to s.masters().search(r["key"], "ByName", "UID").map { m ->
            publicUser(m) + ("Data" to s.rows("masterProducts", "MUID" to m["UID"].toString()).map { it + ("ARName" to it["DPName"]) }) })
    }
    s.route("POST Divine/Service/giveUserOrder") { r ->
        if (s.me(r)["password"] != r["pwd"]) throw ApiError("40010", "密码错误")
        admin(s, r)
        val user = s.get("users", "UID", r.need("uid")); val mp = s.rows("masterProducts", "MUID" to r.need("muid"), "DPID" to r.need("dpid")).firstOrNull() ?: throw ApiError("40004", "该老师没有此服务")
        val amount = money(r["amount"])
        if (amount > money(user["Balance"])) throw ApiError("41324", "余额不足")
        user["Balance"] = fmt(money(user["Balance"]) - amount)
        s.order("orders", "DOID", user["UID"].toString(), amount, mapOf("MUID" to mp["MUID"], "DPID" to mp["DPID"], "DPName" to mp["DPName"], "remark" to r["remarks"], "kind" to "service"))
            .also { it["Status"] = "1"; it["pay_status"] = "1" }
        null
    }
    s.route("POST Divine/Users/assistanceCount") { r -> s.add("assistance", "id", r.row() + ("UID" to r.user())); null }
    s.route("GET Divine/Messag/frequentlyQuestion") { r -> s.add("questionsSent", "id", r.row() + ("UID" to r.user())); null }
    // A stand-in for the number-masking service: one virtual number per pair, kept.
    s.route("POST Huihui/Axbphone/axbautobind") { r ->
        val pair = r.need("aparty") + "|" + r.need("bparty")
        val b = s.find("phoneBinds", "pair", pair) ?: s.add("phoneBinds", "id", mapOf("pair" to pair)).also { it["number"] = "86170" + it["id"].toString().padStart(8, '0') }
        mapOf("number" to b["number"], "message" to "ok")
    }
    s.route("GET Shop/Orders/masterOrdersList") { r -> page(s.rows("shopOrders", "source_doid" to r["doid"]), r) }
}

private fun admin(s: StubServer, r: Req) { if (s.me(r)["Utype"] != "3") throw ApiError("40003", "无权限") }
