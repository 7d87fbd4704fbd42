/*
 * Request body naming one goods item by id, which is set through the constructor.
 */
package cn.fenvelio.app.my.bean;

public class GoodsManagerDetailRequest {
    public GoodsManagerDetailRequest(String id) {
        this.id = id;
    }

    /**
     * id
     */
    public String id;

}
