/*
 * Builds standard SQLiteCursor instances, but first lets a QueryCallback bind its arguments to the
 * query through an SqlProgram view.
 */
package data.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import db.QueryCallback

class QueryCursorFactory(
    private val callback: QueryCallback
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // The !! throws NullPointerException if no query is supplied, and binding happens before
        // the cursor is built so the statement carries its values.
        callback.bindTo(SQLiteProgramWrapper(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
