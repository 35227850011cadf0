/*
 * Stand-in backend (see StubServer.kt): live rooms, the mic queue bids, applying to go live
 * (jobs V1-V4). A bid is paid from the balance at once (41324 when it falls short).
 */
package stubserver

fun routesLive(s: StubServer) {
    s.route("GET Divine/Live/liveList") { r -> page(s.rows("lives", "Status" to r["status"]).map { live(s, it, r.uid) }, r) }
    s.route("GET Divine/Live/liveInfo") { r ->
        val l = s.get("lives", "LID", r.need("lid")); val m = s.masterOf(l["MUID"])
        // The room's income: the bids paid for its mic.
        texts + live(s, l, r.uid) + mapOf("isOwner" to (l["MUID"] == r.uid),
            "totalIncome" to fmt(s.rows("liveOrders", "LID" to l["LID"].toString()).sumOf { money(it["Amount"]) }), "lianMaiList" to s.rows("liveOrders", "LID" to l["LID"].toString(), "Status" to "1"),
            "MasterInfo" to (m + mapOf("UID" to l["MUID"], "IntUid" to l["MUID"], "masterHeaderUrl" to m["PhotoURL"], "userName" to m["ByName"])))
    }
    s.route("POST Divine/Live/liveOrder") { r ->
        val l = s.get("lives", "LID", r.need("lid")); val me = s.me(r)
        val price = money(r["amount"]).takeIf { it > 0 } ?: money(l["price"])
        if (money(me["Balance"]) < price) throw ApiError("41324", "余额不足")
        me["Balance"] = fmt(money(me["Balance"]) - price)
        // The bid keeps what the user entered in the form (LiveOrderDetail: Birthday, Sex, photos).
        s.add("liveOrders", "LOID", mapOf("LID" to l["LID"], "UID" to me["UID"], "NickName" to me["NickName"], "PhotoURL" to me["PhotoURL"], "Amount" to fmt(price), "Status" to "1", "content" to r["content"],
            "Birthday" to r["birthday"], "Sex" to r["sex"], "photos" to (runCatching { gson.fromJson(r["photos"], List::class.java) }.getOrNull() ?: emptyList<Any>())))
    }
    // With loid: that bid (the host looks at it); with lid: the room's queue, the bid on the mic ("2") first, then those waiting ("1").
    s.route("GET Divine/Live/liveOrder") { r -> if (r["loid"].isNotEmpty()) s.get("liveOrders", "LOID", r["loid"])
        else mapOf("records" to s.rows("liveOrders", "LID" to r.need("lid")).filter { it["Status"] == "1" || it["Status"] == "2" }.sortedBy { it["Status"] != "2" }) }
    // act (LiveRoomUserDetailDialog): 1 off the queue, 2 the host invites (the bid stays waiting), 3 on the mic, 4 the mic ended.
    s.route("POST Divine/Live/liveOrderStatus") { r -> s.get("liveOrders", "LOID", r.need("loid")).let { o -> o["Status"] = mapOf("1" to "0", "3" to "2", "4" to "3")[r.need("act")] ?: o["Status"] }; null }
    s.route("POST Divine/Live/liveOrderData") { r -> s.get("liveOrders", "LOID", r.need("loid")).putAll(r.row("loid")); null }
    // V4: the application, and starting / ending the broadcast.
    // The application as LiveApplyDetailBean: a room not started yet can be started, a live one entered.
    s.route("GET Divine/Live/liveApply") { r ->
        val l = s.find("lives", "MUID", r.user()) ?: return@route mapOf("Prompt" to "尚未申请")
        texts + l + mapOf("lid" to l["LID"], "Prompt" to "申请已通过",
            "priceStr" to (l["price"]?.let { "${it}元" } ?: ""), "button" to when (l["Status"]) {
            "0" -> mapOf("Name" to "开始直播", "action" to "startLive"); "1" -> mapOf("Name" to "进入直播间", "action" to "live"); else -> mapOf("Name" to "重新申请", "action" to "apply") })
    }
    s.route("POST Divine/Live/liveApply") { r ->
        val me = s.me(r)
        if (me["Utype"] != "2") throw ApiError("40003", "只有老师可以申请直播")
        (s.find("lives", "MUID", r.user()) ?: s.add("lives", "LID", mapOf("MUID" to me["UID"], "Name" to r["name"].ifEmpty { "${me["ByName"]}直播间" }, "Status" to "0", "chatRoomID" to "room" + me["UID"])))
            .putAll(mapOf("theme" to r["theme"], "Category" to r.any("type", "catid"), "StartDate" to r.any("startdate", "startDate"), "notice" to r["notice"], "conclusions" to r["conclusions"]))
        null
    }
    s.route("POST Divine/Live/liveStatus") { r ->
        val l = s.get("lives", "LID", r.need("lid"))
        if (l["MUID"] != r.user()) throw ApiError("40003", "不是您的直播间")
        l["Status"] = when (r["act"]) { "startLive" -> "1"; "endLive" -> "2"; else -> r["status"] }; null
    }
}

/** The texts a room shows, empty where the application gave none. */
private val texts = listOf("theme", "Category", "StartDate", "notice", "conclusions").associateWith { "" }

private fun live(s: StubServer, l: Row, uid: String?) = l + mapOf("ByName" to s.masterOf(l["MUID"])["ByName"],
    "statusStr" to mapOf("0" to "预告", "1" to "直播中", "2" to "已结束")[l["Status"]], "peopleNumber" to s.rows("liveOrders", "LID" to l["LID"].toString()).size.toString(),
    "IsFans" to if (uid != null && s.rows("fans", "UID" to uid, "MUID" to l["MUID"].toString()).isNotEmpty()) "1" else "0")
