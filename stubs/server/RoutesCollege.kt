/*
 * Stand-in backend (see StubServer.kt): the college (courses, lessons, news) and the masters'
 * posts (jobs E1-E5, Q4).
 */
package stubserver

fun routesCollege(s: StubServer) {
    s.route("GET Divine/College/college") {
        mapOf("Banner" to s.table("systemInfo").first()["Banner"], "cateList" to s.table("courseCats"),
            "communityList" to talks(s, s.table("talks"), null).take(3))
    }
    s.route("GET Divine/College/collegeCourseList") { r ->
        page(s.rows("courses", "catId" to r.any("catid", "cateid").takeIf { it != "0" }, "MUID" to r["muid"], "Type" to r["type"]).search(r["keyword"], "Title", "Summary").map { course(s, it) }, r)
    }
    s.route("GET Divine/College/userCourse") { r -> page(s.rows("userCourses", "UID" to r.user()).mapNotNull { s.find("courses", "CID", it["CID"].toString()) }.map { course(s, it) }, r) }
    s.route("GET Divine/College/newsList") { r -> page(s.table("notices").search(r["keyword"], "Title"), r) }
    // E2: a course's detail; for a course not yet bought the user's unpaid order for it (cOID) comes along.
    s.route("GET Divine/College/collegeCourseInfo") { r ->
        val c = s.get("courses", "CID", r.need("cid"))
        val uid = r.user()
        val bought = money(c["Price"]) == 0.0 || s.rows("userCourses", "UID" to uid, "CID" to c["CID"].toString()).isNotEmpty()
        val order = if (bought) null else s.rows("courseOrders", "UID" to uid, "CID" to c["CID"].toString(), "pay_status" to "0").firstOrNull()
            ?: s.order("courseOrders", "cOID", uid, money(c["Price"]), mapOf("CID" to c["CID"], "kind" to "course"))
        course(s, c) + mapOf("Status" to if (bought) "200" else "40944", "cOID" to order?.get("cOID"), "oid" to (order?.get("cOID") ?: "0"), "Balance" to s.me(r)["Balance"],
            "directory" to directory(s, c)?.map { if (bought || it["isFree"] == "1") it else it - "aVUrl" })
    }
    s.route("POST Divine/User/collegeStudy") { r ->
        s.table("study").removeAll { it["UID"] == r.user() && it["kid"] == r["kid"] }
        s.add("study", "id", r.row() + ("UID" to r.user())); null
    }
    // E4: an image-text lesson (the app sends only its kid): the lesson's text as a message, then the reviews.
    s.route("GET Divine/College/collegeImageInfo") { r ->
        val kid = r.need("kid")
        val c = s.table("courses").firstOrNull { (it["directory"] as? List<*>)?.any { d -> (d as Map<*, *>)["KID"] == kid } == true } ?: s.get("courses", "CID", r["cid"])
        val lesson = (c["directory"] as? List<*>)?.map { it as Map<*, *> }?.firstOrNull { it["KID"] == kid }
        val bought = money(c["Price"]) == 0.0 || s.rows("userCourses", "UID" to r.uid, "CID" to c["CID"].toString()).let { r.uid != null && it.isNotEmpty() }
        val m = s.find("users", "UID", c["MUID"].toString())
        val first = if (r["p"].ifEmpty { "1" } == "1") listOf(mapOf("DOFID" to kid, "UID" to c["MUID"], "NickName" to m?.get("ByName"), "msg_type" to "txt", "Content" to lesson?.get("Content"))) else emptyList()
        mapOf("pages" to 1, "info" to mapOf("CID" to c["CID"], "Title" to (lesson?.get("Title") ?: c["Title"]), "subject" to c["Title"], "payStatus" to if (bought) "200" else "0", "directory" to directory(s, c)),
            "list" to first + s.rows("collegeReviews", "kid" to kid).filter { first.isNotEmpty() }.map { it + ("Content" to it["content"]) + ("msg_type" to "txt") })
    }
    s.route("POST Divine/College/collegeReview") { r -> s.add("collegeReviews", "DOFID", r.row() + ("UID" to r.user()) + ("CID" to r.need("cid"))); null }
    // E5: a master's recorded courses; the master adds one by POST.
    s.route("GET Divine/College/masterRecordCourse") { r ->
        val m = s.get("users", "UID", r.any("muid", "uid").ifEmpty { r.user() })
        val list = s.rows("courses", "MUID" to m["UID"].toString())
        mapOf("Title" to "${m["ByName"]}的课程", "ByName" to m["ByName"], "PhotoUrl" to m["PhotoURL"], "Category" to (m["Category"] ?: "录播课"),
            "aVTime" to list.sumOf { (it["directory"] as? List<*>)?.size ?: 0 }.toString(),
            "list" to list.map { mapOf("courseId" to it["CID"], "courseCover" to it["PhotoUrl"], "courseSTitle" to it["Title"], "courseTNick" to m["ByName"],
                "courseTHead" to m["PhotoURL"], "courseTIntro" to it["Summary"], "courseTTitle" to it["collegeDesc"]) })
    }
    s.route("POST Divine/College/masterRecordCourse") { r ->
        s.add("courses", "CID", mapOf("MUID" to r.user(), "Title" to r["title"], "Summary" to r["summary"], "Type" to "1", "Price" to r.any("price", "amount").ifEmpty { "0" },
            "directory" to emptyList<Any>())); null
    }

    // Q4: master posts ("talks"), their replies and likes.
    s.route("GET Divine/College/talkList") { r ->
        page(talks(s, s.rows("talks", "NTID" to r["ntid"], "MUID" to r["muid"]).search(r["keyword"], "Title", "Content"), r.uid), r)
    }
    s.route("GET Divine/User/talkList") { r ->
        val liked = s.rows("likes", "UID" to r.user(), "type" to "1").map { it["id"] }
        page(talks(s, s.table("talks").filter { it["TID"] in liked }, r.uid), r)
    }
    s.route("GET Divine/College/talk") { r ->
        val t = s.get("talks", "TID", r.need("tid"))
        t["viewNum"] = (money(t["viewNum"]) + 1).toInt().toString()
        talks(s, listOf(t), r.uid).first()
    }
    s.route("POST Divine/College/talk") { r ->
        val me = s.me(r)
        s.add("talks", "TID", mapOf("MUID" to me["UID"], "UID" to me["UID"], "Title" to r["title"], "Content" to r["content"], "Summary" to r["content"].take(40),
            "NTID" to r["ntid"], "ImageURL" to r["imagesurl"].split(",").filter { it.isNotEmpty() }, "viewNum" to "0", "isTop" to "0")); null
    }
    // act 1 likes, 2 takes the like back; type 1 a post, 2 a reply.
    s.route("POST Divine/College/talkPraise") { r ->
        val uid = r.user()
        s.table("likes").removeAll { it["UID"] == uid && it["type"] == r["type"] && it["id"] == r["id"] }
        if (r["act"] != "2") s.table("likes") += mutableMapOf("UID" to uid, "type" to r["type"], "id" to r.need("id"))
        null
    }
    s.route("GET Divine/College/talkReply") { r ->
        val all = s.rows("talkReplies", "tid" to r.need("tid"))
        page(all.filter { it["pid"]?.toString().isNullOrEmpty() }.map { rp ->
            rp + mapOf("praiseNum" to s.rows("likes", "type" to "2", "id" to rp["rid"].toString()).size.toString(),
                "isLike" to if (s.rows("likes", "type" to "2", "id" to rp["rid"].toString(), "UID" to (r.uid ?: "-")).isEmpty()) "0" else "1",
                "Data" to all.filter { it["pid"] == rp["rid"] })
        }, r)
    }
    s.route("POST Divine/College/talkReply") { r ->
        val me = s.me(r); s.get("talks", "TID", r.need("tid"))
        s.add("talkReplies", "rid", mapOf("tid" to r["tid"], "pid" to r["pid"], "uid" to me["UID"], "NickName" to me["NickName"], "PhotoURL" to me["PhotoURL"], "Content" to r["content"])); null
    }
    s.route("POST Divine/College/talkTop") { r -> myTalk(s, r).let { it["isTop"] = if (it["isTop"] == "1") "0" else "1" }; null }
    s.route("POST Divine/College/talkDelete") { r -> s.table("talks").remove(myTalk(s, r)); null }
    s.route("POST Divine/College/talkReplyDelete") { r -> s.table("talkReplies").removeAll { it["rid"] == r.any("rid", "id") && it["uid"] == r.user() }; null }
}

private fun myTalk(s: StubServer, r: Req): Row = s.get("talks", "TID", r.any("tid", "id")).also { if (it["MUID"] != r.user()) throw ApiError("40003", "不是您的帖子") }

/** A course's lessons; an image-text lesson (no aVTime) counts its records: its text and the reviews under it. */
private fun directory(s: StubServer, c: Row) = (c["directory"] as? List<*>)?.map { it as Map<*, *> }?.map { d ->
    if (d["aVTime"] != null) d else d + ("aVTime" to (1 + s.rows("collegeReviews", "kid" to d["KID"].toString()).size).toString()) }

/** A course with its master's name, photo and resume, and its lesson count. */
private fun course(s: StubServer, c: Row) = s.find("users", "UID", c["MUID"].toString()).let { m -> c + mapOf("ByName" to m?.get("ByName"),
    "Resume" to (m?.get("Resume") ?: ""), "PhotoURL" to m?.get("PhotoURL"), "courseNum" to ((c["directory"] as? List<*>)?.size ?: 0).toString(),
    "buyNum" to s.rows("userCourses", "CID" to c["CID"].toString()).size.toString()) }

/** Posts with their master, reply and like counts, and whether this user likes them. */
fun talks(s: StubServer, rows: List<Row>, uid: String?) = rows.sortedWith(compareByDescending<Row> { it["isTop"] == "1" }.thenByDescending { it["CreateTime"].toString() }).map { t ->
    val tid = t["TID"].toString(); val m = s.find("users", "UID", t["MUID"].toString())
    t + mapOf("NickName" to m?.get("ByName"), "PhotoURL" to m?.get("PhotoURL"), "ReplyNum" to s.rows("talkReplies", "tid" to tid).size.toString(),
        "collectNum" to s.rows("likes", "type" to "1", "id" to tid).size.toString(),
        "isLike" to if (s.rows("likes", "type" to "1", "id" to tid, "UID" to (uid ?: "-")).isEmpty()) "0" else "1",
        "isFollowMaster" to (uid != null && s.rows("fans", "UID" to uid, "MUID" to t["MUID"].toString()).isNotEmpty()))
}
