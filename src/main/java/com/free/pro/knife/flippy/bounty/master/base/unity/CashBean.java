/*
 * Holds one currency amount as strings: a code, a symbol, the amount in dollars and the same
 * amount in local currency. MessengerHandler fills it from JSON through Gson and copies the
 * amounts into shared preferences.
 */
package com.free.pro.knife.flippy.bounty.master.base.unity;

import android.text.TextUtils;

public class CashBean {
    private String code;
    private String currencySymbol;
    private String dollars;
    private String localCurrency;

    public String getCode() {
        return code;
    }

    public String getCurrencySymbol() {
        // A null or empty symbol is reported as "$", so this getter never returns an empty value.
        if (TextUtils.isEmpty(currencySymbol)) return "$";
        return currencySymbol;
    }

    public String getDollars() {
        return dollars;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDollars(String dollars) {
        this.dollars = dollars;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }
}
