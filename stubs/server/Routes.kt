/*
 * Stand-in backend (see StubServer.kt): the paths, grouped by the jobs that call them.
 */
package stubserver

import kotlin.random.Random

fun routeAll(s: StubServer) {
    // S1: start-up settings; each request gets its own copy.
    s.route("GET Divine/Login/systemInfo") { HashMap(s.table("systemInfo").first()) }

    // L1-L4: accounts. The SMS code the server "sends" is kept in the sms table, where a test
    // (the phone's owner) reads it.
    s.route("GET Divine/Login/smsVcode") { r ->
        val phone = r.need("cellphone")
        s.table("sms").removeAll { it["cellphone"] == phone }
        s.table("sms") += mutableMapOf("cellphone" to phone, "vcode" to Random.nextInt(1000, 10000).toString())
        null
    }
    s.route("POST Divine/Login/userAutoRegister") { r ->
        checkCode(s, r)
        login(s, s.find("users", "CellPhone", r["cellphone"]) ?: newUser(s, r["cellphone"], ""))
    }
    s.route("POST Divine/Login/login") { r ->
        val user = s.find("users", "CellPhone", r.need("cellphone"))
        if (user == null || user["password"] != r["password"]) throw ApiError("40010", "账号或密码错误")
        login(s, user)
    }
    s.route("POST Divine/Login/userJverificationRegister") { throw ApiError("40020", "一键登录不可用") }
    s.route("GET Divine/Users/userInfo") { r -> publicUser(s.find("users", "UID", r.user())!!) }
    s.route("POST Divine/User/profileSave") { r ->
        val user = s.find("users", "UID", r.user())!!
        r.params.filterKeys { it != "token" }.forEach { (k, v) -> user[k] = v }
        null
    }
}

private fun checkCode(s: StubServer, r: Req) {
    val sent = s.find("sms", "cellphone", r.need("cellphone"))
    if (sent == null || sent["vcode"] != r["vcode"]) throw ApiError("40011", "验证码错误")
    s.table("sms").remove(sent)
}

fun newUser(s: StubServer, phone: String, password: String): Row = mutableMapOf<String, Any?>(
    "UID" to s.newId(), "CellPhone" to phone, "password" to password, "NickName" to "用户${phone.takeLast(4)}",
    "PhotoURL" to "", "Utype" to "1", "Balance" to "0.00", "Credit" to "0", "Status" to "1"
).also { s.table("users") += it }

private fun login(s: StubServer, user: Row): Map<String, Any?> {
    val token = "tk" + Random.nextLong(1L shl 40, Long.MAX_VALUE).toString(36)
    s.tokens[token] = user["UID"].toString()
    return publicUser(user) + mapOf("TokenInfo" to mapOf("token" to token, "refresh_token" to token, "expires_time" to "7200"))
}

private fun publicUser(user: Row) = user.filterKeys { it != "password" }
