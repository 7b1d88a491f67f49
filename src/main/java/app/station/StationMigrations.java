/*
 * Groups Room schema migrations for the station database. 1 to 2 adds Genre, 2 to 3 adds the
 * station-genre link table, 3 to 4 adds stream_hls to Station, and 4 to 5 adds StationsFavorite. 6
 * to 7 and 7 to 8 add svg and type to Genre, and the 5 to 6 step lives in Migration5To6. Room
 * picks migrations by their start and end versions, so field order here does not change the path
 * taken.
 */
package app.station;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class StationMigrations {
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            // IF NOT EXISTS lets this step pass when the table is already present.
            frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `StationsFavorite` (`id` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            // SQLite rejects adding a NOT NULL column without a default, so the default fills the
            // existing rows.
            frameworkSQLiteDatabase.execSQL("ALTER TABLE `Station` ADD COLUMN `stream_hls` TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            // The two-column primary key allows each station and genre pair only once.
            frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `StationGenreCrossRef` (`stationId` INTEGER NOT NULL, `genreId` INTEGER NOT NULL, PRIMARY KEY(`stationId`, `genreId`))");
        }
    };
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            // The column is nullable with a NULL default, so existing Genre rows get no value.
            frameworkSQLiteDatabase.execSQL("ALTER TABLE `Genre` ADD COLUMN `svg` TEXT DEFAULT NULL");
        }
    };
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase frameworkSQLiteDatabase) {
            frameworkSQLiteDatabase.execSQL("ALTER TABLE `Genre` ADD COLUMN `type` TEXT DEFAULT NULL");
        }
    };
}
