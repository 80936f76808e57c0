/*
 * Base for factories that build a module and register it by name.
 */
package com.taldabex.entrycomponent.inter;

public abstract class  AbstractmoudleFactory {

    Abstractmoudle product;
    public abstract Abstractmoudle createMoudle();
    public abstract void resgisterMoudle(String name);
}
