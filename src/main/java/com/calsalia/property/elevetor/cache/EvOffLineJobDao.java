/*
 * Holds the offline path resolved for the name "crmJob" when the object is built.
 */
package com.calsalia.property.elevetor.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class EvOffLineJobDao {
    private String offlinePath;

    public EvOffLineJobDao() {
        offlinePath = FileUtils.getOfflinePath("crmJob");
    }
}
