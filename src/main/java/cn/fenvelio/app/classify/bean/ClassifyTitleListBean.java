package cn.fenvelio.app.classify.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the classify grid: either a section header (a top category name) or a cell holding a
 * second-level category.
 */
public class ClassifyTitleListBean extends SectionEntity<ClassifyTitleListBean.ClassifyGoodsListBean> {

    public ClassifyTitleListBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClassifyTitleListBean(ClassifyGoodsListBean goodsListBean) {
        super(goodsListBean);
    }

    public static class ClassifyGoodsListBean {
        private String name;
        private String url;
        private long id;

        public ClassifyGoodsListBean(String name, String url, long id) {
            this.name = name;
            this.url = url;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public long getId() {
            return id;
        }
    }
}
