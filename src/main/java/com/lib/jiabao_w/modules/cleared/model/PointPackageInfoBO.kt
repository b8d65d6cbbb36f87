/*
 * Wraps a PackageResponse and flattens its category list into one Package list for display. Each
 * category gives a header Package with type 1, built from the category's parentName, firstId and
 * cateImage, followed by that category's own packages. The getter builds a new list on each
 * access, so later changes to response show up on the next read.
 */
package com.lib.jiabao_w.modules.cleared.model

import android.text.TextUtils

import cn.com.zenvifen.httpclient.network.model.Package
import cn.com.zenvifen.httpclient.network.model.PackageCategory
import cn.com.zenvifen.httpclient.network.model.PackageData
import cn.com.zenvifen.httpclient.network.model.PackageResponse

//清理点条目信息 model
class PointPackageInfoBO(var response: PackageResponse) {

    fun get(): PackageData {
        // Unlike packageList, this throws when response.data is null.
        return response.data!!
    }

    // 点位包对象
    val packageList: MutableList<Package>
        get() {
            val packagesList = ArrayList<Package>()

            // A missing data block, a null list or an empty list all give an empty result.
            if (response.data == null || response.data!!.list == null || response.data!!.list!!.isEmpty()) {
                return packagesList
            }

            for (categorie in response.data!!.list!!) {
                // Null or empty values become "", so the !! in the constructor call below cannot
                // throw.
                val firstId = if (TextUtils.isEmpty(categorie.firstId)) "" else categorie.firstId
                val parentName = if (TextUtils.isEmpty(categorie.parentName)) "" else categorie.parentName
                val cateImage = if (TextUtils.isEmpty(categorie.cateImage)) "" else categorie.cateImage

                // The zero strings fill the header's numeric fields; type = 1 is what the adapters
                // check for header rows.
                packagesList.add(
                    Package(
                        "",
                        parentName!!,
                        firstId!!,"0","0","0","0","0",
                        cateImage!!, type = 1)
                )
                // A category with a null packList adds only its header.
                if (categorie.packList != null){
                    packagesList.addAll(categorie.packList!!)
                }
            }

            return packagesList
        }
}
