package com.prirarix.online.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A school account bound to the user, with the schools it reaches. Keys follow SchoolBean's.
 */
public class AccountBean {
    @SerializedName("account_user_id")
    private int accountUserId;
    @SerializedName("account_name")
    private String accountName;
    private List<SchoolBean> schools;

    public int getAccountUserId() {
        return accountUserId;
    }

    public String getAccountName() {
        return accountName;
    }

    public List<SchoolBean> getSchools() {
        return schools;
    }
}
