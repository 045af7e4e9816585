package com.gartavio.gartavio_business.UserEngineData.Models;

import java.io.Serializable;

/**
 * The shop a visitor came from. Stored with Java serialization under "storeUserModel" (see
 * UserEngineData.getStoreUserModel); ApiUtils sends both uuids with each request.
 */
public class StoreUserModel implements Serializable {

    private String storeUuid;
    private String storeAccountUuid;

    public StoreUserModel(String storeUuid, String storeAccountUuid) {
        this.storeUuid = storeUuid;
        this.storeAccountUuid = storeAccountUuid;
    }

    public String getStoreUuid() {
        return storeUuid;
    }

    public String getStoreAccountUuid() {
        return storeAccountUuid;
    }
}
