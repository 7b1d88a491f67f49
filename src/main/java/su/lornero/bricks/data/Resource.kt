package su.lornero.bricks.data

data class Resource<T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val errorCode: Int = -1,
) {

    enum class Status { LOADING, ERROR, SUCCESS }

    /**
     * error() builds an error Resource with null data and errorCode -1 unless given.
     */
    companion object ErrorFactory {
        fun <T> error(message: String, errorCode: Int = -1): Resource<T> =
            Resource(Status.ERROR, message = message, errorCode = errorCode)
    }
}
