/*
 * Gson target for the versions reply: each textbook version carries its own id, name and list of
 * grades, so the grades on offer depend on the version picked.
 */
package com.valrira.motormphysical.bean;

import java.util.List;

public class SubjectData {
    private List<VersionsBean> versions;

    public List<VersionsBean> getVersions() { return versions; }

    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() { return id; }
        public String getName() { return name; }
        public List<GradesBean> getGrades() { return grades; }
    }

    public static class GradesBean {
        private int id;
        private String name;

        public int getId() { return id; }
        public String getName() { return name; }
    }
}
