/*
 * Hands out a V2HttpInterface, built for whatever server URL is set at call time.
 */
package cn.dradanor.net;

import cn.dradanor.network.http.RetrofitFactory;

public class V2HttpHelper {
    public static V2HttpInterface getV2HttpInterface() {
        return RetrofitFactory.getInstence().API(V2HttpInterface.class);
    }
}
