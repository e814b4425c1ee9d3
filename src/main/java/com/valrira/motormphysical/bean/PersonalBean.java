/*
 * Gson target for the personal reply: the unread message count and a task summary whose count and
 * credits arrive as strings.
 */
package com.valrira.motormphysical.bean;

public class PersonalBean {
    private int unread;
    private TaskBean task;

    public int getUnread() { return unread; }
    public TaskBean getTask() { return task; }

    public static class TaskBean {
        private String count, credits;

        public String getCount() { return count; }
        public String getCredits() { return credits; }
    }
}
