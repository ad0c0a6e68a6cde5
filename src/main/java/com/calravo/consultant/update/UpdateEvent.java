package com.calravo.consultant.update;

/**
 * 选择稍后升级时发送的事件
 */
public class UpdateEvent {
}
