/*
 * Callback that receives an activity's result code and returned data.
 */
package com.employee.ygf.nModle.projectUtils.router.result;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
