/*
 * Lists the user's babies and opens the scheme-list web page for the baby that is tapped. initView
 * sets up the adapter, an empty-state view and spacing, then asks the presenter for the list.
 * babyListCallBack handles both the first load and every pull-to-refresh, replacing the whole list
 * each time. Only refresh is enabled; load-more is turned off.
 */
package com.midevia.major.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.midevia.major.R;
import com.midevia.major.adapter.PlanBabyAdapter;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.bean.PlanBabyBean;
import com.midevia.major.contract.HomePlanContract;
import com.midevia.major.databinding.FragmentHomePlanBinding;
import com.midevia.major.presenter.HomePlanPresenter;
import com.midevia.major.ui.web.WebActivity;
import com.midevia.major.wiget.EmptyView;

import java.util.List;

public class HomePlanFragment extends BaseMvpFragment<FragmentHomePlanBinding, HomePlanPresenter>
        implements HomePlanContract.View {

    PlanBabyAdapter babyAdapter;

    @Override
    public FragmentHomePlanBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomePlanBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        mPresenter = new HomePlanPresenter();
        mPresenter.attachView(this);

        babyAdapter = new PlanBabyAdapter();
        EmptyView emptyView = new EmptyView(getActivity());
        // Gives the empty view its own image and tip, shown when the callback delivers no items.
        emptyView.setImage(R.mipmap.icon_empty);
        emptyView.setTip("\u6682\u65e0\u6570\u636e");
        babyAdapter.setEmptyView(emptyView);

        babyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the item from the adapter's current data, so the position always matches
                // the list last given to babyListCallBack.
                PlanBabyBean planBabyBean = (PlanBabyBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", "SchemeList?babyId=" + planBabyBean.getBabyId());
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mBinding.rvPlan.setAdapter(babyAdapter);
        mBinding.rvPlan.setLayoutManager(linearLayoutManager);
        mBinding.rvPlan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(12);
            }
        });
        // The first load is requested before the refresh listener is set; its result also goes
        // through babyListCallBack.
        mPresenter.getProgrammeBabyList();
        //pull to refresh
        mBinding.srlData.setEnableLoadMore(false);
        mBinding.srlData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //reload the data
                mPresenter.getProgrammeBabyList();
            }
        });
    }

    @Override
    public void babyListCallBack(List<PlanBabyBean> responses) {
        // Stops the refresh spinner first, since the same callback serves both the first load and
        // pull-to-refresh.
        mBinding.srlData.finishRefresh();
        // Replaces the data wholesale instead of appending, because every request fetches the full
        // list.
        babyAdapter.setNewInstance(responses);
        babyAdapter.notifyDataSetChanged();
    }
}
