/*
 * Routes a start request to an inspection screen in this app using the "pages_bundle" extra.
 * page_flag must be non-empty, the "from" value picks the new or old inspection action, and
 * page_data is passed on as "nfcResult". Nothing binds to it, because onBind returns null.
 */
package com.calsalia.property.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

public class PageService extends Service {


	/**
	 * pda老巡检
	 */
	public static final String NFC_OLD_FM_INSPECTION = "nfc_old_fm_inspection";

	/**
	 * pda新巡检
	 */
	public static final String NFC_NEW_FM_INSPECTION = "nfc_new_fm_inspection";

	private final String TAG = "PageService";

	public PageService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.e(TAG, "onStartCommand");
		initIntent(intent);

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 页面分流
	 *
	 * @param intent
	 */
	private void initIntent(Intent intent) {

		if (intent == null) {
			return;
		}

		Bundle bundle = intent.getBundleExtra("pages_bundle");
		if (bundle == null) {
			return;
		}

		String page_flag = bundle.getString("page_flag");

		String page_data = bundle.getString("page_data");

		String nfc_flag = bundle.getString("from");

		// page_flag is only checked for emptiness; its value plays no part in choosing the screen.
		if (!TextUtils.isEmpty(page_flag)) {
			Intent intent1 = new Intent();

				// setPackage keeps the implicit action inside this app's package.
				intent1.setPackage(getPackageName());

			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.putExtra("nfcResult", page_data);

			// If "from" matches neither constant, no action is set, and the intent carries only
			// the package, the flag and the nfcResult extra.
			if(NFC_NEW_FM_INSPECTION.equals(nfc_flag)){
				intent1.setAction("com.calsalia.property.plugin.action_new_inspection");
			}
			else if(NFC_OLD_FM_INSPECTION.equals(nfc_flag)){
				intent1.setAction("com.calsalia.property.plugin.action_inspection");
			}

			startActivity(intent1);

		}


	}
}
