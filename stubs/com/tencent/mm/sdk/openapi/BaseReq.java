// Stand-in for the WeChat SDK (not rebuilt): a request from WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
