// Stand-in for the message factory: texts from the bundle "messages".
package com.ibm.websphere.fabric.industry.support.g11n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageFactory {
	public static String buildErrorMessages(String key, String[] args) {
		return MessageFormat.format(ResourceBundle.getBundle("messages").getString(key), (Object[]) args);
	}
}
