/*
 * Shows one recycling station's block name, address, service hours and photos. actionStart puts
 * the station id into the intent, and initData reads it back. Every onResume fetches the detail on
 * an IO thread and fills the views on the main thread. A ViewPager backed by GuideAdapter shows
 * the photos, and a page listener keeps the "current/total" counter in step with the visible page.
 */
package com.lib.jiabao_w.modules.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.com.zenvifen.httpclient.network.model.Img
import cn.com.zenvifen.httpclient.network.model.StationDetailResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.youth.banner.transformer.DepthPageTransformer

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 我的回收点详情
 *
 */
class MyRecyclingStationDetailActivity : BaseCommonActivity() {

    companion object{

        /**
         * The id travels under the "stationId" extra key, which initData reads back with the same
         * key.
         */
        fun actionStart(context: Context, stationId: String){
            Intent(context, MyRecyclingStationDetailActivity::class.java).let {
                it.putExtra("stationId", stationId)
                context.startActivity(it)
            }
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_recycling_station
    }

    /**
     * 回收点id
     */
    private var stationId = ""

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun initData() {
        // The fetch in getRecyclingStationData sends this id, so it must be set before a request
        // is made.
        stationId = intent.getStringExtra("stationId")
        setBarTransparent()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means the screen shows fresh data after returning from
        // StationPhotoManagerActivity or any other screen.
        getRecyclingStationData()
    }

    /**
     * 获取回收点信息
     */
    private fun getRecyclingStationData(){

        myRecyclingStationDetail(object : AbstractCustomSubscriberKT<StationDetailResponse>(){
            override fun next(response: StationDetailResponse) {

                findViewById<TextView>(R.id.name).text =
                    response.data?.address?.block

                findViewById<TextView>(R.id.address).text =
                    response.data?.address?.address

                // The listener captures this response, so a click opens the photo manager only if
                // this fetch returned data.
                findViewById<TextView>(R.id.imgNum).setOnClickListener {
                    if (response.data != null) {
                        StationPhotoManagerActivity.actionStart(this@MyRecyclingStationDetailActivity, stationId)
                    }
                }

                // A null serviceTime or a null opening value counts as empty here.
                // The line break is added only when both are non-empty.
                findViewById<TextView>(R.id.statusDate).text =
                    "${response.data?.serviceDay}${if(response.data?.serviceTime?.openingAm?.isNotEmpty() == true && response.data?.serviceTime?.openingPm?.isNotEmpty() == true) "\n" else ""}" +
                            "${response.data?.serviceTime?.openingAm} ${response.data?.serviceTime?.openingPm}"

                // Lays out areaServiceTime two entries per line. An odd index ends its line, the
                // last entry gets no separator, and any other entry gets a space. For example,
                // ["a","b","c"] gives "a b\nc". With ["a","b"] the result is "a b\n", because the
                // odd-index branch is checked before the last-entry branch.
                var str = ""
                response.data?.areaServiceTime?.forEachIndexed { index, s ->
                    str +=
                        when {
                            (index % 2) == 1 -> {
                                "$s\n"
                            }
                            (response.data?.areaServiceTime!!.size - 1 == index) -> {
                                s
                            }
                            else -> {
                                "$s "
                            }
                        }
                }


                // The area service day goes on its own line, followed by the paired times built
                // above.
                findViewById<TextView>(R.id.statusDate1).text =
                    "${response.data?.areaServiceDay}\n" +
                            "$str"
                // If there is no image list, the pager and counter keep whatever they showed
                // before.
                val img = response.data?.img
                if(img != null){
                    // The counter starts at 1/n, or at 0/0 when the list is empty.
                    findViewById<TextView>(R.id.imgNum).text = "${if(img.size>0)1 else 0}/${img.size}"
                    val adapter = GuideAdapter(img)
                    findViewById<ViewPager>(R.id.add).setPageTransformer(true, DepthPageTransformer());
                    findViewById<ViewPager>(R.id.add).adapter = adapter
                    // Only onPageSelected does real work here: it turns the 0-based page into the
                    // 1-based counter.
                    findViewById<ViewPager>(R.id.add).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
                        override fun onPageScrollStateChanged(state: Int) {
                            println("================state:$state")
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            println("position:$position")

                            // For example, page 0 of 3 images shows "1/3".
                            findViewById<TextView>(R.id.imgNum).text = "${position+1}/${img.size}"
                        }

                    })
                }
            }

        })

    }

    /**
     *  查看回收点详情
     */
    private fun myRecyclingStationDetail(onBack: AbstractCustomSubscriberKT<StationDetailResponse>): Subscription {
        // Runs the request on an IO thread and delivers results on the main thread, so the
        // subscriber's next() can touch views directly.
        return Injection.provideUserRepository(MainApplication.getApp())
            .myRecyclingStationDetail(stationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Provides one page per Img. Each page inflates view_vp_item and loads imgPath into it with
     * Glide. instantiateItem returns the view itself as the page key, so isViewFromObject can
     * compare by identity and destroyItem can cast the key back to a View to remove it.
     */
    inner class GuideAdapter(var imgs: List<Img>) : PagerAdapter(){
        override fun getCount(): Int {
            return imgs.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = View.inflate(this@MyRecyclingStationDetailActivity, R.layout.view_vp_item, null)
            val img = view.findViewById<ImageView>(R.id.img_guide_icon)

            // Glide.with(activity) ties the load to this activity's lifecycle.
            Glide.with(this@MyRecyclingStationDetailActivity).load(imgs[position].imgPath).into(img)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }
}
