package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal 3.x (LitePalSupport): a model whose plain fields (String, int, long, boolean, float, double and
 * their boxes) are a row of the table named after its class. Association fields (lists, other models) are not stored.
 */
public class LitePalSupport {
    private long baseObjId;

    /** For LitePal: the id of the row this object was loaded from. */
    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Inserts this object as a new row, or updates its row if it was saved or loaded before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.database(getClass());
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return db.update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(table, null, LitePal.values(this));
        return baseObjId > 0;
    }

    /** Deletes this object's row; the number of rows deleted (0 if it was never saved). */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int deleted = LitePal.database(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }
}
