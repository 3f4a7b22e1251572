/*
 * Adapter that maps the common SDK calls onto the UC game SDK. The constructor stores the activity
 * and binder and runs doinit. After the base statistics work, doinit builds game parameters from
 * platform config and registers an event receiver before it initialises the UC SDK on the UI
 * thread. Login, logout, pay and role reports are forwarded to UC, and results come back later
 * through the receiver, which passes login, logout and exit outcomes to the binder callback as
 * numeric codes. Each role report stores the role level, which the next payment sends as its
 * grade.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.QdPlatInfo;

import java.util.Map;

public class ComSDKPlatform extends ComSDKAbstract {
	private static final String TAG = ComSDKPlatform.class.getName();
	boolean hasInit = false;
	/**
	 * Hides the inherited mContext; the constructor assigns only this field, and every UC call in
	 * this class uses it.
	 */
	Activity mContext;
	Bundle bundle;
	boolean createRole = false;
	boolean getUserInfo = false;
	/**
	 * Empty until the first role report; doopenPay reads it as the payment grade.
	 */
	String m_RoleLevel = "";

	// 注册接收SDK消息的接收器
	private SDKEventReceiver m_eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.i(TAG, "初始化成功");

		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Log.e(TAG, "初始化失败:" + data);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.i(TAG, "UC Login Success");
			Bundle bundle = new Bundle();
			bundle.putString("ucsid", sid);
			// The session id goes to the binder under "ucsid" with code 115 and status 0.
			binder.callback.commonCallFunc(115, 0, "", bundle);

		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			Log.e(TAG, "UC Login Failure:desc=" + desc);
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Order creation and closing the pay screen are only logged; neither is forwarded to
			// the binder.
			if (null != orderInfo) {
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				Log.i(TAG, "支付下单成功: callback orderInfo = " + sb);
			}
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			if (null != orderInfo) {
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
				sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
				sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
				sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
				Log.i(TAG, "支付界面关闭: callback orderInfo = " + sb);
			}
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			Log.i(TAG, "UC Logout Success.");
			// 此处进行注销成功操作，游戏退回登录页面
			binder.callback.commonCallFunc(120, 0, "", null);

		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Log.i(TAG, "UC Logout Failure.");
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
			Log.i(TAG, "UC Exit Success.");
			// A confirmed exit is reported with code 142 and a cancelled one with 143, so the game
			// can tell them apart.
			binder.callback.commonCallFunc(142, 0, "", null);

		}

		@Subscribe(event = 16)
		private void onExitCanceled() {
			Log.i(TAG, "UC Exit Canceled.");
			binder.callback.commonCallFunc(143, 0, "", null);

		}

	};

	public ComSDKPlatform(Activity context, BinderLayer binder) {
		// mContext and binder must be assigned before doinit, which uses mContext at once, and the
		// receiver callbacks use binder.
		mContext = context;
		this.binder = binder;
		doinit(context);
	}

	@Override
	public void doinit(Activity context) {
		super.doinit(context);

		// Set before the UI-thread task runs, so it stays true even if that task later fails.
		hasInit = true;

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 获取CommonSDK平台信息
					String strCpId = QdPlatInfo.getInstance(mContext).getPlatInfoValue("CpId");
					String strGameId = QdPlatInfo.getInstance(mContext).getPlatInfoValue("GameId");
					String strServerId = QdPlatInfo.getInstance(mContext).getPlatInfoValue("ServerId");

					// 游戏参数对象
					GameParamInfo gameParamInfo = new GameParamInfo();
					// A missing or non-numeric CpId, GameId or ServerId throws
					// NumberFormatException, which is caught below; in that case the receiver is
					// never registered and UC is never initialised.
					gameParamInfo.setCpId(Integer.parseInt(strCpId)); // 必须为数字
					gameParamInfo.setGameId(Integer.parseInt(strGameId)); // 必须为数字
					gameParamInfo.setServerId(Integer.parseInt(strServerId)); // 必须为数字
					gameParamInfo.setEnablePayHistory(true); // 是否启用支付历史
					gameParamInfo.setEnableUserChange(true); // 是否启用切换按钮

					gameParamInfo.setOrientation(UCOrientation.LANDSCAPE); // 游戏横屏

					SDKParams sdkParams = new SDKParams();
					sdkParams.put("logLevel", UCLogLevel.DEBUG);
					sdkParams.put("debugMode", false);
					sdkParams.put("gameParams", gameParamInfo);

					// The receiver is registered before initSdk so the init success and failure
					// events can reach it.
					UCGameSdk.defaultSdk().registeSDKEventReceiver(m_eventReceiver);
					UCGameSdk.defaultSdk().initSdk(mContext, sdkParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void doopenLogin(ICommonCallback c) {
		super.doopenLogin(c);
	}

	@Override
	public void doOpenCommonLogin(ICommonCallback c) {
		super.doOpenCommonLogin(c);

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The login result does not come back through c; it arrives later as event 4
					// or 5 on the receiver.
					UCGameSdk.defaultSdk().login(mContext, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void doopenLoginExtra(int type, ICommonCallback c) {
		super.doopenLoginExtra(type, c);
	}

	@Override
	public void doSendStatistic(int type, String type2, ICommonCallback c) {
		super.doSendStatistic(type, type2, c);
	}

	@Override
	public void dologin(Map<String, Object> params) {
		super.dologin(params);
	}

	@Override
	public void doopenPay(Map<String, Object> params, ICommonCallback c) {
		super.doopenPay(params, c);
		
		Log.e(TAG, "Pay:" + params.toString());

		// Values are read on the caller's thread and captured as finals for the UI task; a value
		// that is not a String throws ClassCastException here, outside the try.
		final String _roleId = (String) params.get("rid");
		final String _roleName = (String) params.get("roleName");
		// The level from the latest role report, or an empty string if no report has been sent
		// yet.
		final String _roleLevel = m_RoleLevel;
		final String _callbackInfo = (String) params.get("comsdkOrder");
		// Appends two decimals, so a price of "6" becomes "6.00".
		final String _price = String.format("%s.00", (String) params.get("price"));
		final String _serverId = (String) params.get("sid");
		// The same comsdkOrder value is used as both callbackInfo and cpOrderId.
		final String _order = (String) params.get("comsdkOrder");
		final String _accountId = (String) params.get("platformUserId");

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					SDKParams sdkParams = new SDKParams();

					sdkParams.put("roleId", _roleId);
					sdkParams.put("roleName", _roleName);
					sdkParams.put("grade", _roleLevel);
					sdkParams.put("callbackInfo", _callbackInfo);
					sdkParams.put("amount", _price);
					sdkParams.put("serverId", _serverId);
					sdkParams.put("notifyUrl", "");
					sdkParams.put("cpOrderId", _order);
					sdkParams.put("accountId", _accountId);
					sdkParams.put("signType", "MD5");
					sdkParams.put("sign", "");

					// Only these three exception types are caught; any other exception escapes the
					// UI-thread task.
					UCGameSdk.defaultSdk().pay(mContext, sdkParams);

				} catch (AliNotInitException e) {
					// SDK未初始化
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					// 支付参数错误
					e.printStackTrace();
				} catch (AliLackActivityException e) {
					// 未传入支付所需要的Activity
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void dosetUserInfo(int pid, int sid, int rid, String platformUserId, String platformUserName,
			String serverName, String roleName, int roleLevel, String extraInfo) {
		super.dosetUserInfo(pid, sid, rid, platformUserId, platformUserName, serverName, roleName, roleLevel, extraInfo);
	}

	@Override
	public void doopenUserPanel() {
		super.doopenUserPanel();
	}

	@Override
	public void dologout(String uname, ICommonCallback c) {
		super.dologout(uname, c);

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The logout outcome arrives later as event 13 or 14.
					UCGameSdk.defaultSdk().logout(mContext, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void doexit() {
		super.doexit();
		// The guard unregisters the receiver at most once after each init.
		if (hasInit)
		{
			hasInit = false;
			// 取消注册SDK消息接收器
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(m_eventReceiver);
		}
	}

	@Override
	public void doplayAnimation() {
		super.doplayAnimation();
	}

	@Override
	public int dogetLoginState(String uname) {
		// Returns 0, the same value as LOGIN_STATE_NOT_LOGIN, without the base method's logging.
		return 0;
	}

	@Override
	public String dogetError(String uname) {
		return null;
	}

	@Override
	public String dogetChannelId() {
		return super.dogetChannelId();
	}

	@Override
	public String dogetPlatformAppId() {
		return super.dogetPlatformAppId();
	}

	@Override
	public void doonResume() {
		super.doonResume();
	}

	@Override
	public void doonPause() {
		super.doonPause();
	}

	@Override
	public void doonDestroy() {
		super.doonDestroy();
	}

	@Override
	public void doonActivityResult(int requestCode, int resultCode, Intent data) {
		super.doonActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doOnEnterServer(Map<String, Object> params) {
		Log.i(TAG, "doOnEnterServer");
		// Entering a server, creating a role and levelling up all submit the same role data.
		sendUcRoleStatis(params);
	}

	@Override
	public void doOnCreateRole(Map<String, Object> params) {
		Log.i(TAG, "doOnCreateRole");
		sendUcRoleStatis(params);

	}

	@Override
	public void doOnLevelUp(Map<String, Object> params) {
		Log.i(TAG, "doOnLevelUp");
		sendUcRoleStatis(params);

	}

	private void sendUcRoleStatis(Map<String, Object> params) {
		try {
			String rid = (String) params.get("rid");
			String roleName = (String) params.get("roleName");
			String roleLevel = (String) params.get("roleLevel");
			String sid = (String) params.get("sid");
			String serverName = (String) params.get("serverName");
			String roleCTime = (String) params.get("roleCTime");

			// Stored before the parsing below, so the level is kept for payment even if parsing
			// then fails.
			m_RoleLevel = roleLevel;

			// 数据的格式为 key : value
			SDKParams uc_params = new SDKParams();
			uc_params.put("roleId", rid); // 角色id
			uc_params.put("roleName", roleName); // 角色名称
			// A roleLevel of "10" becomes 10L; a missing or non-numeric level or creation time
			// throws, and the handler below catches it, so nothing is submitted.
			uc_params.put("roleLevel", Long.parseLong(roleLevel)); // 角色等级
			uc_params.put("roleCTime", Long.parseLong(roleCTime)); // 角色创建时间
			uc_params.put("zoneId", sid); // 所在游戏区id
			uc_params.put("zoneName", serverName); // 所在游戏区名称

			UCGameSdk.defaultSdk().submitRoleData(mContext, uc_params);
			Log.e("submitRoleData=", "uc_params:" + uc_params.toString());
		} catch (Exception e) {
			Log.e("submitRoleData_except", e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void dodoSdkQuit(Runnable r) {
		try {
			// Called on the caller's thread, unlike the other UC calls in this class, and super is
			// not called, so the base code 144 is not sent; the outcome arrives later as event 15
			// or 16.
			UCGameSdk.defaultSdk().exit(mContext, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
