/*
 * Declares the calls the game side can make into the platform layer: device checks and metrics, a
 * device-info report, and hooks for login, payment, role data, event tracking, quitting and
 * opening URLs. Storage sizes come back as long, while available memory, the UUID and device info
 * come back as strings. report() returns nothing, so any result stays on the Java side.
 */
package com.fq.oversea.gzcq;

public interface SDKAPI {
	/**
	 * 判断当前设备是否为模拟器
	 */
	boolean isEmulator();
	
	/**
	 * 获取总的外部存储空间大小
	 */
	long getTotalExternalMemorySize();

	/**
	 * 获取剩余的外部存储空间大小
	 */
	long getAvailableExternalMemorySize();

	/**
	 * 获取总的内部存储空间大小
	 */
	long getTotalInternalMemorySize();
	
	/**
	 * 获取剩余的内部存储空间大小
	 */
	long getAvailableInternalMemorySize();
	
	/**
	 * 获取可用内存
	 */
	String getAvailMemory();

	/**
	 * 获取设备的UUID
	 */
	String getUUID();

	/**
	 * 获取设备信息
	 */
	String getPhoneInfo();

	/**
	 * 获取当前网络状态
	 */
	String getNetwork();

	/**
	 * 上报设备信息,不进行返回所以执行逻辑放在java中
	 */
	void report();
	
	void sendMessageToUnity(String msg);
	/**
	 * 获取指定Key的Manifest值
	 */
	String getJavaManifestValue(String key);
	void sdkDoLogin();
	/**
	 * The result is a boolean; amounts and ratios are int, and the user ID is a long.
	 */
	boolean recharge(int rmbAmount, long userID, String productName, String productDesc, String player_name, String guildID, String guildName, String extraParam, int coinRatio, int rechargeMaxCount, String callbackUrl, String zoneID, String zoneName, String iosID);
	void QuitGame();
void submitRoleData(String zoneID, String zoneName, String playerID, String playerName, long playerLevel, long roleCreateTime, int balance, int Vip, String Group, long roleLevelMTime, int type);

/*游戏打点数据*/
void RecordEvent(String key, String value, String method);

	void exitSDK();
	
	void OpenUrl(String url);
}
