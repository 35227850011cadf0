/*
 * Stand-in backend (see StubServer.kt): the store (goods, cart, addresses, goods orders), birth
 * files and the daily fortune (jobs T1-T4, C4's goods cards).
 */
package stubserver


fun routesStore(s: StubServer) {
    val storeHome = { r: Req ->
        mapOf("cartnumber" to cartCount(s, r.uid), "notice" to s.table("notices").map { mapOf("title" to it["Title"], "url" to it["Url"]) }, "category" to s.table("goodsCategories"))
    }
    s.route("GET Shop/Goods/home", storeHome)
    s.route("GET Shop/Goods/categoryList", storeHome)
    s.route("GET Shop/Goods/goodsList") { r ->
        val list = s.rows("goods", "scid" to r.any("cateid", "catid")).search(r.any("keyword", "keywords"), "name")
        page(if (r["sort"] == "1") list.sortedBy { money(it["price"]) } else list, r)
    }
    s.route("GET Shop/Goods/goodsInfo") { r ->
        val g = s.get("goods", "sid", r.need("gid"))
        mapOf("goods" to g, "cartnumber" to cartCount(s, r.uid), "multiple_attr" to g["multiple_attr"], "shareTitle" to g["name"])
    }
    s.route("GET Shop/Goods/goodsReview") { r -> page(s.rows("goodsReviews", "sid" to r.any("gid", "sid")), r) }
    // Cart: adding the same goods with the same specs adds to its number.
    s.route("POST Shop/Goods/goodsCart") { r ->
        val uid = r.user(); val g = s.get("goods", "sid", r.need("gid"))
        val attrs = gson.fromJson(r["attrs"].ifEmpty { "[]" }, List::class.java).map { it.toString() }
        val item = s.table("cart").firstOrNull { it["uid"] == uid && it["sid"] == g["sid"] && it["attrIds"] == attrs }
        if (item != null) item["number"] = (money(item["number"]) + money(r["number"].ifEmpty { "1" })).toInt().toString()
        else s.add("cart", "carid", mapOf("uid" to uid, "sid" to g["sid"], "goods_name" to g["name"], "goods_thumb" to g["thumb"], "price" to price(g, attrs),
            "attrStr" to attrs.mapNotNull { attrName(g, it)?.get("attr_value") }.joinToString(" "),
            "number" to r["number"].ifEmpty { "1" }, "attrIds" to attrs, "attr" to attrs.map { mapOf("id" to it, "name" to attrName(g, it)) })).also { it["id"] = it["carid"] }
        mapOf("cartnumber" to cartCount(s, uid))
    }
    s.route("GET Shop/Goods/goodsCart") { r -> mapOf("list" to s.rows("cart", "uid" to r.user())) }
    s.route("POST Shop/Goods/delGoodsCart") { r ->
        val ids = r.any("carid", "id").split(",").map { it.trim(' ', '[', ']', '"') }
        s.table("cart").removeAll { it["uid"] == r.user() && it["carid"] in ids }; null
    }
    // Settle: the goods (a JSON list of {gid, attrs, number}), the default address (an empty one when none is saved: the
    // app fills in the address picked from the list), usable coupons; then the unpaid order.
    s.route("POST Shop/Orders/settlement") { r ->
        val goods = lines(s, r["goods"]); val total = goods.sumOf { money(it["goods_price"]) * money(it["number"]) }
        mapOf("goods" to goods, "goods_amount" to fmt(total), "payable_amount" to fmt(total), "balance" to s.me(r)["Balance"],
            "address" to (s.rows("addresses", "uid" to r.user()).let { a -> a.firstOrNull { it["is_default"] == "1" } ?: a.firstOrNull() } ?: emptyMap<String, Any?>()),
            "coupon_list" to s.rows("coupons", "uid" to r.user(), "type" to "2", "status" to "0").filter { money(it["min_goods_amount"]) <= total })
    }
    s.route("POST Shop/Orders/orders") { r ->
        val uid = r.user(); val goods = lines(s, r["goods"])
        val addr = s.get("addresses", "said", r.need("aid"))
        val coupon = s.rows("coupons", "uid" to uid, "sbmid" to r["sbmid"], "status" to "0").firstOrNull { r["sbmid"].isNotEmpty() }
        coupon?.set("status", "1")
        val total = maxOf(0.0, goods.sumOf { money(it["goods_price"]) * money(it["number"]) } - money(coupon?.get("type_money")))
        val o = s.order("shopOrders", "soid", uid, total, mapOf("goods" to goods, "address" to addr, "remark" to r["remark"], "kind" to "goods", "source_doid" to r["source_doid"]))
        s.table("cart").removeAll { c -> c["uid"] == uid && goods.any { it["gid"] == c["sid"] } }
        mapOf("oid" to o["soid"], "amount" to o["Amount"], "balance" to s.me(r)["Balance"])
    }
    // An admin sends the user whose orders he looks at (uid); soid asks for one order.
    s.route("GET Shop/Orders/ordersList") { r ->
        val uid = if (r["uid"].isNotEmpty() && s.me(r)["Utype"] == "3") r["uid"] else r.user()
        page((if (r["soid"].isNotEmpty()) listOf(myShopOrder(s, r)) else s.rows("shopOrders", "UID" to uid, "Status" to r["status"]).reversed()).map { shopOrder(it) }, r)
    }
    s.route("GET Shop/Orders/orders") { r -> shopOrder(myShopOrder(s, r)) }
    s.route("POST Shop/Orders/orderDelete") { r -> s.table("shopOrders").remove(myShopOrder(s, r)); null }
    // orderInfo POST, told apart by the body: act 2 a remark ("data"), an address (aid), else cancelling the unpaid order.
    s.route("POST Shop/Orders/orderInfo") { r ->
        val o = myShopOrder(s, r)
        when {
            r["act"] == "2" -> o["remark"] = r["data"]
            r["aid"].isNotEmpty() -> o["address"] = s.get("addresses", "said", r["aid"])
            o["Status"] == "0" -> o["Status"] = "4"
            else -> throw ApiError("40702", "订单已支付，不能取消")
        }
        null
    }
    s.route("POST Shop/Orders/orderGoodsReview") { r ->
        val o = myShopOrder(s, r)
        (o["goods"] as List<*>).forEach { g -> s.add("goodsReviews", "id", mapOf("sid" to (g as Map<*, *>)["gid"], "UID" to r.user(), "content" to r["content"], "score" to r["score"])) }
        o["reviewed"] = "1"; null
    }
    // A master turns paid tips (doid: their ids, a JSON list) into a goods order they pay for.
    s.route("POST Divine/Orders/orderAppreciate") { r ->
        val ids = Regex("\"([^\"]+)\"").findAll(r["doid"]).map { it.groupValues[1] }.toList()
        val tips = s.table("tips").filter { it["ID"] in ids && it["MUID"] == r.user() && it["pay_status"] == "1" && it["converted"] == null }
        val line = lines(s, gson.toJson(listOf(mapOf("gid" to r.need("goodId"), "attrs" to r["attrId"].split(",").filter { it.isNotEmpty() }, "number" to r["numbers"].ifEmpty { "1" })))).first()
        val total = money(line["goods_price"]) * money(line["number"])
        if (tips.sumOf { money(it["Amount"]) } < total) throw ApiError("41324", "赞赏金额不足")
        tips.forEach { it["converted"] = "1" }
        s.order("shopOrders", "soid", r.user(), total, mapOf("goods" to listOf(line), "kind" to "goods")).putAll(mapOf("Status" to "1", "pay_status" to "1"))
        null
    }
    // T2: addresses; "act" del removes, a "said" edits, else adds (a part of the region not sent is empty). A new default clears the old one.
    s.route("GET Shop/Users/addressList") { r -> mapOf("list" to s.rows("addresses", "uid" to r.user())) }
    s.route("GET Shop/Users/address") { r -> s.rows("addresses", "uid" to r.user(), "said" to r.need("said")).firstOrNull() ?: throw ApiError("40004", "地址不存在") }
    s.route("POST Shop/Users/address") { r ->
        val uid = r.user()
        if (r["act"] == "del") s.table("addresses").removeAll { it["uid"] == uid && it["said"] == r["said"] }
        else {
            if (r["is_default"] == "1") s.rows("addresses", "uid" to uid).forEach { it["is_default"] = "0" }
            val row = r.row("act", "said") + ("uid" to uid)
            s.rows("addresses", "uid" to uid, "said" to r["said"]).firstOrNull { r["said"].isNotEmpty() }?.putAll(row) ?: s.add("addresses", "said", mapOf("province" to "", "city" to "", "county" to "") + row)
        }
        null
    }
    // T4: birth files (profileSave adds, or edits by id).
    s.route("GET Divine/User/profile") { r -> mapOf("list" to s.rows("profiles", "uid" to r.user())) }
    s.route("POST Divine/User/profileSave") { r ->
        val uid = r.user()
        val row = r.row() + mapOf("uid" to uid, "update_time" to s.now())
        s.rows("profiles", "uid" to uid, "id" to r["id"]).firstOrNull { r["id"].isNotEmpty() }?.putAll(row) ?: s.add("profiles", "id", row + ("create_time" to s.now()))
        null
    }
    // T1: the day's fortune, worked out from the user's birthday and today's date.
    s.route("GET Divine/Users/userLuck") { r ->
        val me = s.me(r)
        val birthday = me["Birthday"]?.toString().orEmpty()
        // The app sends the birthday as yyyy-MM-dd HH:mm:ss (or a bare date); its date is what counts.
        val date = Regex("\\d{4}-\\d{1,2}-\\d{1,2}").find(birthday)?.value ?: throw ApiError("41205", "请先完善生日信息")
        if (me["Sex"]?.toString().isNullOrEmpty()) throw ApiError("41206", "请先完善性别信息")
        val seed = (birthday + s.now().take(10)).hashCode()
        fun score(i: Int) = (60 + Math.floorMod(seed shr i, 40)).toString()
        val elements = listOf("JIN", "MU", "SHUI", "HUO", "TU")
        mapOf("Sex" to me["Sex"], "Birthday" to birthday, "wealthValue" to score(1), "charmIndex" to score(2), "stableIndex" to score(3), "hillValue" to score(4),
            "averageIndex" to score(5), "wealthScore" to score(6), "assistScore" to score(7),
            "wuXing" to elements.mapIndexed { i, e -> e to Math.floorMod(seed shr (i + 8), 5).toString() }.toMap(),
            "wuxingShop" to s.table("goods").take(4), "shopCate" to s.table("goodsCategories").map { mapOf("Name" to it["catname"]) },
            "liveList" to s.table("lives").take(3).map { l -> l + mapOf("ByName" to s.find("users", "UID", l["MUID"]?.toString())?.get("ByName"), "peopleNumber" to "0") },
            "bazi" to bazi(date), "shengXiaoNoble" to ANIMALS[(13 - branchOf(date)) % 12], "shengXiaoBad" to ANIMALS[(branchOf(date) + 6) % 12],
            "luckInfo" to s.now().let { d -> val text = listOf("感情平稳，宜多沟通", "事业有贵人相助", "财运稳中有升")
                mapOf("monthTitle" to "${d.substring(5, 7).toInt()}月运势", "monthDate" to d.take(7), "Month" to text.map { mapOf("Content" to it) },
                    "yearsTitle" to "${d.take(4)}年运势", "yearsDate" to d.take(4), "years" to text.map { mapOf("Content" to "全年$it") }) })
    }
}

private fun cartCount(s: StubServer, uid: String?) = s.rows("cart", "uid" to (uid ?: "-")).sumOf { money(it["number"]).toInt() }.toString()

private fun attrName(g: Row, id: String) = (g["multiple_attr"] as? List<*>).orEmpty().flatMap { ((it as Map<*, *>)["data"] as? List<*>).orEmpty() }
    .map { it as Map<*, *> }.firstOrNull { it["paid"] == id }

/** The goods price plus the prices of the chosen specs (as the goods page adds them). */
private fun price(g: Row, attrs: List<String>) = fmt(money(g["price"]) + attrs.sumOf { money(attrName(g, it)?.get("attr_price")) })

/** The order lines of a "goods" JSON list, priced from the goods table. */
private fun lines(s: StubServer, json: String): List<Map<String, Any?>> = gson.fromJson(json.ifEmpty { "[]" }, List::class.java).map { it as Map<*, *> }.map { line ->
    val g = s.get("goods", "sid", line["gid"].toString())
    val attrs = (line["attrs"] as? List<*>).orEmpty().map { it.toString() }
    mapOf("gid" to g["sid"], "goods_name" to g["name"], "goods_thumb" to g["thumb"], "goods_price" to price(g, attrs),
        "attrStr" to attrs.mapNotNull { attrName(g, it)?.get("attr_value") }.joinToString(" "), "number" to line["number"].toString())
}

/** The goods order named by soid / oid: the buyer's own, or any for an admin. */
private fun myShopOrder(s: StubServer, r: Req): Row {
    val o = s.get("shopOrders", "soid", r.any("soid", "oid"))
    if (o["UID"] != r.user() && s.me(r)["Utype"] != "3") throw ApiError("40003", "不是您的订单")
    return o
}

private fun shopOrder(o: Row) = o + mapOf("createdate" to o["CreateTime"], "total_money" to o["Amount"], "payment" to o["Amount"],
    "status_str" to mapOf("0" to "待付款", "1" to "待发货", "4" to "已取消")[o["Status"]],
    "goods_num" to (o["goods"] as List<*>).size.toString(), "data" to (o["goods"] as List<*>).map { g -> (g as Map<*, *>).let { mapOf("name" to it["goods_name"], "thumb" to it["goods_thumb"], "attr_str" to it["attrStr"], "count" to it["number"]) } })

private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
private val ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪".map { it.toString() }
private val ELEMENT_COLORS = listOf("#C9A227", "#2E8B57", "#1E90FF", "#E53935", "#8D6E63")

/** The year's earthly branch (0 = 子) of a yyyy-MM-dd birthday. */
private fun branchOf(birthday: String) = Math.floorMod(birthday.take(4).toInt() - 4, 12)

/** Year, month and day pillars of a yyyy-MM-dd birthday (the hour is not known: left out). */
private fun bazi(birthday: String): Map<String, Any?> {
    val (y, m, d) = birthday.split("-").map { it.toInt() }
    val day = (java.time.LocalDate.of(y, m, d).toEpochDay() - java.time.LocalDate.of(1900, 1, 1).toEpochDay() + 10).toInt() // 1900-01-01: 甲戌
    val ys = Math.floorMod(y - 4, 10)
    fun stem(i: Int) = Math.floorMod(i, 10).let { mapOf("zi" to STEMS[it].toString(), "Color" to ELEMENT_COLORS[it / 2]) }
    fun branch(i: Int) = Math.floorMod(i, 12).let { mapOf("zi" to BRANCHES[it].toString(), "Color" to ELEMENT_COLORS[listOf(2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2)[it]]) }
    return mapOf("YT" to stem(ys), "YD" to branch(y - 4), "MT" to stem(ys % 5 * 2 + m), "MD" to branch(m), "DT" to stem(day), "DD" to branch(day))
}
