/*
 * Device queries the game can ask for: phone info, network, storage sizes, memory, an id string
 * and emulator detection.
 */
package com.fq.oversea.gzcq;

public interface IPhoneInfo {

    /// <summary>
    /// 上传游戏内数据到服务器
    /// </summary>
    void report();

    /// <summary>
    /// 获取手机基本信息
    /// </summary>
    /// <returns>Json字符串</returns>
    String getPhoneInfo();

    String getNetwork();

    /**
     * The size methods return long values, and the external and internal pairs give total and
     * available space.
     */
    long getTotalExternalMemorySize();

    long getAvailableExternalMemorySize();

    long getTotalInternalMemorySize();
    
    long getAvailableInternalMemorySize();  
    String getAvailMemory();

    String getUUID();

    /// <summary>
    /// 判断是否模拟器
    /// </summary>
    /// <returns>true:是模拟器,false:不是模拟器</returns>
    boolean isEmulator();

}
