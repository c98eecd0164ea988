/*
 * Displays a paged list of notifications and opens a web page for a tapped one. init wires a
 * NotifyAdapter to the notifyListBeans list and loads page 1. It also attaches refresh and
 * load-more handlers, which set pageIndex before calling getData. The presenter answers through
 * notifyCallBack, which appends the page to that shared list and decides whether more pages may be
 * loaded.
 */
package com.midevia.major.ui.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.midevia.major.R;
import com.midevia.major.adapter.NotifyAdapter;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.NotifyListContract;
import com.midevia.major.databinding.ActivityNotifyListBinding;
import com.midevia.major.presenter.NotifyListPresenter;
import com.midevia.major.ui.web.WebActivity;
import com.midevia.major.wiget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息列表界面
 *
 */
public class NotifyListActivity extends BaseMvpActivity<ActivityNotifyListBinding, NotifyListPresenter> implements NotifyListContract.View {
    NotifyAdapter notifyAdapter;
    /**
     * Page size sent with every request; a reply shorter than this is taken as the last page.
     */
    int pageSize = 10;
    /**
     * One-based number of the next page to fetch; refresh resets it and load-more advances it
     * before fetching.
     */
    int pageIndex = 1;
    List<NotifyItemBean> notifyListBeans = new ArrayList<>();

    @Override
    public ActivityNotifyListBinding getViewBinding() {
        return ActivityNotifyListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        setTitle("通知消息");
        mPresenter = new NotifyListPresenter();
        mPresenter.attachView(this);
        notifyAdapter = new NotifyAdapter();
        EmptyView emptyView  = new EmptyView(this);
        emptyView.setImage(R.mipmap.icon_no_message);
        emptyView.setTip("暂无消息");
        notifyAdapter.setEmptyView(emptyView);
        // The adapter is handed this same list, so the later clear and addAll calls on
        // notifyListBeans, followed by notify calls, are what the adapter shows.
        notifyAdapter.setNewInstance(notifyListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvData.setLayoutManager(linearLayoutManager);
        mBinding.rvData.setAdapter(notifyAdapter);
        getData();

        //设置间距
        mBinding.rvData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 10 dp gap above it.
                outRect.top = SizeUtils.dp2px(10);
            }
        });

        mBinding.srlData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // A short last page may have switched load-more off, so refresh turns it back on
                // before fetching page 1 again.
                mBinding.srlData.setEnableLoadMore(true);
                notifyListBeans.clear();
                notifyAdapter.notifyDataSetChanged();
                getData();
            }
        });

        mBinding.srlData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getData();
            }
        });

        notifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The read request is sent and the local flag set to 0 without waiting for a
                // reply; only this row is redrawn.
                mPresenter.clearSingleMsg(notifyListBeans.get(position).getId());
                notifyListBeans.get(position).setIsNew(0);
                adapter.notifyItemChanged(position);
                Intent intent  =new Intent(NotifyListActivity.this, WebActivity.class);
                // Order notifications link to subscribeDetail by order number; all others link to
                // workOrder, passing the service id under the orderNo parameter.
                if (StringUtils.equals(notifyListBeans.get(position).getNotifyType(),"order")) {
                    intent.putExtra("url","subscribeDetail?orderNo=" + notifyListBeans.get(position).getOrderNo());
                    startActivity(intent);
                } else {
                    intent.putExtra("url","workOrder?orderNo=" + notifyListBeans.get(position).getServiceId());
                    startActivity(intent);
                }



            }
        });
    }

    @Override
    public void notifyCallBack(List<NotifyItemBean> items) {
        // Both spinners are stopped, since either gesture may have started this request.
        mBinding.srlData.finishLoadMore();
        mBinding.srlData.finishRefresh();
        if (CollectionUtils.isEmpty(items)) {
            mBinding.srlData.setEnableLoadMore(false);
        } else {
            // Example with 23 items: the pages return 10, 10 and 3, and the reply of 3 turns
            // load-more off; an empty or null reply turns it off too.
            if (items.size() < pageSize) {
                mBinding.srlData.setEnableLoadMore(false);
            }
            notifyListBeans.addAll(items);
            notifyAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",pageSize);
            // The request also carries type 1 beside the paging fields; a JSON failure is rethrown
            // unchecked.
            jsonObject.put("type",1);
            mPresenter.getNotifyList(RequestBody.create(jsonObject.toString(), Constant.TYPE_JSON));
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
    }
}
