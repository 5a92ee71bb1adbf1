/*
 * Read-only user record: the constructor sets all six fields, and no setter changes them
 * afterwards.
 */
package com.welsalia.pakbikes.model;

/**
 * The user the server answers with after a log-in or a profile look-up.
 */
public class UserData {

    private long userId;
    private String userName;
    private String email;
    private String phone;
    private String userImage;
    /**
     * The password is held as the plain string passed in, and getPassword returns it unchanged.
     */
    private String password;

    public UserData(long userId, String userName, String email, String phone, String userImage, String password) {
        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.phone = phone;
        this.userImage = userImage;
        this.password = password;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the same value as getPhone; likewise getImage and getUserImage both return
     * userImage, so either name of each pair can be used.
     */
    public String getPhoneNumber() {
        return phone;
    }

    public String getImage() {
        return userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getPassword() {
        return password;
    }
}
