// Stand-in for ShareSDK's QQ platform name (cn.sharesdk.tencent.qq; not the vendor's code).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
