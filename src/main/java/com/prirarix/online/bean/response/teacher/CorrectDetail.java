package com.prirarix.online.bean.response.teacher;

import java.util.List;
import java.util.Map;

/**
 * Who of a class has handed a homework in. student_dict maps a student id to the name.
 */
public class CorrectDetail {
    private List<StudentsBean> students;
    private Map<String, String> student_dict;

    public List<StudentsBean> getStudents() {
        return students;
    }

    public Map<String, String> getStudent_dict() {
        return student_dict;
    }

    /**
     * status 0 = not handed in; is_corrected above 0 = corrected. name is filled in by the app.
     */
    public static class StudentsBean {
        private int student_id;
        private int status;
        private int is_corrected;
        private String name;

        public int getStudent_id() {
            return student_id;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_corrected() {
            return is_corrected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
