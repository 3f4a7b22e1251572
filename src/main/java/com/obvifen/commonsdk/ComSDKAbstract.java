/*
 * Base for the common SDK interface, where almost every entry point only logs its own name so
 * channel subclasses can override what they need. doinit does the real work: on the first run per
 * install it posts device info to a statistics endpoint, then clears a flag in shared preferences.
 * On every init it also posts an activation request. Both requests run on background threads and
 * need the static AppId to be set first. The quit hook forwards a fixed code through the binder
 * callback when a binder is attached.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvifen.commonsdk.util.QdDeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ComSDKAbstract {
	static String TAG = ComSDKAbstract.class.getName();
	protected Activity mContext = null;								//上下文
	protected BinderLayer binder = null; 
	/**
	 * Static and shared by every instance; it must be set before doinit, or both network requests
	 * are skipped.
	 */
	public static String AppId = null;
	public static String AppKey = null;
	public static String UID = null;
	
	/**
	 * The login codes overlap with the button codes (1 and 2 appear in both), so a value only has
	 * meaning in the context where it is used.
	 */
	static final int LOGIN_STATE_NOT_LOGIN = 0;		// 未登录
	static final int LOGIN_STATE_DOING_LOGIN = 2;	// 正在登录
	static final int LOGIN_STATE_PENDING = 3;		// 等待登录回调
	static final int LOGIN_BUTTON_LEFT = 1;			// 登录界面左边
	static final int LOGIN_BUTTON_RIGHT = 2;		// 登录界面右边
	static final int LOGIN_STATE_SUCCESS = 1;		// 登录成功
	static final int LOGIN_STATE_ERROR = -1;		// 登录错误
	static final int LOGIN_STATE_UNKNOWN = -2;		// 未知错误
	static final int LOGIN_STATE_NOT_INIT = -3;		// 未初始化

	// 支付状态。
	static final int PAY_STATE_DOING_PAY = 2;		// 正在支付
	/**
	 * Progress and success values are positive; every pay error code below is negative.
	 */
	static final int PAY_STATE_PENDING = 3;			// 等待支付回调
	static final int PAY_STATE_SUCCESS = 1;			// 支付成功
	
	// 错误码
	static final int PAY_ERROR_NOT_LOGIN = -4;		// 未登录
	static final int PAY_ERROR_GAME_ERROR = -8;		// 游戏传错参数
	static final int PAY_ERROR_ORDER_ERROR = -7;	// 支付订单错误
	static final int PAY_ERROR_PLATFORM_ERROR = -6;	// 平台支付错误
	static final int PAY_ERROR_NO_ROLE = -5;		// 没有正确设置角色参数
	static final int PAY_ERROR_NOT_INIT=-3;			// 未初始化
	static final int PAY_ERROR_UNKNOWN=-2;			// 未知错误
	static final int PAY_ERROR = -1;				// 支付错误
	
	
	/**
     * 初始化接口
     * 
     * @param context
     */
	public void doinit(Activity context) {
		//数据上传请求
    	final SharedPreferences sp = context.getSharedPreferences("QdCommonSdk", Context.MODE_PRIVATE);
		// The default is true, so a fresh install with no stored key counts as a first run.
		boolean isFirstLogin = sp.getBoolean("isFirstLogin", true);		
		if (isFirstLogin) 
    	{
    		//统计激活
    		if (ComSDKAbstract.AppId != null)
    		{
    			// Network calls run on a new thread so the calling thread, often the UI thread, is
    			// not blocked.
    			new Thread(new Runnable()
            	{
    				public void run() {
    	            	try {
        					QdPlatInfo.getNetIpAddr();//填充IP地址
        							
        					Thread.sleep(3000);
        				
        					QdHttpRequest.doRequest("http://log.engine.gamestudio.example/api/sdk.php", QdPlatInfo.getInstance().getAllInfo(AppId));
        					
        					//更新本地标志，不再重复发送激活请求。
        					SharedPreferences.Editor editor = sp.edit();
        					// The flag is cleared only after the request returns without throwing;
        					// if it fails, the flag stays true and the next doinit sends the
        					// request again.
        					editor.putBoolean("isFirstLogin", false);
        					editor.commit();
    	            	} catch(Exception e) {
    	            		e.printStackTrace();
    	            	}
    	            }
    			}).start();	//开启发送服务器数据线程
    		}
    		else
    		{
    			// Without AppId the first-run flag is left untouched, so a later doinit with AppId
    			// set still sends the statistics once.
    			Log.e(TAG, "Send statistic fail , lost common sdk appid");
    		}
    	}
		
		// Unlike the statistics post, the activation request is made on every init, not only on
		// the first run.
		doAdsActivateRequest();
	}
	
	/**
	 * The login, pay and lifecycle hooks below do nothing but log; subclasses call super and then
	 * add their channel work.
	 */
	public void doopenLogin(ICommonCallback c) {
		Log.i(TAG, "doopenLogin");
	}
	
	/** 
     * <p><strong>登录接口V2</strong></p>
     * @param c 登录回调
     */
	public void doOpenCommonLogin(ICommonCallback c) {
		Log.i(TAG, "doOpenCommonLogin");
	}

	/**
	 * <p><strong>扩展登录接口</strong></p>
	 * @param type 扩展类型
	 * @param c 登录回调
	 */
	public void doopenLoginExtra(int type, ICommonCallback c) {
		Log.i(TAG, "doopenLoginExtra");
	}

	/** 
     * <p><strong>上传统计数据</strong></p>
     * @param type 上传类型
     * @param c 回调
     * @param type2 详细统计的类型 
     */
	@Deprecated
	public void doSendStatistic(int type, String type2, ICommonCallback c){
		Log.i(TAG, "doSendStatistic");
	}
	
	/** 
     * <p><strong>上传统计数据</strong></p>
     * @param type 上传类型
     * @param params 不同的类型对应需要的数据
     */
	@Deprecated
	public void doSendStatistic(int type, Map<String, Object> params) {
		Log.i(TAG, "doSendStatistic");
	}

	public void dologin(Map<String, Object> params) {
		Log.i(TAG, "dologin");
	}
	
	public void doopenPay(Map<String, Object> params, ICommonCallback c) {
		Log.i(TAG, "doopenPay");
	}
	
	//游戏角色信息上传接口
	@Deprecated
	public void dosetUserInfo(int pid, int sid, int rid, String platformUserId,
			String platformUserName, String serverName, String roleName,
			int roleLevel, String extraInfo) {
		Log.i(TAG, "dosetUserInfo");
	}
	
	@Deprecated
	public void doopenUserPanel() {
		Log.i(TAG, "doopenUserPanel");
	}
	
	/** 
     * <p><strong>登出接口</strong></p>
     * @param uname 用户名
     * @param c 登出回调
     */
	public void dologout(String uname, ICommonCallback c) {
		Log.i(TAG, "dologout");
	}
	
	public void doexit() {
		Log.i(TAG, "doexit");
	}
	
	@Deprecated
	public void doplayAnimation() {
		Log.i(TAG, "doplayAnimation");
	}
	
	@Deprecated
	public int dogetLoginState(String uname) {
		Log.i(TAG, "dogetLoginState");
		// The base class reports LOGIN_STATE_NOT_LOGIN (0) for any user name.
		return LOGIN_STATE_NOT_LOGIN;
	}

	@Deprecated
	public String dogetError(String uname) {
		Log.i(TAG, "dogetError");
		return null;
	}
	
	@Deprecated
	public String dogetChannelId() {
		Log.i(TAG, "dogetChannelId");
		return null;
	}

	@Deprecated
	public String dogetPlatformAppId() {
		Log.i(TAG, "dogetPlatformAppId");
		return null;
	}

	//Activity生命周期回调
	public void doonResume() {
		Log.i(TAG, "doonResume");
	}
	
	public void doonPause() {
		Log.i(TAG, "doonPause");
	}
	
	public void doonStart() {
		Log.i(TAG, "doonStart");
	}
	
	public void doonStop() {
		Log.i(TAG, "doonStop");
	}
	
	public void doonRestart() {
		Log.i(TAG, "doonRestart");
	}
	
	public void doonNewIntent(Intent intent) {
		Log.i(TAG, "doonNewIntent");
	}
	public void doonDestroy() {
		Log.i(TAG, "doonDestroy");
	}
	
	public void doonActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "doonActivityResult");
	}
	
	/** 
     * 游戏退出接口
     * 
     * @param r 确认退出回调
     */
	public void dodoSdkQuit(Runnable r){
		Log.i(TAG, "dodoSdkQuit");
		// With no binder attached, nothing is reported.
		if (binder != null) {
			// Sends code 144 with status 0, an empty message and no bundle.
			binder.callback.commonCallFunc(144, 0, "", null);
		}
	}

	/** 
     * <p><strong>进入服务器接口</strong></p>
     */
	public void doOnEnterServer(Map<String, Object> params) {
		Log.i(TAG, "doOnEnterServer");
	}

	/** 
     * <p><strong>创建角色接口</strong></p>
     */
	public void doOnCreateRole(Map<String, Object> params) {
		Log.i(TAG, "doOnCreateRole");
	}

	/** 
     * <p><strong>等级提升接口</strong></p>
     */
	public void doOnLevelUp(Map<String, Object> params) {
		Log.i(TAG, "doOnLevelUp");
	}
	
	private void doAdsActivateRequest() 
	{
		//数据上传请求
		//激活请求
    	if (ComSDKAbstract.AppId != null)
    	{
        	new Thread(new Runnable()
	    	{
				public void run() {
	            	try {
	        			// Device and platform values are read inside the thread, so those lookups
	        			// also stay off the caller's thread.
	        			Map<String, String> params = new HashMap<String, String>();
	        			params.put("appid", AppId);
	        			params.put("ditch_id", QdPlatInfo.getInstance().getDitchId());
	        			params.put("sdk_version", QdPlatInfo.getInstance().getSdkVersion());
	        			params.put("reg_mac", QdDeviceInfo.getInstance().getLocalMacAddress());
	        			params.put("device_type", QdDeviceInfo.getInstance().getDevType());
	        			params.put("system_version", QdDeviceInfo.getInstance().getSystemVersion());
	        			params.put("network_type", QdDeviceInfo.getInstance().getNetworkType());
	        			params.put("device", QdDeviceInfo.getInstance().getIMEI());
	        			params.put("serialnumber", QdDeviceInfo.getInstance().getSerialNumber());
	        			params.put("client_uid", QdDeviceInfo.getInstance().getDeviceId());
	        			String AdsActivateRet = QdHttpRequest.doRequest("http://sdk.common.gamestudio.example/comsdk/activate.php", params);  
	        			// The server reply is only logged; errors are caught and printed, and
	        			// nothing reaches the caller.
	        			QdLogger.i(TAG, "Activate Request Result:" + AdsActivateRet);
	            	} catch(Exception e) {
	            		e.printStackTrace();
	            	}
	            }
			}).start();	//开启发送服务器数据线程
    	}
	}
	
	public void doOnGetUid(JSONObject params) {
		Log.i(TAG, "doOnGetUid");
	}
	
    public void doPreGetCommonPayNo(Map<String, Object> params) {
        Log.i(TAG, "doPreGetCommonPayNo");
    }
}
