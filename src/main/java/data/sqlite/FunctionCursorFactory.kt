/*
 * Adapts a Kotlin function into an SQLiteDatabase.CursorFactory, so each cursor request is
 * forwarded to the supplied lambda and its Cursor is returned as is.
 */
package data.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class FunctionCursorFactory(
    private val function: (db: SQLiteDatabase?,
                           masterQuery: SQLiteCursorDriver?,
                           editTable: String?,
                           query: SQLiteQuery?) -> Cursor
) : SQLiteDatabase.CursorFactory {
    /**
     * All four arguments, nulls included, pass through unchecked, so any null handling belongs to
     * the lambda.
     */
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor = function(db, masterQuery, editTable, query)
}
