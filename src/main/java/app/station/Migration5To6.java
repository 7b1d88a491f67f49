/*
 * Room migration from schema version 5 to 6 that adds a required is_new integer column to Station,
 * with existing rows set to 0.
 */
package app.station;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
        frameworkSQLiteDatabase.execSQL("ALTER TABLE `Station` ADD COLUMN `is_new` INTEGER NOT NULL DEFAULT 0");
    }
}
