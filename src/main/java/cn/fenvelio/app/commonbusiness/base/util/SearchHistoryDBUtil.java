/*
 * Keeps the search keyword history in LitePal's SearchKeywordHistory table and returns it through
 * one lazily created instance. Because saveKeyword deletes matching rows before it inserts, each
 * keyword is stored at most once, in its newest position.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.text.TextUtils;

import cn.fenvelio.app.index.bean.SearchKeywordHistory;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * @description 搜索历史本地数据库
 */
public class SearchHistoryDBUtil {

    private static SearchHistoryDBUtil searchHistoryDBUtil;

    private SearchHistoryDBUtil() {
    }

    public static SearchHistoryDBUtil getInstance() {
        if (searchHistoryDBUtil == null) {
            searchHistoryDBUtil = new SearchHistoryDBUtil();
        }
        return searchHistoryDBUtil;
    }

    /**
     * 搜索历史（最新的在前）
     */
    public List<SearchKeywordHistory> queryKeywordList() {
        List<SearchKeywordHistory> list = LitePal.findAll(SearchKeywordHistory.class);
        // Reverses the list from findAll in place; when rows are read oldest first, the keyword
        // saved last comes first.
        Collections.reverse(list);
        return list;
    }

    /**
     * Stores a searched keyword. A keyword searched again moves to the front instead of being kept
     * twice; an empty one is not stored.
     */
    public void saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        for (SearchKeywordHistory history : LitePal.findAll(SearchKeywordHistory.class)) {
            // Matching is exact and case-sensitive, so saving "Tea" after "tea" keeps both rows.
            if (keyword.equals(history.getKeyword())) {
                history.delete();
            }
        }
        // Inserted only after the deletions, so a repeated keyword gets one fresh, later row.
        SearchKeywordHistory history = new SearchKeywordHistory();
        history.setKeyword(keyword);
        history.save();
    }

    /**
     * 清除所有搜索历史
     */
    public void deleteKeyword() {
        LitePal.deleteAll(SearchKeywordHistory.class);
    }
}
