package cn.fenvelio.app.index.bean;

/**
 * Placeholder type of SpecialDialogView's unused spec list; it carries no data.
 */
public class GoodsSpecialBean {
}
