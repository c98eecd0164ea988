/*
 * Shows a service provider's home screen: a profile header built from cached user info, a list of
 * service work-order cards, and a two-column article feed, most of which open pages in WebActivity
 * by passing a route in the "url" extra. The presenter's results come back through the
 * HomeContract.View callbacks, which fill the header, cards and feed. Tapping a card's action
 * button moves that order through its statuses. Check-in first asks for orders with overdue
 * feedback, then requests permissions, starts RecordService and advances the status, which reloads
 * the cards. Article paging state lives in pageIndex and the shared homeArticleBeans list.
 */
package com.midevia.major.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.midevia.major.R;
import com.midevia.major.adapter.HomeArticleAdapter;
import com.midevia.major.adapter.WorkOrderAdapter;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.bean.DoctorTagBean;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.HomeContract;
import com.midevia.major.databinding.FragmentHomeBinding;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.presenter.HomePresenter;
import com.midevia.major.service.RecordService;
import com.midevia.major.ui.web.WebActivity;
import com.midevia.major.util.GlideUtils;
import com.midevia.major.util.PermissionPageManagement;
import com.midevia.major.wiget.EmptyView;
import com.midevia.major.wiget.dialog.ConfirmDialog;
import com.midevia.major.wiget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseMvpFragment<FragmentHomeBinding, HomePresenter>
        implements HomeContract.View, View.OnClickListener {

    HomeArticleAdapter homeArticleAdapter;
    WorkOrderAdapter workOrderAdapter;
    /**
     * Handed to the article adapter with setNewInstance, so clearing or appending here changes the
     * adapter's data directly; the item click handler also reads from this list by position.
     */
    List<HomeArticleBean> homeArticleBeans = new ArrayList<>();
    UserInfoBean userInfoBean;
    /**
     * Remembers the card whose button was tapped last, because the check-in flow finishes
     * asynchronously in waitAnswerCountCallBack and startRecord, which read the order id and
     * status from here.
     */
    WorkOrderBean waitCheckBean;

    /**
     * Page numbers start at 1. A refresh resets this to 1 and each load-more adds one; with
     * pageSize 10, page 3 asks for the 21st to 30th articles.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public FragmentHomeBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so receiveNotify only fires while the
        // fragment is alive.
        EventBus.getDefault().register(this);

        // The presenter must be attached before initAdapter and initListener, because their click
        // handlers call mPresenter.
        mPresenter = new HomePresenter();
        mPresenter.attachView(this);

        initAdapter();
        initListener();

        //check whether the current user has service cards
        mPresenter.getServiceCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the header reflects profile or certification changes made on
        // other pages; the result arrives in getUserSuccess, which caches it and calls
        // setUserInfo.
        mPresenter.getUserInfo();
    }

    /**
     * Fills the header from the JSON cached by getUserSuccess rather than from the callback
     * argument; nothing is shown if the cache is empty or does not parse.
     */
    private void setUserInfo() {
        userInfoBean = GsonUtils.fromJson(SPUtils.getInstance("USER").getString("USER_INFO"), UserInfoBean.class);
        if (userInfoBean != null) {
            GlideUtils.loadCircleImage(getActivity(), userInfoBean.getPicUrl(), mBinding.ivHead);
            // Shows the real name when one is set and otherwise falls back to the nickname.
            if (!StringUtils.isEmpty(userInfoBean.getRealName())) {
                mBinding.tvPhone.setText(userInfoBean.getRealName());
            } else {
                mBinding.tvPhone.setText(userInfoBean.getNickname());
            }
            // This role text is overwritten by roleDesc below whenever the extension data is
            // present.
            mBinding.tvRole.setText(userInfoBean.getRole());
            if (userInfoBean.getProfessorExtensionDto() != null) {
                UserInfoBean.ProfessorExtensionDtoBean infoBean = userInfoBean.getProfessorExtensionDto();
                mBinding.tvRate.setText(infoBean.getFavourableRate());
                mBinding.tvRole.setText(infoBean.getRoleDesc());
                // Appending "" turns the count into a String; passing an int to setText would make
                // Android treat it as a string resource id.
                mBinding.tvCount.setText(infoBean.getServiceNum() + "");
                mBinding.tvFollow.setText(infoBean.getNoticeNum() + "");
                // Clears the old tags first, because this method runs after every resume and the
                // tags would otherwise be added again each time.
                mBinding.ivgTip.removeAllViews();
                if (infoBean.getQuestionTagDtos() != null) {
                    for (DoctorTagBean bean : infoBean.getQuestionTagDtos()) {
                        TextView textView = new TextView(getActivity());
                        textView.setText(bean.getName());
                        textView.setTextColor(Color.parseColor("#5373FF"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        textView.setPadding(SizeUtils.dp2px(7), SizeUtils.dp2px(2),
                                SizeUtils.dp2px(7), SizeUtils.dp2px(2));
                        textView.setBackgroundResource(R.drawable.home_tag_bg);

                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        mBinding.ivgTip.addView(textView, layoutParams);
                    }
                }
                // Only statuses 0, 1 and 3 are handled; any other value leaves the badge and the
                // certification entry as they were.
                switch (infoBean.getAuthStatus()) {
                    case 0://0: not yet submitted for review
                        mBinding.tvStatus.setVisibility(View.GONE);
                        mBinding.ivToAttestation.setVisibility(View.VISIBLE);
                        break;
                    case 1://1: approved
                        mBinding.tvStatus.setVisibility(View.VISIBLE);
                        mBinding.ivToAttestation.setVisibility(View.GONE);
                        mBinding.tvStatus.setText("\u5df2\u8ba4\u8bc1");
                        mBinding.tvStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DBE1FF")));
                        mBinding.tvStatus.setTextColor(Color.parseColor("#5373FF"));
                        break;
                    case 3://3: under review
                        mBinding.tvStatus.setVisibility(View.VISIBLE);
                        mBinding.ivToAttestation.setVisibility(View.GONE);
                        mBinding.tvStatus.setText("\u5ba1\u6838\u4e2d");
                        mBinding.tvStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#5373FF")));
                        mBinding.tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        break;
                }
            }
        }
    }

    /**
     * Sets up both lists once. The service cards get their data later from serviceCardBack, and
     * the articles share homeArticleBeans.
     */
    private void initAdapter() {
        //service list
        workOrderAdapter = new WorkOrderAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        EmptyView emptyView = new EmptyView(getActivity());
        workOrderAdapter.setEmptyView(emptyView);
        mBinding.rvService.setLayoutManager(manager);
        mBinding.rvService.setAdapter(workOrderAdapter);
        // Adds 12dp above every card, the first one included, to space the vertical list.
        mBinding.rvService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(12);
            }
        });
        // Only these two child views report clicks to the listener below; other taps inside a card
        // are ignored.
        workOrderAdapter.addChildClickViewIds(R.id.tv_detail, R.id.tv_action);
        workOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                WorkOrderBean serviceBean = (WorkOrderBean) adapter.getData().get(position);
                // Stored before branching so that the asynchronous check-in path can still reach
                // this card after the click returns.
                waitCheckBean = serviceBean;
                switch (view.getId()) {
                    case R.id.tv_action:
                        // Status 4 opens the record page. A card with no server time opens its
                        // detail page. Otherwise the status picks the action: 0 starts check-in, 2
                        // stops recording and advances to 3, and any other status advances by one.
                        if (serviceBean.getStatus() == 4) {
                            //go to the record page
                            Intent intent = new Intent(getActivity(), WebActivity.class)
                                    .putExtra("url", "GoRecord?titleText=\u53bb\u8bb0\u5f55&workId=" + serviceBean.getId());
                            startActivity(intent);
                        } else if (StringUtils.isEmpty(serviceBean.getServerTime())) {
                            //not started yet, open the detail page
                            Intent intent = new Intent(getActivity(), WebActivity.class)
                                    .putExtra("url", "workOrder?orderNo=" + serviceBean.getId());
                            startActivity(intent);
                        } else {
                            // Check-in does not change the status here; it waits for the
                            // overdue-feedback count in waitAnswerCountCallBack.
                            if (serviceBean.getStatus() == 0) {
                                //before check-in, look for orders with overdue feedback
                                mPresenter.getWaitAnswerCount();
                            } else if (serviceBean.getStatus() == 2) {
                                //stop recording
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), RecordService.class);
                                intent.putExtra("id", serviceBean.getId());
                                intent.putExtra("status", "end");
                                getActivity().startService(intent);
                                // The service is told to stop recording before the status moves
                                // from 2 to 3, and changeCallBack then reloads the cards.
                                mPresenter.changeServiceStatus(String.valueOf(serviceBean.getId()), serviceBean.getStatus() + 1);
                            } else {
                                mPresenter.changeServiceStatus(String.valueOf(serviceBean.getId()), serviceBean.getStatus() + 1);
                            }

                        }
                        break;
                    case R.id.tv_detail:
                        //open the detail page
                        Intent intent = new Intent(getActivity(), WebActivity.class)
                                .putExtra("url", "workOrder?orderNo=" + serviceBean.getId());
                        startActivity(intent);
                        break;
                }
            }
        });

        //article list
        homeArticleAdapter = new HomeArticleAdapter();
        // Binds the fragment's own list instance, so later clear and addAll calls on
        // homeArticleBeans show up after notifyDataSetChanged.
        homeArticleAdapter.setNewInstance(homeArticleBeans);
        EmptyView articleEmptyView = new EmptyView(getActivity());
        homeArticleAdapter.setEmptyView(articleEmptyView);
        homeArticleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Type 1 opens the video route and every other type opens the article route, both
                // keyed by the article id.
                if (homeArticleBeans.get(position).getType() == 1) {
                    intent.putExtra("url", "informationVideo?id=" + homeArticleBeans.get(position).getId());
                } else {
                    intent.putExtra("url", "informationArticle?id=" + homeArticleBeans.get(position).getId());
                }
                startActivity(intent);
            }
        });
        // Two vertical columns; items of different heights are packed into whichever column is
        // shorter.
        StaggeredGridLayoutManager articleLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mBinding.rvArticle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();
                // Span 0 is the left column: 12dp outside and 5dp inside. The right column mirrors
                // this, so there is a 10dp gap between columns and 12dp at each screen edge.
                if (spanIndex == 0) {
                    outRect.left = SizeUtils.dp2px(12);
                    outRect.right = SizeUtils.dp2px(5);
                } else {
                    outRect.left = SizeUtils.dp2px(5);
                    outRect.right = SizeUtils.dp2px(12);
                }
            }
        });
        mBinding.rvArticle.setLayoutManager(articleLayoutManager);
        mBinding.rvArticle.setAdapter(homeArticleAdapter);
    }

    private void initListener() {
        // Both gestures start disabled. Load-more is turned back on by onRefresh and turned off
        // again by articleListCallBack when a page comes back short.
        mBinding.srlMain.setEnableLoadMore(false);
        mBinding.srlMain.setEnableRefresh(false);
        mBinding.srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: paging is re-enabled, the page goes back to 1 and the old
                // articles are cleared before the first page is requested.
                mBinding.srlMain.setEnableLoadMore(true);
                pageIndex = 1;
                homeArticleBeans.clear();
                getArticle();
            }
        });
        mBinding.srlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter moves forward before the request, so the callback appends the
                // next page to the existing list.
                pageIndex++;
                getArticle();

            }
        });
        mBinding.ivToAttestation.setOnClickListener(this);
        mBinding.ivEdit.setOnClickListener(this);
        mBinding.rlUserManage.setOnClickListener(this);
        mBinding.rlWork.setOnClickListener(this);
    }

    /**
     * Sends the current pageIndex and pageSize as a JSON request body; the response arrives in
     * articleListCallBack.
     */
    private void getArticle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            // JSONObject.put only throws for keys or values it cannot accept, so this is rethrown
            // unchecked instead of being handled.
            throw new RuntimeException(e);
        }
        mPresenter.getArticle(RequestBody.create(jsonObject.toString(), Constant.TYPE_JSON));
    }

    @Override
    public void homeIconCallBack(List<HomeIconBean> responses) {

    }

    /**
     * Both spinners are stopped first so that neither keeps running whatever the result. A
     * non-empty page is appended; fewer than pageSize items (for example 7 of 10), or an empty or
     * null list, disables further load-more.
     */
    @Override
    public void articleListCallBack(List<HomeArticleBean> responses) {
        mBinding.srlMain.finishLoadMore();
        mBinding.srlMain.finishRefresh();
        if (!CollectionUtils.isEmpty(responses)) {
            if (responses.size() < pageSize) {
                mBinding.srlMain.setEnableLoadMore(false);
            }
            homeArticleBeans.addAll(responses);
            homeArticleAdapter.notifyDataSetChanged();
        } else {
            mBinding.srlMain.setEnableLoadMore(false);
        }
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        if (bean != null) {
            // Caches the profile as JSON under the same keys that setUserInfo reads, then redraws
            // the header from that cache.
            SPUtils.getInstance("USER").put("USER_INFO", GsonUtils.toJson(bean));
            setUserInfo();
        }
    }

    @Override
    public void serviceCardBack(List<WorkOrderBean> responses) {
        // Hides the whole card section when there are no cards; otherwise the adapter's data is
        // replaced by this response.
        if (CollectionUtils.isEmpty(responses)) {
            mBinding.llService.setVisibility(View.GONE);
        } else {
            mBinding.llService.setVisibility(View.VISIBLE);
            workOrderAdapter.setNewInstance(responses);
            workOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeCallBack() {
        // Any status change reloads the cards, so the buttons show each order's new status.
        mPresenter.getServiceCard();
    }

    @Override
    public void waitAnswerCountCallBack(List<String> ids) {
        // No ids means no order is overdue for feedback, so a tip is shown and recording starts.
        // Otherwise check-in is blocked, and confirming opens the first overdue order's detail
        // page.
        if (CollectionUtils.isEmpty(ids)) {
            TipDialog dialog = new TipDialog();
            dialog.setContent("\u7b7e\u5230\u540e\u5f00\u59cb\u5f55\u97f3");
            dialog.show(getParentFragmentManager(), "tip");
            startRecord();
        } else {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent("\u60a8\u8fd8\u6709\u8ba2\u5355\u8d85\u65f6\u672a\u53cd\u9988\uff0c\u65e0\u6cd5\u7b7e\u5230\uff0c\u70b9\u51fb\u53bb\u53cd\u9988");
            dialog.setConfirmListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only the first id in the list is opened, even when several orders are
                    // overdue.
                    Intent intent = new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", "workOrder?orderNo=" + ids.get(0));
                    startActivity(intent);

                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getParentFragmentManager(), "confirm");
        }
    }

    /**
     * Asks for storage and microphone permissions. Starting the service and advancing
     * waitCheckBean's status depend only on RECORD_AUDIO being granted; the storage permissions
     * are not checked.
     */
    private void startRecord() {
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        if (permissionsGranted.contains(Manifest.permission.RECORD_AUDIO)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), RecordService.class);
                            intent.putExtra("id", waitCheckBean.getId());
                            intent.putExtra("status", "start");
                            getActivity().startService(intent);
                            // Moves the order from status 0 to 1 after recording starts;
                            // changeCallBack then refreshes the cards.
                            mPresenter.changeServiceStatus(String.valueOf(waitCheckBean.getId()), waitCheckBean.getStatus() + 1);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        // Only offers the settings shortcut when the microphone permission is in
                        // the denied list; denials of storage alone show nothing.
                        if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                            ConfirmDialog dialog = new ConfirmDialog();
                            dialog.setContent("\u5f00\u59cb\u670d\u52a1\u5fc5\u987b\u5f00\u542f\u5f55\u97f3\u6743\u9650\uff0c\u662f\u5426\u53bb\u5f00\u542f\uff1f");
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
                }).request();
    }

    @Override
    public void onClick(View view) {
        // A single Intent is reused: each case points it at WebActivity with its own route, and
        // ids not listed here do nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_edit://edit tags
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "editTag");
                startActivity(intent);
                break;
            case R.id.rl_work://my schedule
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "mySchedule");
                startActivity(intent);
                break;
            case R.id.rl_user_manage:
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "clientManagement");
                startActivity(intent);
                break;
            case R.id.iv_to_attestation:
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "qualificationAuthentication");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload ends in view updates in serviceCardBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(ReceiveNotifyEvent event) {
        mPresenter.getServiceCard();
    }
}
