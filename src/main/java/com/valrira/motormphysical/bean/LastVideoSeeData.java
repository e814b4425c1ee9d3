/*
 * Gson target for the last-watched video reply: chapter, video id, title and list position, plus
 * an ad object that is null when the reply has none.
 */
package com.valrira.motormphysical.bean;

public class LastVideoSeeData {
    private int have, position, chapter_id, video_id;
    private String video_title;
    private AdBean ad;

    public int getHave() { return have; }
    public int getPosition() { return position; }
    public String getVideo_title() { return video_title; }
    public int getChapter_id() { return chapter_id; }
    public int getVideo_id() { return video_id; }
    public AdBean getAd() { return ad; }

    public static class AdBean {
        private String img, linkurl;

        public String getImg() { return img; }
        public String getLinkurl() { return linkurl; }
    }
}
