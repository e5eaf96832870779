/*
 * Stand-in for LitePal's model base class (see org.litepal.LitePal): save() inserts the model as a
 * new row and assigns its id; update(id) writes its fields to the row with that id.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        long id = LitePal.getDatabase(getClass()).insert(getClass().getSimpleName(), null, LitePal.values(this));
        if (id == -1) {
            return false;
        }
        LitePal.setId(this, id);
        return true;
    }

    public int update(long id) {
        return LitePal.getDatabase(getClass()).update(getClass().getSimpleName(), LitePal.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
