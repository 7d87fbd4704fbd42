package cn.fenvelio.app.commonbusiness.data.bean.remote;

public class City {

    /**
     * id : 1
     * name : 北京
     * type : 1
     * parentId : 0
     */

    public int id;
    public String name;
    public int type;
    /**
     * parentId points to the enclosing region; in the example, 0 marks a top-level entry.
     */
    public int parentId;

}
