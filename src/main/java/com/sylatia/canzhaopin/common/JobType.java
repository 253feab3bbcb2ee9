package com.sylatia.canzhaopin.common;

/**
 * @描述 职位类型
 **/
public class JobType {

    /** 全职 */
    public static final int JOBTYPE_FULLTIME = 1;
    /** 兼职 */
    public static final int JOBTYPE_PARTTIME = 2;
    /** 实习 */
    public static final int JOBTYPE_INTERNSHIP = 3;
}
