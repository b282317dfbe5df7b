/*
 * Holds class_ids, homework_resource_id, homework_name, dealline, time_limit and correct_type, all
 * set once in the constructor. With no getters or setters, the values can only be read
 * reflectively, for example by a JSON serializer.
 */
package com.prirarix.online.bean.request;

import java.util.List;

public class LayoutHomeworkrequest {
    private List<Integer> class_ids;
    private long homework_resource_id;
    private String homework_name;
    private int dealline;
    private int time_limit;
    private int correct_type;

    public LayoutHomeworkrequest(List<Integer> class_ids, long homework_resource_id, String homework_name,
                                 int dealline, int time_limit, int correct_type) {
        // Keeps the caller's list by reference, so changing that list later changes this request.
        this.class_ids = class_ids;
        this.homework_resource_id = homework_resource_id;
        this.homework_name = homework_name;
        this.dealline = dealline;
        this.time_limit = time_limit;
        this.correct_type = correct_type;
    }
}
