/*
 * Gson model of a Users row, written by RegisterActivity and read by LoginActivity; id has no
 * setter and comes from the row the server returns.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ALL", "unused"})
public class User {

    @SerializedName("id")
    private String id;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    // Holds the Encryption.SHA256 result for the password rather than the password itself; login
    // recomputes that hash and compares the two strings.
    @SerializedName("auth")
    private String auth;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

}
