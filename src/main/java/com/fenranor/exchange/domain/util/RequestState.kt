package com.fenranor.exchange.domain.util

/**
 * out T lets the Nothing-typed Idle, Loading and Error stand in for any RequestState<T>.
 */
sealed class RequestState<out T> {

    data object Idle : RequestState<Nothing>()
    data object Loading : RequestState<Nothing>()
    data class Success<out T>(val data: T) : RequestState<T>()
    data class Error(val message: String) : RequestState<Nothing>()

    // status variables
    val isLoading: Boolean get() = this is Loading
    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error

    //get data variable
    val successData get() = (this as Success).data
    /**
     * This throws ClassCastException unless the state is Error. successData has the same rule for
     * Success, so check isError or isSuccess first.
     */
    val errorMessage get() = (this as Error).message

    // The function forms that callers use; JVM names kept apart from the properties' getters.
    @JvmName("isSuccessState") fun isSuccess(): Boolean = isSuccess
    @JvmName("isErrorState") fun isError(): Boolean = isError
    @JvmName("successDataOf") fun getSuccessData(): T = successData
    @JvmName("errorMessageOf") fun getErrorMessage(): String = errorMessage
}
