package com.calsalia.property.framwork.application;

import java.util.Observable;

/**
 *
 * 功能：全局数据
 */

public class CacheConstant extends Observable{

}
