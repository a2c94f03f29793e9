package com.free.pro.knife.flippy.bounty.master.base.netConfig;

/**
 * One entry of the remote shot config: a function module, the user channel it applies to ("ALL"
 * or a media source) and its action ("on", "off" or a value).
 */
public class UserBeanShot {
    private String function_module;
    private String user_channel;
    private String action;

    /**
     * These fields are only read here and never set. Any of them is null when the entry does not
     * fill it in.
     */
    public String getFunction_module() {
        return function_module;
    }

    public String getUser_channel() {
        return user_channel;
    }

    public String getAction() {
        return action;
    }
}
