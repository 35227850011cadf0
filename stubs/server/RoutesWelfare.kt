/*
 * Stand-in backend (see StubServer.kt): masters' red packets and coupon bags, the red-packet
 * pool and tasks, credit tasks, ledgers and merit points (jobs W1-W5). A bag is an unpaid order
 * until paid; once paid (Status "1") users join and receive it, each taking an equal share.
 */
package stubserver

fun routesWelfare(s: StubServer) {
    // W1: the master gives a red packet (type 1) or coupons (type 2): an unpaid bag.
    s.route("POST Divine/Users/masterBonus") { r ->
        val number = r["number"].toIntOrNull() ?: 1
        // getway 1: the amount is each receiver's share; 2: it is the total. A type-2 coupon bag
        // costs half its face value per person, as CouponFragment shows it.
        val share = if (r["getway"] == "1") money(r.need("amount")) else money(r.need("amount")) / maxOf(number, 1)
        val total = share * number * (if (r["type"] == "2") 0.5 else 1.0)
        val b = s.order("bonus", "ID", r.user(), total, mapOf("MUID" to r.user(), "Type" to (r["type"].toIntOrNull() ?: 1), "Number" to number,
            "Getway" to (r["getway"].toIntOrNull() ?: 0), "Requirement" to r["requirement"], "StartDate" to r["startDate"].ifEmpty { s.now() },
            "Extra" to r["extra"], "MinAmount" to r["min_amount"], "kind" to "bonus", "ReceiverUser" to r["receiverUser"], "EndDate" to r["finishDate"]))
        b["AmountValue"] = fmt(share)
        mapOf("ID" to b["ID"], "Amount" to b["Amount"], "Balance" to s.me(r)["Balance"], "PayType" to "HB", "IsGotoPay" to 1)
    }
    s.route("POST Divine/Users/cancelMasterBonus") { r ->
        val b = s.get("bonus", "ID", r.need("id"))
        if (b["MUID"] != r.user()) throw ApiError("40003", "不是您的福利")
        b["Status"] = "3"; null
    }
    // The master's records: status text and colour, and which of cancel (unpaid or not yet received) / refund (paid, some left) apply.
    s.route("GET Divine/Users/masterBonusList") { r -> page(s.rows("bonus", "MUID" to r.user()).reversed().map { b -> bag(s, b, r.uid).let { g ->
        val left = (g["RemainNumber"] as Int) > 0
        g + mapOf("StatusText" to when (b["Status"]) { "0" -> mapOf("Text" to "待支付", "Color" to "#999999"); "1" -> mapOf("Text" to "进行中", "Color" to "#E83E2D"); else -> mapOf("Text" to "已结束", "Color" to "#999999") },
            "TypeText" to if (b["Type"].toString().startsWith("1")) "红包" else "优惠券", "EndDate" to (b["EndDate"] ?: ""), "Extra" to (b["Extra"] ?: ""), "SalesAmount" to "0", "CouponAttrType" to 0,
            "IsButtonRevoke" to if (b["Status"] == "0" || (b["Status"] == "1" && g["ReceiveNumber"] == 0)) 1 else 0,
            "IsButtonRefund" to if (b["Status"] == "1" && left && g["ReceiveNumber"] != 0) 1 else 0, "IsButtonRequire" to if (b["Status"] == "1") 1 else 0) } }, r) }
    s.route("GET Divine/Users/masterBonusRequirement") { r ->
        val me = s.me(r)
        mapOf("ID" to me["UID"], "PayType" to "HB", "TuiNumber" to "10", "TuiAmount" to "1.00", "RuleText" to "福利由老师发放，用户完成领取条件后参与领取，每人一份。",
            "RequirementList" to s.table("bonusRequirements").map { it + ("isCheck" to (me["requirements"]?.toString()?.split(",")?.contains(it["ID"].toString()) == true)) })
    }
    s.route("POST Divine/Users/masterBonusRequirement") { r -> s.me(r)["requirements"] = r["requirement"]; null }
    s.route("GET Divine/Users/couponUser") { r -> s.rows("orders", "MUID" to r.user()).mapNotNull { s.find("users", "UID", it["UID"].toString()) }.distinct().map { publicUser(it) } }
    // W2: a bag: join, then receive (40701: nothing left).
    s.route("GET Divine/Users/masterBonus") { r -> bag(s, s.get("bonus", "ID", r.need("id")), r.uid) }
    s.route("POST Divine/Users/partakeMasterBonus") { r ->
        val b = s.get("bonus", "ID", r.need("id"))
        if (b["Status"] != "1") throw ApiError("40701", "福利未开始或已结束")
        if (s.rows("bonusTakers", "ID" to b["ID"].toString(), "UID" to r.user()).isEmpty()) s.table("bonusTakers") += mutableMapOf("ID" to b["ID"], "UID" to r.user(), "received" to "0")
        null
    }
    s.route("POST Divine/Users/receiveMasterBonus") { r ->
        val b = s.get("bonus", "ID", r.need("id")); val me = s.me(r)
        val taker = s.rows("bonusTakers", "ID" to b["ID"].toString(), "UID" to r.user()).firstOrNull() ?: throw ApiError("40701", "请先参与")
        val taken = s.rows("bonusTakers", "ID" to b["ID"].toString(), "received" to "1").size
        if (b["Status"] != "1" || taken >= money(b["Number"]).toInt()) throw ApiError("40701", "已领完")
        if (taker["received"] == "1") throw ApiError("40701", "已领取")
        taker["received"] = "1"
        if (b["Type"].toString().startsWith("2")) s.add("coupons", "sbmid", mapOf("uid" to me["UID"], "type" to "1", "type_money" to b["AmountValue"],
            "min_goods_amount" to (b["MinAmount"] ?: "0"), "status" to "0", "use_end_date" to "2099-12-31", "code" to ""))
        else {
            me["Balance"] = fmt(money(me["Balance"]) + money(b["AmountValue"]))
            s.add("financeLog", "FID", mapOf("UID" to me["UID"], "Amount" to b["AmountValue"], "Description" to "领取福利", "Ftype" to "1"))
        }
        mapOf("Type" to b["Type"].toString(), "ReceiveAmount" to b["AmountValue"], "Status" to "1")
    }
    s.route("GET Divine/Users/receiveMasterBonus") { r -> s.get("bonus", "ID", r.need("id")); null }
    // W3: the red-packet pool: bags open to all, tasks that give chances, withdrawing.
    // Coupons given to chosen receivers are not open to all.
    val openBags = { s.rows("bonus", "Status" to "1").filter { it["ReceiverUser"]?.toString().isNullOrEmpty() } }
    s.route("GET Divine/Redpacket/pondList") { r -> page(openBags().map { bag(s, it, r.uid) }, r) }
    s.route("GET Divine/Redpacket/pondInfo") { r ->
        val me = s.me(r)
        mapOf("Money" to me["Balance"], "IsPlay" to (money(me["chances"]) > 0), "IsWithdrawal" to (money(me["Balance"]) > 0), "WithdrawalStatus" to (money(me["Balance"]) > 0),
            "WinningUser" to s.rows("bonusTakers", "received" to "1").map { mapOf("UID" to it["UID"]) }, "Content" to "完成任务获得抢红包机会",
            "WithdrawalNotice" to "提现1-3个工作日到账", "NoWithdrawalReason" to if (money(me["Balance"]) > 0) "" else "暂无可提现金额")
    }
    s.route("GET Divine/Redpacket/task") { r ->
        mapOf("RedPocketNum" to money(s.me(r)["chances"]).toInt(), "list" to s.table("redTasks").map { t ->
            t + ("TaskStatus" to s.rows("taskDone", "UID" to r.user(), "id" to t["id"].toString()).isEmpty()) }) // true: still to do
    }
    s.route("POST Divine/Redpacket/taskAdd") { r ->
        val t = s.get("redTasks", "id", r.need("taskId")); val me = s.me(r)
        if (s.rows("taskDone", "UID" to r.user(), "id" to t["id"].toString()).isNotEmpty()) throw ApiError("40702", "任务已完成")
        s.table("taskDone") += mutableMapOf("UID" to r.user(), "id" to t["id"].toString())
        me["chances"] = (money(me["chances"]) + money(t["maxNumber"])).toInt().toString(); null
    }
    // Buying chances from the balance, 1 yuan each (40701: not enough, the app then opens top-up).
    s.route("POST Divine/Redpacket/chance") { r ->
        val me = s.me(r); val n = money(r["numbers"].ifEmpty { "1" })
        if (n <= 0 || money(me["Balance"]) < n) throw ApiError("40701", "余额不足")
        me["Balance"] = fmt(money(me["Balance"]) - n)
        me["chances"] = (money(me["chances"]) + n).toInt().toString(); null
    }
    s.route("POST Divine/Redpacket/nextRedPacket") { r ->
        val next = openBags().firstOrNull { b -> s.rows("bonusTakers", "ID" to b["ID"].toString(), "UID" to r.user()).isEmpty() }
        mapOf("NextRedPacketId" to next?.get("ID"), "user_id" to r.user())
    }
    s.route("POST Divine/Redpacket/pondWithdrawal") { r ->
        val me = s.me(r); val amount = money(r["amount"]).takeIf { it > 0 } ?: money(me["Balance"])
        if (amount <= 0 || amount > money(me["Balance"])) throw ApiError("40702", "可提现金额不足")
        me["Balance"] = fmt(money(me["Balance"]) - amount)
        s.add("financeLog", "FID", mapOf("UID" to me["UID"], "Amount" to "-" + fmt(amount), "Description" to "提现", "Ftype" to "3")); null
    }
    // The surprise box: a coupon for the order just paid, once per order.
    s.route("POST Divine/Users/surpriseBox") { r ->
        val doid = r.any("doid", "orderId")
        val given = s.rows("coupons", "uid" to r.user(), "fromOrder" to doid).firstOrNull { doid.isNotEmpty() }
        val c = given ?: s.add("coupons", "sbmid", mapOf("uid" to r.user(), "type" to "1", "type_money" to "5", "min_goods_amount" to "50", "status" to "0",
            "use_end_date" to "2099-12-31", "fromOrder" to doid, "code" to ""))
        mapOf("sbid" to c["sbmid"], "status" to (given == null), "FaceValue" to c["type_money"], "MinAmount" to c["min_goods_amount"])
    }
    // W4: credit tasks and the ledgers.
    // Status as the task list shows it: "0" to do, "1" done and its credit to claim, "2" claimed.
    s.route("GET Divine/Users/creditTask") { r -> s.table("tasks").map { t -> t + mapOf("ID" to t["TID"], "Status" to taskStatus(s, t, s.me(r))) } }
    s.route("POST Divine/Users/creditTask") { r ->
        val t = s.get("tasks", "TID", r.need("tid")); val me = s.me(r)
        if (taskStatus(s, t, me) == "2") throw ApiError("40702", "任务已完成")
        if (taskStatus(s, t, me) == "0") throw ApiError("40702", "任务未完成")
        s.table("taskDone") += mutableMapOf("UID" to r.user(), "id" to "c" + t["TID"])
        me["Credit"] = (money(me["Credit"]) + money(t["Credit"])).toInt().toString()
        s.add("creditLog", "FID", mapOf("UID" to me["UID"], "Credit" to t["Credit"], "Description" to t["Title"]))
        mapOf("credit" to me["Credit"])
    }
    s.route("GET Divine/Users/userFinanceLog") { r -> page(s.rows("financeLog", "UID" to r.user()).reversed(), r) }
    s.route("GET Divine/Users/userCreditLog") { r -> page(s.rows("creditLog", "UID" to r.user()).reversed(), r) }
    // W5: merit points: earned per finished order (10 each), spent in the merit shop.
    s.route("GET Divine/Users/masterMerit") { r ->
        mapOf("meritValue" to merit(s, r.user()).toString(), "meritDescribe" to "每完成一单得10功德值",
            "meritValueList" to listOf(mapOf("Title" to "完成订单", "Type" to "1", "Amount" to "10")))
    }
    s.route("GET Divine/Users/masterMeritShop") { r -> page(s.table("meritShop"), r) }
    s.route("GET Divine/Users/masterMeritInfo") { r -> page(s.rows("meritLog", "UID" to r.user()).reversed(), r) }
    s.route("POST Divine/Users/masterMeritExchange") { r ->
        val g = s.get("meritShop", "id", r.need("id"))
        if (merit(s, r.user()) < money(g["RealAmount"])) throw ApiError("40702", "功德值不足")
        s.add("meritLog", "id", mapOf("UID" to r.user(), "Amount" to "-" + g["RealAmount"], "Description" to g["GoodTitle"], "createdAt" to s.now())); null
    }
}

/** A task "Need"ing the profile is done once the user's birthday and sex are given; others (signing in) are done at once. */
private fun taskStatus(s: StubServer, t: Row, me: Row) = when {
    s.rows("taskDone", "UID" to me["UID"].toString(), "id" to "c" + t["TID"]).isNotEmpty() -> "2"
    t["Need"] == "profile" && (me["Birthday"]?.toString().isNullOrEmpty() || me["Sex"]?.toString().isNullOrEmpty()) -> "0"
    else -> "1"
}

private fun merit(s: StubServer, uid: String) =
    s.rows("orders", "MUID" to uid, "Status" to "3").size * 10 + s.rows("meritLog", "UID" to uid).sumOf { money(it["Amount"]) }

/** A bag with its master, receivers and counts, and this user's part in it. */
private fun bag(s: StubServer, b: Row, uid: String?): Map<String, Any?> {
    val takers = s.rows("bonusTakers", "ID" to b["ID"].toString())
    val got = takers.filter { it["received"] == "1" }
    val mine = takers.firstOrNull { it["UID"] == uid }
    return b + mapOf("MasterInfo" to (s.masterOf(b["MUID"]) + ("UID" to b["MUID"])), "ReceiveNumber" to got.size,
        "RemainNumber" to money(b["Number"]).toInt() - got.size, "IsAttend" to when { mine == null -> -1; mine["received"] == "1" -> 2; else -> 1 },
        "ButtonText" to when { mine?.get("received") == "1" -> "已领取"; mine != null -> "领取"; else -> "立即参与" },
        "Status" to (b["Status"].toString().toIntOrNull() ?: 0), "PayWay" to 1, "RedPacketNumber" to money(s.find("users", "UID", uid)?.get("chances")).toInt(),
        "RedPacketInfoID" to b["ID"],
        "Requirement" to s.table("bonusRequirements").filter { b["Requirement"]?.toString()?.split(",")?.contains(it["ID"].toString()) == true }.map { it + mapOf("ConditionType" to 0, "RealPrice" to 0, "IsAttendanceAward" to false, "CompleteUntouchID" to "",
            "SurplusStatus" to (if (mine == null) 0 else 2), "ReceiveStatus" to (if (mine?.get("received") == "1") 1 else 0), "BtnText" to (if (mine?.get("received") == "1") 1 else 0)) },
        "PurchasedList" to got.map { t -> mapOf("UID" to t["UID"], "AmountValue" to b["AmountValue"], "Type" to b["Type"]) + (s.find("users", "UID", t["UID"].toString())?.let { mapOf("NickName" to it["NickName"], "PhotoURL" to it["PhotoURL"]) } ?: emptyMap()) })
}
