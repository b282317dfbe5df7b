/*
 * Carries a grade's id and display name, both as strings, and is Serializable for Java
 * serialization.
 */
package com.prirarix.online.bean.response;

import java.io.Serializable;

public class GradeBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
