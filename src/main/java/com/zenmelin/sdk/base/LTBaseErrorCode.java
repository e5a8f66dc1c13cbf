/*
 * Defines the SDK's integer result codes, grouped by area. Negative values are general failures
 * and 0 is init failure. Login uses 9–18, register 20–22, password 30–33, binding 40–43, charging
 * 100–107 plus 120, and gift codes 111–113. Further blocks cover list parameters, web view,
 * account, CDN list and push. Some blocks hold success codes such as Charging_Success and
 * PUSH_Success, so a code listed here is not always a failure. All int values are distinct.
 */
package com.zenmelin.sdk.base;

public class LTBaseErrorCode {
	public final static int SDK_Error = -1;
	public final static int SDK_Error_Url = -2;
	public final static int ACCOUNT_Error = -3;
	public final static int Charging_Error = -4;
	public final static int NetWorkError = -5;

	// 返回渠道数据
	public final static int ACCOUNT_DataError =-6;
	// {初始化操作
	public final static int Init_Fail = 0;
	// 初始化操作}

	// {登录操作
	public final static int Login_InitFail = 9;
	public final static int Login_Error = 10;
	public final static int Login_Cancel = 11;
	public final static int Login_ErrorData = 12;
	public final static int Login_Verify = 13;
	public final static int Login_Verify_Params_Error = 14;
	public final static int Login_GetSystemUserNameError = 15;
	public final static int Login_ImplicitLogonError = 16;
	public final static int Login_Error_Other_account =17;
	public final static int Login_Error_StateFailure = 18;
	// 登录操作}

	// {修改密码
	public final static int ChangePwd_Error = 30;
	public final static int ChangePwd_ErrorData = 31;
	public final static int ChangePwd_Verify = 32;
	public final static int FindPwd_Verify = 33;
	// 修改密码}

	// {绑定、实名操作
	public final static int BingUser_Error = 40;
	public final static int BingUser_Verify = 41;
	public final static int BingUser_ErrorData = 42;
	public final static int User_ErrorData = 43;
	// 绑定、实名操作}

	// {注册
	public final static int Regist_Error = 20;
	public final static int Regist_ErrorData = 22;
	/**
	 * Regist_Verify is 21 even though it is declared after 22, so the declaration order does not
	 * follow the values.
	 */
	public final static int Regist_Verify = 21;
	// 注册}

	// 充值
	public final static int Charging_Params_Error = 100;
	public final static int Charging_Success = 101;
	public final static int Charging_Fail = 102;
	public final static int Charging_Cancel = 103;
	public final static int Order_Success = 104;
	public final static int Order_Fail = 105;
	public final static int PraseData_Error = 106;
	public final static int ChargType_Disable = 107;
	/**
	 * 120 sits outside the 100–107 charging block, above the gift codes at 111–113.
	 */
	public final static int Charging_ORDER_PRODUCT_OWNED=120;
	/**
	 * 兑换码兑换
	 */
	public final static int GiftExchange_GiftCode = 111;
	public final static int GiftExchange_URL = 112;
	public final static int GiftExchange_Data = 113;
	// 账号
	public final static int Account_Error_bindphone = 401;
	public final static int Acount_Error_CancelActivtion =402;

	public final static int Gw_Webview_Error = 300;

	public final static int PbList_Params_Error = 200;

	public final static int CDNPATHLIST_Error = 501;
	/**
	 * 推送相关错误码
	 */
	public final static int PUSH_Success = 601;

	public final static int PUSH_Error = 602;

	/**
	 * Unlike the int codes, this is a String. It has the same text as
	 * LTBaseConstant.limtErrorCode, but the two are separate constants, so changing one does not
	 * change the other.
	 */
	public static final String limtErrorCode = "01020013";
}
