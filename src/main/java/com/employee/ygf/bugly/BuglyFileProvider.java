/*
 * Inherits all of the support-library FileProvider behaviour unchanged, as its own separately
 * declarable class.
 */
package com.employee.ygf.bugly;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
