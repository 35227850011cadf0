// Stand-in for ShareSDK's WechatMoments platform name (cn.sharesdk.wechat.moments; not the vendor's code).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
