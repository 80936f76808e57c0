/* Stand-in for the Analysys analytics SDK (com.analysys, vendor, not served): how uploads are encrypted. */
package com.analysys;

public enum EncryptEnum {
    EMPTY, AES
}
