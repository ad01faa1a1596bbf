/*
 * Configuration record stored in Bmob: a version string, switches for ads and for each payment
 * channel, and two image addresses.
 */
package com.tencent.mq.entity;

import cn.bmob.v3.BmobObject;

/*
 * 配置信息：版本号、广告及付费开关
 */
public class ConfigInfo extends BmobObject{
	private static final long serialVersionUID = -2892984537710941424L;
	public String version;// 版本号
	public boolean adIsOpen;// 是否显示广告
	public boolean adIsCanWeixin;// 是否可以微信付费
	public boolean adIsCanZFB;//是否可以支付宝付费;

	public String adImageUrl;// 图片显示地址
	
	public String niceImageUrl;//赏图片地址
}
