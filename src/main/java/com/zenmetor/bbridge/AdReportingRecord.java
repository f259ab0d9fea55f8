package com.zenmetor.bbridge;

/**
 * One gateway report to bbridge; AdReporting sends its fields under their names.
 */
public class AdReportingRecord {
    public boolean reportingenabled;
    public boolean requestonly;
    public boolean debug;
    public String call;
    public String accesskey;
    public String success;
    public String errmsg;
    public int adid;
    public int vid;
    public int rtype;
    public int click;
}
