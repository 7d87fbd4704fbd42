/*
 * Request body for changing a password with a new password, its repeat and a note code.
 */
package cn.fenvelio.app.my.bean;

public class ChangePwdRequestBean {
    /**
     * Sets only the two passwords and the note code, so phone stays null until it is assigned
     * separately.
     */
    public ChangePwdRequestBean(String newPassword, String reNewPassword, String noteCode) {
        this.newPassword = newPassword;
        this.reNewPassword = reNewPassword;
        this.noteCode = noteCode;
    }

    public String phone;
    public String newPassword;

    public String reNewPassword;

    public String noteCode;


}
