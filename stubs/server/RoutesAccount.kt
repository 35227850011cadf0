/*
 * Stand-in backend (see StubServer.kt): login, register, account and profile (jobs S1, L1-L9).
 */
package stubserver

import kotlin.random.Random

fun routesAccount(s: StubServer) {
    // S1: start-up settings; each request gets its own copy.
    s.route("GET Divine/Login/systemInfo") { HashMap(s.table("systemInfo").first()) }
    s.route("GET Divine/Login/register") { s.table("areas") }

    // L1-L4: accounts. The SMS code the server "sends" is kept in the sms table, where a test
    // (the phone's owner) reads it.
    val sms = { r: Req ->
        val phone = r.need("cellphone")
        s.table("sms").removeAll { it["cellphone"] == phone }
        s.table("sms") += mutableMapOf("cellphone" to phone, "vcode" to Random.nextInt(1000, 10000).toString())
        null
    }
    s.route("GET Divine/Login/smsVcode", sms)
    // The app's report of an SMS-service event (it sends no code).
    s.route("GET Divine/Users/appVerificationCode") { r -> s.add("smsReports", "id", r.row()); null }
    s.route("POST Divine/Login/userAutoRegister") { r ->
        checkCode(s, r)
        val user = s.find("users", "CellPhone", r["cellphone"])
        login(s, user ?: newUser(s, r["cellphone"], "")) + mapOf("IsRegister" to if (user == null) "1" else "0")
    }
    s.route("POST Divine/Login/login") { r ->
        val user = s.find("users", "CellPhone", r.need("cellphone"))
        if (user == null || user["password"] == "" || user["password"] != r.any("password", "pwd")) throw ApiError("40010", "账号或密码错误")
        login(s, user)
    }
    // The carrier's one-tap sign-in is not to be had here.
    s.route("POST Divine/Login/userJverificationRegister") { throw ApiError("40020", "一键登录不可用") }
    s.route("POST Divine/login/findPassword") { r ->
        checkCode(s, r)
        s.get("users", "CellPhone", r["cellphone"])["password"] = r.need("password")
        null
    }
    s.route("POST Divine/Login/registerInfo") { r ->
        val user = s.me(r)
        setProfile(user, r.params)
        mapOf("UnpaidOrderNumber" to s.rows("orders", "UID" to r.user(), "Status" to "0").size.toString())
    }
    s.route("GET Divine/Users/userInfo") { r -> mine(s, s.me(r)) }
    // act 9: "val" carries the changed fields as JSON.
    s.route("POST Divine/Users/userInfo") { r ->
        val fields: Map<String, String> = if (r["val"].isNotEmpty()) gson.fromJson(r["val"], Map::class.java).map { (k, v) -> k.toString() to v.toString() }.toMap() else r.params
        setProfile(s.me(r), fields)
        null
    }
    // IsVerify "1": the account has no password yet, so a new one needs no old one.
    s.route("GET Divine/Users/userAccount") { r -> s.me(r).let { mapOf("CellPhone" to it["CellPhone"], "IsVerify" to if (it["password"] == "") "1" else "0") } }
    // Account operations: act 1 changes the password (oldpwd must match a set one), act 3 deletes
    // the account after the SMS code sent to its phone (the user row and its tokens go).
    s.route("POST Divine/Users/userAccount") { r ->
        val user = s.me(r)
        when (r["act"]) {
            "1" -> {
                if (user["password"] != "" && user["password"] != r["oldpwd"]) throw ApiError("40010", "原密码错误")
                user["password"] = r.need("password")
            }
            "3" -> {
                checkCode(s, user["CellPhone"].toString(), r["vcode"])
                s.table("users").remove(user)
                s.tokens.values.removeAll { it == user["UID"] }
            }
            else -> throw ApiError("40002", "参数错误")
        }
        null
    }
    s.route("POST Divine/Users/unbindOpenid") { r -> s.me(r)["openid"] = ""; null }
    s.route("POST Divine/Event/track") { r -> s.add("track", "id", r.row() + ("uid" to r.uid)); null }
    s.route("POST Divine/Users/duration") { r ->
        val u = s.me(r); u["times"] = (money(u["times"]) + money(r.any("duration", "times"))).toInt().toString()
        mapOf("times" to u["times"])
    }
    s.route("POST Divine/Users/userFeedback") { r -> s.add("feedback", "id", r.row() + ("uid" to r.user())); null }
    s.route("POST Divine/Service/review") { r -> s.add("feedback", "id", r.row() + ("uid" to r.user())); null }
    // L9: block list; blackStore adds blackUid (type "2" removes it).
    s.route("POST Huihui/Users/blackList") { r ->
        page(s.rows("black", "UID" to r.user()).map { b -> b + ("ID" to b["id"]) + (s.find("users", "UID", b["BlackUid"].toString())?.let { mapOf("NickName" to it["NickName"], "PhotoURL" to it["PhotoURL"]) } ?: emptyMap()) }, r)
    }
    s.route("POST Huihui/Users/blackStore") { r ->
        val uid = r.user(); val other = r.need("blackUid")
        s.table("black").removeAll { it["UID"] == uid && it["BlackUid"] == other }
        if (r["type"] != "2") s.add("black", "id", mapOf("UID" to uid, "BlackUid" to other))
        null
    }
}

private fun checkCode(s: StubServer, r: Req) = checkCode(s, r.need("cellphone"), r.any("vcode", "sms_code", "code"))

private fun checkCode(s: StubServer, phone: String, code: String) {
    val sent = s.find("sms", "cellphone", phone)
    if (sent == null || sent["vcode"] != code) throw ApiError("40011", "验证码错误")
    s.table("sms").remove(sent)
}

fun newUser(s: StubServer, phone: String, password: String): Row = mutableMapOf<String, Any?>(
    "UID" to s.newId(), "CellPhone" to phone, "password" to password, "NickName" to "用户${phone.takeLast(4)}",
    "PhotoURL" to "", "Utype" to "1", "Balance" to "0.00", "Credit" to "0", "Status" to "1", "UserRank" to "0"
).also { s.table("users") += it }

private fun login(s: StubServer, user: Row): Map<String, Any?> {
    val token = "tk" + Random.nextLong(1L shl 40, Long.MAX_VALUE).toString(36)
    s.tokens[token] = user["UID"].toString()
    return publicUser(user) + mapOf("TokenInfo" to mapOf("token" to token, "refresh_token" to token, "expires_time" to "7200"),
        "UnpaidOrderNumber" to s.rows("orders", "UID" to user["UID"].toString(), "Status" to "0").size.toString())
}

fun publicUser(user: Row) = user.filterKeys { it != "password" }

/** The app's lower-case profile fields, as the user row (and so LoginBean / MineBean) names them. */
private val profileKeys = mapOf("nickname" to "NickName", "photourl" to "PhotoURL", "sex" to "Sex", "birthday" to "Birthday",
    "birthday_lunar" to "LunarBirthday", "birth_type" to "birth_type", "area" to "Area", "city" to "City",
    "payaccount" to "payAccount", "payname" to "payName", "resume" to "Resume")

private fun setProfile(user: Row, fields: Map<String, String>) {
    fields.forEach { (k, v) -> profileKeys[k.lowercase()]?.let { user[it] = v } }
    // The edit page sends "province|city|county"; it reads them back as Area, City, County.
    fields["area"]?.takeIf { '|' in it }?.split('|')?.let { user["Area"] = it[0]; user["City"] = it.getOrNull(1); user["County"] = it.getOrNull(2) }
}

/** MineBean: the user row and its counts. */
fun mine(s: StubServer, u: Row): Map<String, Any?> {
    val uid = u["UID"].toString()
    // A master's own data ("master") holds his fans count; hasLiveShow is the user's own flag (may go live).
    return publicUser(u) + mapOf("master" to (if (u["Utype"] == "2") mapOf("fansCount" to s.rows("fans", "MUID" to uid).size.toString()) else null), "hasLiveShow" to u["hasLiveShow"], "collectNum" to s.rows("fans", "UID" to uid).size.toString(),
        "orderNum" to s.rows("orders", "UID" to uid).size.toString(), "bonusNum" to s.rows("coupons", "uid" to uid, "status" to "0").size.toString(),
        "shopBonusNum" to s.rows("coupons", "uid" to uid, "status" to "0", "type" to "2").size.toString(), "img" to u["PhotoURL"],
        "masterIsLegal" to if (u["Utype"] == "2") "1" else "0", "androidMemberStatus" to (u["androidMemberStatus"] == true))
}
