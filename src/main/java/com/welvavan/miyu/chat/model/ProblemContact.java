package com.welvavan.miyu.chat.model;

/** A kind of problem or of report a ticket may be (customer/type): its id, sent as work_order_type, and its name. */
public class ProblemContact {
    public String id;
    public String name;
}
