package cn.fenvelio.app.my.bean;

/**
 * A region (province, city or area) of the region picker.
 */
public class AddressBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
