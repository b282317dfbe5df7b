/*
 * Carries a card user's package choice outward. It is filled through setters only and has no
 * getters, so its fields are read only by whatever serializes the object.
 */
package com.prirarix.online.bean.request;

import java.util.List;

/**
 * A card user's package choice: the package, grade and one entry per chosen subject with the
 * application that serves it.
 */
public class CardPkgRequest {
    private int packageId;
    private int grade;
    private String phoneNumber;
    private int userId;
    private String cardCode;
    /**
     * One entry per chosen subject; each pairs the subject with the appId of the application that
     * serves it, so two subjects need two entries even if they share an app.
     */
    private List<UserPackageSubjectSaveDTOSBean> userPackageSubjectSaveDTOS;

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setUserPackageSubjectSaveDTOS(List<UserPackageSubjectSaveDTOSBean> userPackageSubjectSaveDTOS) {
        this.userPackageSubjectSaveDTOS = userPackageSubjectSaveDTOS;
    }

    /**
     * Entry of userPackageSubjectSaveDTOS: subject is a string here, while appId is a number.
     */
    public static class UserPackageSubjectSaveDTOSBean {
        private String subject;
        private int appId;

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }
    }
}
