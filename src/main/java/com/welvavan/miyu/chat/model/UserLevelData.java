package com.welvavan.miyu.chat.model;

/** The user's wealth level and progress to the next one. */
public class UserLevelData {
    public int wealth_level;
    public String next_wealth_level_percent;

    public int getWealth_level() { return wealth_level; }

    public String getNext_wealth_level_percent() { return next_wealth_level_percent; }
}
