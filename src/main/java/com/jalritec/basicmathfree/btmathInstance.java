/*
 * Holds one best-times row as three display-ready strings (date, percent correct and time), set
 * only by the constructor and read by listviewBTAdapter.
 */
package com.jalritec.basicmathfree;

public class btmathInstance {
    private String  bmDate;
    private String  bmPercent; // correct...
    private String  bmTime;       // total time

    public btmathInstance(String dt, String correct, String time) {
        bmDate   = dt;
        bmPercent   = correct;
        bmTime      = time;
    }
    public String getDate() {
        return bmDate;
    }
    public String getPercent() { return bmPercent; }
    public String getTime() { return bmTime; }
}
