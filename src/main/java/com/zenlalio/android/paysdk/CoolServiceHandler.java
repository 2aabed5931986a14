/*
 * A handler for the download service. On message 1001 carrying a package name, it logs and sends a
 * report point when the name equals "com.coolpad.pay"; other names and other codes are ignored.
 */
package com.zenlalio.android.paysdk;

import android.os.Handler;
import android.os.Message;

import com.zenlalio.android.paysdk.util.AppUtil;
import com.zenlalio.android.paysdk.util.Logger;

class CoolServiceHandler extends Handler {
	final DownloadService service;

	CoolServiceHandler(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what)
		{
		case 1001:	
			// For 1001, message.obj must be a non-null String, or the cast or equals call throws.
			String packName = (String)message.obj;
			if (packName.equals("com.coolpad.pay"))
			{
				Logger.info("CoolUpdateService", "MSG_INSTALL_CHECK：=="
						+ "coolpay");
				AppUtil.sendReportPoint(service, "17", "10014");
			} 
			break;
			default:	
					break;
		}

	}
}
