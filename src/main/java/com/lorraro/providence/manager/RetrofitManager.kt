/*
 * Builds the single Retrofit ApiService the app uses. Every request passes through one OkHttp
 * interceptor. It first moves requests aimed at the listed absolute hosts onto the scheme, host
 * and port of baseUrl, then adds the token header. getInstance checks the cached instance against
 * the current BASE_URL on each call and builds a new client when they differ.
 */
package com.lorraro.providence.manager

import com.lorraro.providence.ext.G_TOKEN
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 接口的 Retrofit 实例。服务器地址只有一处设置：系统属性 providence.baseUrl（测试和启动命令用它指向
 * 本地的替身服务），没有时用线上地址。ApiService 里用 @Url 写死的上传、语音识别地址也改发到这个服务器。
 * 登录后每个请求带 token 头。
 */
class RetrofitManager private constructor(val baseUrl: String) {
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            var request = chain.request()
            if (request.url.host in ABSOLUTE_HOSTS) {
                val base = baseUrl.toHttpUrl()
                request = request.newBuilder()
                    .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                    .build()
            }
            // G_TOKEN is read per request, so a token set after the client was built is still
            // sent; an empty token sends no header at all.
            val token = G_TOKEN
            if (token.isNotEmpty()) request = request.newBuilder().header("token", token).build()
            chain.proceed(request)
        }
        .build()

    /**
     * Gson decodes every response, and Retrofit rejects a baseUrl that does not end in "/", so
     * BASE_URL must keep its trailing slash.
     */
    val apiService: ApiService? = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        val BASE_URL: String get() = System.getProperty("providence.baseUrl") ?: "https://yaf.service.example/"

        /** ApiService 里以完整地址调用的主机（imageUpload 的默认地址、voice2text 的地址） */
        private val ABSOLUTE_HOSTS = setOf("img.uploads.example", "vop.baidu.com")

        // Read and replaced only inside the synchronized getInstance; a replaced instance and its
        // client are simply dropped.
        private var instance: RetrofitManager? = null

        /** 设置改了（测试换了服务器）就重建 */
        @Synchronized
        @JvmStatic
        fun getInstance(): RetrofitManager =
            instance?.takeIf { it.baseUrl == BASE_URL } ?: RetrofitManager(BASE_URL).also { instance = it }
    }
}
