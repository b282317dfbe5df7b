/*
 * Maps a school entry whose JSON keys school_id, school_name and is_default are renamed through
 * @SerializedName. accountUserId and accountName have no annotation, so they map by their own
 * field names. The int is_default value is exposed only as a boolean through isSelected and
 * setSelected.
 */
package com.prirarix.online.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolBean implements Serializable {
   // {"school_id":447,"school_name":"xx学校","is_default":1}
    @SerializedName("school_id")
    private int schoolId;
    @SerializedName("school_name")
    private String schoolName;
    /**
     * Any non-zero value counts as selected, while setSelected only ever writes 0 or 1.
     */
    @SerializedName("is_default")
    private int selected;
    /**
     * With no annotation, Gson's default naming matches the key accountUserId exactly, and the
     * field stays 0 when the key is absent.
     */
    private int accountUserId;//账号ＩＤ
    private String accountName;//账号名称


    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }


    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(int accountUserId) {
        this.accountUserId = accountUserId;
    }

    /**
     * For example, is_default 1 gives true, 0 gives false, and 2 also gives true.
     */
    public boolean isSelected() {
        return selected!=0;
    }

    public void setSelected(boolean selected) {
        // Writes 1 for true and 0 for false, so a value of 2 that is read and written back becomes
        // 1.
        this.selected = (selected==false)?0:1;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
