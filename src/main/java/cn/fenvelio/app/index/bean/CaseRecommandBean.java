/*
 * Holds one article row of the case and plan lists. Nothing in the class assigns its fields, so
 * they are filled from outside it, and RecommandBean's DataBean reuses them unchanged.
 */
package cn.fenvelio.app.index.bean;

/**
 * An article of the industry-case / marketing-plan lists.
 */
public class CaseRecommandBean {
    private long id;
    private String headline;
    private String icon;
    private int clicks;
    private String gmtCreate;

    public long getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public String getIcon() {
        return icon;
    }

    public int getClicks() {
        return clicks;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
