/*
 * Switches which model's fragment is visible inside one container view. setBindViewParent must be
 * called first: it supplies the activity, the container id and the fragment manager, and
 * showFragmentByIndex returns null until then. Each switch adds the chosen fragment if it is not
 * yet attached, hides the current one and shows the new one. Fragments are hidden, not removed, so
 * each keeps its state between switches. The visible fragment is tracked in curFragment, which
 * getCurFragment exposes.
 */
package com.belvavex.konka.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belvavex.konka.model.FragmentTitleModel;
import com.belvavex.konka.ui.base.BaseFragment;

import java.util.List;

/**
 * 主界面底部title和显示的fragment的adapter
 */
public class FragmentTitleModelAdapter {

  private static final int ON_DB_DATA_CHANGED = 1001;

  private FragmentManager fm;
  private List<FragmentTitleModel> models;

  private BaseFragment curFragment;
  private View curTitle;

  private FragmentActivity mActivity;
  /**
   * -1 marks "no container bound yet"; showFragmentByIndex refuses to run while it holds that
   * value.
   */
  private int parentId = -1;

    public FragmentTitleModelAdapter(List<FragmentTitleModel> models) {
        this.models = models;
    }

    public List<FragmentTitleModel> getModels() {
        return models;
    }

  /**
   * 设置显示fragment的view
     * @param mActivity
     * @param parentId
     */
    public void setBindViewParent(FragmentActivity mActivity, int parentId) {
        this.mActivity = mActivity;
        this.parentId = parentId;
        fm = mActivity.getSupportFragmentManager();
    }

  /**
   * 设定点击监听
   */
  public void setOnTitleClickListener() {
  }


  /**
   * 更加当前角标切换当前fragment
     *
     * @param index
     * @return
     */
    public FragmentTitleModel showFragmentByIndex(int index) {
        FragmentTitleModel modelView = null;
        //添加失败的校验
        if (mActivity == null || parentId == -1 || models == null || index > models.size() - 1 || fm == null) {
            // Returns null without touching any fragment when the adapter is unbound or the index
            // is past the end of the list.
            return modelView;
        }
        FragmentTransaction ft = fm.beginTransaction();
        //隐藏上一个模块的fragment显示现在的fragment
        modelView = models.get(index);
        if (modelView == null) {
            return null;
        }
        BaseFragment fragment = modelView.getmFragment();
        // Selecting the fragment that is already current changes nothing, but its model is still
        // returned.
        if (fragment != null && !fragment.equals(curFragment)) {
            if (!fragment.isAdded()) {
                // The fragment tag is the index as text, e.g. "2" for the third model, so it can
                // later be found by that tag.
                ft.add(parentId, fragment, "" + index);
            }
            if (curFragment != null) {
                ft.hide(curFragment);
            }
            ft.show(fragment);
            if (curTitle != null)
                curTitle.setVisibility(View.GONE);
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state. The price is that this change may be missing when that saved state is
            // restored.
            ft.commitAllowingStateLoss();
            curFragment = fragment;
        }
        return modelView;
    }

    /**
     * 获取当前的 fragment
     * @return
     */
    public BaseFragment getCurFragment(){
        return  curFragment;
    }

}
