package com.dz.app.manager

import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting continuation with the error message, or null when it is empty.
fun libErrorCallback(attempt: Int, continuation: CancellableContinuation<String?>): (String) -> Unit =
        { errorMsg: String ->
            H5LocalManager.loge("LibCallback.error[$attempt]=>>$errorMsg")
            continuation.resume(errorMsg.takeIf { it.isNotEmpty() }) { cause ->
                H5LocalManager.loge("Continuation cancelled: ${cause.message}")
            }
        }
