package com.renvetor.miss.keeper.core.model;

/**
 * The latest release as GET "upgrade" reports it; newer than the installed app when versionCode
 * is higher.
 */
public class Upgrade {

    public int versionCode;
    public String versionName;
    public String message;
    public String url;
}
