package cn.fenvelio.app.commonbusiness.data.bean.local;

/**
 * 本地存储接口数据的实体类的父类
 *
 * 本地数据
 */
public class BaseLocalEntity {

    /**
     * localVersion starts at -1, so a fresh entity reads as having no stored version yet.
     */
    public String md5Str;
    //版本号
    public int localVersion = -1;

    public int uid; // 用户id(uid)标记 用于认定 本地 与 服务器 数据版本控制是否有效

}
