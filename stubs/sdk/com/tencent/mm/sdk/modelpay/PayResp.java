// Stands in for the WeChat SDK's PayResp: type 5 (ConstantsAPI.COMMAND_PAY_BY_WX).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
