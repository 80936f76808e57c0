/*
 * Room selection service that only passes its Context to QdBaseService and declares no requests of
 * its own.
 */
package com.calsalia.property.business.selectroom.webrequest;

import android.content.Context;

import com.selvevio.plugin.common.library.service.QdBaseService;

/**
 * Desc：选房
 */
public class SelectRoomService extends QdBaseService{


    public SelectRoomService(Context context) {
        super(context);
    }
}
