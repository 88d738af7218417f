/*
 * Runs requests in the view model's scope and reports through two LiveData fields that the base
 * screens observe: a Boolean for the loading dialog and the last ApiException. Any failure in a
 * launched block hides loading and publishes an error.
 */
package com.calrolix.lib_core.base.mvvm

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolix.lib_core.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models. Requests run through [launchOnUI]; loading and errors are handed to the
 * screen through [loadingLiveData] and [errorLiveData], which the MVVM base screens observe.
 */
open class BaseViewModel() : ViewModel() {

    /**
     * The application is accepted and not kept.
     */
    constructor(application: Application) : this()

    /** true: show the loading dialog, false: hide it. */
    @JvmField
    val loadingLiveData = MutableLiveData<Boolean>()

    /** The last error to show to the user. */
    @JvmField
    val errorLiveData = MutableLiveData<ApiException?>()

    /**
     * Runs [block] in the view model's scope on the main thread, so results can be set with
     * LiveData.value. An exception thrown by the block (the repositories catch nothing) is caught:
     * the loading dialog is hidden and the error shown.
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e("BaseViewModel", "request failed", e)
                hideLoading()
                // Other throwables become an ApiException with code -1 and the throwable's
                // message, which may be null and then shows no toast.
                showError(e as? ApiException ?: ApiException(-1, e.message))
            }
        }
    }

    fun showLoading() {
        // LiveData.value must be set on the main thread, where the blocks of launchOnUI already
        // run.
        loadingLiveData.value = true
    }

    fun hideLoading() {
        loadingLiveData.value = false
    }

    fun dismissLoading() {
        hideLoading()
    }

    fun showError(e: ApiException?) {
        errorLiveData.value = e
    }
}
