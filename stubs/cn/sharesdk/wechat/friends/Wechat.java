// Stand-in for ShareSDK's Wechat platform name (cn.sharesdk.wechat.friends; not the vendor's code).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
