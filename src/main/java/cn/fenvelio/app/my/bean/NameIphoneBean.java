package cn.fenvelio.app.my.bean;

/**
 * Username and nickname of a user, with the user id when deregistering.
 */
public class NameIphoneBean {
    private String id;
    private String username;
    private String nickname;

    public NameIphoneBean(String username, String nickname) {
        this.username = username;
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
