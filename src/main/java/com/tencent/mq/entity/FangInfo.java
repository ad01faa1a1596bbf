/*
 * News item stored in Bmob: a title, an image address and a web page link.
 */
package com.tencent.mq.entity;

import cn.bmob.v3.BmobObject;

public class FangInfo extends BmobObject {
	private static final long serialVersionUID = -2892984537710941424L;
	public String content;// 资讯标题
    public String imageUrl;// 图片地址
    public String H5Url;// 链接地址
}
