/*
 * Stand-in backend (see StubServer.kt): master tools: products and order switches, grabbing
 * orders, payout account, face check, curating showcases and reviews, applying to be a master
 * (jobs M2-M6), and the image upload.
 */
package stubserver

fun routesMine(s: StubServer) {
    // M2: the master's products: all services, those he offers marked; act 1 offers one, 0 drops it.
    s.route("GET Divine/Products/mastersProduct") { r ->
        val mine = s.rows("masterProducts", "MUID" to r.user())
        mine.map { it + ("isSelect" to "1") } + s.table("products").filter { p -> mine.none { it["DPID"] == p["DPID"] } }.map { it + ("isSelect" to "0") }
    }
    s.route("POST Divine/Products/mastersProduct") { r ->
        val uid = r.user(); val p = s.get("products", "DPID", r.need("dpid"))
        s.table("masterProducts").removeAll { it["MUID"] == uid && it["DPID"] == p["DPID"] }
        if (r["act"] == "1") s.add("masterProducts", "PMID", mapOf("MUID" to uid, "DPID" to p["DPID"], "DPName" to p["DPName"], "Price" to r["price"].ifEmpty { p["Price"] }))
        null
    }
    // content: the master's PMIDs in their new order, a JSON array.
    s.route("POST Divine/Products/sortMastersProduct") { r ->
        val ids = gson.fromJson(r.need("content"), List::class.java).map { it.toString() }
        s.table("masterProducts").sortBy { ids.indexOf(it["PMID"]) }; null
    }
    s.route("GET Divine/Users/masterSet") { r -> s.me(r).let { mapOf("IsOrder" to (it["IsOrder"] ?: "1"), "IsBusy" to (it["IsBusy"] ?: "1"), "IsXinke" to (it["IsXinke"] ?: "0")) } }
    s.route("POST Divine/Users/masterSet") { r ->
        if (r["act"] !in listOf("IsOrder", "IsBusy", "IsXinke")) throw ApiError("40002", "参数错误")
        s.me(r)[r["act"]] = r["status"]; null
    }
    // M3: orders paid with no master yet, for a master to grab.
    s.route("GET Divine/GrabOrders/grabUsers") { r -> page(s.rows("orders", "MUID" to "").filter { it["MUID"] == "" && it["Status"] != "0" }.map { o -> o + ("uid" to o["UID"]) + ("dpName" to o["DPName"]) + s.masterOf(o["UID"]) }, r) }
    s.route("POST Divine/GrabOrders/grabUsers") { r ->
        val o = s.rows("orders", "UID" to r.need("uid")).firstOrNull { it["MUID"] == "" && it["Status"] != "0" } ?: throw ApiError("40702", "已被抢")
        o["MUID"] = r.user(); mapOf("Prompt" to "抢单成功", "uid" to o["UID"])
    }
    s.route("POST Divine/Users/userMasterOnline") { r -> s.me(r)["online"] = r.any("online", "status"); null }
    s.route("POST Divine/Users/serviceOnline") { r -> s.me(r)["online"] = r.any("online", "status"); null }
    s.route("GET Divine/Service/userOnline") { r -> s.me(r)["online"] = "1"; null }
    // M4: the payout account, Alipay authorisation (a stand-in: no Alipay here), the face check.
    s.route("GET Divine/Users/qingfuAuthenticationGuide") { r -> mapOf("Title" to "收款账户", "QRImg" to "", "guideImg" to "", "payAccount" to s.me(r)["payAccount"]) }
    // Alipay answers the app with an auth code; without one (no Alipay here) nothing is authorised.
    // Authorised, the master is no longer asked (AlipayAuthorize "0").
    s.route("POST Divine/Users/alipayUserInfo") { r -> if (r["code"].isEmpty()) throw ApiError("40010", "支付宝授权未完成"); s.me(r).let { it["AlipayAuthorize"] = "0"; mapOf("user_id" to it["UID"], "nick_name" to it["NickName"], "avatar" to it["PhotoURL"]) } }
    s.route("POST Faceverify/Face/initFaceVerify") { r ->
        val f = s.add("faceChecks", "CertifyId", mapOf("UID" to r.user(), "name" to r["name"], "idcard" to r.any("idcard", "card")))
        mapOf("CertifyId" to f["CertifyId"], "RequestId" to f["CertifyId"], "OuterOrderNo" to f["CertifyId"])
    }
    // No face is checked here: the check never passes.
    s.route("POST Faceverify/Face/describeFaceVerify") { r -> s.get("faceChecks", "CertifyId", r.need("certifyId")); mapOf("Passed" to "F", "SubCode" to "Z5120", "Message" to "未通过") }
    // M5: the master picks showcases and reviews to show.
    s.route("POST Divine/Orders/masterBask") { r ->
        val sh = s.get("shares", "DOID", r.need("doid"))
        if (sh["MUID"] != r.user()) throw ApiError("40003", "不是您的订单")
        sh["Status"] = if (r["status"] == "0" || r["type"] == "-1") "2" else "1"; sh["IsChoice"] = if (sh["Status"] == "1") 1 else 0; null
    }
    s.route("POST Divine/Orders/reviewsChoice") { r ->
        val rv = s.get("reviews", "DRID", r.need("drid"))
        if (rv["MUID"] != r.user()) throw ApiError("40003", "不是您的评价")
        rv["IsChoice"] = if (rv["IsChoice"].toString().startsWith("1")) 0 else 1; null
    }
    // M6: applying to be a master, step by step; the application is kept with its status.
    s.route("GET Divine/Users/masterApply") { r ->
        val a = s.find("applications", "UID", r.user())
        mapOf("Status" to (a?.get("Status") ?: "0"), "skillTag" to s.table("products").map { it["DPName"] }, "completeTitle" to if (a == null) "" else "资料已提交")
    }
    s.route("POST Divine/Users/masterApply") { r ->
        val a = s.find("applications", "UID", r.user()) ?: s.add("applications", "id", mapOf("UID" to r.user()))
        a.putAll(r.row()); a["Status"] = "1"; null
    }
    s.route("POST Divine/Users/commonProblem") { r -> s.add("feedback", "id", r.row() + ("uid" to r.user())); null }
    // The image upload (imageUpload's own host is sent here): kept, and served at the URL answered.
    s.route("POST index.php") { r ->
        val file = r.files.values.firstOrNull() ?: return@route Raw(mapOf("status" to "0", "msg" to "没有文件"))
        val path = "uploads/${s.newId()}.${if (r["act"] == "voice") "amr" else "jpg"}"
        s.uploads[path] = file
        Raw(mapOf("status" to "1", "msg" to "ok", "path" to s.baseUrl + path, "big" to s.baseUrl + path, "ztm" to r["act"]))
    }
}
