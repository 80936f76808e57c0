/*
 * Hands out the GuanJiaBusiness singleton and keeps it in a map keyed by host id. createMoudle
 * must run before resgisterMoudle, because registering stores whatever module the last create call
 * cached, and that is null before any create.
 */
package com.taldabex.entrycomponent.guanjia;

import com.taldabex.entrycomponent.inter.Abstractmoudle;
import com.taldabex.entrycomponent.inter.AbstractmoudleFactory;

import java.util.HashMap;

public class GuanJiaBusinessFactory extends AbstractmoudleFactory {


    public static final String PAY_LEVY_FEES = "com.calsalia.ppc.plugin.action_longfor"; //收费管理
    public static final String SC = "com.calsalia.sc";
    public static final String FM = "com.calsalia.fm";
    public static final String CRM = "com.calsalia.property";  //crm
    public static final String QM = "com.calsalia.quality";      //质量管理
    public static final String PUNCH = "com.calsalia.punching";  //打卡

    private HashMap<String, Abstractmoudle> map;
    private Abstractmoudle moudle;

    public GuanJiaBusinessFactory() {
        map = new HashMap<>();
    }

    @Override
    public GuanJiaBusiness createMoudle() {
        moudle = GuanJiaBusiness.getInstance();
        return (GuanJiaBusiness) moudle;
    }

    @Override
    public void resgisterMoudle(String hostId) {
        // Only the first registration for a host id is kept; a repeated id leaves the earlier
        // module in place.
        if (!map.containsKey(hostId)) {
            map.put(hostId, moudle);
        }
    }


    public Abstractmoudle getMoudle() {
        return moudle;
    }
}
