/*
 * Groups a class-level average rate, the committed and uncommitted counts, and a list of
 * CountDetailBean rows. Unlike CountDetailBean it does not implement Serializable, so writing it
 * with Java serialization throws NotSerializableException.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

public class StatisticsBean {

    private String classAvgScoreRate;
    /**
     * The two counts are set separately; nothing checks them against the size of
     * workCountDetailList.
     */
    private int workCommittedCount;
    private int workUncommittedCount;
    private List<CountDetailBean> workCountDetailList;

    public String getClassAvgScoreRate() {
        return classAvgScoreRate;
    }

    public void setClassAvgScoreRate(String classAvgScoreRate) {
        this.classAvgScoreRate = classAvgScoreRate;
    }

    public int getWorkUncommittedCount() {
        return workUncommittedCount;
    }

    public void setWorkUncommittedCount(int workUncommittedCount) {
        this.workUncommittedCount = workUncommittedCount;
    }

    public int getWorkCommittedCount() {
        return workCommittedCount;
    }

    public void setWorkCommittedCount(int workCommittedCount) {
        this.workCommittedCount = workCommittedCount;
    }

    public List<CountDetailBean> getWorkCountDetailList() {
        return workCountDetailList;
    }

    public void setWorkCountDetailList(List<CountDetailBean> workCountDetailList) {
        this.workCountDetailList = workCountDetailList;
    }
}
