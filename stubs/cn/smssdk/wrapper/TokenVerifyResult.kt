// Stand-in for the SMS service's token check result (cn.smssdk.wrapper; not the vendor's code).
// The service never sends one here.
package cn.smssdk.wrapper

class TokenVerifyResult
