/* Stand-in for the MobTech SDK core (com.mob, not served): holds the application context and the user's privacy-policy grant; the policy text itself comes from the
   vendor's service, which is not here, so asking for it reports a failure. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static Boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static void getPrivacyPolicyAsync(int type, PrivacyPolicy.OnPolicyListener listener) {
        listener.onFailure(new UnsupportedOperationException("no privacy-policy service is reachable"));
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }

    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
