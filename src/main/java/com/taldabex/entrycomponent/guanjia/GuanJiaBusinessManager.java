/*
 * Lazily created singleton manager that supplies a GuanJiaBusinessFactory and gets the
 * GuanJiaBusiness module from it through AbstractManager's initManager steps.
 */
package com.taldabex.entrycomponent.guanjia;

import com.taldabex.entrycomponent.inter.AbstractManager;

public class GuanJiaBusinessManager extends AbstractManager {

    private static GuanJiaBusinessManager mManager;

    private GuanJiaBusinessManager() {
    }


    public static GuanJiaBusinessManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (mManager == null) {
            synchronized (GuanJiaBusinessManager.class) {
                if (mManager == null) {
                    mManager = new GuanJiaBusinessManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Runs the base sequence and casts the stored static module back to GuanJiaBusiness.
     */
    public GuanJiaBusiness initManager() {
        super.initManager();
        return (GuanJiaBusiness) mMoudle;
    }

    @Override
    protected GuanJiaBusinessFactory CreateFactory() {
        if (mFactory==null)
            mFactory = new GuanJiaBusinessFactory();
        return (GuanJiaBusinessFactory)mFactory;
    }

    @Override
    protected GuanJiaBusiness CreateMoudle() {
        // Builds the factory here as well, so the module can still be made when CreateFactory has
        // not run first.
        if (mFactory==null)
            mFactory = new GuanJiaBusinessFactory();
        return (GuanJiaBusiness)mFactory.createMoudle();
    }
}
