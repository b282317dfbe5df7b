/*
 * Wraps one public list, data, of HomeworkResource items, without accessors.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

public class HomeworkResourcedata {

    public List<HomeworkResource> data;
}
