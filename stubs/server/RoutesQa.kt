/*
 * Stand-in backend (see StubServer.kt): Q&A posts ("ties") and their replies (jobs Q1-Q3).
 * Asking costs the credit offered; a master's replies are limited by his reply times (41050).
 */
package stubserver

fun routesQa(s: StubServer) {
    s.route("GET Divine/Forum/bbs") { r ->
        mapOf("TieList" to ties(s, s.table("ties").filter { it["Status"] != "3" }).take(5), "AdoptList" to ties(s, s.rows("ties", "Status" to "3")).take(5),
            "Category" to s.table("qaCategories").map { it + ("DPID" to it["ID"]) }, "MasterList" to s.masters().map { m -> m + ("TieNum" to s.rows("tieReplies", "UID" to m["UID"].toString()).size.toString()) })
    }
    s.route("GET Divine/Forum/tieList") { r -> page(ties(s, s.rows("ties", "Industry" to r.any("industry", "dpid"), "Status" to r.any("act", "status"))), r) }
    s.route("GET Divine/Forum/userTieList") { r -> page(ties(s, s.rows("ties", "UID" to r.user(), "Status" to r.any("act", "status"))), r) }
    s.route("GET Divine/Forum/createTieInfo") { r ->
        mapOf("Credit" to s.me(r)["Credit"], "Category" to s.table("qaCategories"),
            "rewardList" to listOf("0", "10", "20", "50").map { mapOf("Credit" to it, "explain" to "悬赏${it}积分") })
    }
    s.route("POST Divine/Forum/tie") { r ->
        val me = s.me(r); val credit = money(r["credit"])
        if (money(me["Credit"]) < credit) throw ApiError("41050", "积分不足")
        me["Credit"] = (money(me["Credit"]) - credit).toInt().toString()
        s.add("ties", "BID", mapOf("UID" to me["UID"], "Content" to r["content"], "Industry" to r["dpid"], "Credit" to r["credit"], "Sex" to r["sex"],
            "Birthday" to r["birthday"], "Birth_Address" to r["birth_address"], "Material" to r["material"], "DesignatedTeacher" to r["industry"],
            "ImagesURL" to imageList(r["imagesurl"]), "Status" to "1", "ReadCount" to "0", "SurplusReplyNumber" to "3")); null
    }
    s.route("GET Divine/Forum/tie") { r ->
        val t = s.get("ties", "BID", r.need("bid"))
        t["ReadCount"] = (money(t["ReadCount"]) + 1).toInt().toString()
        val all = s.rows("tieReplies", "BID" to t["BID"].toString())
        ties(s, listOf(t)).first() + mapOf("IsSelf" to if (t["UID"] == r.uid) "1" else "0",
            "IsReply" to if (all.any { it["UID"] == r.uid }) "1" else "0", "MasteSurplusReplyNumber" to (r.uid?.let { s.find("users", "UID", it)?.get("ReplyTimes") } ?: "0"),
            "ReplyList" to all.filter { it["PID"]?.toString().isNullOrEmpty() }.map { rp -> rp + ("Data" to all.filter { it["PID"] == rp["FBID"] }) })
    }
    // A reply ("pid": to a floor); a master's first reply on a tie uses one of his reply times.
    s.route("POST Divine/Forum/tieReply") { r ->
        val me = s.me(r); val t = s.get("ties", "BID", r.need("bid"))
        if (me["Utype"] == "2" && r["pid"].isEmpty()) {
            val left = money(me["ReplyTimes"]).toInt()
            if (left <= 0) throw ApiError("41050", "回复次数已用完")
            me["ReplyTimes"] = (left - 1).toString()
        }
        s.add("tieReplies", "FBID", mapOf("BID" to t["BID"], "PID" to r["pid"], "UID" to me["UID"], "Utype" to me["Utype"], "Content" to r["content"],
            "ImagesURL" to r["imagesurl"], "ReplyType" to if (r["imagesurl"].isEmpty()) "1" else "2", "IsSelected" to "0", "LikeNum" to "0"))
        if (t["Status"] == "1") t["Status"] = "2"
        null
    }
    s.route("POST Divine/Forum/tieOptimumReply") { r ->
        val t = s.get("ties", "BID", r.need("bid"))
        if (t["UID"] != r.user()) throw ApiError("40003", "不是您的提问")
        s.get("tieReplies", "FBID", r.any("fbid", "pid", "id"))["IsSelected"] = "1"; t["Status"] = "3"; null
    }
    s.route("POST Divine/Forum/delTie") { r -> if (!s.table("ties").removeAll { it["BID"] == r.need("bid") && it["UID"] == r.user() }) throw ApiError("40004", "帖子不存在"); null }
    // Q2: buying reply times: the offers, and an order (paid like the others) that adds them.
    s.route("GET Divine/Forum/tieRenew") { s.table("tieRenewOffers").map { it + ("Number" to it["number"]) }.let { mapOf("list" to it) } }
    s.route("POST Divine/Forum/tieRenew") { r ->
        val offer = s.get("tieRenewOffers", "number", r.need("number"))
        s.order("bmorders", "ID", r.user(), money(offer["Credit"]), mapOf("PayType" to "24", "kind" to "tieRenew", "number" to offer["number"])); null
    }
}

private fun imageList(v: String): List<String> = if (v.startsWith("[")) Regex("\"([^\"]*)\"").findAll(v).map { it.groupValues[1] }.toList() else v.split(",").filter { it.isNotEmpty() }

/** Ties with their asker and reply count. */
private fun ties(s: StubServer, rows: List<Row>) = rows.sortedByDescending { it["CreateTime"].toString() }.map { t ->
    val u = s.find("users", "UID", t["UID"].toString())
    t + mapOf("NickName" to u?.get("NickName"), "PhotoURL" to u?.get("PhotoURL"), "ReplyNum" to s.rows("tieReplies", "BID" to t["BID"].toString()).size.toString(),
        "IndustryName" to s.find("products", "DPID", t["Industry"].toString())?.get("DPName"), "UpdateTime" to t["CreateTime"])
}
