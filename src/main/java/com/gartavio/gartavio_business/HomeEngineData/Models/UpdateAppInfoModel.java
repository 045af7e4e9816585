package com.gartavio.gartavio_business.HomeEngineData.Models;

/**
 * The newest app version that checkVersion reports. updateFlag "2" means the update is forced.
 */
public class UpdateAppInfoModel {

    private String currentVersion;
    private String updateFlag;
    private String updateDesc;
    private String downloadUrl;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
