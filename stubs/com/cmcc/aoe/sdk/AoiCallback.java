// Stand-in for China Mobile AOE push: the callbacks through which AoiSDK answers.
package com.cmcc.aoe.sdk;

public abstract class AoiCallback {

	public abstract void onInit(int result, String token);

	public abstract void onPostData(int result, byte[] data);

	public abstract void onUnregister(int result);

	public abstract void onNotifyData(int result, byte[] data);
}
