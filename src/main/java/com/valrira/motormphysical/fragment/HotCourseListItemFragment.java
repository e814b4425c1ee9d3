/*
 * Shows course titles in a plain list, prefixing free ones with a fixed marker. The titles are
 * copied once in onActivityCreated, so a course list set afterwards is not shown until the view is
 * created again.
 */
package com.valrira.motormphysical.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.valrira.motormphysical.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class HotCourseListItemFragment extends ListFragment {
    private List<HostDataBean.HotsBean> courseList = new ArrayList<>();

    public void setCourseList(List<HostDataBean.HotsBean> courseList) {
        this.courseList = courseList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (HostDataBean.HotsBean course : courseList) {
            titles.add(course.isFree() ? "【免费】" + course.getTitle() : course.getTitle());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        // Lets the list scroll together with a surrounding nested-scrolling parent.
        getListView().setNestedScrollingEnabled(true);
    }
}
