/*
 * Hosts the work-order tabs: a TabLayout linked to a ViewPager2 whose five pages are OrderFragment
 * instances, each filtered by one status value.
 */
package com.midevia.major.ui.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.databinding.FragmentWorkOrderBinding;
import com.midevia.major.presenter.WorkOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作单的fragment
 */
public class WorkOrderFragment extends BaseMvpFragment<FragmentWorkOrderBinding, WorkOrderPresenter> {


    @Override
    public FragmentWorkOrderBinding getViewBinding(LayoutInflater inflater,
                                                   ViewGroup container) {
        return FragmentWorkOrderBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        initPage();
    }

    private void initPage() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles and page filters line up by index: -1 shows all orders, followed by statuses 0,
        // 2, 4 and 5.
        String[] tabTitles = new String[]{"全部", "待服务", "服务中", "待记录", "已完成"};
        for (int i = 0; i < tabTitles.length; i++) {
            mBinding.tabType.addTab(mBinding.tabType.newTab().setText(tabTitles[i]));
        }
        fragments.add(OrderFragment.newInstance(-1));
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(2));
        fragments.add(OrderFragment.newInstance(4));
        fragments.add(OrderFragment.newInstance(5));
        // The pages are built once up front and returned by position, so createFragment always
        // hands back the same instance for a position.
        mBinding.vpMain.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Keeps up to three pages on each side of the current one attached, so nearby tabs are not
        // rebuilt when switching.
        mBinding.vpMain.setOffscreenPageLimit(3);
        // Links tab taps with page swipes and sets each tab's text from tabTitles by position.
        new TabLayoutMediator(mBinding.tabType, mBinding.vpMain, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();

    }

}
