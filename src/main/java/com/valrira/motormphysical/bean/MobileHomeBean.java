/*
 * Gson target for the mobilehome reply: five lists, one per home section, each filled from the
 * JSON key of the same name. Every value arrives as a string, and a key missing from the reply
 * leaves its list null rather than empty.
 */
package com.valrira.motormphysical.bean;

import java.util.List;

public class MobileHomeBean {
    /**
     * An empty array yields an empty list, which the banner shows as a single placeholder page, as
     * the placeholder test checks.
     */
    private List<AdsEntity> ads;
    private List<FreesEntity> frees;
    private List<HotsEntity> hots;
    private List<TemaisEntity> temais;
    private List<ModulesEntity> modules;

    public List<AdsEntity> getAds() { return ads; }
    public List<FreesEntity> getFrees() { return frees; }
    public List<HotsEntity> getHots() { return hots; }
    public List<TemaisEntity> getTemais() { return temais; }
    public List<ModulesEntity> getModules() { return modules; }

    public static class AdsEntity {
        /**
         * type and linkurl decide which screen a banner tap opens, as the banner test traces; an
         * ad may have no linkurl at all.
         */
        private String id, type, linkurl, img;

        public String getId() { return id; }
        public String getType() { return type; }
        public String getLinkurl() { return linkurl; }
        public String getImg() { return img; }
    }

    public static class FreesEntity {
        private String id, pl_id, img, title, cid, islearning, favourable, have_buy;

        public String getId() { return id; }
        public String getPl_id() { return pl_id; }
        public String getImg() { return img; }
        public String getTitle() { return title; }
        public String getCid() { return cid; }
        public String getIslearning() { return islearning; }
        public String getFavourable() { return favourable; }
        public String getHave_buy() { return have_buy; }
    }

    public static class HotsEntity {
        /**
         * Field names mirror the JSON keys, underscores included, since Gson matches fields by
         * name.
         */
        private String id, sid, pic_url, desc, img2, title, price, yprice, videos, total_videos, posts, buyers, q_num, version, mid;

        public String getId() { return id; }
        public String getSid() { return sid; }
        public String getPic_url() { return pic_url; }
        public String getDesc() { return desc; }
        public String getImg2() { return img2; }
        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getYprice() { return yprice; }
        public String getVideos() { return videos; }
        public String getTotal_videos() { return total_videos; }
        public String getPosts() { return posts; }
        public String getBuyers() { return buyers; }
        public String getQ_num() { return q_num; }
        public String getVersion() { return version; }
        public String getMid() { return mid; }
    }

    // Temai (special price) courses carry the same fields as the hot ones.
    public static class TemaisEntity extends HotsEntity {
    }

    public static class ModulesEntity {
        private String name;
        /**
         * Courses come as HostDataBean.HotsBean, so a module's list can go straight into a course
         * list fragment through setCourseList.
         */
        private List<HostDataBean.HotsBean> courses;

        public String getName() { return name; }
        public List<HostDataBean.HotsBean> getCourses() { return courses; }
    }
}
