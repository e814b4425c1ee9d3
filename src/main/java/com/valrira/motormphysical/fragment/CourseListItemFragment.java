/*
 * A course list built from a module's courses; setModule must run before the fragment's activity
 * is created, when the titles are read.
 */
package com.valrira.motormphysical.fragment;

import com.valrira.motormphysical.bean.MobileHomeBean;

public class CourseListItemFragment extends HotCourseListItemFragment {
    public void setModule(MobileHomeBean.ModulesEntity module) {
        setCourseList(module.getCourses());
    }
}
