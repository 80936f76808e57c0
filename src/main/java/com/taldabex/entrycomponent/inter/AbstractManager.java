/*
 * Template for managers: initManager asks the subclass for a factory, then a module, and keeps
 * both in static fields shared by all subclasses.
 */
package com.taldabex.entrycomponent.inter;

public abstract class AbstractManager {

    protected static  AbstractmoudleFactory mFactory;
    protected static  Abstractmoudle mMoudle;

    public  Abstractmoudle initManager(){
        CreateFactory();
        mMoudle =CreateMoudle();
        return mMoudle;
    }
    protected abstract AbstractmoudleFactory CreateFactory();
    protected abstract Abstractmoudle CreateMoudle();

}
