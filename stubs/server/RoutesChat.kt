/*
 * Stand-in backend (see StubServer.kt): what the chat screens ask the server (jobs C1-C8): users'
 * heads, the order behind a chat, quick replies, chat history, voice to text.
 */
package stubserver

fun routesChat(s: StubServer) {
    s.route("POST Divine/Users/userHeadInfo") { r -> r["uids"].split(",").mapNotNull { s.find("users", "UID", it.trim()) }.map { publicUser(it) + ("Rank" to it["Rank"]) } }
    s.route("GET Divine/Users/chatRecommendMaster") { r -> mapOf("list" to s.masters().filter { it["UID"] != r["muid"] }.map { s.masterItem(it) }) }
    // C2: the chat between the user and a master: the open order, the other side, quick replies.
    s.route("GET Divine/Orders/checkOrderChat") { r ->
        val uid = r.user(); val other = r.any("muid", "uid")
        val o = s.find("orders", "DOID", r["orderid"]) ?: s.table("orders").lastOrNull { (it["UID"] == uid && it["MUID"] == other) || (it["MUID"] == uid && it["UID"] == other) }
        val me = s.me(r)
        // fromUtype / fromInfo: the other side of the chat (the app reads them as "he is a master...").
        val peer = s.find("users", "UID", other) ?: me
        // Chat is open while an order is paid and not finished, and always with the service desk (either side).
        val open = me["Utype"] == "3" || peer["Utype"] == "3" || o != null && (o["Status"] == "1" || o["Status"] == "2")
        mapOf("open" to if (open) "1" else "0", "status" to if (open) "1" else "0", "fromUtype" to peer["Utype"],
            "hint" to if (open) "" else "暂无进行中的订单", "bottomButtonText" to if (open) "" else "立即咨询",
            "uinfo" to s.find("users", "UID", other)?.let { publicUser(it) + ("IsFans" to if (s.rows("fans", "UID" to uid, "MUID" to other).isEmpty()) "0" else "1") },
            "oinfo" to o?.let { it + mapOf("IsReviews" to if (s.find("reviews", "DOID", it["DOID"].toString()) == null) "0" else "1",
                "CurrentAgoraInfo" to agora(it, uid), "OtherAgoraInfo" to agora(it, if (it["UID"] == uid) it["MUID"] else it["UID"])) },
            "reply" to s.rows("replies", "UID" to (o?.get("MUID")?.toString() ?: uid)).map { it + ("ID" to it["id"]) },
            "fromInfo" to publicUser(peer), "illegalKeyword" to s.table("illegalWords").map { it["word"] }, "MiniMinrewardAmount" to 1)
    }
    s.route("POST Divine/Orders/checkOrderChat") { r -> s.add("illegalMsgs", "id", r.row() + ("UID" to r.user())); null }
    // C3: a master's quick replies: add / edit (id), delete (act del), reorder (act sort, content = the list in order).
    s.route("POST Divine/Users/masterFastreply") { r ->
        val uid = r.user()
        when (r["act"]) {
            "del" -> { s.table("replies").removeAll { it["UID"] == uid && it["id"] == r["id"] }; null }
            "sort" -> {
                val ids = Regex("\"(?:ID|id)\"\\s*:\\s*\"([^\"]*)\"").findAll(r["content"]).map { it.groupValues[1] }.toList()
                s.table("replies").sortBy { if (it["UID"] == uid) ids.indexOf(it["id"]) else -1 }; null
            }
            else -> (s.rows("replies", "UID" to uid, "id" to r["id"]).firstOrNull { r["id"].isNotEmpty() }?.apply { this["Content"] = r["content"] }
                ?: s.add("replies", "id", mapOf("UID" to uid, "Content" to r["content"]))).let { it + ("ID" to it["id"]) }
        }
    }
    s.route("POST Divine/Orders/reminderReply") { r -> s.add("urges", "id", r.row() + ("UID" to r.user())); null }
    // C5: stored chat of an order (or between two users), and speech recognition of a voice message.
    s.route("GET Divine/Orders/orderChat") { r ->
        val o = s.get("orders", "DOID", r.need("doid"))
        page(s.rows("chats", "DOID" to r["doid"]), r, mapOf("oinfo" to o, "baiduaiToken" to "stub-" + r.user()))
    }
    s.route("GET Divine/Orders/targetChatAll") { r ->
        // The app sends the order (doid): the chat between its two sides.
        val a = r.user(); val b = r.any("uid", "muid").ifEmpty { s.get("orders", "DOID", r.need("doid")).let { o -> if (o["UID"] == a) o["MUID"] else o["UID"] }.toString() }
        page(s.table("chats").filter { (it["UID"] == a && it["TUID"] == b) || (it["UID"] == b && it["TUID"] == a) }, r, mapOf("baiduaiToken" to "stub-$a"))
    }
    // Baidu's speech API stand-in: no recogniser here, so the text tells the audio's length.
    s.route("POST pro_api") { r ->
        val len = r["len"].toIntOrNull() ?: 0
        Raw(if (len == 0) mapOf("err_no" to 3300, "err_msg" to "speech empty")
            else mapOf("err_no" to 0, "err_msg" to "success.", "result" to listOf("语音 ${len / (r["rate"].toIntOrNull() ?: 16000) / 2} 秒")))
    }
    // C8: a master looks at a client: his orders with this master, the birth data of the last one.
    s.route("GET Divine/Orders/userInfo") { r ->
        // The app sends the order (doid); its client is the user looked at.
        val muid = r.user(); val uid = r["uid"].ifEmpty { s.get("orders", "DOID", r.need("doid"))["UID"].toString() }
        val orders = s.rows("orders", "UID" to uid, "MUID" to muid)
        val last = orders.lastOrNull() ?: emptyMap<String, Any?>(); val u = s.find("users", "UID", uid) ?: emptyMap<String, Any?>()
        val doids = orders.map { it["DOID"].toString() }
        // The birth data the last order was filled with, else the client's profile; the gifts (paid tips) to this master and
        // the goods bought from his chats.
        last + listOf("Sex", "Birthday", "LunarBirthday", "Birth_Address", "Content").associateWith { (last[it] ?: u[it] ?: "").toString() } + mapOf("MUID" to muid,
            "NickName" to u["NickName"], "UserRankName" to (u["RankName"] ?: ""), "ProductName" to last["DPName"], "ZxOrderNumber" to orders.size.toString(),
            "ZsOrderNumber" to s.rows("tips", "UID" to uid, "MUID" to muid, "pay_status" to "1").size.toString(),
            "SpOrderNumber" to s.rows("shopOrders", "UID" to uid, "pay_status" to "1").count { it["source_doid"] in doids }.toString(),
            "HistoryList" to orders.map { o -> o + s.find("reviews", "DOID", o["DOID"].toString()).let { mapOf("ReviewsContent" to (it?.get("Content") ?: ""), "ReviewsReply" to (it?.get("Reply") ?: "")) } },
            "OrderReport" to last["report"]?.let { mapOf("Content" to it, "Tags" to last["reportTags"]) })
    }
}

/** One side of an order's voice call: its uid (Agora's numeric uid too) and the order's channel. */
private fun agora(o: Row, uid: Any?) = mapOf("UID" to uid, "IntUid" to uid, "ChannelName" to "order${o["DOID"]}")
