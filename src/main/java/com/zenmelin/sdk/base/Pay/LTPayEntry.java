/*
 * Runs the SDK's payment-related entry points: ordinary in-game purchases, QR-code purchases,
 * gift-code redemption and claiming reservation rewards. A purchase first passes a chain of local
 * checks (product, network, login, role info, role-login state, account binding). It then asks
 * LTChargeGetChargeInfo for an order and, when that succeeds, stores the parsed LTChargeInfo in
 * LTBaseDataCollector. The order's charge type then sends it either to LTChannelsManage or to
 * LTOfficialPay with the order's driver_url. Every failure is reported through
 * LTBaseUnionCallBack.PaymentFail or the caller's listener, and the shared isIsExecutePay flag is
 * cleared once an order request finishes.
 */
package com.zenmelin.sdk.base.Pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseGiftExchangeListener;
import com.zenmelin.sdk.base.Listener.LTBaseReceivePreRewardListener;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPay;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; almost all payment state it relies on lives in LTBaseDataCollector
 * rather than in this object.
 */
public class LTPayEntry {
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile LTPayEntry instance = null;
	/**
	 * Captured only when the singleton is first built, so every later caller shares this context
	 * whatever context it passes.
	 */
	private Context mContext;

	private String mRoleId;
	private String mRoleName;
	/**
	 * These defaults hold only until SetRoleInfo runs, which overwrites all six role fields, even
	 * with null or empty values.
	 */
	private String mServerId ="1";// 默认为1 zone one
	private String mServerName="zone one";
	private String mRoleLv = "1";// 默认为1
	private String mRoleVipLv = "1";// 默认为1
	/**
	 * Product id of the QR payment being prepared, filled from the QR payload's options object.
	 */
	private String mPropId = "";
	
 	/**
 	 * Static and sticky: once LTYYBMNQForIOSPay sets it true, later checks return true straight
 	 * away for the rest of the process.
 	 */
 	public static boolean isYYBMNQIOSPay = false ;	//是否是应用宝模拟器渠道走IOS支付

	/**
	 * Private so the only way to get an instance is getInstance.
	 */
	private LTPayEntry(Context context) {
		this.mContext = context;
	}

	/**
	 * Only the first call's context is used; the inner null check stops two threads that both saw
	 * null from each building an instance.
	 */
	public static LTPayEntry getInstance(Context context) {
		if (instance == null) {
			synchronized (LTPayEntry.class) {
				if (instance == null) {
					instance = new LTPayEntry(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色名称
	 * @param rolelv
	 *            游戏等级（Lv70）
	 * @param rolevipLv
	 *            VIP等级（VIP5）
	 * @param qu
	 *            游戏分区（1区）
	 * @param serverName
	 *            服务器
	 */
	public void SetRoleInfo(String roleId, String roleName, String rolelv, String rolevipLv, String qu,
			String serverName) {
		// Plain assignments with no validation, so a later call fully replaces an earlier one.
		this.mRoleId = roleId;
		this.mRoleName = roleName;
		this.mRoleLv = rolelv;
		this.mRoleVipLv = rolevipLv;
		this.mServerId = qu;
		this.mServerName = serverName;

	}

	/**
	 * 官方SDK支付中的支付方法
	 * 
	 * @param pbid
	 *            商品id
	 * @param roleiapext
	 *            游戏透传参数
	 * @param currencyType
	 *            货币类型
	 * @param propName
	 *            商品名称
	 * @param propCount
	 *            商品数量
	 * @param propDes
	 *            支付描述
	 * @param totalFee
	 *            价格
	 * @param virtualCoinUnit
	 *            虚拟币单位 (仙玉)
	 * @param virtualCoin
	 *            虚拟币数量
	 * @param pointId
	 *            上报参数
	 * @param roleLv
	 *            角色等级
	 * @param roleVipLv
	 *            角色VIP等级
	 * @param isLtPay
	 *            支付类型
	 */
	public void LTPayFormSdk(String pbid, String roleiapext, String currencyType, String propName, String propCount,
			String propDes, String totalFee, String virtualCoinUnit, String virtualCoin, String pointId,
			String roleLv, String roleVipLv, boolean isLtPay) {

		// The checks below run in a fixed order, and the first one that fails reports the failure
		// and returns without creating an order.
		Logs.i("LTBaseSDKLog", "LTPayFormSdk propName == " + propName + ", propCount == " + propCount);
		// Clears the previous order before anything else, so a rejected call cannot leave stale
		// charge info for later readers.
		LTBaseDataCollector.getInstance().setChargeInfo(null); // 重置支付参数
		// Empty pbid makes the failure carry an empty product id, while the later checks report
		// the pbid they were given.
		if (LTSDKUtils.isEmpty(pbid) || LTSDKUtils.isEmpty(propName) ) {// 商品名称不能为空
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_pbiderror"), 0);
			LTBaseUnionCallBack.PaymentFail(100, "", "");
			return;
		}

		// 网络
		if (!LTPhoneState.getInstance().NetworkIsAvailable(mContext)) {
			// The network dialog reports PaymentFail itself when either button is pressed, so this
			// path only clears the in-progress flag.
			OpennetworkTip(pbid);
			LTBaseDataCollector.isIsExecutePay = false;
			return;
		}

		// 登录
		if (!LTBaseDataCollector.getInstance().isLogin()) {
			// Failure code 100 is used for every local pre-check in this method; only a server
			// rejection passes its own status.
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_useriderror"), 0);
			LTBaseUnionCallBack.PaymentFail(100, "", pbid);
			return;
		}

		// 角色信息
		if (LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getRoleInfo().getPlayerid())
				|| LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName())
				|| LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getRoleInfo().getServerid())) {
			// All three of player id, role name and server id must be set in the collector's role
			// info; these come from the collector, not from SetRoleInfo's fields.
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_setgameinfoerror"), 0);
			LTBaseUnionCallBack.PaymentFail(100, "", pbid);
			return;
		}
		// 游戏角色登录
		if (LTBaseDataCollector.getInstance().getGameRoleLoginType() != 1) {
			// Only the value 1 counts as a logged-in game role; any other value blocks payment.
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext,"ltbase_tip_gameinfologin_noset"), 0);
			LTBaseUnionCallBack.PaymentFail(100, "", pbid);
			return;
		}

		// 绑定账号（试玩绑定账号弹框）
		if((!LTAccount.checkUserType() && LTBaseDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch().equals("1") &&  LTBaseDataCollector.getInstance().getNetInitData().getSandBoxSwitch().equals("0"))// 开启强制绑定开关，且不是沙盒
				|| (LTAccount.checkUserType() && LTBaseDataCollector.getInstance().getNetInitData().getPayIdentityAuth() == 1 
				&& ("0".equals(LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity()) || "-1".equals(LTBaseDataCollector.getInstance().getUserInfo().getUserIdentity())))){ // 开启支付验证，且未通过实名验证或者认证失败
			// Reached for a guest when forced binding is on and sandbox is off, or for a non-guest
			// when payment identity checking equals 1 and the identity is "0" or "-1". Closing the
			// bind webview reports PaymentFail, so binding never resumes this purchase.
			LTAccount.BindAccount_PAY(this.mContext, new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {

				@Override
				public void Close_Webview() {
					 LTBaseUnionCallBack.PaymentFail(100, "", pbid);
				}
			});
			return;
		}

		// 如果参数不为空，则使用参数，为空则使用角色信息中的数据
		String level = roleLv;
		// An empty argument falls back to the stored role level, e.g. roleLv "" with stored level
		// "45" sends "45".
		if (LTSDKUtils.isEmpty(roleLv))
			level = LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv();

		String viplv = roleVipLv;
		if (LTSDKUtils.isEmpty(roleVipLv))
			viplv = LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv();

		// 获取支付参数
		LTChargeGetChargeInfo mLTChargeGetChargeInfo = new LTChargeGetChargeInfo(mContext);
		// Both callbacks of the listener below run around the order request: start shows a
		// non-cancelable loading view, and GetChargeInfo_Res always stops it first.
		mLTChargeGetChargeInfo.start_getChargeInfo_new(pbid, propName, propCount, propDes, 
				roleiapext,currencyType, pointId,totalFee,virtualCoinUnit, virtualCoin, new LTChargeGetChargeInfo.GetChargeInfo_Listener() {

					@Override
					public void start() {
						LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
								LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
										"ltbase_tip_pay_prepareing"),
								false);

					}

					@Override
					public void GetChargeInfo_Res(int code, int status, String des, JSONObject obj) {
						LTLoading.stop_Loading();
						// Success needs both values: status 21000 with code 0; status 21000 with
						// any other code still takes the failure branch.
						if (status == 21000 && code == 0) {
							// isLtPay and currencyType are passed into the parser here; a null
							// result means the response could not be turned into charge info.
							LTBaseDataCollector.getInstance().setChargeInfo(LTChargeInfo.praseToChargeInfo(pbid, currencyType, isLtPay, obj));

							if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
								LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_success", "SDK下单成功",
										"支付", "支付", " 下单成功 orderid:"+LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
								// The product display fields come from this call's arguments, not
								// from the server response, and are set before either payment
								// route reads the order.
								LTBaseDataCollector.getInstance().getChargeInfo().setPropName(propName);
								LTBaseDataCollector.getInstance().getChargeInfo().setPropCount(propCount);
								LTBaseDataCollector.getInstance().getChargeInfo().setPropDes(propDes);
								LTBaseDataCollector.getInstance().getChargeInfo().setVirtualCoinUnit(virtualCoinUnit);
								LTBaseDataCollector.getInstance().getChargeInfo().setVirtualCoin(virtualCoin);

								// Charge type "1" or an active simulator override goes to the
								// channel manager; every other charge type is treated as an H5
								// payment.
								if (LTBaseDataCollector.getInstance().getChargeInfo().getChargeType().equals("1") || LTYYBMNQForIOSPay()) {// ios支付
									// Pay is started only when the channel manager accepts the
									// order's channel data; otherwise the purchase fails with code
									// 100.
									if (LTChannelsManage.getInstance().Analysis_ChargrInfo(LTBaseDataCollector.getInstance().getChargeInfo().getChannelData())) {
										LTChannelsManage.getInstance().Pay();
									} else {
										Logs.i("LTBaseSDKLog", " 解析支付协议失败");
										LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
												LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
														"ltbase_tip_prasecharginfoerror"),
												0);
										LTBaseUnionCallBack.PaymentFail(100, "", pbid);
									}

								} else {// 支付宝或者微信支付（H5支付）
									JSONObject mChanelDataObject = LTBaseDataCollector.getInstance().getChargeInfo()
											.getChannelData();
									try {
										// A channel data object without driver_url throws
										// JSONException, which is handled like a parse failure
										// below.
										String driverUrl = mChanelDataObject.getString("driver_url");
									
										LTOfficialPay.getInstance().startPay(LTBaseDataCollector.getInstance().getmActivity(), driverUrl);

									} catch (JSONException e) {
										e.printStackTrace();
										Logs.i("LTBaseSDKLog", " 解析支付协议失败");
										LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
												LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
														"ltbase_tip_prasecharginfoerror"),
												0);
										LTBaseUnionCallBack.PaymentFail(100, "", pbid);
									}

								}

							} else {
								// The raw response is attached to the analytics point so a
								// malformed order can be inspected.
								Logs.i("LTBaseSDKLog", " 解析支付协议失败");
								LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_fail", "SDK下单失败",
										"支付", "支付", " 解析支付协议失败 res:"+obj);
								
								LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
										LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
												"ltbase_tip_prasecharginfoerror"),
										0);
								LTBaseUnionCallBack.PaymentFail(100, "", pbid);
							}

						} else {
							Logs.i("LTBaseSDKLog", " 解析支付协议失败");
							// Code -1 is the network-failure case, which is not reported to
							// analytics; the player still sees a toast and the caller still gets
							// PaymentFail.
							if(code != -1){
								//断网异常不统计
								LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_fail", "SDK下单失败",
										"支付", "支付", " 解析支付协议失败 res:"+obj);
							}
							
							LTToast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
									LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
											"ltbase_tip_prasecharginfoerror") + status + " " + des,
									0);
							// Unlike the local checks, a server rejection forwards the server's
							// status as the failure code.
							LTBaseUnionCallBack.PaymentFail(status, "", pbid);

						}
						// Runs after every outcome of the response, including the parse failures
						// above.
						LTBaseDataCollector.isIsExecutePay = false;
					}
				}, level, viplv);

	}

	private void LTPayErrorTip(final String ErrorDesc) {
		// Posted to the UI thread because it can be called from request callbacks; it also stops
		// any loading view before showing the tip.
		LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LTLoading.stop_Loading();
				// Only a confirm label is given, and both click handlers are empty, so the tip
				// just informs and triggers nothing on dismissal.
				LTTip mLTip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true,
						LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
								"ltbase_dialog_confirm"), null, ErrorDesc, new LTTip.OnTipClickListener() {
									
									@Override
									public void onClickConfirm() {
										
									}
									
									@Override
									public void onClickCancel() {
										
									}
								});

				mLTip.show();

			}
		});
	}

	/**
	 * 扫码付款（在主线程中执行）
	 * @param jsonData  非缩进 {"common":{},"options":{}}
	 * @param QRCodeTokenId
	 */
	public void LTPayFormSdkQrcode(final JSONObject jsonData, final String QRCodeTokenId) {
		// The whole QR flow, including its checks and dialogs, is moved onto the activity's UI
		// thread.
		LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LTPayFormSdkQrcode_Main(jsonData, QRCodeTokenId);
			}
		});
	}

	/*****************************公用方法****************************************/
	private void LTPayFormSdkQrcode_Main(final JSONObject jsonData, final String QRCodeTokenId) {
		Logs.i("LTBaseSDKLog", "LTPayFormSdkQrcode jsonData == " + jsonData + " QRCodeTokenId:"+QRCodeTokenId);
		// A player who is not logged in gets an error tip here but no PaymentFail callback, unlike
		// the JSON failure path further down.
		if (!LTBaseDataCollector.getInstance().isLogin()) {
			LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_nologin"));
			return;
		}
		// Cleared only after the login check passes, so a rejected scan leaves any existing charge
		// info in place.
		LTBaseDataCollector.getInstance().setChargeInfo(null);
		JSONObject mJsonQRCodeGameServerData = new JSONObject();
		try {
			// Both "common" and "options" must be present; the puts below add fields directly to
			// the caller's nested objects.
			JSONObject optionsObject = jsonData.getJSONObject("options");
			JSONObject commonObject =  jsonData.getJSONObject("common");
			// Sets the interface id and local channel id on the request, overwriting any values
			// the QR payload carried.
			commonObject.put("interfaceId", "0014");
			commonObject.put("channelId", LTBaseDataCollector.getInstance().getLocalInitData().getChannelId());
			optionsObject.put("QRCodeTokenId", QRCodeTokenId);
			optionsObject.put("devicepCode", LTBaseDataCollector.getInstance().getPcode());
			
			//判断sdk版本是否一致
			String QRserviceId = commonObject.getString("serviceId").substring(0, 8);
			String QRlocaleId = commonObject.getString("localeId");
			String userId = optionsObject.getString("userId");
			String deviceType = optionsObject.getString("deviceType");
			// Kept in a field; the async callback below reads a local copy taken before the
			// request is sent, so a later QR payment does not change it.
			mPropId = optionsObject.getString("propId");
			String serviceId = LTBaseDataCollector.getInstance().getLocalInitData().getServiceId().substring(0, 8);
			Logs.i("LTBaseSDKLog"," QRserviceId:"+QRserviceId + " serviceId:"+serviceId);
			// Only payloads whose deviceType is exactly "0000" are accepted here.
			if(!"0000".equals(deviceType)){//非手游的扫码
				LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_deviceType"));
				return;
			}
			// The QR payload must match the local service id prefix and the locale id, or a dialog
			// reports the mismatch.
			if(!serviceId.equals(QRserviceId) || !QRlocaleId.equals(LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId())){//地区或版本不同
				LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_serviceId"));
				return;
			}
			// The QR order must belong to the user logged in on this device.
			if(!userId.equals(LTBaseDataCollector.getInstance().getUserInfo().getUserID())){//userId不一样
				LTPayErrorTip(LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_game_errortip_qrcode_order_userId"));
				return;
			}
		
			mJsonQRCodeGameServerData.put("common", commonObject);
			mJsonQRCodeGameServerData.put("options", optionsObject);
		} catch (JSONException e) {
			// Any missing or mistyped key ends the flow with PaymentFail code 100 and an empty
			// product id.
			e.printStackTrace();
			LTBaseUnionCallBack.PaymentFail(100, "", "");
			return;
		}
		final String propId = mPropId;
		
		// Placeholder charge info marked as a QR payment and carrying the product id, so it is in
		// place while the request is pending; a successful response replaces it.
		LTChargeInfo chargeInfo = new LTChargeInfo();	//专为扫码支付做的setChargeInfo
		chargeInfo.setQRCodePayment(true);
		chargeInfo.setPropId(mPropId);
		LTBaseDataCollector.getInstance().setChargeInfo(chargeInfo); // 设置支付参数
		
		
		// 获取支付参数
		LTChargeGetChargeInfo mLTChargeGetChargeInfo = new LTChargeGetChargeInfo(mContext);
		// The prepared common/options payload is sent as is; the response handling below follows
		// the same shape as the regular purchase flow.
		mLTChargeGetChargeInfo.start_getChargeInfo_qrcode(mJsonQRCodeGameServerData,	new LTChargeGetChargeInfo.GetChargeInfo_Listener() {
						@Override
						public void start() {
							LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
						}

						@Override
						public void GetChargeInfo_Res(int code, int status, String des, JSONObject obj) {
							LTLoading.stop_Loading();
							if (status == 21000 && code == 0) {
								// Parsed with an empty currency type and isLtPay true, since the
								// QR payload supplies neither.
								LTBaseDataCollector.getInstance().setChargeInfo(LTChargeInfo.praseToChargeInfo(propId,"" , true, obj));

								if (LTBaseDataCollector.getInstance().getChargeInfo() != null) {
									LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_success", "SDK下单成功",
												"支付", "支付", " 下单成功 orderid:"+LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
									Logs.i("LTBaseSDKLog", " LTPayFormSdkQrcode GetChargeInfo_Res ChargeInfo："+ LTBaseDataCollector.getInstance().getChargeInfo().toString());
									// QR orders carry no description or virtual-coin data, so
									// these are set to empty strings rather than left as parsed.
									LTBaseDataCollector.getInstance().getChargeInfo().setPropDes("");
									LTBaseDataCollector.getInstance().getChargeInfo().setVirtualCoinUnit("");
									LTBaseDataCollector.getInstance().getChargeInfo().setVirtualCoin("");
									// Same routing rule as the regular flow, but failures here
									// only call PaymentFail and show no toast.
									if (LTBaseDataCollector.getInstance().getChargeInfo().getChargeType().equals("1") || LTYYBMNQForIOSPay()) {// ios支付
										if (LTChannelsManage.getInstance().Analysis_ChargrInfo(LTBaseDataCollector.getInstance().getChargeInfo().getChannelData())) {
											LTChannelsManage.getInstance().Pay();
										} else {
											Logs.i("LTBaseSDKLog", " 解析支付协议失败");
											LTBaseUnionCallBack.PaymentFail(100, "",propId);
										}

									} else {// 支付宝或者微信支付（H5支付）
										JSONObject mChanelDataObject = LTBaseDataCollector.getInstance().getChargeInfo().getChannelData();
										try {
											String driverUrl = mChanelDataObject.getString("driver_url");
											LTOfficialPay.getInstance().startPay(LTBaseDataCollector.getInstance().getmActivity(), driverUrl);
										} catch (JSONException e) {
											e.printStackTrace();
											Logs.i("LTBaseSDKLog", " 解析支付协议失败");
											LTBaseUnionCallBack.PaymentFail(100, "",propId);
										}

									}

								} else {
									Logs.i("LTBaseSDKLog", " 解析支付协议失败");
									LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_fail", "SDK下单失败",
											"支付", "支付", " 扫码支付 解析支付协议失败 res:"+obj);
									LTBaseUnionCallBack.PaymentFail(100, "",propId);
								}

							} else {
								// Failures from the server are shown to the player through
								// LTPayErrorTip using the server's description text.
								Logs.i("LTBaseSDKLog", " 解析支付协议失败 错误信息:" + des);
								if(code != -1){
									//断网异常不统计
									LTBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_fail", "SDK下单失败",
											"支付", "支付", " 扫码 解析支付协议失败 res:"+obj );
								}
								//统一使用此提示框
								LTPayErrorTip(des);
							}
							// Cleared after every response outcome, as in the regular purchase
							// flow.
							LTBaseDataCollector.isIsExecutePay = false;
						}
					});

	}

	/**
	 * Decides whether a non-iOS charge type should still be routed to the channel manager; the
	 * result is true when the static flag is already set or the manifest switch is "0".
	 */
	private boolean LTYYBMNQForIOSPay() {
		Logs.i("LTBaseSDKLog"," 应用宝模拟器渠道单独处理");
		// Once true the static flag short-circuits the stored-preference and manifest lookups on
		// every later call.
		if(isYYBMNQIOSPay)
			return true;
		
		//如果已经是渠道应用宝模拟器，直接return false,但不改变独立标识
		if("2001".equals((String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "lt_yybmnq_channelid", ""))){
			return false;
		}
		
		// A lookup failure leaves info null, which the next check turns into false.
		ApplicationInfo info = null;
		try {
			info = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(
					LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Apps without any manifest meta-data never use the override.
		if(info == null || info.metaData == null)
			return false;
		// The value is read as Object because manifest meta-data may be stored as a number or a
		// string; toString below handles both, e.g. an integer 0 becomes "0".
		Object yybmnqIOSPayOper = info.metaData.get("yybmnq_ios_pay_switch");
		String yybmnqIOSPayStr;
		if(yybmnqIOSPayOper == null)
			return false;
		else {
			yybmnqIOSPayStr = yybmnqIOSPayOper.toString();
		}

		if(LTSDKUtils.isEmpty(yybmnqIOSPayStr))
			return false;
		
		// Only the exact string "0" turns the override on and caches it in the static flag.
		if("0".equals(yybmnqIOSPayStr)){
			Logs.i("LTBaseSDKLog"," 应用宝模拟器渠道IOS支付");
			isYYBMNQIOSPay = true;
			return true;
			}
		
		// Any other non-empty value, such as "1", leaves the override off.
		return false;
	}
	
	
	/**
	 * 新兑换码
	 * 
	 * @param strgitftPacket
	 *            兑换码
	 * @param packetType
	 *            兑换类型
	 * @param extendedParams
	 *            透传参数
	 * @param listener
	 */
	public void LTPayExchangeGiftCode(String strgitftPacket, String packetType, final String extendedParams,
			LTBaseGiftExchangeListener listener) {
		// Empty codes fail with 111 before any request is made, and no loading view is shown.
		if (LTSDKUtils.isEmpty(strgitftPacket)) {
			Logs.f("LTBaseSDKLog", " giftCode is null, 请输入正确的兑换码");
			// This listener receives only numeric codes: 111 for an empty code, 113 for a response
			// without packageId, or the server status.
			listener.Fail(111);
			return;
		}
		// The exchange request is sent with the code, its type and the pass-through parameters;
		// the same extendedParams are echoed back on success.
		new LTChargeGetChargeInfo(mContext).start_GiftExchange(new LTChargeGetChargeInfo.GetChargeInfo_Listener() {

			@Override
			public void start() {
				LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
			}

			@Override
			public void GetChargeInfo_Res(int code, int status, String des, JSONObject obj) {
				LTLoading.stop_Loading();
				Logs.fi("LTBaseSDKLog", "GetChargeInfo_Res  status:" + code + " code:" + status + " des:" + des);
				// Success requires status 21000 with code 0, as in the purchase flows.
				if (status == 21000 && code == 0) {
					try {
						// The returned packageId is handed to the game as the redeemed item
						// identifier.
						String SKU = obj.getString("packageId");
						listener.Success(SKU, extendedParams);
					} catch (JSONException e) {
						e.printStackTrace();
						// A successful response without a packageId is reported as 113.
						listener.Fail(113); // 其他错误
					}
				} else {

					Logs.f("LTBaseSDKLog", " giftCode is null,code = " + status);
					// Server failures pass the server status through unchanged.
					listener.Fail(status);
				}
			}
		}, strgitftPacket, packetType, extendedParams);

	}

	/**
	 * 新兑换码
	 * 
	 * @param strgitftPacket
	 *            兑换码
	 * @param packetType
	 *            兑换类型
	 * @param extendedParams
	 *            透传参数
	 * @param listener
	 */
	public void LTPayExchangeGiftCode(String strgitftPacket, String packetType, final String extendedParams,
			LTBaseGiftCodeListener listener) {

		// Unlike the other overload, this listener gets a localized message with each code: 21197
		// for an empty code, 21205 for a missing packageId, or the server status and description.
		if (LTSDKUtils.isEmpty(strgitftPacket)) {
			Logs.f("LTBaseSDKLog", " giftCode is null, 请输入正确的兑换码");
			listener.GiftCodeFail(21197, LTRhelperUtil.getString(mContext, "ltbase_libao_21197"));
			return;
		}
		// Same request and success rule as the overload above; only the listener type and error
		// codes differ.
		new LTChargeGetChargeInfo(mContext).start_GiftExchange(new LTChargeGetChargeInfo.GetChargeInfo_Listener() {

			@Override
			public void start() {
				LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
			}

			@Override
			public void GetChargeInfo_Res(int code, int status, String des, JSONObject obj) {
				LTLoading.stop_Loading();
				if (status == 21000 && code == 0) {
					try {
						// packageId and the original extendedParams are passed back together so
						// the game can match the redemption to its request.
						String packageId = obj.getString("packageId");
						listener.GiftCodeSuccess(packageId, extendedParams);
					} catch (JSONException e) {
						e.printStackTrace();
						// 其他错误
						listener.GiftCodeFail(21205, LTRhelperUtil.getString(mContext, "ltbase_libao_21205"));
					}
				} else {

					Logs.f("LTBaseSDKLog", " giftCode is null,code = " + status + " des: " + des);
					// The server's description text is passed to the game as is.
					listener.GiftCodeFail(status, des);
				}
			}
		}, strgitftPacket, packetType, extendedParams);

	}

	/**
	 * 领取预约奖励
	 * 
	 * @param preType
	 *            活动编码
	 * @param url
	 *            回调地址
	 * @param param
	 *            透传参数
	 * @param listener
	 */
	public void LTPayReceivePreReward(String preType, String url, String param,
			LTBaseReceivePreRewardListener listener) {

		// A debug event with the input parameters is sent before validation, so even rejected
		// calls are recorded.
		LTBaseDataCollector.getInstance().SendSDKCustomDBUG("ReceivePreReward", "领取预约奖励", "debug", "调试日志",
				"start LTPayReceivePreReward preType : " + preType + " url : " + url + " extendParams : " + param);

		// An empty reservation type fails with -1 and an empty message, without any request.
		if (LTSDKUtils.isEmpty(preType)) {
			Logs.f("LTBaseSDKLog", " preType is null, 请输入正确的预约类型");
			listener.LTBaseReceivePreRewardFail(-1, "");
			return;
		}

		// Only the activity code, callback url and pass-through parameters are sent; no login or
		// role checks are made here.
		new LTChargeGetChargeInfo(mContext).startReceivePreReward(preType, url, param, new LTChargeGetChargeInfo.GetChargeInfo_Listener() {

			@Override
			public void start() {
				LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
			}

			@Override
			public void GetChargeInfo_Res(int code, int status, String des, JSONObject obj) {
				LTLoading.stop_Loading();

				LTBaseDataCollector.getInstance().SendSDKCustomDBUG("ReceivePreReward", "领取预约奖励", "debug", "调试日志",
						"start LTPayReceivePreReward status : " + code + " code : " + status + " des : " + des
								+ " res : " + obj);

				// Success is reported as code 0 with an empty message; the response body itself is
				// not read.
				if (status == 21000 && code == 0) {
					Logs.fi("LTBaseSDKLog", " LTBaseReceivePreRewardSuccess ,code = 0 ");
					listener.LTBaseReceivePreRewardSuccess(0, "");
				} else {
					Logs.fi("LTBaseSDKLog", " LTBaseReceivePreRewardFail ,code = " + status + " des: " + des);
					// On failure the server status and description are forwarded unchanged.
					listener.LTBaseReceivePreRewardFail(status, des);
				}
			}
		});
	}

	/**
	 * 网络异常提示框
	 */
	private void OpennetworkTip(final String pbid) {
		// Built on mContext, the context captured when the singleton was created.
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		alert.setMessage(LTRhelperUtil.getString(mContext, "ltbase_tip_opennetwork"));
		alert.setPositiveButton(LTRhelperUtil.getString(mContext, "ltbase_dialog_open"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The payment is reported as failed before settings open, so returning
						// from settings does not resume the purchase.
						LTBaseUnionCallBack.PaymentFail(100, "", pbid);
						// FLAG_ACTIVITY_NEW_TASK starts the wireless settings screen in its own
						// task.
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						LTBaseDataCollector.getInstance().getmActivity().startActivityForResult(intent, 0);
					}
				});
		alert.setNegativeButton(LTRhelperUtil.getString(mContext, "ltbase_dialog_cancel"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LTBaseUnionCallBack.PaymentFail(100, "", pbid);
					}
				});
		// Consumes the search, menu and back keys, so the dialog closes only through its two
		// buttons and each outcome reports PaymentFail.
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_SEARCH:
				case KeyEvent.KEYCODE_MENU:
				case KeyEvent.KEYCODE_BACK:
					result = true;
					break;
				default:
					break;
				}

				return result;
			}
		});
		// Also blocks outside-touch dismissal, which would otherwise close the dialog without any
		// PaymentFail.
		alert.setCancelable(false);
		alert.show();
	}
}
