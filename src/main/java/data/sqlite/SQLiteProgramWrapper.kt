/*
 * Exposes an Android SQLiteProgram through the SqlProgram interface, passing each bind call and
 * close straight to the wrapped program with the same index and value, where indices follow
 * SQLite's 1-based parameter numbering.
 */
package data.sqlite

import android.database.sqlite.SQLiteProgram
import db.SqlProgram

internal open class SQLiteProgramWrapper(
    private val delegate: SQLiteProgram
) : SqlProgram {
    /**
     * Members are final, so subclasses of this open class cannot change how values reach the
     * delegate.
     */
    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun close() {
        delegate.close()
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }
}
