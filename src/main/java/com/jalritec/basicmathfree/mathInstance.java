/*
 * Holds one history row as four display-ready strings (date, operation type, percent correct and
 * time), set only by the constructor and read by listviewAdapter to fill each row's text views.
 */
package com.jalritec.basicmathfree;

public class mathInstance {
    private String  bmDate;
    private String  bmType; // + - * /
    private String  bmPercent; // correct...
    private String  bmTime;       // total time

    public mathInstance(String dt, String mtype, String correct, String time) {
        bmDate     = dt;
        bmType    = mtype;
        bmPercent   = correct;
        bmTime      = time;
    }

    public String getDate() {
        return bmDate;
    }
    public String getType() {
        return bmType;
    }
    public String getPercent() { return bmPercent; }
    public String getTime() { return bmTime; }

}
