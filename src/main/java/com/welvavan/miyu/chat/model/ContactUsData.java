package com.welvavan.miyu.chat.model;

import java.util.List;

/** customer/type: the kinds of problem (contact us) and of report a ticket may be. */
public class ContactUsData {
    public List<ProblemContact> problem;
    public List<ProblemContact> report;
}
