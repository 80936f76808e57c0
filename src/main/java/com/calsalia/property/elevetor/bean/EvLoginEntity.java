/*
 * Public-field holder pairing an integer code with a UserEntity payload.
 */
package com.calsalia.property.elevetor.bean;

import com.selvevio.plugin.common.library.user.UserEntity;
import java.io.Serializable;

public class EvLoginEntity implements Serializable {
    public int code;
    public UserEntity data;
}
