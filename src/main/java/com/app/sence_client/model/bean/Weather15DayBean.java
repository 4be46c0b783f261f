/*
 * Holds a day-by-day forecast as a wrapper whose body object carries dayList, where each
 * DayListBean has day and night weather, temperatures, wind and picture values. Every nested class
 * is static and implements Serializable. This is needed because serializing the outer bean fails
 * with NotSerializableException if any object reachable from its fields is not serializable.
 */
package com.app.sence_client.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：15天天气, 与天气接口 /day15 的返回结构一致</p>
 */
public class Weather15DayBean implements Serializable {

    /**
     * Null until filled; callers reading dayList must check both this body and the list for null
     * when a reply lacks them.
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
         * One entry per day in reply order; the code puts no limit on its length.
         */
        private List<DayListBean> dayList;

        public List<DayListBean> getDayList() {
            return dayList;
        }

        public void setDayList(List<DayListBean> dayList) {
            this.dayList = dayList;
        }

        public static class DayListBean implements Serializable {

            /**
             * Every value, temperatures included, is a String, so the caller must parse it for
             * numeric use. Field names keep the reply's key spelling with underscores, and
             * renaming a field or its getter and setter would stop name-based JSON mapping from
             * filling it.
             */
            private String day_weather;
            private String night_weather;
            private String day_air_temperature;
            private String night_air_temperature;
            private String day_wind_direction;
            private String day_wind_power;
            private String day_weather_pic;
            private String night_weather_pic;

            public String getDay_weather() {
                return day_weather;
            }

            public void setDay_weather(String day_weather) {
                this.day_weather = day_weather;
            }

            public String getNight_weather() {
                return night_weather;
            }

            public void setNight_weather(String night_weather) {
                this.night_weather = night_weather;
            }

            public String getDay_air_temperature() {
                return day_air_temperature;
            }

            public void setDay_air_temperature(String day_air_temperature) {
                this.day_air_temperature = day_air_temperature;
            }

            public String getNight_air_temperature() {
                return night_air_temperature;
            }

            public void setNight_air_temperature(String night_air_temperature) {
                this.night_air_temperature = night_air_temperature;
            }

            public String getDay_wind_direction() {
                return day_wind_direction;
            }

            public void setDay_wind_direction(String day_wind_direction) {
                this.day_wind_direction = day_wind_direction;
            }

            public String getDay_wind_power() {
                return day_wind_power;
            }

            public void setDay_wind_power(String day_wind_power) {
                this.day_wind_power = day_wind_power;
            }

            public String getDay_weather_pic() {
                return day_weather_pic;
            }

            public void setDay_weather_pic(String day_weather_pic) {
                this.day_weather_pic = day_weather_pic;
            }

            public String getNight_weather_pic() {
                return night_weather_pic;
            }

            public void setNight_weather_pic(String night_weather_pic) {
                this.night_weather_pic = night_weather_pic;
            }
        }
    }
}
