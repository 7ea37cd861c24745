/*
 * Plain username and password pair held in public, mutable fields.
 */
package com.dalritor.wymc.bean;

public class UserAndPasswordBean {

    public String username;
    public String password;
}
