/*
 * Profile of the signed-in professional, holding contact and display fields, IM credentials and a
 * nested block of professional details. Every field is read-only. The nested type carries the role
 * text, rating, counts, authorization status and chosen question tags.
 */
package com.midevia.major.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in professional; cached as JSON in SPUtils "USER" / USER_INFO.
 */
public class UserInfoBean implements Serializable {

    private String phone;
    private String role;
    private String realName;
    private String nickname;
    private String picUrl;
    /**
     * The IM id and signature live inside the profile, so they are cached and refreshed along with
     * it.
     */
    private String imUserId;
    private String imUserSig;
    /**
     * Null whenever the JSON lacks this object, since nothing initializes it; check it before
     * reading authStatus or the tags.
     */
    private ProfessorExtensionDtoBean professorExtensionDto;

    public String getPhone() {
        return phone;
    }

    public String getRole() {
        return role;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getImUserSig() {
        return imUserSig;
    }

    public ProfessorExtensionDtoBean getProfessorExtensionDto() {
        return professorExtensionDto;
    }

    /**
     * Professional details; authStatus 0 not submitted, 1 approved, 3 under review.
     */
    public static class ProfessorExtensionDtoBean implements Serializable {

        private String roleDesc;
        /**
         * Kept as a string, so no numeric range is enforced here.
         */
        private String favourableRate;
        private int serviceNum;
        private int noticeNum;
        private int authStatus;
        /**
         * Null rather than empty when absent. The getter returns the field itself, so a caller's
         * changes to the list show in the bean.
         */
        private List<DoctorTagBean> questionTagDtos;

        public String getRoleDesc() {
            return roleDesc;
        }

        public String getFavourableRate() {
            return favourableRate;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public int getNoticeNum() {
            return noticeNum;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public List<DoctorTagBean> getQuestionTagDtos() {
            return questionTagDtos;
        }
    }
}
