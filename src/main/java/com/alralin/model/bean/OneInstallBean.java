/*
 * Carries the two fields that Gson reads from the OpenInstall parameters and converts dramaId to a
 * number only when asked.
 */
package com.alralin.model.bean;

/**
 * Install / wake-up parameters handed over by OpenInstall as JSON (GsonHelper.getOneInstallBeanFromJson).
 */
public class OneInstallBean {
    private String inviteCode;
    private String dramaId;

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * dramaId arrives as text; an absent or non-numeric value gives 0, the same value
     * UserInfoUtil.getOpenInstallDid() reports when nothing was saved.
     */
    public long getDramaIdToLong() {
        if (dramaId == null) {
            return 0L;
        }
        try {
            // Trimming first lets " 123 " parse to 123, while text such as "12a" or a number
            // beyond the long range throws and gives 0.
            return Long.parseLong(dramaId.trim());
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    @Override
    public String toString() {
        return "OneInstallBean{inviteCode='" + inviteCode + "', dramaId='" + dramaId + "'}";
    }
}
