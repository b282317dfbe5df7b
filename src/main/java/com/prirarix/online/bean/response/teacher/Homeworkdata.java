/*
 * Wraps one public list, data, of Homework items, without accessors.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

public class Homeworkdata {

    public List<Homework> data;
}
