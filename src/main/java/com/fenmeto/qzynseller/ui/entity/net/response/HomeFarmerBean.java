/*
 * Holds a farmer's profile fields and a nested data block of figures, with no logic; star is a
 * float and level is an int.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

public class HomeFarmerBean {
    public String headpic;
    public String shopname;
    public int level;
    public String phone;
    public HomeFarmerDataBean data;
    public int isrealname;
    public float star;
    /**
     * today is an int, and all the other figures are doubles.
     */
    public class HomeFarmerDataBean {
        public int today;
        public double month;
        public double quarter;
        public double year;
        public double uprate;
        public double month_uprate;
        public double quarter_uprate;
        public double year_uprate;
    }
}
