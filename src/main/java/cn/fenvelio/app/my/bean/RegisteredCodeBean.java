package cn.fenvelio.app.my.bean;

/**
 * Asks for a registration SMS code for phone.
 */
public class RegisteredCodeBean {
    private String phone;

    public RegisteredCodeBean(String phone) {
        this.phone = phone;
    }
}
