package com.welvavan.miyu.chat.model;

import java.util.List;

/** The task panel (user/info task_panel): the tasks with their progress and prize. */
public class TaskData {
    public TaskPanelBean task_panel;

    public static class TaskPanelBean {
        public List<ListBean> list;

        public static class ListBean {
            public String task_id;
            public String title;
            public String intro;
            public String percent;
            public String prize_text;
            public String button_text;
            /** "1" while the prize can be claimed. */
            public String button_click;
            /** 0 while the prize box is closed, 1 once claimed. */
            public int button_state;
        }
    }
}
