/*
 * Callback that receives the verification code taken from an incoming SMS.
 */
package com.sylavik.jinanwang.receiver;

/**
 * 短信验证码自动填写的回调
 */
public interface SMSInteraction {
	void setCodeValue(String CodeValue);
}
