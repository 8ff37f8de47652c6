/*
 * Holds name, password and date strings for a user; toString prints all three, including the
 * password.
 */
package com.base.model;

public class User {
    public String name;
    public String pwd;
    private String date;

    public User(String name, String pwd, String date) {
        this.name = name;
        this.pwd = pwd;
        this.date = date;
    }

    @Override
    public String toString() {
        return "User [name=" + name + ", pwd=" + pwd + ", date=" + date + "]";
    }
}
