package app.station;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import g4.a_2;

/**
 * Each migration raises the schema by exactly one version. Declaration order here does not follow
 * version order.
 */
public final class StationMigrations {
    public static final a_2 MIGRATION_4_5 = new a_2(4, 5) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            // IF NOT EXISTS keeps this step from failing when the table is already present.
            frameworkSQLiteDatabase.f("CREATE TABLE IF NOT EXISTS `StationsFavorite` (`id` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    public static final a_2 MIGRATION_3_4 = new a_2(3, 4) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            // The default lets existing rows meet the NOT NULL constraint when the column is
            // added.
            frameworkSQLiteDatabase.f("ALTER TABLE `Station` ADD COLUMN `stream_hls` TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final a_2 MIGRATION_1_2 = new a_2(1, 2) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            frameworkSQLiteDatabase.f("CREATE TABLE IF NOT EXISTS `Genre` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    public static final a_2 MIGRATION_2_3 = new a_2(2, 3) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            frameworkSQLiteDatabase.f("CREATE TABLE IF NOT EXISTS `StationGenreCrossRef` (`stationId` INTEGER NOT NULL, `genreId` INTEGER NOT NULL, PRIMARY KEY(`stationId`, `genreId`))");
        }
    };
    public static final a_2 MIGRATION_6_7 = new a_2(6, 7) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            // A nullable column needs no value for old rows; they read NULL.
            frameworkSQLiteDatabase.f("ALTER TABLE `Genre` ADD COLUMN `svg` TEXT DEFAULT NULL");
        }
    };
    public static final a_2 MIGRATION_7_8 = new a_2(7, 8) {
        @Override
        public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            frameworkSQLiteDatabase.f("ALTER TABLE `Genre` ADD COLUMN `type` TEXT DEFAULT NULL");
        }
    };
}
