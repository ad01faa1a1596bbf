/*
 * User profile stored as a Bmob object: device details, channel, address, version, VIP and home
 * flags, and usage counters. Most fields are public and also have plain getters and setters, so
 * callers may use either. integral and spentMoney have no accessors and are read directly; the
 * profile screen reads integral this way.
 */
package com.tencent.mq.entity;

import cn.bmob.v3.BmobObject;

/**
 * 用户实体
 */
public class UserInfo extends BmobObject {

    private static final long serialVersionUID = 6906069133266216110L;

    /**
     * String fields start as empty strings, so a fresh instance returns "" rather than null until
     * a caller stores null.
     */
    public String name = "";// 用户名称
    public String headImageUrl = "";// 头像
    public String userID = "";// 用户ID

    public String mobileScreen = "";// 屏幕分辨率
    public String mobileNumber = "";//手机号码
    public String mobileName = "";//手机名称
    public String downloadChannel = "";// 下载渠道
    public String currentAddress = "";// 用户地址
    public boolean isUseHome = false;// 是否有主页权限
    public String currentVersion = "";// 当前版本号
    public boolean isVip = false;// 是否是VIP用户

    public int useCounts = 0;// 使用次数
    /**
     * Points total as a float; the profile screen shows it truncated to a whole number.
     */
    public float integral = 0f;
    
    public double spentMoney = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The boolean accessors follow the isX/setX bean pattern, so the properties read as vip and
     * useHome rather than as the field names.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getMobileScreen() {
        return mobileScreen;
    }

    public void setMobileScreen(String mobileScreen) {
        this.mobileScreen = mobileScreen;
    }

    public String getMobileName() {
        return mobileName;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public boolean isUseHome() {
        return isUseHome;
    }

    public void setUseHome(boolean useHome) {
        isUseHome = useHome;
    }

    public String getDownloadChannel() {
        return downloadChannel;
    }

    public void setDownloadChannel(String downloadChannel) {
        this.downloadChannel = downloadChannel;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getUseCounts() {
        return useCounts;
    }

    public void setUseCounts(int useCounts) {
        this.useCounts = useCounts;
    }
}
