/*
 * Names a training type and carries an int array of type codes; it is Serializable so it can
 * travel inside MainHomeworkTypeBean.
 */
package com.prirarix.online.bean;

import java.io.Serializable;

public class TrainType implements Serializable {
    private  String name;
    private int[] typeArr;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public TrainType(String name, int[] typeArr) {
        this.name = name;
        // Stores the caller's array itself, so later changes to that array show through
        // getTypeArr.
        this.typeArr = typeArr;
    }
    public int[] getTypeArr() {
        return typeArr;
    }
    public void setTypeArr(int[] typeArr) {
        this.typeArr = typeArr;
    }
}
