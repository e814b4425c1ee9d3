/*
 * Holds the course record used by list pages: HotsBean unites the free-course and hot-course
 * fields under their JSON names so Gson can fill it, and ModulesEntity lists its courses in this
 * type. Only id, title and free can be read back; the other fields have setters alone.
 */
package com.valrira.motormphysical.bean;

public class HostDataBean {
    public static class HotsBean {
        /**
         * Numbers such as price and the counts are kept as strings, exactly as they appear in the
         * JSON.
         */
        private String id, pl_id, img, title, islearning, favourable, have_buy, sid, pic_url, desc, img2, price, yprice, videos, total_videos, posts, buyers, q_num, version, mid;
        /**
         * A boolean, so a reply without this key leaves it false and the course gets no free
         * marker in HotCourseListItemFragment.
         */
        private boolean free;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public void setPl_id(String pl_id) { this.pl_id = pl_id; }
        public void setImg(String img) { this.img = img; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public void setIslearning(String islearning) { this.islearning = islearning; }
        public void setFavourable(String favourable) { this.favourable = favourable; }
        public void setHave_buy(String have_buy) { this.have_buy = have_buy; }
        public void setSid(String sid) { this.sid = sid; }
        public void setPic_url(String pic_url) { this.pic_url = pic_url; }
        public void setDesc(String desc) { this.desc = desc; }
        public void setImg2(String img2) { this.img2 = img2; }
        public void setPrice(String price) { this.price = price; }
        public void setYprice(String yprice) { this.yprice = yprice; }
        public void setVideos(String videos) { this.videos = videos; }
        public void setTotal_videos(String total_videos) { this.total_videos = total_videos; }
        public void setPosts(String posts) { this.posts = posts; }
        public void setBuyers(String buyers) { this.buyers = buyers; }
        public void setQ_num(String q_num) { this.q_num = q_num; }
        public void setVersion(String version) { this.version = version; }
        public void setMid(String mid) { this.mid = mid; }
        public boolean isFree() { return free; }
        public void setFree(boolean free) { this.free = free; }
    }
}
