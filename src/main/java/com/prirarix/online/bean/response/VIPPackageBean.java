/*
 * Maps one entry of a package list: name, type, begin and end times, and a flag. Each
 * @SerializedName repeats its field name, so it leaves the JSON key unchanged. flag has no
 * annotation and maps by its field name, giving the same key.
 */
package com.prirarix.online.bean.response;

import com.google.gson.annotations.SerializedName;

public class VIPPackageBean {
   // [{"package_name":"2017课包","package_type":68,"begin_time":14453877,"end_time":14453877,"flag":1}]

    @SerializedName("package_name")
    private String package_name;
    @SerializedName("package_type")
    private int package_type;
    /**
     * begin_time and end_time are longs, so values beyond the int range read without overflow.
     */
    @SerializedName("begin_time")
    private long begin_time ;
    @SerializedName("end_time")
    private long end_time;
    /**
     * No meaning for flag values is set here; the value is passed through as read.
     */
    private int flag;

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getPackage_type() {
        return package_type;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
