/*
 * Holds a card user's packages as nested beans: the top level gives the card-user and selection
 * flags, the offered packages and the package already chosen. Each package lists its applications
 * and a grade-to-subject availability map. The chosen package reuses the ApplicationsBean type for
 * its subjects, so one type describes an application both when offered and when chosen. Every
 * class here implements Serializable, and each nested type has to as well for the whole tree to be
 * written out with Java serialization.
 */
package com.prirarix.online.bean.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A card user's packages (from the Java service). selection means a package still waits for the
 * user's choice of grade and subjects; userPackage is the package already set up.
 */
public class CardPkgBean implements Serializable {
    /**
     * The getter is named isIsCardUser because the field name itself starts with "is".
     */
    private boolean isCardUser;
    private boolean selection;
    private List<PackagesBean> packages;
    private UserPackageBean userPackage;

    public boolean isIsCardUser() {
        return isCardUser;
    }

    public boolean isSelection() {
        return selection;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public UserPackageBean getUserPackage() {
        return userPackage;
    }

    public static class UserPackageBean implements Serializable {
        /**
         * Typed as PackagesBean.ApplicationsBean, so a chosen subject carries the same id, name,
         * icons and app type as an offered application.
         */
        private List<PackagesBean.ApplicationsBean> userPackageSubjects;

        public List<PackagesBean.ApplicationsBean> getUserPackageSubjects() {
            return userPackageSubjects;
        }
    }

    public static class PackagesBean implements Serializable {
        private String id;
        private String packageName;
        private String description;
        private String cardCode;
        /**
         * A plain count; nothing in this class checks a choice of subjects against it or against
         * gradeSubjectMap.
         */
        private int subjectQuantity;
        /**
         * grade -> (subject -> whether it may be chosen), in the order sent.
         */
        private Map<String, Map<String, Boolean>> gradeSubjectMap;
        private List<ApplicationsBean> applications;

        public String getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getDescription() {
            return description;
        }

        public String getCardCode() {
            return cardCode;
        }

        public int getSubjectQuantity() {
            return subjectQuantity;
        }

        public Map<String, Map<String, Boolean>> getGradeSubjectMap() {
            return gradeSubjectMap;
        }

        public List<ApplicationsBean> getApplications() {
            return applications;
        }

        public static class ApplicationsBean implements Serializable {
            private String id;
            private String appName;
            private boolean enabled;
            private String enabledIcon;
            private String disabledIcon;
            /**
             * A nested object rather than a string, so the code is reached through
             * getAppType().getCode(), which throws NullPointerException if appType is absent.
             */
            private AppTypeBean appType;

            public String getId() {
                return id;
            }

            public String getAppName() {
                return appName;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public String getEnabledIcon() {
                return enabledIcon;
            }

            public String getDisabledIcon() {
                return disabledIcon;
            }

            public AppTypeBean getAppType() {
                return appType;
            }

            /**
             * code is "TEST" or "AUTO_TEST".
             */
            public static class AppTypeBean implements Serializable {
                private String code;

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
