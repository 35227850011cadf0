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
            "special" to s.table("activities").map { it + mapOf("name" to it["Title"], "ImageURL" to it["PhotoUrl"], "url" to it["Url"]) },
            "Faceverify" to (me?.get("Faceverify") == true), "SignDayStatus" to false,
            "isBirthday" to if (me?.get("Birthday")?.toString()?.contains(today) == true) "1" else "0", "isAnniversary" to "0",
            "masterBonusList" to s.rows("bonus", "Status" to "1").map { it + s.masterOf(it["MUID"]) })
    }
    s.route("POST Divine/Activity/userBirthdayGift") { r ->
        val me = s.me(r)
        mapOf("isBirthday" to if (me["Birthday"]?.toString()?.contains(s.now().substring(5, 10)) == true) "1" else "0", "isAnniversary" to "0")
    }
    s.route("GET Divine/Users/userNumber") { r ->
        mapOf("OrderDelayedNumber" to 0, "BbsNumber" to s.rows("ties", "UID" to r.user()).size,
            "UserGrade" to (s.me(r)["UserRank"]?.toString()?.toIntOrNull() ?: 0), "OrderVoiceNumber" to 0)
    }
    // H2: search; type "" gives the tag list, otherwise masters / products / courses matching the keyword.
    s.route("GET Divine/Products/searchData") { r ->
        val word = r.any("keyword", "keywords")
        if (word.isEmpty()) s.table("products").map { mapOf("id" to it["DPID"], "type" to "1", "tagname" to it["DPName"]) }
        else listOf(
            mapOf("Type" to "1", "TypeName" to "大师", "DataList" to s.masters().search(word, "ByName", "Resume", "Title").map { mapOf("ID" to it["UID"], "PhotoUrl" to it["PhotoURL"], "Title" to it["ByName"]) }),
            mapOf("Type" to "2", "TypeName" to "服务", "DataList" to s.table("products").search(word, "DPName", "Summary").map { mapOf("ID" to it["DPID"], "PhotoUrl" to it["ImageURL"], "Title" to it["DPName"]) }),
            mapOf("Type" to "3", "TypeName" to "课程", "DataList" to s.table("courses").search(word, "Title", "Summary").map { mapOf("ID" to it["CID"], "PhotoUrl" to it["PhotoUrl"], "Title" to it["Title"]) })
        ).filter { (it["DataList"] as List<*>).isNotEmpty() }
    }
    // H3: services grouped by their "Cate", one product's info, masters offering it.
    s.route("GET Divine/Products/productList") {
        mapOf("product" to s.table("products").groupBy { it["Cate"] }.map { (k, v) -> mapOf("Title" to k, "Data" to v) })
    }
    s.route("GET Divine/Products/productInfo") { r -> s.get("products", "DPID", r.need("dpid")).let { it + mapOf("Dpid" to it["DPID"], "ShowImage" to it["ImageURL"]) } }
    val masterList = { r: Req ->
        val dpid = r["dpid"]
        val list = s.masters().filter { m -> dpid.isEmpty() || s.rows("masterProducts", "MUID" to m["UID"].toString(), "DPID" to dpid).isNotEmpty() }
            .search(r.any("keyword", "keywords"), "ByName", "Title", "Resume").map { s.masterItem(it, dpid) }
        page(list, r, mapOf("info" to s.find("products", "DPID", dpid)))
    }
    s.route("GET Divine/Users/mastersList", masterList)
    s.route("GET Divine/Users/productMastersList", masterList)
    s.route("GET Divine/Users/similarMasterList") { r -> s.masters().filter { it["UID"] != r["muid"] }.map { s.masterItem(it, r["dpid"]) } }
    // H4: rankings by fans (type 1) or orders served; votes are kept per master.
    val rank = { r: Req -> s.masters().sortedByDescending { if (r["type"] == "1") s.rows("fans", "MUID" to it["UID"].toString()).size.toDouble() else money(it["Torder"]) }.map { s.masterItem(it) } }
    s.route("GET Divine/Users/rankMasterList") { r -> if (r["p"].isEmpty()) rank(r) else page(rank(r), r) }
    s.route("GET Divine/Users/rankMaster") { r -> mapOf("Type" to listOf(mapOf("Name" to "人气榜"), mapOf("Name" to "服务榜")), "list" to rank(r)) }
    s.route("GET Divine/Users/masterVote") { r -> mapOf("votes" to s.rows("votes", "MUID" to r["muid"]).sumOf { money(it["num"]) }.toInt()) }
    s.route("POST Divine/Users/masterVote") { r -> s.add("votes", "id", mapOf("MUID" to r.need("muid"), "UID" to r.user(), "num" to r.any("voteNum", "num").ifEmpty { "1" })); null }
    // H5: a master's page, follow (postFans toggles), online reminders.
    s.route("GET Divine/Users/masterInfo") { r ->
        val m = s.get("users", "UID", r.any("muid", "uid"))
        val muid = m["UID"].toString()
        s.masterItem(m) + mapOf("IsFans" to if (s.rows("fans", "MUID" to muid, "UID" to (r.uid ?: "-")).isEmpty()) "0" else "1",
            "products" to s.rows("masterProducts", "MUID" to muid).map { it + (s.find("products", "DPID", it["DPID"].toString()) ?: emptyMap()) + ("Price" to it["Price"]) },
            "reviews" to reviews(s, s.rows("reviews", "MUID" to muid).filter { it["hidden"] != "1" }).take(3), "masterTalk" to s.rows("talks", "MUID" to muid).take(3),
            "masterCourse" to s.rows("courses", "MUID" to muid), "MasterBonus" to fmt(s.rows("bonus", "MUID" to muid, "Status" to "1").sumOf { money(it["Amount"]) }))
    }
    s.route("GET Divine/Users/userShareData") { r -> mapOf("Path" to (s.find("users", "UID", r.any("muid", "uid"))?.get("MasterCover") ?: "")) }
    s.route("POST Divine/Users/userCollect") { r ->
        val uid = r.user(); val muid = r.any("muid", "did").ifEmpty { r.need("muid") }
        if (!s.table("fans").removeAll { it["UID"] == uid && it["MUID"] == muid }) s.add("fans", "id", mapOf("UID" to uid, "MUID" to muid))
        null
    }
    // A master sees his fans, a user the masters he follows.
    s.route("GET Divine/Users/userCollect") { r ->
        if (s.me(r)["Utype"] == "2") page(s.rows("fans", "MUID" to r.user()).mapNotNull { s.find("users", "UID", it["UID"].toString()) }.map { publicUser(it) + ("ByName" to it["NickName"]) }, r)
        else page(s.rows("fans", "UID" to r.user()).mapNotNull { s.find("users", "UID", it["MUID"].toString()) }.map { s.masterItem(it) }, r)
    }
    s.route("POST Divine/Users/masterOnline") { r ->
        if (r["act"] == "delete") return@route s.table("reminders").removeAll { it["UID"] == r.user() && it["ID"] == r.need("id") }.let { null }
        val uid = r.user(); val muid = r.need("muid")
        if (!s.table("reminders").removeAll { it["UID"] == uid && it["MUID"] == muid }) s.add("reminders", "ID", mapOf("UID" to uid, "MUID" to muid))
        null
    }
    s.route("GET Divine/Users/masterOnline") { r -> mapOf("list" to s.rows("reminders", "UID" to r.user()).map { it + s.masterOf(it["MUID"]) }) }
    // H6: reviews and showcases of a master (or all).
    s.route("GET Divine/Orders/orderReview") { r ->
        page(reviews(s, s.rows("reviews", "MUID" to r["muid"]).filter { it["hidden"] != "1" && (r["type"] != "1" || it["IsChoice"].toString().startsWith("1")) }), r,
            mapOf("minfo" to mapOf("Accuracy" to "5.0", "Manner" to "5.0", "Respond" to "5.0")))
    }
    // A master curating his showcases (M5) asks by type: 2 waiting, 3 passed, 4 refused.
    s.route("GET Divine/Orders/orderShareList") { r ->
        val status = mapOf("2" to "0", "3" to "1", "4" to "2")[r["type"]]
        page(shares(s, s.rows("shares", "MUID" to r["muid"], "UID" to if (r["type"] == "my") r.user() else "", "Status" to status)), r,
            mapOf("ShareOrderSuccess" to "确定通过这条晒单？", "ShareOrderSuccessTwo" to "确定设为精选？", "ShareOrderRefuse" to "确定不通过这条晒单？",
                "ShareOrderChange" to "确定改为不通过？", "ShareOrderChangeTwo" to "确定取消精选？"))
    }
    s.route("GET Divine/Orders/orderShare") { r ->
        val sh = s.get("shares", "DOID", r.need("doid"))
        shares(s, listOf(sh)).first() + mapOf("MasterInfo" to s.masterOf(sh["MUID"]))
    }
    // H7: special offers; a click is counted.
    s.route("GET Divine/Activity/activityList") { r -> page(s.table("activities"), r) }
    s.route("GET Divine/Users/masterActivity") { r -> s.rows("activities", "MID" to r.any("muid", "mid")) }
    s.route("POST Divine/Activity/createActivityClick") { r -> s.get("activities", "id", r.any("id", "activityId")).let { it["clicks"] = (money(it["clicks"]) + 1).toInt().toString() }; null }
}

/** The master's public fields (for rows that carry only MUID). */
fun StubServer.masterOf(muid: Any?): Map<String, Any?> = find("users", "UID", muid?.toString())?.let { publicUser(it) - "UID" } ?: emptyMap()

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
