/*
 * Stand-in backend (see StubServer.kt): home feed, search, masters, rankings, reviews and
 * showcases (jobs H1-H7).
 */
package stubserver

fun routesHome(s: StubServer) {
    s.route("GET Divine/Products/home") { r ->
        val me = r.uid?.let { s.find("users", "UID", it) }
        val today = s.now().substring(5, 10)
        mapOf("master" to s.masters().map { s.masterItem(it) }, "product" to s.table("products"),
            "share" to shares(s, s.rows("shares", "Status" to "1")).take(5), "notice" to s.table("notices"),
            "special" to s.table("activities").map { it + mapOf("name" to it["Title"], "ImageURL" to it["PhotoUrl"], "url" to activityUrl(s, it)) },
            // AlipayAuthorize "1": a master who is still to authorise Alipay (the home's dialog asks him).
            "Faceverify" to (me?.get("Faceverify") == true), "SignDayStatus" to false, "AlipayAuthorize" to me?.get("AlipayAuthorize"),
            "isBirthday" to if (me?.get("Birthday")?.toString()?.contains(today) == true) "1" else "0", "isAnniversary" to "0",
            "masterBonusList" to s.rows("bonus", "Status" to "1").map { it + s.masterOf(it["MUID"]) })
    }
    // The gift is a goods item (sid) that the app opens; only on the user's birthday.
    s.route("POST Divine/Activity/userBirthdayGift") { r ->
        val me = s.me(r)
        if (me["Birthday"]?.toString()?.contains(s.now().substring(5, 10)) != true) throw ApiError("40003", "今天不是您的生日")
        mapOf("sid" to s.table("goods").firstOrNull()?.get("sid"), "isBirthday" to "1", "isAnniversary" to "0")
    }
    s.route("GET Divine/Users/userNumber") { r ->
        mapOf("OrderDelayedNumber" to 0, "BbsNumber" to s.rows("ties", "UID" to r.user()).size,
            "UserGrade" to (s.me(r)["UserRank"]?.toString()?.toIntOrNull() ?: 0), "OrderVoiceNumber" to 0)
    }
    // H2: search. act "0": the tags (type "1" masters by UID, "2" master posts by TID); act "1": masters,
    // master posts and courses matching the keyword, in groups Type "1" / "2" / "3" (empty groups too:
    // the app suggests similar masters when every group is empty).
    s.route("GET Divine/Products/searchData") { r ->
        val word = r.any("keyword", "keywords")
        if (r["act"] == "0") s.masters().map { mapOf("id" to it["UID"], "type" to "1", "tagname" to it["ByName"]) } +
            s.table("talks").map { mapOf("id" to it["TID"], "type" to "2", "tagname" to it["Title"]) }
        else listOf(
            mapOf("Type" to "1", "TypeName" to "大师", "DataList" to s.masters().search(word, "ByName", "Resume", "Title").map { mapOf("ID" to it["UID"], "PhotoUrl" to it["PhotoURL"], "Title" to it["ByName"], "Summary" to it["Resume"]) }),
            mapOf("Type" to "2", "TypeName" to "大师说", "DataList" to s.table("talks").search(word, "Title", "Summary").map { mapOf("ID" to it["TID"], "PhotoUrl" to "", "Title" to it["Title"], "Summary" to it["Summary"]) }),
            mapOf("Type" to "3", "TypeName" to "课程", "DataList" to s.table("courses").search(word, "Title", "Summary").map { mapOf("ID" to it["CID"], "PhotoUrl" to it["PhotoUrl"], "Title" to it["Title"], "Summary" to it["Summary"]) })
        )
    }
    // H3: services grouped by their "Cate", one product's info, masters offering it.
    s.route("GET Divine/Products/productList") {
        mapOf("product" to s.table("products").groupBy { it["Cate"] }.map { (k, v) -> mapOf("Title" to k, "Data" to v) })
    }
    s.route("GET Divine/Products/productInfo") { r -> s.get("products", "DPID", r.need("dpid")).let { it + mapOf("Dpid" to it["DPID"], "ShowImage" to it["ImageURL"]) } }
    val masterList = { r: Req ->
        val dpid = r["dpid"]
        // The list's filters: methods (divine, divination: "|"-joined labels), level (rank, "0" any);
        // sort 2 / -5 ascending, -2 / 5 descending, by score (2) or price (5).
        val labels = (r["divine"].split("|") + r["divination"].split("|")).filter { it.isNotEmpty() }
        val level = r["rank"].takeIf { it.isNotEmpty() && it != "0" }
        val list = s.masters().filter { m -> dpid.isEmpty() || s.rows("masterProducts", "MUID" to m["UID"].toString(), "DPID" to dpid).isNotEmpty() }
            .filter { m -> labels.isEmpty() || labels.any { l -> "${m["Label"]} ${m["Featured"]}".contains(l) } }
            .filter { m -> level == null || m["Rank"]?.toString() == level }
            .search(r.any("keyword", "keywords"), "ByName", "Title", "Resume").map { s.masterItem(it, dpid) }
            .let { l ->
                val key = { m: Map<String, Any?> -> money(if (r["sort"].endsWith("5")) m["Price"] else m["MScore"]) }
                when (r["sort"]) { "2", "-5" -> l.sortedBy(key); "-2", "5" -> l.sortedByDescending(key); else -> l }
            }
        // bbsChooseMaster: the masters a user may pick for a Q&A post (SearchMasterActivity, no keyword).
        page(list, r, mapOf("info" to s.find("products", "DPID", dpid), "bbsChooseMaster" to s.masters().map { s.masterItem(it) }))
    }
    s.route("GET Divine/Users/mastersList", masterList)
    s.route("GET Divine/Users/productMastersList", masterList)
    s.route("GET Divine/Users/similarMasterList") { r -> s.masters().filter { it["UID"] != r["muid"] }.map { s.masterItem(it, r["dpid"]) } }
    // H4: rankings by fans (type "1" or the tab named 人气榜), by votes for (type "7") or by orders served,
    // with each master's votes for (act 1) and against (act 0). A user has 10 votes a day.
    val votes = { muid: Any?, act: String -> s.rows("votes", "MUID" to muid.toString(), "act" to act).sumOf { money(it["num"]) }.toInt().toString() }
    val rank = { r: Req ->
        s.masters().sortedByDescending { when (r["type"]) { "1", "人气榜" -> s.rows("fans", "MUID" to it["UID"].toString()).size.toDouble(); "7" -> money(votes(it["UID"], "1")); else -> money(it["Torder"]) } }
            .map { s.masterItem(it) + mapOf("PraiseVoteNumber" to votes(it["UID"], "1"), "DisagreeVoteNumber" to votes(it["UID"], "0")) }
    }
    val votesLeft = { uid: String -> 10 - s.rows("votes", "UID" to uid).filter { it["CreateTime"].toString().startsWith(s.now().take(10)) }.sumOf { money(it["num"]) }.toInt() }
    s.route("GET Divine/Users/rankMasterList") { r -> if (r["p"].isEmpty()) rank(r) else page(rank(r), r) }
    s.route("GET Divine/Users/rankMaster") { r -> mapOf("Type" to listOf(mapOf("Name" to "人气榜"), mapOf("Name" to "服务榜")), "list" to rank(r)) }
    s.route("GET Divine/Users/masterVote") { r -> mapOf("votes" to votesLeft(r.user())) }
    s.route("POST Divine/Users/masterVote") { r ->
        val num = r.need("voteNum").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError("40002", "票数不正确")
        if (num > votesLeft(r.user())) throw ApiError("40005", "今日票数不足")
        s.add("votes", "id", mapOf("MUID" to r.need("muid"), "UID" to r.user(), "num" to num.toString(), "act" to if (r["act"] == "0") "0" else "1")); null
    }
    // H5: a master's page, follow (postFans toggles), online reminders.
    s.route("GET Divine/Users/masterInfo") { r ->
        val m = s.get("users", "UID", r.any("muid", "uid"))
        val muid = m["UID"].toString()
        s.masterItem(m) + mapOf("IsFans" to if (s.rows("fans", "MUID" to muid, "UID" to (r.uid ?: "-")).isEmpty()) "0" else "1",
            "products" to s.rows("masterProducts", "MUID" to muid).map { val p = s.find("products", "DPID", it["DPID"].toString()) ?: emptyMap<String, Any?>()
                it + p + mapOf("Price" to it["Price"], "Resume" to (p["Resume"] ?: p["Summary"] ?: "")) },
            "reviews" to reviews(s, s.rows("reviews", "MUID" to muid).filter { it["hidden"] != "1" }).take(3), "masterTalk" to s.rows("talks", "MUID" to muid).take(3),
            "masterCourse" to s.rows("courses", "MUID" to muid), "MasterBonus" to fmt(s.rows("bonus", "MUID" to muid, "Status" to "1").sumOf { money(it["Amount"]) }),
            "ShareTitle" to "${m["ByName"]}老师", "ShareDesc" to m["Resume"], "ShareURL" to "${s.baseUrl}master/$muid", "ShareIMG" to m["PhotoURL"])
    }
    s.route("GET Divine/Users/userShareData") { r -> mapOf("Path" to (s.find("users", "UID", r.any("muid", "uid"))?.get("MasterCover")?.toString()?.ifEmpty { null } ?: "files/start.png")) }
    // The app names the master "did" (type 99: a master).
    s.route("POST Divine/Users/userCollect") { r ->
        val uid = r.user(); val muid = r.any("did", "muid").ifEmpty { r.need("did") }
        if (!s.table("fans").removeAll { it["UID"] == uid && it["MUID"] == muid }) s.add("fans", "id", mapOf("UID" to uid, "MUID" to muid))
        null
    }
    // A master sees his fans, a user the masters he follows.
    s.route("GET Divine/Users/userCollect") { r ->
        if (s.me(r)["Utype"] == "2") page(s.rows("fans", "MUID" to r.user()).mapNotNull { s.find("users", "UID", it["UID"].toString()) }.map { publicUser(it) + s.counts(it) + ("ByName" to it["NickName"]) }, r)
        else page(s.rows("fans", "UID" to r.user()).mapNotNull { s.find("users", "UID", it["MUID"].toString()) }.map { s.masterItem(it) }, r)
    }
    s.route("POST Divine/Users/masterOnline") { r ->
        if (r["act"] == "delete") return@route s.table("reminders").removeAll { it["UID"] == r.user() && it["ID"] == r.need("id") }.let { null }
        val uid = r.user(); val muid = r.need("muid")
        // O8: with make_time the master books a time with this client (SubscribeAskActivity).
        if (r["make_time"].isNotEmpty()) return@route s.add("appointments", "ID", mapOf("MUID" to uid, "UID" to muid, "date" to r["make_time"].substringBefore(' '), "time" to r["make_time"])).let { null }
        if (!s.table("reminders").removeAll { it["UID"] == uid && it["MUID"] == muid }) s.add("reminders", "ID", mapOf("UID" to uid, "MUID" to muid))
        null
    }
    s.route("GET Divine/Users/masterOnline") { r -> mapOf("list" to s.rows("reminders", "UID" to r.user()).map { it + s.masterOf(it["MUID"]) }) }
    // H6: reviews and showcases of a master (or all).
    s.route("GET Divine/Orders/orderReview") { r ->
        page(reviews(s, s.rows("reviews", "MUID" to r["muid"]).filter { it["hidden"] != "1" && (r["type"] != "1" || it["IsChoice"].toString().startsWith("1")) }), r,
            mapOf("minfo" to mapOf("Accuracy" to "5.0", "Manner" to "5.0", "Respond" to "5.0", "ByName" to s.find("users", "UID", r["muid"])?.get("ByName"))) + curateTexts(s, "reviews"))
    }
    // A master curating his showcases (M5) asks by type: 2 waiting, 3 passed, 4 refused.
    s.route("GET Divine/Orders/orderShareList") { r ->
        val status = mapOf("2" to "0", "3" to "1", "4" to "2")[r["type"]]
        page(shares(s, s.rows("shares", "MUID" to r["muid"], "UID" to if (r["type"] == "my") r.user() else "", "Status" to status)), r, curateTexts(s, "shares"))
    }
    s.route("GET Divine/Orders/orderShare") { r ->
        val sh = s.get("shares", "DOID", r.need("doid"))
        shares(s, listOf(sh)).first() + mapOf("MasterInfo" to s.masterOf(sh["MUID"]) + ("UID" to sh["MUID"]))
    }
    // H7: special offers; a click is counted.
    // The list's MID is what the app reports a click with (activityId): the activity's own id.
    s.route("GET Divine/Activity/activityList") { r -> page(s.table("activities").map { it + mapOf("MID" to it["id"], "Source" to "list", "Url" to activityUrl(s, it)) }, r) }
    // A master's own activities, for his chat's activity cards (SendActionActivity: keywords, page p),
    // under the names the card reads (titles, introduction, images, JumpAddressUrl).
    s.route("GET Divine/Users/masterActivity") { r ->
        val mine = s.rows("activities", "MID" to r.any("muid", "mid").ifEmpty { r.user() }).search(r.any("keywords", "keyword"), "Title", "Summary")
        (page(mine, r)["list"] as List<*>).map { it as Row }.map { it + mapOf("titles" to it["Title"], "introduction" to it["Summary"], "images" to it["PhotoUrl"], "JumpAddressUrl" to activityUrl(s, it)) }
    }
    s.route("POST Divine/Activity/createActivityClick") { r -> s.get("activities", "id", r.any("id", "activityId")).let { it["clicks"] = (money(it["clicks"]) + 1).toInt().toString() }; null }
}

/** The master's public fields (for rows that carry only MUID). */
fun StubServer.masterOf(muid: Any?): Map<String, Any?> = find("users", "UID", muid?.toString())?.let { publicUser(it) - "UID" + counts(it) } ?: emptyMap()

/** A user's fans and orders, counted from the tables (the lists and cards print them as "N粉丝", "N单"). */
fun StubServer.counts(u: Row): Map<String, Any?> = mapOf("FansNum" to fansNum(u),
    "Torder" to (u["Torder"] ?: rows("orders", (if (u["Utype"] == "2") "MUID" else "UID") to u["UID"].toString()).size.toString()))

/** Reviews with the reviewer's name and photo. */
fun reviews(s: StubServer, rows: List<Row>) = rows.sortedByDescending { it["CreateTime"].toString() }.map { rv ->
    rv + (s.find("users", "UID", rv["UID"].toString())?.let { mapOf("NickName" to it["NickName"], "PhotoURL" to it["PhotoURL"]) } ?: emptyMap())
}

/** Showcases with the client's and the master's names and photos. */
fun shares(s: StubServer, rows: List<Row>) = rows.sortedByDescending { it["CreateTime"].toString() }.map { sh ->
    val m = s.find("users", "UID", sh["MUID"].toString()); val u = s.find("users", "UID", sh["UID"].toString())
    sh + mapOf("ByName" to m?.get("ByName"), "MScore" to m?.get("MScore"), "MasterPhotoURL" to m?.get("PhotoURL"),
        "NickName" to u?.get("NickName"), "PhotoURL" to u?.get("PhotoURL"), "ShareImg" to sh["BigImg"])
}

/** An activity's page: its Url, else its page on this server. */
private fun activityUrl(s: StubServer, a: Row): String = a["Url"]?.toString().orEmpty().ifEmpty { "${s.baseUrl}activity/${a["id"]}" }

/** The confirm texts of a curating list (seed "curateTexts": shares or reviews). */
private fun curateTexts(s: StubServer, list: String): Map<String, Any?> = s.get("curateTexts", "list", list) - "list"
