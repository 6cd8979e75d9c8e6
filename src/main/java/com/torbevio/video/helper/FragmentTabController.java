/*
 * Switches fragments in one container in response to a RadioGroup, mapping the n-th RadioButton
 * child to the n-th added tab. rebuildIndex maps each button id to its position. onCheckedChanged
 * looks that position up, and selectTab hides the current fragment and then adds, reattaches or
 * shows the new one in one transaction before notifying the listener. All navigation methods go
 * through setCurrentIndex, which checks a button so the same path runs. Tabs must be added in
 * button order, and buttons changed after construction need refresh().
 */
package com.torbevio.video.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * 管理tab和Fragment.结合RadioGroup使用,一个RadioButton对应一个Fragment.请不要在RadioGroup里
 * 添加其他的RadioButton组件,否则对应不上.RadioButton的顺序和这里Fragment的顺序要一致.
 * <p/>
 * 此控制器，不会移除任何由addTab添加的fragment，所以请注意性能。
 */
public class FragmentTabController implements RadioGroup.OnCheckedChangeListener {
    private FragmentActivity mActivity;
    private int mContainerId;

    /**
     * selectTab pads this list with null entries so it has a slot for every index selected so far.
     */
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private RadioGroup radioGroup;
    /**
     * Tab whose fragment is currently shown; it is null until the first selection.
     */
    private TabInfo2 currentTab;
    private boolean reorderingAllowed = false;
    /**
     * Keys are insertion positions 0..n-1, so tabs.size() is the next key and indexOfValue returns
     * the same position.
     */
    private SparseArray<TabInfo2> tabs = new SparseArray<TabInfo2>();
    private OnTabChangeListener listener;
    private FragmentManager fragmentManager;
    /**
     * Maps a RadioButton's view id to its position among the RadioButton children only.
     */
    private SparseIntArray indexById = new SparseIntArray();

    public FragmentTabController(FragmentActivity context, FragmentManager fm, RadioGroup group,
                                 int containerId) {
        mActivity = context;
        radioGroup = group;
        mContainerId = containerId;
        this.fragmentManager = fm;
        // init registers this object as the group's check listener and, when no manager was
        // passed, takes the activity's support manager; refresh then indexes the buttons.
        init();
        refresh();
    }

    public FragmentTabController(FragmentActivity context, RadioGroup group,
                                 int containerId) {
        // Passing a null manager makes init use the activity's support FragmentManager.
        this(context, null, group, containerId);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    private void notifyTabChanged(int index, Fragment f) {
        if (listener != null) {
            listener.onTabChanged(index, f);
        }
    }

    private void init() {
        radioGroup.setOnCheckedChangeListener(this);
        if (fragmentManager == null) {
            fragmentManager = mActivity.getSupportFragmentManager();
        }
    }

    /**
     * Call this after RadioButtons are added to or removed from the group; registered tabs are not
     * touched.
     */
    public void refresh() {
        rebuildIndex();
    }

    /**
     * Example: children [RadioButton a, divider View, RadioButton b] map a to 0 and b to 1,
     * because n counts only RadioButtons.
     */
    private void rebuildIndex() {
        indexById.clear();
        int count = radioGroup.getChildCount();
        int n = 0;
        for (int i = 0; i < count; i++) {
            View v = radioGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                indexById.put(v.getId(), n);
                n++;
            }
        }
    }

    /**
     * Number of indexed RadioButtons, which can differ from getTabCount.
     */
    public int getButtonCount() {
        return indexById.size();
    }

    public void addTab(Class<?> clss, Bundle args) {
        addTab(null, clss, args);
    }

    /**
     * Each tab takes the next index in add order. A fragment already in the manager under this
     * tag, for example after activity recreation, is reused: it is detached if attached and marked
     * added, so selectTab reattaches it instead of creating a duplicate.
     */
    public void addTab(String tag, Class<?> clss, Bundle args) {
        int index = tabs.size();
        TabInfo2 info = new TabInfo2(tag, clss, args);
        if (tag != null) {
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }
            if (info.fragment != null) {
                info.markAdded();
            }
        }
        tabs.put(index, info);
    }

    /**
     * Unlike the class-based overload, a fragment found under the same tag is only detached and
     * not reused; the given fragment stays unadded, so selectTab sets args on it and adds it.
     */
    public void addTab(String tag, Fragment f, Bundle args) {
        int index = tabs.size();
        TabInfo2 info = new TabInfo2(tag, f, args);
        if (tag != null) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
            if (currentFragment != null && !currentFragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(currentFragment);
                ft.commit();
            }
        }
        tabs.put(index, info);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setReorderingAllowed(boolean reorderingAllowed) {
        this.reorderingAllowed = reorderingAllowed;
    }

    /**
     * Does nothing if the index maps to the tab already shown; an index with no tab hides the
     * current fragment and leaves currentTab null.
     */
    private void selectTab(int index) {
        while (mSavedState.size() <= index) {
            mSavedState.add(null);
        }
        TabInfo2 newTab = tabs.get(index);
        if (currentTab != newTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (reorderingAllowed) {
            }
            if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }

            if (newTab != null) {
                // On first selection a class-based tab is instantiated with its args, while a
                // fragment-based tab gets its args set; then the fragment is added under the tab's
                // tag.
                if (!newTab.added) {
                    if (newTab.fragment == null) {
                        newTab.fragment = Fragment.instantiate(mActivity,
                                newTab.fragmentClass.getName(), newTab.args);
                    } else {
                        newTab.fragment.setArguments(newTab.args);
                    }
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                    newTab.markAdded();
                } else {
                    // A fragment with no view, such as one detached in addTab, is detached and
                    // attached again so it rebuilds its view; otherwise it was hidden earlier and
                    // only needs showing.
                    if (newTab.fragment.getView() == null) {
                        ft.detach(newTab.fragment);
                        ft.attach(newTab.fragment);
                    } else {
                        ft.show(newTab.fragment);
                    }

                }
            }

            currentTab = newTab;
            // commitAllowingStateLoss lets switching work even after state has been saved, and
            // executePendingTransactions applies the change before the listener is called.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            notifyTabChanged(index, currentTab == null ? null : currentTab.fragment);
        }
    }

    /**
     * The state is applied only when non-null, and setInitialSavedState has effect only before the
     * fragment is added.
     */
    private void setInitialState(Fragment.SavedState state, Fragment f) {
        if (state != null) {
            f.setInitialSavedState(state);
        }
    }

    public Fragment getFragment(int index) {
        TabInfo2 t = tabs.get(index);
        return t == null ? null : t.fragment;
    }

    public void setCurrentIndex(int index) {
        // Reverse lookup of the button whose position equals index, so index must be some
        // RadioButton's position. Checking the button fires onCheckedChanged, which performs the
        // switch; RadioGroup ignores a check of the already-checked id.
        int id = indexById.keyAt(indexById.indexOfValue(index));
        radioGroup.check(id);
    }

    public void selectNext(boolean loop) {
        // Example with 3 tabs and the current one at 2: n becomes 3, which wraps to 0 when loop is
        // set and does nothing otherwise. With no current tab, n goes from -1 to 0 and the first
        // tab is chosen.
        int n = tabs.indexOfValue(currentTab);
        n++;
        if (n >= tabs.size() && loop) {
            n = 0;
        }
        if (n < tabs.size()) {
            setCurrentIndex(n);
        }
    }

    public void selectNext() {
        selectNext(false);
    }

    public void selectPrevious(boolean loop) {
        // Example: from tab 0, n becomes -1, which wraps to the last tab when loop is set and does
        // nothing otherwise. With no current tab, n becomes -2 and is treated the same way.
        int n = tabs.indexOfValue(currentTab);
        n--;
        if (n < 0 && loop) {
            n = tabs.size() - 1;
        }
        if (n >= 0) {
            setCurrentIndex(n);
        }
    }

    public void selectPrevious() {
        selectPrevious(false);
    }

    public void selectFirst() {
        if (tabs.size() > 0) {
            setCurrentIndex(0);
        }
    }

    public void selectLast() {
        if (tabs.size() > 0) {
            setCurrentIndex(tabs.size() - 1);
        }
    }

    public int getCurrentIndex() {
        // Returns -1 before any tab has been selected.
        return currentTab == null ? -1 : tabs.indexOfValue(currentTab);
    }

    public interface OnTabChangeListener {
        /**
         * Receives the tab position from selectTab rather than a view id, plus the shown fragment,
         * which is null when no tab is registered at that position.
         */
        abstract void onTabChanged(int currentId, Fragment current);
    }

    /**
     * Per-tab record holding either a fragment class to instantiate on first selection or a ready
     * fragment; added records whether the fragment has been put into the manager.
     */
    private static final class TabInfo2 {
        private final String tag;
        private final Class<?> fragmentClass;
        private final Bundle args;
        private Fragment fragment;
        private boolean added = false;

        TabInfo2(String _tag, Fragment f, Bundle _args) {
            tag = _tag;
            fragment = f;
            args = _args;
            fragmentClass = null;
        }

        TabInfo2(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            fragmentClass = _class;
            args = _args;
        }

        private final void markAdded() {
            added = true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // SparseIntArray.get returns 0 for an unknown id, so an unindexed button, or -1 after
        // clearCheck, selects tab 0.
        int index = indexById.get(checkedId);
        selectTab(index);
    }
}
