/*
 * Bundles one student's correction data from three parts: an Objecttive score part, a Subjective
 * part and a StudentInfo header. Each part is set on its own and is null until set. Several
 * identifiers (homework_id, homework_class_id, homework_student_id, train_id, student_id) appear
 * both in StudentInfo and in Subjective. Nothing here copies them across or checks that they
 * agree, so a caller that changes one must change the other itself.
 */
package com.prirarix.online.bean.response.teacher;

public class StudentCorrectBean {

    private Objecttive objective;
    private Subjective subjective;
    private StudentInfo student_info;

    public Objecttive getObjective() {
        return objective;
    }

    public void setObjective(Objecttive objective) {
        this.objective = objective;
    }

    public Subjective getSubjective() {
        return subjective;
    }

    public void setSubjective(Subjective subjective) {
        this.subjective = subjective;
    }

    public StudentInfo getStudent_info() {
        return student_info;
    }

    public void setStudent_info(StudentInfo student_info) {
        this.student_info = student_info;
    }


    /**
     * Declared static, so it can be created as new StudentCorrectBean.StudentInfo() without an
     * enclosing StudentCorrectBean instance.
     */
    public static class StudentInfo {

        private int homework_id;
        private int homework_class_id;
        private int homework_student_id;
        private int train_id;
        private int teacher_id;
        private int student_id;
        private String student_name;
        /**
         * is_corrected and status are ints with no enforced values; both read 0 until set, the
         * same as an explicit 0.
         */
        private int is_corrected;
        private int status;

        public int getHomework_id() {
            return homework_id;
        }

        public void setHomework_id(int homework_id) {
            this.homework_id = homework_id;
        }

        public int getHomework_class_id() {
            return homework_class_id;
        }

        public void setHomework_class_id(int homework_class_id) {
            this.homework_class_id = homework_class_id;
        }

        public int getHomework_student_id() {
            return homework_student_id;
        }

        public void setHomework_student_id(int homework_student_id) {
            this.homework_student_id = homework_student_id;
        }

        public int getTrain_id() {
            return train_id;
        }

        public void setTrain_id(int train_id) {
            this.train_id = train_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getIs_corrected() {
            return is_corrected;
        }

        public void setIs_corrected(int is_corrected) {
            this.is_corrected = is_corrected;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
