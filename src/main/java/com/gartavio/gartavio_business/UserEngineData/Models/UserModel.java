/*
 * Holds the outcome of a user login as private fields exposed only through getters, with no
 * setters, and is Serializable so QWStorage can keep it in the "userModel" object file that
 * UserEngineData reads.
 */
package com.gartavio.gartavio_business.UserEngineData.Models;

import java.io.Serializable;

public class UserModel implements Serializable {


    /**
     * customerType : 2
     * uuid : 21acd650-5405-11e6-974b-0025900d39c4
     * token : 21acd650-5405-11e6-974b-0088888888
     * needValidateCode : false
     * success : true
     * errorMsg : null
     */

    private String customerType;
    private String uuid;
    private String token;
    /**
     * When a parsed response lacks these two keys, the flags keep Java's default of false.
     */
    private boolean needValidateCode;
    private boolean success;
    private String errorMsg;

    public String getCustomerType() {
        return customerType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isNeedValidateCode() {
        return needValidateCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
