/*
 * Response holding a nullable PackageData and a nullable error_code, extending BaseResponse and
 * Serializable.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PackageResponse(
    @SerializedName("data") var data: PackageData?,
    @SerializedName("error_code") var errorCode: Int?
) : BaseResponse(), Serializable {

}
