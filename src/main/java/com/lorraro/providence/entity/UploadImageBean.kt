/*
 * status and msg are read as strings straight from the upload reply.
 */
package com.lorraro.providence.entity

/**
 * 图片服务器的上传结果（不经 BaseBean 包装）：path 为保存路径，big 大图，ztm 缩略图
 */
class UploadImageBean {
    var status: String? = null
    var msg: String? = null
    var path: String? = null
    var big: String? = null
    var ztm: String? = null
}
