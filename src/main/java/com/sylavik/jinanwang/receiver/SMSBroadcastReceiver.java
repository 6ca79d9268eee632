/*
 * Joins the bodies of every message part in the received SMS intent. It then finds the first
 * standalone run of 4 to 6 digits and passes it to the registered SMSInteraction. If there is no
 * listener or no match, nothing happens.
 */
package com.sylavik.jinanwang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信，取出其中的数字验证码交给回调
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The lookarounds reject digits that are part of a longer number: "1234." yields 1234, while
	 * "12345678" yields nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
	private SMSInteraction interaction;

	public void setSMSInteractionListener(SMSInteraction interaction) {
		this.interaction = interaction;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			// Null parts are skipped, and the rest are still joined in order.
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		if (m.find() && interaction != null) {
			interaction.setCodeValue(m.group());
		}
	}
}
