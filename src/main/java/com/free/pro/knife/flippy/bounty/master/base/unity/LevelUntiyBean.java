package com.free.pro.knife.flippy.bounty.master.base.unity;

/**
 * A level pass sent by the game, e.g. {"type":"2","level":"12"}: type 1 normal, 2 boss, 3 cash
 * level.
 */
public class LevelUntiyBean {
    private String type;
    private String level;

    /**
     * Both values stay strings as sent. Either is null when the key is missing.
     */
    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }
}
