/*
 * Bridges Unity script calls to three carrier billing SDKs and reports each outcome to Unity as a
 * JSON string through UnityPlayer.UnitySendMessage, always to the same game object and method.
 * init must run first: it stores that target and picks the SDK from the SIM's IMSI, and pay
 * branches on that stored type. Purchases and exit run on the UI thread and reply later. Each
 * reply carries errCode: 100 for init, 500 or 502 for a purchase, 400 or 401 for exit.
 */
package com.galtalix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FCUnityBridge {
	//Unity Control Obj
	static String msGameObject;
	/**
	 * Together with msGameObject, names the Unity method that gets every reply; both stay null
	 * until init runs.
	 */
	static String msFunction;
	/**
	 * One of YD, LT, DX, TT or Error, as returned by getImsi; pay dereferences it, so pay needs
	 * init to have run first.
	 */
	static String type;
	
	/**
	 * JSON keys of the replies sent to Unity; init, payCallback and exit build their messages from
	 * these.
	 */
	static String FC_ERROR_CODE = "errCode";
	static String FC_ORDERNO = "orderNO";
	static String FC_SDK_ORDERNO = "sdkOrderNO";
	static String FC_ERR_DESC = "errDesc";
	
	static String FC_USE_SDK_EXIT = "useSdkExit";
	static String FC_SILENT = "gameSilent";
	static String FC_USE_ORIGIN_NOTENOUGHGEMS = "useOriginNotEnoughGems";
	static String FC_IMSI_TYPE = "imsiType";
	
    //初始化
    public static void init(String game_obj,String func_init,int orientation,String ext_json){
        msGameObject = game_obj;
        msFunction = func_init;
        
        // The SIM is read only here, so a later SIM change is not seen until init runs again.
        type = getImsi(UnityPlayer.currentActivity);
        
        JSONObject json = new JSONObject();   
        // Init reports success (100) as soon as the target is stored; imsiType lets the game see
        // which branch pay will take, e.g. an IMSI starting 46001 gives LT.
        try {
        	json.put(FC_ERROR_CODE, 100);
        	json.put(FC_USE_ORIGIN_NOTENOUGHGEMS, true);
        	json.put(FC_IMSI_TYPE, String.valueOf(type));
		} catch (JSONException e) {
		}
        
        //初始化成功回调
        UnityPlayer.UnitySendMessage(msGameObject, msFunction, json.toString());
    }
    
    public FCUnityBridge() {
        
    }
       
    //支付
    public static void pay(String order_id, String product_id, String product_name, String product_desc, double product_price, int product_count, String ext_json){
    	// The SDK call is posted to the activity's UI thread, so pay returns at once and the
    	// outcome reaches Unity later through payCallback.
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 

    		@Override
    		public void run() { 
    			// Keyed on the tag from getImsi; TT and Error have no branch of their own and end
    			// in the final else.
    			if (type.equals("DX")) {
    				HashMap<String, String> params = new HashMap<String, String>();
    				/**
    				 * 商家的游戏道具名称
    				 */
    				params.put("toolsAlias", product_id);
    				
    				EgamePay.pay(UnityPlayer.currentActivity, params, new EgamePayListener() {
    					@Override
    					public void paySuccess(Map<String, String> params) {
    						String obj = params.get("toolsAlias");
    						// This SDK gives no order number here, so the product alias fills both
    						// orderNO and sdkOrderNO.
    						payCallback(true, obj, obj);
    						
    					}
    					
    					@Override
    					public void payFailed(Map<String, String> params, int errorInt) {
    						// The SDK's error integer becomes the errDesc text, e.g. 3 is sent as
    						// "3".
    						payCallback(false, String.valueOf(errorInt), String.valueOf(errorInt));
    					}
    					
    					@Override
    					public void payCancel(Map<String, String> params) {
    						String obj = params.get("toolsAlias");
    						payCallback(false, obj, obj);
    					}
    				});
    			} else if (type.equals("LT")) {
    				Utils.getInstances().pay(UnityPlayer.currentActivity, product_id, new Utils.UnipayPayResultListener() {
    					
    					@Override
    					public void PayResult(String orderNo,int paytype, int retCode, String message) {
    						String errMessage = "订购结果：";
    						// paytype 1 is success, with orderNo and retCode as text; 2 adds the
    						// SDK message to the prefix; any other value sends the prefix alone.
    						switch (paytype) {
    							case 1:   //支付成功
    								payCallback(true, orderNo, String.format("%d", retCode));
    								break;
    							case 2:
    								errMessage = "订购结果：" + message;
    								payCallback(false, errMessage, null);
    								break;
    							case 3:
    								payCallback(false, errMessage, null);
    								break;
    							default:
    								payCallback(false, errMessage, null);
    								break;
    						}
    					}
    				});
    			} else if (type.equals("YD")) {
    				GameInterface.doBilling(UnityPlayer.currentActivity, true, true,
    						product_id,
    						null,
    						new GameInterface.IPayCallback() {

    							@Override
    							public void onResult(int resultCode, String billingIndex,
    									Object obj) {
    								String result = "";
    								switch (resultCode) {
    								case 1:
    									// Result code 1 with payload "10" is still reported as a
    									// failure, with a timeout text; any other payload counts
    									// as a purchase of billingIndex.
    									if ("10".equals(obj.toString())) {	
    										result = "短信计费超时";
    										payCallback(false, result, result);
    										
    									} else {
    										result =  "购买道具：[" + billingIndex + "] 成功！";
    										
    										payCallback(true, billingIndex, billingIndex);
    									}
    									break;
    								case 2:
    									result = "购买道具：[" + billingIndex + "] 失败！";
    									
    									payCallback(false, result, result);
    									break;
    								default:
    									result = "购买道具：[" + billingIndex + "] 取消！";
    									
    									payCallback(false, result, result);
    									break;
    								}
    							}});
    			} else {
    				// No SDK matches this SIM, so the game gets a 502 with an empty errDesc.
    				payCallback(false, "", "");
    			}
    		} 
    	}); 
    }
    
    /**
     * @getForumUrl
     * 游戏中心, 游戏论坛
     */
    public static String getForumUrl() {
    	return "";
    }
    
    /**
     * @function getTdgaChannel
     * 数据统计, sdk渠道获取
     * 返回值：tdgaChannel
     */
    public static String getTdgaChannel() {
    	String channelNo = "";
		try {
			// Bundle.getString gives null for an absent key, so callers can get null as well as
			// ""; "" is returned only when the package lookup throws.
			channelNo = getActivityMeta().getString("tdgaChannel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return channelNo;
    }
    
    /**
     * @function getChannel
     * 游戏基本, SDKNO
     */
    public static int getChannel(){
    	return 0;
    }
    
    /**
     * @function getActivityMeta
     * 游戏基本, 从配置文件读取文本
     */
    private static Bundle getActivityMeta() throws PackageManager.NameNotFoundException {
    	Activity activity = UnityPlayer.currentActivity;
        // Reads the meta-data of the application entry of the package, not of any activity.
        ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData;
    }
    
    //上报数据到SDK（空实现）
    public static void submit(String type, String ext_json) {
    }
    
    //SDK退出接口
    public static void exit()
    {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
    		@Override
    		public void run() { 
    			// The exit dialog always comes from the GameInterface SDK, whatever SIM type init
    			// found.
    			GameInterface.exit(UnityPlayer.currentActivity, new GameInterface.GameExitCallback() {
    				@Override
    				public void onConfirmExit() {
    					JSONObject json = new JSONObject();
    					try {
							// 400 tells Unity the player confirmed exit; 401 below reports a
							// cancelled exit.
							json.put(FC_ERROR_CODE, 400);
						} catch (JSONException e) {
						}
    					UnityPlayer.UnitySendMessage(FCUnityBridge.msGameObject, FCUnityBridge.msFunction, json.toString());
    				}
    				@Override
    				public void onCancelExit() {
    					JSONObject json = new JSONObject();
    					try {
							json.put(FC_ERROR_CODE, 401);
						} catch (JSONException e) {
						}
    					UnityPlayer.UnitySendMessage(FCUnityBridge.msGameObject, FCUnityBridge.msFunction, json.toString());
    				}});
    		} 
    	}); 
    }
    
    
    /**
     * On success, param1 and param2 go to orderNO and sdkOrderNO with errCode 500; on failure only
     * param1 is sent, as errDesc with 502, and param2 is dropped. A JSONException is swallowed, so
     * Unity still gets a reply, possibly missing fields.
     */
    public static void payCallback(boolean result, String param1, String param2)
    {
    	    JSONObject json = new JSONObject();
    	    try {
    	    	if(result)
    	    	{
        	    	json.put(FC_ERROR_CODE, 500);
        	    	json.put(FC_ORDERNO, param1);
        	    	json.put(FC_SDK_ORDERNO, param2);
    	    	}
    	    	else
    	    	{
    	    		json.put(FC_ERROR_CODE, 502);
    	    		json.put(FC_ERR_DESC, param1);
    	    	}
			} catch (JSONException e) {
			}
    	    UnityPlayer.UnitySendMessage(msGameObject, msFunction, json.toString());
    	    
    }
    
	public static String getImsi(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		// 无SIM卡或IMSI过短时无法判断运营商
		if (imsi == null || imsi.length() < 5) {
			return "Error";
		}
		// The first five IMSI digits are the country and network code; because IMSIs are all
		// digits, contains on a comma-joined list only matches a whole entry, e.g. 46007 gives YD
		// and 46020 gives TT.
		if ("46002,46000,46007".contains(imsi.subSequence(0, 5))) {
			return "YD";
		} else if ("46001,46006".contains(imsi.subSequence(0, 5))) {
			return "LT";
		} else if ("46003,46005".contains(imsi.subSequence(0, 5))) {
			return "DX";
		} else if ("46020".contains(imsi.subSequence(0, 5))) {
			return "TT";
		} else {
			return "Error";
		}
	}
}
