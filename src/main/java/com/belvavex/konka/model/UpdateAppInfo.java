/*
 * Carries an update's version number and its download URL; version starts at 0 and the URL at
 * null.
 */
package com.belvavex.konka.model;

public class UpdateAppInfo {

    private int version;

    private String dowmUrl;

    public String getDowmUrl() {
        return dowmUrl;
    }

    public void setDowmUrl(String dowmUrl) {
        this.dowmUrl = dowmUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
