/*
 * Gson maps the detail JSON for one person into MasterInfoBean, with nested types for products,
 * reviews and events. A private adapter turns numeric or string flags into a Boolean. Most fields
 * are nullable strings, so scores and counts stay as text and callers parse them. Several fields
 * carry @JvmField with computed aliases beside them, which give a second spelling without extra
 * stored state. Each bean here keeps identity equality, and the review getter trims CreateTime to
 * its first space-separated piece.
 */
package com.lorraro.providence.entity

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

private class NumericBooleanAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        // Writes a JSON boolean, or null when given null, so a written value comes back through
        // the boolean branch of read.
        if (value == null) out.nullValue() else out.value(value)
    }

    /**
     * Peeks at the next token without consuming it to pick a branch; each branch then consumes
     * exactly one value so the reader stays aligned.
     */
    override fun read(reader: JsonReader): Boolean? = when (reader.peek()) {
        // The null token must be consumed with nextNull before returning, or the reader would
        // still sit on it for the next field.
        JsonToken.NULL -> { reader.nextNull(); null }
        // Any non-zero number is true: 0 gives false, while 1 or 2.5 gives true.
        JsonToken.NUMBER -> reader.nextDouble() != 0.0
        // String.toBoolean is true only for "true" in any letter case, so "1", "Y" or "yes" all
        // give false.
        JsonToken.STRING -> reader.nextString().toBoolean()
        else -> reader.nextBoolean()
    }
}

/**
 * 大盟哥信息
 */
class MasterInfoBean {
    /**
     * {"UID":"11"
     * ,"MScore":"38.00"
     * ,"Torder":"1005"
     * ,"PhotoURL":"/Upload/PhotoURL/11.jpg?ver=20170622162000"
     * ,"IsVerify":"N"
     * ,"Area":"2314"
     * ,"City":"5240"
     * ,"County":"5248"
     * ,"Rank":"3"
     * ,"RankName":"紫薇"
     * ,"TianGuan":"天官尚钧"
     * ,"ImageVideo":"/Upload/ImageVideo/11/20176221744441204.mp4"
     * ,"ByName":"ZT0005"
     * ,"FansNum":"237"
     * ,"Title":"风向标级"
     * ,"Status":"0"
     * ,"IsMeet":"0"
     * ,"IsOrder":"1"
     * ,"IsBusy":"1"
     * ,"BikengAlertStatus":0
     * ,"BikengAlertContent":"友情提示：该时辰八字可能与父母是死对头,强烈建议更换时辰,方能确保八字与父母和谐相处。站长统计,有此种问题的人群占比高达40%,这个信息对你而言是好消息还是坏消息？仅供参考"
     * ,"IDphotos":"/Upload/IDphotos/11/201761815139392223.jpg?ver=20170718151022"
     * ,"Featured":"流年大运食神治世,天生富贵雅士命。"
     * ,"ShareTitle":"1111     这个大盟哥好帅啊！我想找他服务！"
     * ,"ShareDesc":"大盟哥的一句话直击你的心灵！上TA的主页瞧瞧！"
     * ,"ShareIMG":"/Upload/PhotoURL/11.jpg?ver=20170622162000"
     * ,"IsFans":false
     * ,"Prompt":"该大盟哥可以预约了"
     * ,"products":["{"DPID":"15","DPName":"梅花易数，左右你的流年运势","Resume":"生活中,我们不可能对每一件事都做出理性的判断。面对着许多突发事件,随机机遇,异想不到的事故,会更愿意相信缘分,直感,预感。通俗一点说这就是“第六感”,一旦第六感达到了预知的程度,通过梅花易数的帮助,总能帮助我们为今后的人生赢得时机。现代常用的梅花易数,起卦都是十分简单的,以数目排列组合起卦,就是不用铜钱的起卦方法，起卦非常快捷。","ImageURL":"/Upload/ProductImage/15/20177181517463528.png?ver=20170718151746","Price":"90","MUID":"11","PScore":"18","Discount":"0.01","ReductionStatus":false,"ReductionAmount":1000},{"DPID":"16","DPName":"八字批评，左右您的一生概要运势","Resume":"整个批评的过程是盟主最为重视且最为看重的重点,它涉及到的可能是盟友人满的会友人生轨迹。由于分为“整个人”的、“婚姻感情”、“事业发展”三个测算点位。为确保批评的准确性,也会占用盟主一定的服务时间。至于准确的批评时间,大体是在20-50分钟左右。","ImageURL":"/Upload/ProductImage/15/2017718151755211.png?ver=20170718151755","Price":"188","MUID":"11","PScore":"18","Discount":"0.7","ReductionStatus":false,"ReductionAmount":0},{"DPID":"14","DPName":"我猜你想更改，孟儿推拿测算筑基","Resume":"这是我最想猜的一项服务包产品,若你想要了解到“如何脱离苦海”、“如何自爱自助”、“为何这样重要”等此类型问题的解答,我建议你购买这项服务。我将以*大方、朴实、示范的姿态为你解答这一波动问题。","ImageURL":"/Upload/ProductImage/15/2017718151803616.png?ver=20170718151804","Price":"888","MUID":"11","PScore":"38","Discount":"0.7","ReductionStatus":false,"ReductionAmount":0}"]
     * ,"MasterCover":"/Upload/IDphotos/11/201761815117877559_91399.jpg"
     * ,"IDcard":["/Upload/IDphotos/11/201761815117877559_91399.jpg","/Upload/IDphotos/11/201761815125631064_33220.jpg","/Upload/IDphotos/11/201761815133456941_36104.jpg"]
     * }
     */

    @JvmField @SerializedName("UID") var uID: String? = null
    val uid get() = uID
    val UID get() = uID
    @JvmField @SerializedName("MScore") var mScore: String? = null  //关注热度
    val MScore get() = mScore
    @SerializedName("Torder") var torder: String? = null  //服务次数
    @JvmField @SerializedName("PhotoURL") var photoURL: String? = null  //当前用户的头像
    val PhotoURL get() = photoURL
    @JvmField @SerializedName("Resume") var resume: String? = null  //详细	String
    val Resume get() = resume
    @SerializedName("Summary") var summary: String? = null      //简介
    @JvmField @SerializedName("IsVerify") var isVerify: String? = null  //是否认证
    val IsVerify get() = isVerify
    @SerializedName("Area") var area: String? = null  //区域ID
    @SerializedName("City") var city: String? = null  //城市
    @SerializedName("County") var county: String? = null  //区县
    @SerializedName("Rank") var rank: String? = null  //命盘等级   命盘ID , 1=辉煌 2=化气 3=紫薇 4=贵命 5=平安 6=离乡 7=没卯 8=晋人天 9=雅士
    @SerializedName("RankName") var rankName: String? = null//命盘等级名称
    var TianGuan: String? = null  //天官
    @SerializedName("ImageVideo") var imageVideo: String? = null
    @JvmField @SerializedName("ByName") var byName: String? = null
    val ByName get() = byName
    @SerializedName("FansNum") var fansNum: String? = null  //关注热度
    @SerializedName("Title") var title: String? = null  //职称  0,大仙级，1品级，2,官仙级，3,尊仙级，  4,大神级,5,师爷级，，6,至尊级，,7,帝君级，8,神圣级，9,首辅级 10,独尊级 11,大帝级 21.风向标 12齐天圣
    @SerializedName("Status") var status: String? = null    //有无密码
    /**
     * Matched by its field name IsMeet and kept as raw text for callers to compare.
     */
    var IsMeet: String? = null  //IsMeet	true Int 是否见面 N 否 Y 是
    @SerializedName("IsOrder") var isOrder: String? = null  //IsOrder	true Int 是否下单 N 否 Y 是
    @SerializedName("IsBusy") var isBusy: String? = null //IsBusy	falseInt 空闲状态 1 闲 0 忙
    /**
     * Declared Boolean; a JSON boolean, a "true"/"false" string or a number (non-zero is true) is read into it.
     */
    @JsonAdapter(NumericBooleanAdapter::class)
    @SerializedName("BikengAlertStatus") var bikengAlertStatus: Boolean = false  //是否弹出必坑弹窗
    @SerializedName("BikengAlertContent") var bikengAlertContent: String? = null  //必坑弹窗内容
    /**
     * Matched by its field name, so the JSON key must be exactly IDphotos.
     */
    var IDphotos: String? = null  //大盟哥头像
    @SerializedName("Featured") var featured: String? = null  //并重点对产品点位的特色展示
    @SerializedName("ShareTitle") var shareTitle: String? = null  //分享标题
    @SerializedName("ShareDesc") var shareDesc: String? = null  //分享描述
    @SerializedName("ShareURL") var shareURL: String? = null  //分享链接
    @SerializedName("ShareIMG") var shareIMG: String? = null  //分享图片
    var VerifyURL: String? = null  //签约地址
    /**
     * Typed String, so a JSON boolean like the sample's false arrives as the text "false" and must
     * be compared as a string.
     */
    @SerializedName("IsFans") var isFans: String? = null
    @SerializedName("Prompt") var prompt: String? = null//八字不合提示
    /**
     * Matched by the key products; Gson builds an ArrayList of ProductBean from a JSON array of
     * objects.
     */
    var products: ArrayList<ProductBean>? = null//产品
    var bkBean: ProductBean? = null//产品
    var reviews: List<ReviewsBean>? = null//评论信息
    var eventlist: List<EventBean>? = null//大盟哥大事件
    var Label: List<String>? = null//标签
    var Hiredate: String? = null//实际入职时间
    var SettleDate: String? = null//登记入职时间
    var masterTalk: List<MasterSayBean>? = null//大盟哥说话列表
    var MasterCover: String? = null//大盟哥形象照
    var IDcard: List<String>? = null//证件照片列表
    @SerializedName("MasterBonus") var masterBonus: String? = null//大盟哥红包总额
    var IsDisability: String? = null
    @SerializedName("DisabilityPrompt") var disabilityPrompt: String? = null
    @SerializedName("MasterTieList") var masterTieList: List<QaDetailBean.TieListBean>? = null  //帖子列表
    var masterCourse: List<EClassRoomDetailBean.VideoDataBean>? = null

    /**
     * Delegates to Any, so equality is by instance: two beans with identical fields are unequal,
     * and collections match only the same object.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Uses the identity hash, which keeps it consistent with the identity equals above.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    class EventBean {

        /**
         * ID : 1,
         * OccursTime : 1989-04-16,
         * Content : 临在质流自正安它一应起百术刚商期
         */

        @JvmField @SerializedName("ID") var iD: String? = null
        val id get() = iD
        val ID get() = iD

        @SerializedName("OccursTime") var occursTime: String? = null

        @SerializedName("Content") var content: String? = null

        /**
         * Identity hash, matching the identity equals below.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }

    /**
     * One service product on the detail page. Price, score and discount are text, while the
     * reduction fields are typed Boolean and Int.
     */
    class ProductBean {
        /**
         * * {"DPID":"15"
         *   *                     ,"DPName":"梅花易数，左右你的流年运势"
         *   *                     ,"Resume":"%26lt%3Bp%26gt%3B生活中,我们不可能对每一件事都做出理性的判断。面对着许多突发事件,随机机遇,异想不到的事故,会更愿意相信缘分,直感,预感。通俗一点说这就是“第六感”,一旦第六感达到了预知的程度,通过梅花易数的帮助,总能帮助我们为今后的人生赢得时机。现代常用的梅花易数,起卦都是十分简单的,以数目排列组合起卦,就是不用铜钱的起卦方法，起卦非常快捷。%26lt%3B/p%26gt%3B"
         *   *                     ,"ImageURL":"/Upload/ProductImage/15/20177181517463528.png?ver=20170718151746"
         *   *                     ,"Price":"90"
         *   *                     ,"MUID":"11"
         *   *                     ,"PScore":"18"
         *   *                     ,"Discount":"0.01"
         *   *                     ,"ReductionStatus":false
         *   *                     ,"ReductionAmount":1000}
         *   */
        @JvmField @SerializedName("DPID") var dPID: String? = null  //产品ID
        val dpid get() = dPID
        val DPID get() = dPID
        @JvmField @SerializedName("DPName") var dPName: String? = null  //名字
        val dpName get() = dPName
        val DPName get() = dPName
        @JvmField @SerializedName("Resume") var resume: String? = null  //产品简述
        val Resume get() = resume
        @SerializedName("ImageURL") var imageURL: String? = null  //产品图
        @SerializedName("Price") var price: String? = null  //价格	String
        /**
         * Named MUID so Gson matches the key MUID by field name; muid below is a lower-case
         * read-only alias.
         */
        var MUID: String? = null  //精选的大盟哥ID
        val muid get() = MUID
        var PScore: String? = null  //关注热度
        var Discount: String? = null
        /**
         * Nullable with a default of false: an absent key keeps false, a JSON null sets null, so
         * callers see three states.
         */
        @SerializedName("ReductionStatus") var reductionStatus: Boolean? = false
        /**
         * Same pattern as reductionStatus: 0 when the key is absent, null when the JSON value is
         * null.
         */
        @SerializedName("ReductionAmount") var reductionAmount: Int? = 0//优惠

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }

    /**
     * One review with its product name, reviewer photo and name, rating level and reply; only
     * createTime has a custom getter.
     */
    class ReviewsBean {
        /**
         * Content : 明天干啥就自然会知道，无需过于牵绊！而是戒急戒躁！你没有发明权，你没有对思想的专利权！自然会悟道！满足自己的可能方式赶紧找回自信！不要听风就是雨，不要以货比货，因为自己手里有底！我们的格言是：孤独求败！加上读不完大限就没多少了！找个成年人的归宿吧，或者去任人宰割！人家的成活，而是自己的去向何处！不能，只能在山顶仰望天空！就起觉得为多，而是自己的话，才能起步企图。不要舍近求远，要好自为置，能看透目前的没有昨晚的己见为花花的线，自然会和迎合他人共赢而用言行所惊奇，始终时，不为别的什么而存在傲气它一个全新的自己般自顾自的走自己的路，将来的招财务必谨慎琢磨，依照当下情势，静静的向外界传递着积极的思想！在对方所知道的问话。原则，动摇不了的不会随红尘世俗。伴着感觉敷衍迷思，不经意的转过头去。恍然感受的世界也细腻不或缺，好已好自为置，恰如那微风拂面，夜无休无错的来临，久久驻留。于风中选择终随日出远行，忘却？
         * CreateTime : 2017-07-09 16:06:19
         * DPName : 即时解惑
         * PhotoURL : /Upload/PhotoURL/11.jpg?ver=20170622162000
         * OrderCount : 2条评论
         * Level : 4
         * UID : 11
         * DRID : 1
         * DOID : 19
         * Reply:"回复"
         */
        @SerializedName("Content") var content: String? = null
        /**
         * The custom getter changes only what Kotlin and Java callers read; Gson reads and writes
         * the backing field, so serialized JSON keeps the full value.
         */
        @SerializedName("CreateTime") var createTime: String? = null
            get() {
                // A non-null value is split on single spaces and the first piece returned. "A B"
                // gives "A", a value with no space comes back whole, and an empty string gives an
                // empty string.
                field?.let {
                    var list: List<String> = it.split(" ")
                    return list[0]
                }
                // Reached only when the field is null; Kotlin's toString on null returns the text
                // "null", so this getter never returns null.
                return field.toString()
            }
        @SerializedName("Tag") var tag: String? = null
        @JvmField @SerializedName("DPName") var dPName: String? = null
        val dpName get() = dPName
        val DPName get() = dPName
        @JvmField @SerializedName("NickName") var nickName: String? = null
        val NickName get() = nickName
        @JvmField @SerializedName("PhotoURL") var photoURL: String? = null
        val PhotoURL get() = photoURL
        @SerializedName("OrderCount") var orderCount: String? = null
        @SerializedName("Level") var level: String? = null  //评分
        @JvmField @SerializedName("UID") var uID: String? = null
        val UID get() = uID
        /**
         * Matched by its field name, so the JSON key must be exactly DRID.
         */
        var DRID: String? = null
        @JvmField @SerializedName("DOID") var dOID: String? = null  //订单ID
        val doid get() = dOID
        val DOID get() = dOID
        @SerializedName("Reply") var reply: String? = null
        /**
         * Defaults to 0 when the key is absent; a JSON null leaves it null.
         */
        @SerializedName("IsChoice") var isChoice: Int? = 0   //是否被精选评论

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
}
