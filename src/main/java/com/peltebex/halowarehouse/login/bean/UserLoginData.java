/*
 * Serializable payload of a login response: session token, up_token and the user record.
 */
package com.peltebex.halowarehouse.login.bean;

import java.io.Serializable;

public class UserLoginData implements Serializable {
    public String token;
    public String up_token;
    public UserBean user;

}
