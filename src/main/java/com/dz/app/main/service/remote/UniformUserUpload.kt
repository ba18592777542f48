/*
 * Wraps a file in a multipart request with a code field and uploads it through the service's api
 * with the token header, returning the parsed upload result.
 */
package com.dz.app.main.service.remote

import com.dz.app.entity.UploadFileItem
import com.dz.app.main.service.viewmodel.Result
import java.io.File
import java.net.URLDecoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun UniformUserService.uploadFileItem(file: File, code: String ) : Result<UploadFileItem> {

    // Every file is labelled image/jpg, whatever its real type.
    val mImageFile: RequestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
    // The file name is URL-decoded, so "a%20b.jpg" becomes "a b.jpg" and a plus sign becomes a
    // space. A malformed escape throws IllegalArgumentException.
    val multipartBody = MultipartBody.Part.createFormData("file", URLDecoder.decode(file.name, "UTF-8"), mImageFile)
    val strMap = HashMap<String, String>()
    val builder = MultipartBody.Builder().addPart(multipartBody)
    strMap.entries.forEach{
        builder.addFormDataPart(it.key, it.value)
    }
    builder.addFormDataPart("code", code)
    return api.uploadFile(getTokenAsParam(), builder.build())
}
