/*
 * getResult turns a suspending call into a Resource, logging and converting any Exception into an
 * error instead of throwing.
 */
package su.lornero.record.data

import android.util.Log
import su.lornero.bricks.data.Resource
import java.net.UnknownHostException

// класс для получения данных с сервера
abstract class BaseDataSource {
    suspend fun <T> getResult(block: suspend () -> T): Resource<T> {
        return try {
            Resource(Resource.Status.SUCCESS, block())
        } catch (e: Exception) {
            // A null message falls back to the exception's toString, so the log never gets null.
            val error = e.message ?: e.toString()
            Log.e("remoteDataSource", error)
            Resource.error(
                "Network call has failed for a following reason: $error",
                // 1 - хост недоступен, -1 - любая другая ошибка
                if (e is UnknownHostException) 1 else -1
            )
        }
    }
}
