/*
 * Shows the collector's appointment orders as a paged list, fed by OrderListPresenter, which
 * answers through onSuccess or basicFailure. The page number, the page size of 10, the total page
 * count and the status filter are fields shared by pull-to-refresh, load-more, the take-order
 * dialog and those two callbacks. A reply for page 1 replaces the adapter's data, and a reply for
 * any later page is appended to it. Tapping a row opens its detail with request code 2, and an OK
 * result reloads page 1 in the same status. Child views in a row dial the resident or take the
 * order after a confirm dialog.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.repository.Injection;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.fragment.AbstractMutualBaseFragment;
import com.lib.jiabao_w.listener.OrderListListener;
import com.lib.jiabao_w.presenter.OrderListPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.OrderListAdapter;
import com.lib.jiabao_w.utils.CustomStyleDialog;

import java.util.List;

/**
 * 预约订单列表: pages of the collector's appointment orders, filtered by the status the home
 * screen's filter pop-up hands to updateData ("" shows every status).
 */
public class AppointmentOrderListFragment extends AbstractMutualBaseFragment implements OrderListListener {
    /**
     * ButterKnife fills these views in initView, and unbinding in onDestroyView sets them back to
     * null; onSuccess and basicFailure test recyclerView for that.
     */
    @BindView(R.id.rec_view)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Unbinder unbinder;
    private OrderListPresenter presenter;
    private OrderListAdapter orderListAdapter;
    /**
     * The page last asked for. Load-more raises it before the request, and basicFailure lowers it
     * again, so a failed page is asked for again on the next load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set from each successful reply. It stays 0 until the first one, so an early load-more finds
     * page < totalPage false and only shows the no-more footer.
     */
    private int totalPage;
    private String status = "";

    @Override
    protected void initVariables() {
        super.initVariables();
        // Made here so that it exists before loadData asks for the first page; updateData still
        // checks for null before using it.
        presenter = new OrderListPresenter(this, Injection.provideUserRepository(getActivity()));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycling_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        orderListAdapter = new OrderListAdapter(getContext());
        // The wrapping adapter adds the refresh header and the load-more footer rows around the
        // order rows.
        LRecyclerViewAdapter lRAdapter = new LRecyclerViewAdapter(orderListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lRAdapter);
        recyclerView.setOnRefreshListener(() -> updateData(status));
        // Example: with totalPage 3 and page 2, page 3 is requested. With page 3, nothing is
        // requested and the footer shows that there is nothing more.
        recyclerView.setOnLoadMoreListener(() -> {
            if (page < totalPage) {
                page++;
                // This overload passes no status. updateData's comment says the presenter keeps
                // the status it was last given.
                presenter.appointOrderList(page, pageSize);
            } else {
                recyclerView.setNoMore(true);
            }
        });
        lRAdapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent(getActivity(), AppointOrderDetailsActivity.class);
            intent.putExtra("SERIAL", orderListAdapter.getDataList().get(position).getSerial());
            // Request code 2 is the one onActivityResult checks to reload the list after the
            // detail screen.
            startActivityForResult(intent, 2);
        });
        orderListAdapter.setOnItemChildClickListener((childView, position) -> {
            // The row's position counts the list's pull-to-refresh header, so the data index is
            // one less.
            final RecyclingOrderResponse.DataBean.ListBean bean = orderListAdapter.getDataList().get(position - 1);
            if (childView.getId() == R.id.img_call_phone) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone())));
            } else if (childView.getId() == R.id.tv_Orders) {
                CustomStyleDialog.confirmOrderDialog(getContext(), new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        // The presenter reloads page 1 once the order is taken.
                        page = 1;
                        presenter.orderBulkTake(bean.getSerial());
                    }
                });
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.appointOrderList(page, pageSize);
    }

    /**
     * Reloads from page 1 in the given status; the presenter keeps it for later pages, and the
     * field for the next refresh.
     */
    public void updateData(String status) {
        // A null status is stored as "", so the next pull-to-refresh reloads every status.
        this.status = status == null ? "" : status;
        page = 1;
        if (presenter != null) {
            presenter.appointOrderList(status, page, pageSize);
        }
    }

    @Override
    public void onSuccess(RecyclingOrderResponse response) {
        // A reply can arrive after onDestroyView has unbound the views; then nothing is touched.
        if (recyclerView == null) {
            return;
        }
        totalPage = response.getData().getTotal_page();
        // Ends the spinner of whichever row started the request, the refresh header or the
        // load-more footer.
        recyclerView.refreshComplete(pageSize);
        List<RecyclingOrderResponse.DataBean.ListBean> list = response.getData().getList();
        if (page == 1) {
            orderListAdapter.setDataList(list);
        } else {
            orderListAdapter.addAll(list);
        }
        // Example: page 2 of 2 shows the no-more footer, and page 1 of 3 keeps load-more enabled.
        recyclerView.setNoMore(page >= totalPage);
        // Counts only the order rows of the inner adapter, not the header or footer, so an empty
        // result shows tv_empty.
        tvEmpty.setVisibility(orderListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void basicFailure(String msg) {
        // Example: a failed request for page 3 sets page back to 2, while a failed page 1 stays at
        // 1.
        if (page > 1) {
            page--;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete(pageSize);
        }
        ToastTools.showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            updateData(status);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the presenter stops and the views are released when the view goes.
        // Any later reply then sees recyclerView as null.
        presenter.unSubscribe();
        unbinder.unbind();
    }
}
