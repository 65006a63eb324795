// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, billing, not served by any
// registry): the common type of the requests IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
