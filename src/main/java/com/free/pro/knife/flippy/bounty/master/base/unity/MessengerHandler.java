/*
 * Connects the Unity player to native storage. getCurrentMoney sends a request to the Unity object
 * "Messenger", and handleMessage decodes the JSON text carried in msg.obj according to msg.what. A
 * money message (what 1) becomes a CashBean, which is kept for getDollars and getLocalCurrency and
 * written to shared preferences. A level message (what 2) updates stored level counters, and what
 * 0 only sets the init flag. The Looper constructor sends the first money request at once.
 */
package com.free.pro.knife.flippy.bounty.master.base.unity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.free.pro.knife.flippy.bounty.master.base.reward.RewardManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Type;

public class MessengerHandler extends Handler {

    /**
     * These are the only what codes the handler reacts to; any other value falls to the default
     * branch and is ignored.
     */
    private static final int MESSENGER_INITED = 0;
    private static final int GET_CURRENT_MONEY_RESULT = 1;
    private static final int LEVEL_PASS_RESULT = 2;
    private Gson gson;
    private boolean isMessengerInited;

    private CashBean cashBean;
    private LevelUntiyBean levelUntiyBean;

    public MessengerHandler() {
        this.isMessengerInited = false;
        this.gson = new Gson();
    }

    public MessengerHandler(Looper looper) {
        super(looper);
        this.isMessengerInited = false;
        this.gson = new Gson();
        getCurrentMoney();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LEVEL_PASS_RESULT:
                Log.i("levelPass",(String)msg.obj);
                Type levelTypeOfT = new TypeToken<LevelUntiyBean>() {
                }.getType();
                // A null or malformed bean is passed on as is; handleLevel's try block turns that
                // case into an early return.
                levelUntiyBean = gson.fromJson(msg.obj.toString(), levelTypeOfT);
                handleLevel(levelUntiyBean);
                break;
            case MESSENGER_INITED:
                this.isMessengerInited = true;
                break;
            case GET_CURRENT_MONEY_RESULT:
                Log.i("getCurrentMoney",(String)msg.obj);
                Type type = new TypeToken<CashBean>() {
                }.getType();
                cashBean = gson.fromJson(msg.obj.toString(), type);
                if(cashBean!=null){
                    try{
                        // The amounts are stored under fixed keys. The symbol passes through
                        // getCurrencySymbol, so an empty symbol is saved as "$". Any exception
                        // from the store is swallowed.
                        SharedPreferencesDataManager.getInstance().putString("current_count",cashBean.getLocalCurrency());
                        SharedPreferencesDataManager.getInstance().putString("trans_count",cashBean.getDollars());
                        SharedPreferencesDataManager.getInstance().putString("current_symbol",cashBean.getCurrencySymbol());
                    }catch(Exception e){}
                }
                break;
            default:
                break;
        }
    }

    private void handleLevel(LevelUntiyBean bean) {

        // checkStoreData runs before parsing, so it runs even when the level data turns out to be
        // unusable.
        RewardManager.getInstance().checkStoreData();
        int type;
        int level;
        try{
            // A null bean, or a type or level that is not an integer, throws here. The method then
            // returns without saving anything.
            type = Integer.parseInt(bean.getType());
            level = Integer.parseInt(bean.getLevel());
        }catch (Exception e){
            return;
        }
        // Type 1 only stores the level. Type 2 also increments the boss counter and type 3 the
        // cash counter; each counter is read with default 0, so the first boss pass stores 1. Any
        // other type saves nothing.
        switch (type){
            case 1:
                saveNormalLevel(level);
                break;
            case 2:
                int boss = SharedPreferencesDataManager.getInstance().getInt("key_boss_level",0);
                boss++;
                SharedPreferencesDataManager.getInstance().putInt("key_boss_level", boss);
                saveNormalLevel(level);
                break;
            case 3:
                int cash = SharedPreferencesDataManager.getInstance().getInt("key_cash_level",0);
                cash++;
                SharedPreferencesDataManager.getInstance().putInt("key_cash_level", cash);
                saveNormalLevel(level);
                break;
        }
    }

    private void saveNormalLevel(int level) {
        SharedPreferencesDataManager.getInstance().putInt("key_level", level);
    }

    /**
     * Reads the stored level, treating a missing value as 0, and writes it back plus one.
     */
    private void addNormalLevel(){
        int normalLevel = SharedPreferencesDataManager.getInstance().getInt(
                "key_level", 0) + 1;
        SharedPreferencesDataManager.getInstance().putInt("key_level", normalLevel);
    }


    /**
     * Returns the init flag as it is at call time, not the money; the amounts arrive later as a
     * what 1 message.
     */
    public boolean getCurrentMoney() {
        UnityPlayer.UnitySendMessage("Messenger", "GetCurrentMoney", "");
        return this.isMessengerInited;
    }

    public String getDollars() {
        // Returns an empty string until a money message has been parsed.
        if (cashBean != null) {
            return cashBean.getDollars();
        }
        return "";
    }

    public String getLocalCurrency() {
        if (cashBean != null) {
            return cashBean.getLocalCurrency();
        }
        return "";
    }


}
