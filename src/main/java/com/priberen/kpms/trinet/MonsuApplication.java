/*
 * At process start, loads the megjb native library and initialises the LT payment SDK with a
 * listener that ignores results.
 */
package com.priberen.kpms.trinet;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class MonsuApplication extends Application {

	@Override
	public void onCreate(){
        //加载Jni库文件
        System.loadLibrary("megjb");
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String orderNo, int paytype, int retCode, String message) {
				
			}
		});
	}
	
}
