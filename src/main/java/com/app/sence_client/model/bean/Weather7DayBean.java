/*
 * Mirrors a weather reply. The body holds now, a NowBean with temperature, weather and wind
 * values, and seven fixed fields f1 to f7 of type DayBean, each reached through index and aqi down
 * to a title string. Every nested class is static and implements Serializable, so the whole object
 * graph can be serialized along with the outer bean.
 */
package com.app.sence_client.model.bean;

import java.io.Serializable;

/**
 * 描述：实时天气与7天空气质量, 与天气接口 /area-to-weather 的返回结构一致</p>
 */
public class Weather7DayBean implements Serializable {

    /**
     * Null when the reply lacks a body, so readers must check it before going deeper.
     */
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(ShowapiResBodyBean showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    public static class ShowapiResBodyBean implements Serializable {

        /**
         * Field names follow the reply's keys, so renaming a field or its getter and setter would
         * stop name-based JSON mapping from filling it.
         */
        private NowBean now;
        /**
         * These are seven separate fields rather than a list, so code that walks all days has to
         * call getF1 through getF7 in turn.
         */
        private DayBean f1;
        private DayBean f2;
        private DayBean f3;
        private DayBean f4;
        private DayBean f5;
        private DayBean f6;
        private DayBean f7;

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        public DayBean getF1() {
            return f1;
        }

        public void setF1(DayBean f1) {
            this.f1 = f1;
        }

        public DayBean getF2() {
            return f2;
        }

        public void setF2(DayBean f2) {
            this.f2 = f2;
        }

        public DayBean getF3() {
            return f3;
        }

        public void setF3(DayBean f3) {
            this.f3 = f3;
        }

        public DayBean getF4() {
            return f4;
        }

        public void setF4(DayBean f4) {
            this.f4 = f4;
        }

        public DayBean getF5() {
            return f5;
        }

        public void setF5(DayBean f5) {
            this.f5 = f5;
        }

        public DayBean getF6() {
            return f6;
        }

        public void setF6(DayBean f6) {
            this.f6 = f6;
        }

        public DayBean getF7() {
            return f7;
        }

        public void setF7(DayBean f7) {
            this.f7 = f7;
        }
    }

    /**
     * All values are strings, temperature included, and any of them is null when it is absent from
     * the reply.
     */
    public static class NowBean implements Serializable {

        private String temperature;
        private String sd;
        private String weather;
        private String wind_power;
        private String wind_direction;

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public void setWind_direction(String wind_direction) {
            this.wind_direction = wind_direction;
        }
    }

    /* f1 到 f7: 每天的指数 */
    public static class DayBean implements Serializable {

        /**
         * Reading one day's title takes the chain getF1().getIndex().getAqi().getTitle(). Each
         * link is null when its key is missing, so every step needs a null check.
         */
        private IndexBean index;

        public IndexBean getIndex() {
            return index;
        }

        public void setIndex(IndexBean index) {
            this.index = index;
        }
    }

    public static class IndexBean implements Serializable {

        private AqiBean aqi;

        public AqiBean getAqi() {
            return aqi;
        }

        public void setAqi(AqiBean aqi) {
            this.aqi = aqi;
        }
    }

    public static class AqiBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
