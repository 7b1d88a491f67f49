package sdk.result

import ru.rustore.sdk.core.exception.RuStoreException

/**
 * Результат выполнения методов SDK.
 */
sealed class SdkResult {

    /**
     * Пустой результат.
     */
    object Empty : SdkResult()


    /**
     * Результат, свидетельствующий об ошибке выполнения.
     *
     * @param cause Исходная ошибка.
     */
    class Failure(val cause: RuStoreException) : SdkResult()
}
