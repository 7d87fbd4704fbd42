/*
 * The profile update body; sex is sent as a string, not an int.
 */
package cn.fenvelio.app.commonbusiness.data.bean.user;

public class UpdateUserInfoRequest {
    public String sex ; //用户性别
    public String nickname;
    public String picUrl;
}
