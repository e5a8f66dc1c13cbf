package com.zenmelin.sdk.base.Pay.Official;

/**
 * QQ wallet pay: the pay page hands over the QQ wallet pay address (data.url); it is opened in the
 * QQ app and handled as the WeChat H5 pay is, under its own request code.
 */
public class LTOfficialPayQQPay extends LTOfficialPayWXpayH5 {
    public LTOfficialPayQQPay() {
        super(0x5702);
    }
}
