package com.prirarix.online.bean.response.teacher;

import com.prirarix.online.bean.AudioReordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One subjective question of a student's homework as the teacher corrects it. The teacher's
 * comment, scores (in ordering) and voice-comment URLs (resource, ";"-joined) go back to the
 * server; the transient fields are the screen's own state and are not sent.
 */
public class SubjectQues {
    private int no;
    private String comment;
    private String resource;
    private List<OrderingBean> ordering;

    private transient List<AudioReordBean> audios = new ArrayList<>();
    /**
     * The clip being played; -1 = none yet.
     */
    public transient int curPlayPos = -1;
    /**
     * Paths of the clips still uploading.
     */
    public transient List<String> loadingVoices = new ArrayList<>();

    public int getNo() {
        return no;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public List<OrderingBean> getOrdering() {
        return ordering;
    }

    public List<AudioReordBean> getAudios() {
        return audios;
    }

    /**
     * One item of the question. is_obj 1 = objective (marked by the server); q_url holds the
     * student's answer pictures, ";"-joined.
     */
    public static class OrderingBean {
        private int is_obj;
        private int item_id;
        private int score;
        private int q_full_score;
        private String answer;
        private String user_answer;
        private String q_url;

        public int getIs_obj() {
            return is_obj;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getQ_full_score() {
            return q_full_score;
        }

        public String getAnswer() {
            return answer;
        }

        public String getUser_answer() {
            return user_answer;
        }

        public String getQ_url() {
            return q_url;
        }
    }
}
