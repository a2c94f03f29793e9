// Stand-in for the MoPub SDK's MoPubReward: a reward with an amount.
package com.mopub.common;

public class MoPubReward {
    private final int amount;

    public MoPubReward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
