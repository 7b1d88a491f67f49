package app.station;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import g4.a_2;

public final class Migration5To6 extends a_2 {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so existing rows get 0.
        frameworkSQLiteDatabase.f("ALTER TABLE `Station` ADD COLUMN `is_new` INTEGER NOT NULL DEFAULT 0");
    }
}
