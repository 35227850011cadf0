/*
 * Stand-in backend (see StubServer.kt): consultation orders, reviews, tips, top-up, membership,
 * coupons and payment (jobs O1-O12). Payment is billing: an order is created unpaid
 * (pay_status "0", order_no = its id); the pay paths answer unpaid, and only markPaid() (a test's
 * own call) or the app's own wallet (payBalance, when the balance covers it) pays it.
 */
package stubserver

/** What paying a row does: the row is paid, a top-up fills the wallet, a bought course is the user's. */
fun paid(s: StubServer, row: Row) {
    row["pay_status"] = "1"
    if (row["Status"] == "0") row["Status"] = "1"
    val user = s.find("users", "UID", row["UID"]?.toString()) ?: return
    when (row["kind"]) {
        "topup" -> user["Balance"] = fmt(money(user["Balance"]) + money(row["Amount"]))
        "coins" -> user["Credit"] = (money(user["Credit"]) + money(row["coin"])).toInt().toString()
        "course" -> s.add("userCourses", "id", mapOf("UID" to row["UID"], "CID" to row["CID"]))
        "member" -> { user["androidMemberStatus"] = true; user["memberUntil"] = java.time.LocalDate.now().plusDays(30).toString() }
        "hide" -> s.find("reviews", "DOID", row["extra"]?.toString())?.set("hidden", "1")
        "hideShare" -> s.find("shares", "DOID", row["extra"]?.toString())?.set("Status", "0")
        "renew" -> s.find("orders", "DOID", row["DOID"]?.toString())?.set("Status", "2")
        "tieRenew" -> user["ReplyTimes"] = (money(user["ReplyTimes"]) + money(row["number"])).toInt().toString()
        // A master's coupons for chosen receivers (CouponFragment): each receiver gets one.
        "bonus" -> row["ReceiverUser"]?.toString()?.takeIf { it.startsWith("[") }?.let { gson.fromJson(it, List::class.java) }?.forEach { uid ->
            s.add("coupons", "sbmid", mapOf("uid" to uid.toString(), "type" to "1", "type_money" to row["AmountValue"], "min_goods_amount" to row["MinAmount"]?.toString().orEmpty().ifEmpty { "0" },
                "status" to "0", "use_end_date" to row["EndDate"].toString().take(10).ifEmpty { "2099-12-31" }, "code" to "", "fromBonus" to row["ID"])) }
    }
}

/** A payable row: id under idKey, order_no the same, unpaid. */
fun StubServer.order(table: String, idKey: String, uid: String, amount: Double, extra: Map<String, Any?>): Row =
    add(table, idKey, extra + mapOf("UID" to uid, "Amount" to fmt(amount), "Status" to "0", "pay_status" to "0")).also { it["order_no"] = it[idKey] }

/** The payable row whose order_no is this. */
fun StubServer.payable(orderNo: String): Row = tables.values.flatten().firstOrNull { it["order_no"] == orderNo && orderNo.isNotEmpty() }
    ?: throw ApiError("40004", "订单 $orderNo 不存在")

fun routesOrder(s: StubServer) {
    // O1: confirm (price, usable coupons), create unpaid, fill the client's birth details.
    s.route("POST Divine/Orders/confirmOrder") { r ->
        val me = s.me(r)
        val mp = s.get("masterProducts", "MUID" to r.need("muid"), r.need("dpid"))
        val price = money(mp["Price"]); val m = s.masterOf(r["muid"])
        // PlanAmount is the discount already in Amount (none here); a coupon's sale (折) is 10 when it is a fixed
        // amount, and UseMuids "" when any master's order may use it.
        mapOf("MUID" to r["muid"], "OrderAmount" to fmt(price), "PlanAmount" to "0.00", "Amount" to fmt(price), "Balance" to me["Balance"],
            "ByName" to m["ByName"], "PhotoURL" to m["PhotoURL"], "DPName" to mp["DPName"], "DOID" to r["doid"], "CreateTime" to s.find("orders", "DOID", r["doid"])?.get("CreateTime"),
            "CouponList" to s.rows("coupons", "uid" to r.user(), "status" to "0").filter { money(it["min_goods_amount"]) <= price }.map { mapOf("sale" to 10, "UseMuids" to "", "use_last_date" to it["use_end_date"]) + it })
    }
    s.route("POST Divine/Orders/createOrder") { r ->
        // Paying an order made before (its detail's 立即支付) pays that order.
        s.rows("orders", "DOID" to r["doid"].ifEmpty { "-" }, "UID" to r.user(), "pay_status" to "0").firstOrNull()?.let {
            return@route mapOf("doid" to it["DOID"], "Amount" to it["Amount"], "Balance" to s.me(r)["Balance"], "sbmid" to it["sbmid"])
        }
        val mp = s.get("masterProducts", "MUID" to r.need("muid"), r.need("dpid"))
        val coupon = s.rows("coupons", "uid" to r.user(), "sbmid" to r["sbmid"], "status" to "0").firstOrNull { r["sbmid"].isNotEmpty() }
        val amount = maxOf(0.0, money(mp["Price"]) - money(coupon?.get("type_money")))
        coupon?.set("status", "1")
        val o = s.order("orders", "DOID", r.user(), amount, mapOf("MUID" to r["muid"], "DPID" to r["dpid"], "DPName" to mp["DPName"],
            "PlanAmount" to fmt(money(mp["Price"]) - amount), "sbmid" to r["sbmid"], "kind" to "service"))
        mapOf("doid" to o["DOID"], "Amount" to o["Amount"], "Balance" to s.me(r)["Balance"], "sbmid" to r["sbmid"])
    }
    s.route("POST Divine/Orders/fillOrderInfo") { r ->
        val o = myOrder(s, r)
        o += mapOf("DOName" to r["doname"], "Sex" to r["sex"], "Birthday" to r["birthday"], "birth_type" to r["birth_type"],
            "Birth_Address" to r["birth_address"], "Content" to r["content"])
        if (o["Status"] == "1") o["Status"] = "2"
        null
    }
    // O2/O3: the user's orders (act: -1 unpaid, 1 to reply / fill in, 2 in service, 3 done, 9 all) (a master sees the orders made to him), detail and actions; newest first, the later of two made in one second too.
    s.route("GET Divine/Orders/orderList") { r ->
        val uid = r.user()
        val mine = s.table("orders").filter { (it["UID"] == uid || it["MUID"] == uid) && it["hidden"] != uid }
            .filter { r["act"].toIntOrNull() == null || r["act"] == "9" || it["Status"] == (if (r["act"] == "-1") "0" else r["act"]) }.search(r["keyword"], "DPName", "DOName", "DOID")
        page(mine.asReversed().sortedByDescending { it["CreateTime"].toString() }.map { orderItem(s, it, uid) }, r)
    }
    s.route("GET Divine/Orders/aftersaleOrderList") { r -> page(s.rows("orders", "UID" to r.user(), "Status" to "4").map { orderItem(s, it, r.user()) }, r) }
    s.route("GET Divine/Orders/orderInfo") { r ->
        val o = myOrder(s, r); val st = o["Status"]
        orderItem(s, o, r.user()).let { item -> item + mapOf("MasterInfo" to s.masterOf(o["MUID"]), "StatusText" to item["statusName"], "LunarBirthday" to (o["LunarBirthday"] ?: ""),
            "review" to s.find("reviews", "DOID", o["DOID"].toString())?.let { it + ("replyBtnText" to "查看点评") },
            "buttonStatus" to mapOf("isShowPay" to flag(st == "0"), "isShowCancel" to flag(st == "1" || st == "2"), "isShowChat" to flag(st == "1" || st == "2"),
                "isShowReivew" to item["isShowReivew"], "isShowShare" to item["isShowShare"], "isShowDelete" to flag(st == "3" || st == "4"), "isShowHistoryChat" to flag(st == "3"),
                "isShowDelayedChat" to item["isShowDelayedChat"], "isShowReport" to flag(o["MUID"] == r.user() && st != "0"))) }
    }
    // act "hidden" hides the order from this user; "delete" removes an unpaid one; "finish" ends the service.
    s.route("POST Divine/Orders/operationOrder") { r ->
        val o = myOrder(s, r)
        when (r["act"]) {
            "hidden" -> o["hidden"] = r.user()
            "finish" -> o["Status"] = "3"
            else -> s.table("orders").remove(o)
        }
        null
    }
    s.route("GET Divine/Orders/orderAftersale") { s.table("cancelCauses") }
    // type 2 cancels the order; 13 (change the master) and 4 (delay the chat) only record the request.
    s.route("POST Divine/Orders/orderAftersale") { r ->
        val o = myOrder(s, r)
        s.add("aftersales", "ID", mapOf("DOID" to o["DOID"], "UID" to r.user()) + r.row())
        if (r["type"] != "13" && r["type"] != "4") o += mapOf("Status" to "4", "remark" to r.any("reason", "content")); null
    }
    s.route("POST Divine/Orders/orderConfirm") { r -> myOrder(s, r)["IsConfirm"] = "1"; null }
    // C7 / O2: renew an order: with a duration from its VoicecallPriceList, voice-call time at that price
    // (VoiceChatRenewActivity); else delay-chat time (极速延时沟通 on the order list or detail) at the
    // delay price. Either is an unpaid order of its own; a paid delay opens the order's chat again.
    s.route("POST Divine/Orders/orderRenewals") { r ->
        val o = myOrder(s, r)
        val offer = (o["VoicecallPriceList"] as? List<*>)?.map { it as Map<*, *> }?.firstOrNull { it["Duration"].toString() == r["duration"] }
        val row = if (offer != null) s.order("voiceRenewals", "DRID", r.user(), money(offer["Price"]), mapOf("DOID" to o["DOID"], "Duration" to offer["Duration"], "kind" to "voiceRenew"))
            else s.order("renewals", "DRID", r.user(), money(delayPrice(s)), mapOf("DOID" to o["DOID"], "duration" to r["duration"], "kind" to "renew"))
        mapOf("DRID" to row["DRID"], "PayType" to if (offer != null) "12" else "DR", "Amount" to row["Amount"], "Balance" to s.me(r)["Balance"])
    }
    // O4: change the master: masters offering the order's product; 40644 when the order can't be moved.
    s.route("GET Divine/Users/replaceMaster") { r ->
        val o = s.find("orders", "DOID", r["doid"])
        val list = s.masters().filter { it["UID"] != o?.get("MUID") && (o == null || s.rows("masterProducts", "MUID" to it["UID"].toString(), "DPID" to o["DPID"].toString()).isNotEmpty()) }
            .search(r.any("key", "keyword"), "ByName").map { s.masterItem(it, o?.get("DPID")?.toString() ?: "") }
        mapOf("list" to list, "otherList" to emptyList<Any>(), "noBirthdayList" to emptyList<Any>())
    }
    s.route("POST Divine/Orders/orderReplaceMaster") { r ->
        val o = myOrder(s, r)
        if (o["Status"] != "1" && o["Status"] != "2") throw ApiError("40644", "该订单不能更换老师")
        o["MUID"] = r.need("muid"); null
    }
    // O5: review, the master's reply, the reply page.
    s.route("POST Divine/Orders/orderReview") { r ->
        val o = myOrder(s, r)
        s.add("reviews", "DRID", mapOf("DOID" to o["DOID"], "UID" to o["UID"], "MUID" to o["MUID"], "DPName" to o["DPName"],
            "Content" to r["content"], "Level" to r.any("score", "level", "quality"), "Tag" to r["tags"], "IsChoice" to 0, "Reply" to ""))
        o["Status"] = "3"; null
    }
    s.route("GET Divine/Orders/orderReviewReply") { r ->
        reviews(s, listOf(s.get("reviews", if (r["drid"].isNotEmpty()) "DRID" else "DOID", r.any("drid", "doid")))).first().let { it + ("ReplyContent" to it["Reply"]) }
    }
    s.route("POST Divine/Orders/orderReviewReply") { r ->
        val rv = s.get("reviews", if (r["drid"].isNotEmpty()) "DRID" else "DOID", r.any("drid", "doid"))
        if (rv["MUID"] != r.user()) throw ApiError("40003", "只有该老师可以回复")
        rv["Reply"] = r["content"]; null
    }
    // O6: the last order reviewed, and publishing its showcase (shown once the master picks it, Status "1").
    s.route("GET Divine/Orders/LastNewReviews") { r ->
        s.rows("reviews", "UID" to r.user()).maxByOrNull { it["CreateTime"].toString() }?.let { mapOf("Content" to it["Content"], "RID" to it["DOID"], "Tags" to listOf(it["Tag"])) }
    }
    s.route("POST Divine/Orders/orderShare") { r ->
        val o = myOrder(s, r)
        s.delete("shares", "DOID", o["DOID"].toString())
        s.table("shares") += mutableMapOf("DOID" to o["DOID"], "UID" to o["UID"], "MUID" to o["MUID"], "DPID" to o["DPID"], "DPName" to o["DPName"],
            "ShareContent" to r.any("shareContent", "content"), "BigImg" to r.any("bigImg", "imagesurl", "shareImg").let { v -> if (v.startsWith("[")) gson.fromJson(v, List::class.java) else v.split(",").filter { it.isNotEmpty() } },
            "CreateTime" to s.now(), "Status" to "0", "IsChoice" to 0)
        null
    }
    s.route("POST Divine/Orders/orderReport") { r -> myOrder(s, r) += mapOf("report" to r["content"], "reportTags" to r["tags"].split(",")); null }
    // O7: tip a master.
    s.route("GET Divine/Orders/orderAdmire") { r ->
        val tips = s.rows("tips", "MUID" to r["muid"], "pay_status" to "1")
        val m = s.get("users", "UID", r.need("muid"))
        mapOf("ByName" to m["ByName"], "PhotoURL" to m["PhotoURL"], "Balance" to s.me(r)["Balance"], "AdmireNum" to tips.size.toString(), "AdmireAmount" to fmt(tips.sumOf { money(it["Amount"]) }),
            "MiniMinrewardAmount" to 1, "Reward" to listOf("6", "18", "66", "188"))
    }
    s.route("POST Divine/Orders/orderAdmire") { r ->
        val t = s.order("tips", "ID", r.user(), money(r.need("amount")), mapOf("MUID" to r["muid"], "DOID" to r["doid"], "kind" to "tip"))
        t + mapOf("DOID" to t["ID"], "Balance" to s.me(r)["Balance"], "PayType" to "DS")
    }
    s.route("GET Divine/Users/masterRewardData") { r -> mapOf("MiniMinrewardAmount" to 1, "reward" to listOf(6, 18, 66), "list" to s.rows("masterProducts", "MUID" to r["muid"])) }
    // O8: the order's master books a time with its client: the next seven days (today "current"),
    // each with its times, a day already booked (masterOnline with make_time) marked full.
    s.route("GET Divine/Orders/appointmentDate") { r ->
        val o = s.get("orders", "DOID", r.need("doid"))
        val muid = r["muid"].ifEmpty { o["MUID"].toString() }
        val cal = java.util.Calendar.getInstance()
        mapOf("nickname" to s.find("users", "UID", o["UID"].toString())?.get("NickName"), "list" to (0 until 7).map {
            val d = java.text.SimpleDateFormat("yyyy-MM-dd").format(cal.time); cal.add(java.util.Calendar.DAY_OF_MONTH, 1)
            val booked = s.rows("appointments", "MUID" to muid, "date" to d).isNotEmpty()
            mapOf("date" to d, "day" to d.substring(8), "Month" to d.substring(5, 7), "Status" to if (booked) "0" else "1",
                "current" to if (it == 0) "1" else "0", "schedule" to if (booked) "1" else "0", "time" to listOf("10:00", "14:00", "20:00"))
        })
    }
    // O9: top up: the coin options; paying the order (pay type "CZ") adds its coin to the balance.
    // act 1 tops up the balance, act 2 buys coins (the user's Credit).
    s.route("GET Divine/Users/buyCoin") { r ->
        val me = s.me(r)
        mapOf("Balance" to me["Balance"], "coin" to me["Credit"], "list" to if (r["act"] == "2") s.table("coins") else s.table("coins").map { it + ("coin" to it["Amount"]) })
    }
    // Pay-for-something orders (type: 22 hide a review, 24 reply times, 25 post, 35 membership...), priced by the "prices" table.
    // A master hiding a showcase (ShareOrderDetail) sends only its doid: priced as hiding a review.
    s.route("POST Divine/Bmorders/createOrder") { r ->
        if (r["type"].isEmpty() && r["doid"].isNotEmpty()) {
            val o = s.order("bmorders", "ID", r.user(), money(s.find("prices", "type", "22")?.get("Amount")), mapOf("PayType" to "22", "extra" to r["doid"], "kind" to "hideShare"))
            return@route o + mapOf("Balance" to s.me(r)["Balance"])
        }
        val price = s.find("prices", "type", r.need("type"))
        val amount = money(r["amount"]).takeIf { it > 0 } ?: money(price?.get("Amount"))
        val kind = mapOf("35" to "member", "24" to "tieRenew", "22" to "hide")[r["type"]]
        val o = s.order("bmorders", "ID", r.user(), amount, mapOf("PayType" to r["type"], "extra" to r["extra"], "kind" to kind, "coin" to r.any("coin", "amount"), "number" to r["number"]))
        o + mapOf("Balance" to s.me(r)["Balance"])
    }
    // The app's own wallet: pays the order if the balance covers it.
    s.route("POST Divine/Orders/balanceOrderPay") { r ->
        val me = s.me(r)
        // Coins (type JF) bought from the balance: doid carries the price.
        if (r["type"] == "JF") {
            val offer = s.get("coins", "Amount", fmt(money(r.need("doid"))))
            if (money(me["Balance"]) < money(offer["Amount"])) throw ApiError("41324", "余额不足")
            me["Balance"] = fmt(money(me["Balance"]) - money(offer["Amount"]))
            me["Credit"] = (money(me["Credit"]) + money(offer["coin"])).toInt().toString()
            return@route null
        }
        val o = s.payable(r.any("doid", "order_no"))
        if (o["pay_status"] == "1") throw ApiError("40702", "订单已支付")
        if (money(me["Balance"]) < money(o["Amount"])) throw ApiError("41324", "余额不足")
        me["Balance"] = fmt(money(me["Balance"]) - money(o["Amount"]))
        s.add("financeLog", "FID", mapOf("UID" to me["UID"], "Amount" to "-" + o["Amount"], "Description" to "余额支付 ${o["order_no"]}", "Ftype" to "2"))
        paid(s, o); null
    }
    // Billing: a payment request for an order; it stays unpaid until markPaid.
    val payMsg = { r: Req ->
        val o = payableOrTopUp(s, r)
        val pay = s.add("payments", "id", mapOf("order_no" to o["order_no"], "channel" to r["channel"], "amount" to o["Amount"], "status" to "pending"))
        mapOf("appid" to "stub", "partnerid" to "stub", "prepayid" to pay["id"], "package" to "Sign=WXPay", "noncestr" to pay["id"],
            "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "", "chargeString" to "payment_id=${pay["id"]}&order_no=${o["order_no"]}")
    }
    // Here the prepayid is the payments row's id, the noncestr reuses that same id, and the appid
    // and partnerid are fixed. WeChat Pay only issues prepay ids through its own order API, so the
    // WeChat SDK cannot complete a payment from this answer.
    s.route("POST Pay/Gaorenpay/index", payMsg)
    s.route("POST Pay/Adapayt/index", payMsg)
    s.route("POST Pay/Sumapay/Index", payMsg)
    s.route("POST Pay/Adapay/index") { r ->
        // Quick pay charges a bound card: its token_no.
        if (r["channel"] == "fast_pay" && s.rows("cards", "UID" to r.user(), "token_no" to r["token_no"]).none { r["token_no"].isNotEmpty() }) throw ApiError("40020", "请选择银行卡")
        val o = payableOrTopUp(s, r)
        val pay = s.add("payments", "id", mapOf("order_no" to o["order_no"], "channel" to r["channel"], "amount" to o["Amount"], "status" to "pending"))
        // "succeeded": the payment request is taken and its SMS code sent; it stays unpaid (queryPayment).
        mapOf("id" to pay["id"], "order_no" to o["order_no"], "pay_amt" to o["Amount"], "amount" to o["Amount"], "status" to "succeeded",
            "pay_channel" to r["channel"], "created_time" to pay["CreateTime"], "description" to o["kind"])
    }
    s.route("POST Pay/Adapayclient/paySmsCode") { r -> s.get("payments", "id", r.need("payment_id")); null }
    s.route("POST Pay/Adapayclient/payConfirm") { r -> s.get("payments", "id", r.need("payment_id")).let { mapOf("payment_id" to it["id"], "status" to "pending") } }
    // payment_id: a payment's id, or the order number a chat payment's result asks with (MessageViewModel.Model).
    s.route("GET Pay/Adapayclient/queryPayment") { r ->
        val no = s.find("payments", "id", r.need("payment_id"))?.get("order_no")?.toString() ?: r["payment_id"]
        if (s.payable(no)["pay_status"] != "1") throw ApiError("40500", "未支付")
        null
    }
    // O12: quick-pay cards.
    s.route("GET Pay/Adapayclient/card") { r -> mapOf("auto_card" to emptyList<Any>(), "fast_cards" to s.rows("cards", "UID" to r.user())) }
    s.route("POST Pay/Adapayclient/card") { r -> s.add("cards", "token_no", mapOf("UID" to r.user(), "card_id" to r.any("card_id", "card"), "bank_name" to r["bank_name"])) }
    // The bank's one-tap card binding is not to be had here.
    s.route("POST Pay/Adapayclient/cardAutoBind") { throw ApiError("40020", "一键绑卡不可用") }
    s.route("POST Pay/Adapayclient/cardUnsetBind") { r -> s.table("cards").removeAll { it["UID"] == r.user() && it["token_no"] == r["token_no"] }; null }
    // O10 / O11: membership and coupons.
    s.route("GET Divine/Users/equityCenter") { r ->
        val me = s.me(r)
        val member = me["androidMemberStatus"] == true
        mapOf("UID" to me["UID"], "NickName" to me["NickName"], "PhotoURL" to me["PhotoURL"], "MemberType" to if (member) "2" else "1",
            "PuzzleGrade" to (me["UserRank"] ?: "1"), "PuzzleValue" to 0, "PuzzleMaxValue" to 100,
            "UserGradeImage" to mapOf("ordinary" to listOf("专属客服", "生日礼包", "优先回复", "专属标识", "免费解惑").mapIndexed { i, n ->
                mapOf("id" to i + 1, "name" to n, "image" to "", "title" to "", "minGrade" to (i + 1).toString(), "AuthStatus" to (i == 0)) },
                "respect" to listOf("尊享折扣", "老师回避").mapIndexed { i, n -> mapOf("id" to i + 10, "name" to n, "image" to "", "title" to "", "minGrade" to "1", "AuthStatus" to member) }), "EnjoyExpire" to (me["memberUntil"] ?: ""),
            "EnjoyPay" to s.rows("prices", "type" to "35").map { it + mapOf("amount" to it["Amount"], "price" to it["Amount"], "title" to it["title"]) },
            "BonusData" to s.rows("coupons", "uid" to r.user(), "status" to "0").map { mapOf("Sbid" to it["sbmid"], "TypeMoney" to it["type_money"], "MinAmount" to it["min_goods_amount"]) })
    }
    s.route("POST Divine/Users/exchangeCode") { r -> exchange(s, r); null }
    s.route("POST Divine/Users/exchangeUserCoupon") { r -> exchange(s, r) }
    // type "1" (UserCouponActivity's KEY) lists the used or expired ones, else the usable ones.
    val usable = { c: Row -> c["status"] == "0" && c["use_end_date"].toString() >= java.time.LocalDate.now().toString() }
    s.route("GET Divine/Users/userCoupon") { r -> page(s.rows("coupons", "uid" to r.user(), "status" to r["status"]).filter { usable(it) != (r["type"] == "1") }.map { mapOf("use_last_date" to it["use_end_date"]) + it }, r) }
    s.route("GET Shop/Users/bonus") { r -> page(s.rows("coupons", "uid" to r.user(), "type" to "2", "status" to r["status"]).filter { usable(it) != (r["type"] == "1") }, r) }
    // Masters this member chose not to be matched with.
    s.route("GET Divine/Users/masterAvoidance") { r ->
        val me = s.me(r)
        if (r["muid"].isNotEmpty()) me["avoid"] = ((me["avoid"] as? List<*> ?: emptyList<Any>()) + r["muid"]).distinct()
        page((me["avoid"] as? List<*> ?: emptyList<Any>()).mapNotNull { s.find("users", "UID", it.toString()) }.map { s.masterItem(it) }, r)
    }
}

/** The order to pay; a top-up (type CZ: balance, JF: coins) brings its own new order_no and amount (cents, yuan on ada_wx_lite). */
private fun payableOrTopUp(s: StubServer, r: Req): Row {
    val no = r.any("order_no", "doid")
    if (r["type"] != "CZ" && r["type"] != "JF" || s.tables.values.flatten().any { it["order_no"] == no }) return s.payable(no)
    val amount = money(r.need("amount")) / if (r["channel"] == "ada_wx_lite") 1.0 else 100.0
    val coin = s.find("coins", "Amount", fmt(amount))?.get("coin") ?: amount
    return s.add("topups", "ID", mapOf("UID" to r.user(), "Amount" to fmt(amount), "coin" to coin, "Status" to "0", "pay_status" to "0",
        "kind" to if (r["type"] == "CZ") "topup" else "coins")).also { it["order_no"] = no.ifEmpty { it["ID"] } }
}

/** A coupon for its exchange code: the unclaimed seed coupon with that code becomes the user's. */
private fun exchange(s: StubServer, r: Req): Row {
    val c = s.table("coupons").firstOrNull { it["code"] == r.any("exchangeCode", "code") && it["uid"] == "" } ?: throw ApiError("40004", "兑换码无效")
    c["uid"] = r.user(); return c
}

private fun StubServer.get(table: String, a: Pair<String, String>, dpid: String): Row =
    rows(table, a, "DPID" to dpid).firstOrNull() ?: throw ApiError("40004", "该老师没有此服务")

private fun myOrder(s: StubServer, r: Req): Row {
    val o = s.get("orders", "DOID", r.any("doid", "orderId", "id"))
    if (o["UID"] != r.user() && o["MUID"] != r.user()) throw ApiError("40003", "不是您的订单")
    return o
}

/** An order in a list: review, showcase and delayed chat are offered to its user only (uid: who asks). */
private fun orderItem(s: StubServer, o: Row, uid: String) = o + mapOf("PhotoURL" to s.find("users", "UID", o["MUID"].toString())?.get("PhotoURL"),
    "statusName" to mapOf("0" to "待付款", "1" to "待填写", "2" to "服务中", "3" to "已完成", "4" to "已取消")[o["Status"]], "payAmount" to o["Amount"],
    "isShowReivew" to flag(o["UID"] == uid && o["Status"] == "2"), "isShowShare" to flag(o["UID"] == uid && o["Status"] == "3"), "reportTags" to (o["reportTags"] ?: listOf("专业", "耐心", "准确")),
    "isShowDelayedChat" to flag(o["UID"] == uid && o["Status"] == "3"), "delayedPrice" to delayPrice(s))

/** The price of delay-chat time (the "prices" table's type DR). */
private fun delayPrice(s: StubServer) = s.find("prices", "type", "DR")?.get("Amount")

private fun flag(b: Boolean) = if (b) "1" else "0"
