/*
 * Loads a list of recycling stations from the user repository, shows it in a vertical
 * RecyclerView, and opens a detail screen when a row is tapped. initView builds the adapter and
 * attaches it, and initData starts the request. The response handler writes into stationAdapter
 * through safe calls, so the adapter has to exist by the time the result arrives. The request runs
 * on the io scheduler and delivers its result on the main thread. There a non-empty list fills the
 * adapter, and anything else reveals the empty-state text.
 */
package com.lib.jiabao_w.modules.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyRecyclingStationListActivity : BaseCommonActivity() {
    companion object {
        /**
         * Starts the screen from any Context with no extras, because the list is fetched when the
         * screen loads.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, MyRecyclingStationListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initView creates it, which is why the response handler only reaches it
     * through safe calls.
     */
    var stationAdapter: MyRecyclingStationAdapter? = null

    override fun initView() {
        BarUtils.setStatusBarLightMode(this, true)
        stationAdapter = MyRecyclingStationAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = stationAdapter
    }

    override fun initData() {
        getRecyclingStationData()
    }

    private fun getRecyclingStationData() {
        myRecyclingStationList(object : AbstractCustomSubscriberKT<BrokeListResponse>() {
            override fun next(t: BrokeListResponse) {
                // A null list and an empty list both take the else branch, which leaves the
                // adapter's current contents as they are and only shows the empty text.
                if (t.data.list != null && t.data.list.isNotEmpty()) {

                    stationAdapter?.setNewData(t.data.list)

                    findViewById<TextView>(R.id.empty).visibility = View.GONE


                    // Registered again on each non-empty response, replacing any earlier listener.
                    // The tapped row is cast to ListBean, and its id is passed to the detail
                    // screen.
                    stationAdapter?.setOnItemClickListener { adapter, view, position ->
                        val selectItem = adapter.data[position] as BrokeListResponse.DataBean.ListBean
                        MyRecyclingStationDetailActivity.actionStart(this@MyRecyclingStationListActivity, selectItem.id)
                    }
                } else {
                    findViewById<TextView>(R.id.empty).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Subscribes to the repository call so that the work runs on an io thread and onBack is
     * invoked on the main thread. The returned Subscription is what can cancel the request.
     */
    private fun myRecyclingStationList(onBack: AbstractCustomSubscriberKT<BrokeListResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .myRecyclingStationList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    override fun getLayoutID(): Int = R.layout.activity_my_recycling_station_list
}
