package app.payment.model

/**
 * Класс описывает состояния, в которых может находиться ресурс.
 */
internal sealed class Resource2<out T> {

    /**
     * Начальное состояние.
     */
    object Initial : Resource2<Nothing>()

    /**
     * Ресурс в процессе обработки.
     */
    object Loading : Resource2<Nothing>()

    /**
     * Ресурс успешно обработан.
     */
    data class Content<T : Any>(val content: T) : Resource2<T>()

    /**
     * Ошибка при работе с ресурсом.
     */
    data class Error(val error: Throwable?) : Resource2<Nothing>()
}
