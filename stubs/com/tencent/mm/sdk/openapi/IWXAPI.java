// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk, billing, not served by any registry):
// the app's handle on WeChat; here no WeChat is reached, so nothing is sent or paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
