/*
 * Carries a parsed user-detail or login response and narrows the inherited getData so that it
 * returns the UserModel.
 */
package com.gartavio.gartavio_business.UserEngineData.Models;

import com.gartavio.gartavio_business.Base.QWBaseResponse;

/**
 * 用户详情响应对象(通过ID获取，登陆)
 */
public class UserResponse extends QWBaseResponse {
    private UserModel data;

    @Override
    public UserModel getData(){
        return data;
    }
}
