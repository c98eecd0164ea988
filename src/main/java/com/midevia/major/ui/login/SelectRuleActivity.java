/*
 * Lets a newly signed-in user pick one of three roles and any number of tags, save them to the
 * server, and then open the main screen. init wires the clicks and the tag grid, and asks the
 * presenter for the tags, which arrive in doctorTagCallBack. Taps on the grid toggle tag names in
 * selectTags. submit posts the role and tags as JSON. updateCallBack then fetches the user again,
 * and getUserSuccess caches that user before opening MainActivity. The steps must run in this
 * order, because submit needs a role and the cache must be written before MainActivity starts.
 */
package com.midevia.major.ui.login;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.adapter.SelectTagAdapter;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.DoctorTagBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.SelectRuleContract;
import com.midevia.major.databinding.ActivitySelectRuleBinding;
import com.midevia.major.presenter.SelectRulePresenter;
import com.midevia.major.ui.main.MainActivity;
import com.midevia.major.util.MyToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择身份和擅长领域
 */
public class SelectRuleActivity extends BaseMvpActivity<ActivitySelectRuleBinding, SelectRulePresenter> implements SelectRuleContract.View, View.OnClickListener {

    /**
     * Stays null until one of the three role rows is tapped, and submit refuses to send while it
     * is empty.
     */
    String role;
    /**
     * Selected tags are stored by name, so two list entries with the same name are selected and
     * cleared together.
     */
    Set<String> selectTags = new HashSet<>();
    SelectTagAdapter tagAdapter;

    @Override
    public ActivitySelectRuleBinding getViewBinding() {
        return ActivitySelectRuleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        hideTitle();
        mBinding.llDietician.setOnClickListener(this);
        mBinding.llPsychologist.setOnClickListener(this);
        mBinding.llRehabilitation.setOnClickListener(this);
        mBinding.tvStart.setOnClickListener(this);

        // the adapter only shows names; the selected state is drawn from selectTags
        tagAdapter = new SelectTagAdapter() {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, DoctorTagBean tag) {
                super.convert(baseViewHolder, tag);
                // Selection is read again from selectTags on every bind, so a recycled row never
                // keeps another tag's highlight.
                baseViewHolder.itemView.setSelected(selectTags.contains(tag.getName()));
            }
        };
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = tagAdapter.getItem(position).getName();
            // remove returns false only when the name was not selected, so one call both clears a
            // selected tag and decides whether to add it. Tapping "A" once adds it, and tapping it
            // again removes it.
            if (!selectTags.remove(name)) {
                selectTags.add(name);
            }
            // Rebinding just this row reruns convert, which redraws its selected state.
            tagAdapter.notifyItemChanged(position);
        });
        mBinding.rvTag.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.rvTag.setAdapter(tagAdapter);

        // The view is attached before getDoctorTag so that the result can reach doctorTagCallBack.
        mPresenter = new SelectRulePresenter();
        mPresenter.attachView(this);
        mPresenter.getDoctorTag();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dietician:
                selectRole("dietician");
                break;
            case R.id.ll_psychologist:
                selectRole("psychologist");
                break;
            case R.id.ll_rehabilitation:
                selectRole("rehabilitation");
                break;
            case R.id.tv_start:
                submit();
                break;
        }
    }

    /**
     * Selects exactly the row that matches and clears the other two, so the rows act as a single
     * choice.
     */
    private void selectRole(String role) {
        this.role = role;
        mBinding.llDietician.setSelected("dietician".equals(role));
        mBinding.llPsychologist.setSelected("psychologist".equals(role));
        mBinding.llRehabilitation.setSelected("rehabilitation".equals(role));
    }

    private void submit() {
        // Tags are optional, and an empty selection sends an empty array.
        if (StringUtils.isEmpty(role)) {
            MyToastUtils.showToast("请选择您的身份");
            return;
        }
        try {
            // tags are sent by name, in list order
            JSONArray tags = new JSONArray();
            // Names in selectTags that are no longer in the current list are left out of the
            // request.
            for (DoctorTagBean tag : tagAdapter.getData()) {
                if (selectTags.contains(tag.getName())) {
                    tags.put(tag.getName());
                }
            }
            JSONObject object = new JSONObject();
            object.put("role", role);
            object.put("tags", tags);
            // A body such as {"role":"dietician","tags":["A","C"]} is sent, and its success
            // arrives in updateCallBack.
            mPresenter.updateProfessorInfo(RequestBody.create(object.toString(), Constant.TYPE_JSON));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void doctorTagCallBack(List<DoctorTagBean> doctorTagBeans) {
        // Replaces the list but keeps selectTags, so names that were already chosen stay
        // highlighted after a reload.
        tagAdapter.setList(doctorTagBeans);
    }

    @Override
    public void updateCallBack() {
        // the saved role reaches the cached user before the main screen reads it
        mPresenter.getUserInfo();
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        // A null user still leads to the main screen, and the cache keeps whatever it held before.
        if (bean != null) {
            SPUtils.getInstance("USER").put("USER_INFO", GsonUtils.toJson(bean));
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack.
        finish();
    }
}
