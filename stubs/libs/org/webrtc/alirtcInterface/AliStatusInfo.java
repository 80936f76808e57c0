/* Stand-in for the vendor RTC SDK (org.webrtc.alirtcInterface): a participant record the engine reports. */
package org.webrtc.alirtcInterface;

public class AliStatusInfo {
    public String user_id;
}
