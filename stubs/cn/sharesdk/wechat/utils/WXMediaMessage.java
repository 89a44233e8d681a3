// Stand-in for ShareSDK's WeChat utilities (not rebuilt): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
