/*
 * Empty marker base class that only makes subclasses Java-serializable.
 */
package com.tencent.mq.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
