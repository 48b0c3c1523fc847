/*
 * Holds every kiosk setting as a typed getter and setter over one SharedPreferences file, each
 * with a default for a key never written. Strings go through get and put, ints use the int
 * accessors directly, and the tax percent is kept as text and parsed back. Writes use apply, so a
 * reader sees the new value at once while the disk write finishes in the background.
 */
package com.dalnovex.menulive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The kiosk's stored settings, kept in SharedPreferences. One instance serves the whole app.
 * Getters and setters let Kotlin callers use either the property form or getX()/setX().
 */
public final class TtoConfigManager {

    private static final String PREFS = "tto_config";
    /**
     * Shared across callers; getInstance replaces it when the application context differs.
     */
    private static TtoConfigManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private TtoConfigManager(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One instance per application; a new application (process) gets its own. */
    public static synchronized TtoConfigManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Identity check: a different Application object gets a fresh instance instead of one tied
        // to the old context and its preferences.
        if (instance == null || instance.appContext != app) {
            instance = new TtoConfigManager(app);
        }
        return instance;
    }

    private String get(String key, String def) {
        return prefs.getString(key, def);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Each getter reads storage on every call, so a value saved through any instance is visible
     * immediately.
     */
    public String getMerchantCode() { return get("merchantCode", "DEMO"); }
    public void setMerchantCode(String value) { put("merchantCode", value); }

    public String getTableNumber() { return get("tableNumber", "1"); }
    public void setTableNumber(String value) { put("tableNumber", value); }

    public String getTableId() { return get("tableId", ""); }
    public void setTableId(String value) { put("tableId", value); }

    public String getServerUrl() { return get("serverUrl", "http://localhost:8080/"); }
    public void setServerUrl(String value) { put("serverUrl", value); }

    public String getCurrencySymbol() { return get("currencySymbol", "₹"); }
    public void setCurrencySymbol(String value) { put("currencySymbol", value); }

    /**
     * setTaxPercent writes String.valueOf(double), so a stored 7.5 reads back as 7.5; the default
     * 5.0 gives a tax of 35.50 on a 710.00 subtotal.
     */
    public double getTaxPercent() { return Double.parseDouble(get("taxPercent", "5.0")); }
    public void setTaxPercent(double value) { put("taxPercent", String.valueOf(value)); }

    public String getCustomerName() { return get("customerName", "MenuLive"); }
    public void setCustomerName(String value) { put("customerName", value); }

    public String getLogoUrl() { return get("logoUrl", ""); }
    public void setLogoUrl(String value) { put("logoUrl", value); }

    /**
     * Stored in seconds; the default 120 is two minutes.
     */
    public int getInactivityTimeoutSeconds() { return prefs.getInt("inactivityTimeoutSeconds", 120); }
    public void setInactivityTimeoutSeconds(int value) { prefs.edit().putInt("inactivityTimeoutSeconds", value).apply(); }

    public String getAdminPin() { return get("adminPin", "1234"); }

    public String getPrinterType() { return get("printerType", "NONE"); }
    public void setPrinterType(String value) { put("printerType", value); }

    public String getPrinterIp() { return get("printerIp", ""); }
    public void setPrinterIp(String value) { put("printerIp", value); }

    public int getPrinterPort() { return prefs.getInt("printerPort", 9100); }
    public void setPrinterPort(int value) { prefs.edit().putInt("printerPort", value).apply(); }

    public String getPrinterBluetoothMac() { return get("printerBluetoothMac", ""); }
    public void setPrinterBluetoothMac(String value) { put("printerBluetoothMac", value); }
}
