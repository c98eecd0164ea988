/*
 * Shows one page of the work-order list, filtered by the status given to newInstance, with
 * pull-to-refresh and paged loading through WorkOrderPresenter. The rows live in workOrderBeans,
 * which is the same list object the adapter uses, so each change to it is followed by a notify
 * call. The action button picks, by status and service time, between opening a web page, checking
 * for overdue orders before recording, stopping recording, or advancing the status; changeCallBack
 * then patches that row in place. A Timer redraws all rows once a second through a main-looper
 * handler. The list reloads on every resume and on each ReceiveNotifyEvent.
 */
package com.midevia.major.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.midevia.major.R;
import com.midevia.major.adapter.WorkOrderAdapter;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.contract.WorkOrderContract;
import com.midevia.major.databinding.FragmentOrderBinding;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.presenter.WorkOrderPresenter;
import com.midevia.major.service.RecordService;
import com.midevia.major.ui.web.WebActivity;
import com.midevia.major.util.PermissionPageManagement;
import com.midevia.major.wiget.EmptyView;
import com.midevia.major.wiget.dialog.ConfirmDialog;
import com.midevia.major.wiget.dialog.TipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseMvpFragment<FragmentOrderBinding, WorkOrderPresenter> implements WorkOrderContract.View {

    WorkOrderAdapter workOrderAdapter;

    /**
     * Passed to the adapter by reference through setNewInstance. refresh clears it and
     * orderListCallBack appends to it.
     */
    List<WorkOrderBean> workOrderBeans = new ArrayList<>();
    int pageSize = 10;
    /**
     * One-based page number. Load-more raises it before requesting; refresh sets it back to 1.
     */
    int pageIndex = 1;
    /**
     * Position of the row whose status change is pending, or -1 when none.
     */
    int changePosition = -1;

    Timer timer;
    /**
     * Status filter from the arguments. A value of -1, also used when the argument is missing,
     * means getData sends no status.
     */
    private int type;


    public static OrderFragment newInstance(int type) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public FragmentOrderBinding getViewBinding(LayoutInflater inflater,
                                               ViewGroup container) {
        return FragmentOrderBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        if (null != getArguments()) {
            // The -1 default applies only when the bundle exists but has no "type" key. With no
            // arguments at all, the field keeps 0.
            type = getArguments().getInt("type",-1);
        }
        EventBus.getDefault().register(this);
        mPresenter = new WorkOrderPresenter();
        mPresenter.attachView(this);

        initAdapter();
        initListener();
        // The handler uses the main looper because the Timer task runs on a background thread and
        // adapter calls must run on the UI thread. The first tick fires at once, then one every
        // 1000 ms until onDestroy cancels the timer.
        MyHandler handler = new MyHandler(getActivity().getMainLooper(), this);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message.obtain(handler).sendToTarget();

            }
        }, 0, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume, so rows changed on the web pages opened from here
        // show fresh data.
        refresh();
    }


    private void initAdapter() {
        workOrderAdapter = new WorkOrderAdapter();
        workOrderAdapter.setNewInstance(workOrderBeans);

        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(getActivity());
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        EmptyView emptyView = new EmptyView(getActivity());
        workOrderAdapter.setEmptyView(emptyView);

        mBinding.rvOrder.setLayoutManager(orderLayoutManager);
        mBinding.rvOrder.setAdapter(workOrderAdapter);
        mBinding.rvOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 12 dp gap above each row.
                outRect.top = SizeUtils.dp2px(12);
            }
        });
    }


    private void initListener() {
        mBinding.srlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mBinding.srlOrder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 the counter becomes 2, and the next 10 orders are
                // requested and then appended by orderListCallBack.
                pageIndex++;
                getData();
            }
        });

        workOrderAdapter.addChildClickViewIds(R.id.tv_detail, R.id.tv_action);
        workOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail:
                        Intent intent = new Intent(getActivity(), WebActivity.class).putExtra("url", "workOrder?orderNo=" + workOrderBeans.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_action:
                        // The position and bean are saved before any asynchronous step, so
                        // changeCallBack and startRecord know which order a result belongs to.
                        changePosition = position;
                        waitCheckBean = workOrderBeans.get(position);
                        // The checks run in this order. Status 4 opens the record page. Otherwise,
                        // an order without a service time opens its detail page whatever its
                        // status. Only after that do statuses 0 and 2 get their own handling, and
                        // any other status is advanced by one directly.
                        if (waitCheckBean.getStatus() == 4) {
                            Intent recordIntent = new Intent(getActivity(), WebActivity.class).putExtra("url", "GoRecord?titleText=去记录&workId=" + workOrderBeans.get(position).getId());
                            startActivity(recordIntent);
                        } else if (StringUtils.isEmpty(waitCheckBean.getServerTime())) {
                            Intent detailIntent = new Intent(getActivity(), WebActivity.class).putExtra("url", "workOrder?orderNo=" + workOrderBeans.get(position).getId());
                            startActivity(detailIntent);
                        } else if (waitCheckBean.getStatus() == 0) {
                            // Status 0 is not advanced here. waitAnswerCountCallBack decides once
                            // the server returns the overdue order IDs.
                            mPresenter.getWaitAnswerCount();
                        } else if (waitCheckBean.getStatus() == 2) {
                            TipDialog dialog = new TipDialog();
                            dialog.setContent("签退后结束录音");
                            dialog.show(getParentFragmentManager(), "tip");
                            // For status 2, the same tap tells the record service to end for this
                            // order and asks for status 3, without waiting for the dialog.
                            Intent stopRecordIntent = new Intent();
                            stopRecordIntent.setClass(getActivity(), RecordService.class);
                            stopRecordIntent.putExtra("id", waitCheckBean.getId());
                            stopRecordIntent.putExtra("status", "end");
                            getActivity().startService(stopRecordIntent);
                            mPresenter.changeServiceStatus(String.valueOf(waitCheckBean.getId()), waitCheckBean.getStatus() + 1);
                        } else {
                            mPresenter.changeServiceStatus(String.valueOf(waitCheckBean.getId()), waitCheckBean.getStatus() + 1);
                        }
                        break;
                }
            }
        });
    }

    private void refresh() {
        // Resets paging and empties the shared list before requesting, so page-1 results replace
        // the old rows instead of being added to them. Load-more is turned back on in case a short
        // last page had turned it off.
        pageIndex = 1;
        mBinding.srlOrder.setEnableLoadMore(true);
        workOrderBeans.clear();
        workOrderAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        Map<String, Integer> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        if (type != -1) {
            map.put("status", type);
        }
        mPresenter.getWorkOrderList(map);
    }

    @Override
    public void orderListCallBack(List<WorkOrderBean> workOrderList) {
        // Both finish calls run whatever the result, because this one callback ends both a refresh
        // and a load-more.
        mBinding.srlOrder.finishLoadMore();
        mBinding.srlOrder.finishRefresh();

        // An empty or short page ends paging. With pageSize 10, a reply of 7 orders is appended
        // and load-more is turned off; a reply of 10 leaves it on.
        if (CollectionUtils.isEmpty(workOrderList)) {
            mBinding.srlOrder.setEnableLoadMore(false);
        } else {
            if (workOrderList.size() < pageSize) {
                mBinding.srlOrder.setEnableLoadMore(false);
            }
            workOrderBeans.addAll(workOrderList);
            workOrderAdapter.notifyDataSetChanged();
        }
    }

    WorkOrderBean waitCheckBean;

    @Override
    public void changeCallBack(WorkOrderBean workOrderBean) {
        // Ignores results that arrive when no row is pending or after the list has been refreshed,
        // since the row at that position may now be another order.
        if (-1 == changePosition) {
            return;
        }
        // After a refresh the list holds new objects, so the reference check against waitCheckBean
        // fails even if the same order sits at the same position. changePosition is reset only
        // when the update is applied.
        if (workOrderBeans.size() > changePosition && workOrderBeans.get(changePosition) == waitCheckBean) {
            // Copies the returned fields into the existing row object instead of replacing it,
            // then redraws just that row.
            WorkOrderBean rowBean = workOrderBeans.get(changePosition);
            rowBean.setEndTime(workOrderBean.getEndTime());
            rowBean.setStatus(workOrderBean.getStatus());
            rowBean.setStatusNameUp(workOrderBean.getStatusNameUp());
            rowBean.setStatusNameDown(workOrderBean.getStatusNameDown());
            rowBean.setServerTime(workOrderBean.getServerTime());
            rowBean.setEndTime(workOrderBean.getEndTime());
            workOrderAdapter.notifyItemChanged(changePosition);
            changePosition = -1;
        }
    }

    @Override
    public void waitAnswerCountCallBack(List<String> ids) {
        // With no overdue IDs, the sign-in tip shows and recording is requested. Otherwise the
        // confirm dialog links to the first overdue order, and the status is left unchanged.
        if (CollectionUtils.isEmpty(ids)) {
            TipDialog dialog = new TipDialog();
            dialog.setContent("签到后开始录音");
            dialog.show(getParentFragmentManager(), "tip");
            startRecord();
        } else {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent("您还有订单超时未反馈，无法签到，点击去反馈");
            dialog.setConfirmListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), WebActivity.class).putExtra("url", "workOrder?orderNo=" + ids.get(0));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getParentFragmentManager(), "confirm");
        }
    }

    private void startRecord() {
        // Storage and audio permissions are requested together. The service starts and the status
        // advances only if audio was granted, even if storage was refused. If audio is refused,
        // the dialog offers the settings page and the status stays as it was.
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        if (granted.contains(Manifest.permission.RECORD_AUDIO)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), RecordService.class);
                            intent.putExtra("id", waitCheckBean.getId());
                            intent.putExtra("status", "start");
                            getActivity().startService(intent);
                            mPresenter.changeServiceStatus(String.valueOf(waitCheckBean.getId()), waitCheckBean.getStatus() + 1);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                            ConfirmDialog dialog = new ConfirmDialog();
                            dialog.setContent("开始服务必须开启录音权限，是否去开启？");
                            dialog.setConfirmListener(new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    PermissionPageManagement.goToSetting(getActivity());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show(getParentFragmentManager(), "confirm");
                        }
                    }
                })
                .request();
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive. Each
     * message redraws every row.
     */
    class MyHandler extends Handler {
        WeakReference<OrderFragment> weakReference;

        public MyHandler(Looper mainLooper, OrderFragment orderFragment) {
            super(mainLooper);
            weakReference = new WeakReference<OrderFragment>(orderFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            weakReference.get().workOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops new ticks from reaching the handler once the fragment is
        // destroyed.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(ReceiveNotifyEvent event) {
        // A received notification reloads the list from page 1.
        refresh();
    }

}
