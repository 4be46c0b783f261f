/*
 * Holds a weather forecast as two scalar temperatures plus twelve lists for day names, dates, day
 * and night conditions, icons, temperatures, wind and air quality. The constructor takes all
 * fourteen values in one fixed order, and each setter replaces one value. Nothing in the class
 * computes, checks or copies these values.
 */
package com.app.sence_client.model.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 描述：天气实体类</p>
 */
public class WeatherBean {

    /**
     * maxTemp and minTemp are set independently; nothing derives them from tempOne or tempTwo, so
     * they can disagree with those lists.
     */
    private int maxTemp;//最高温度

    private int minTemp;//最低温度

    /**
     * Nothing checks that the lists have the same length, so code that reads one index from
     * several lists must check the size of each.
     */
    private List<String> weekStr;//星期几

    private List<String> riqiStr;//日期

    private List<String> weatherStrOne;//白天天气

    /**
     * Holding lists of Bitmaps keeps every referenced bitmap reachable for as long as this bean is
     * reachable.
     */
    private List<Bitmap> weatherImgOme;//白天天气图片

    /**
     * Elements may be null, and unboxing a null element to an int throws a NullPointerException.
     */
    private List<Integer> tempOne;//日间温度

    private List<Integer> tempTwo;//夜间温度

    private List<Bitmap> weatherImgTwo;//夜间天气图片

    private List<String> weatherStrTwo;//夜间天气

    private List<String> windStr;//风向

    private List<String> windLeverStr;

    private List<String> airQualityColor;

    private List<String> airQuality;

    /**
     * Adjacent parameters often share a type; weekStr and riqiStr are both List<String>, for
     * example, so passing them in swapped order compiles and quietly stores each under the other's
     * field.
     */
    public WeatherBean(int maxTemp, int minTemp, List<String> weekStr,
                       List<String> riqiStr, List<String> weatherStrOne,
                       List<Bitmap> weatherImgOme, List<Integer> tempOne, List<Integer> tempTwo,
                       List<Bitmap> weatherImgTwo, List<String> weatherStrTwo,
                       List<String> windStr, List<String> windLeverStr, List<String> airQualityColor,
                       List<String> airQuality) {

        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        // Lists are stored by reference, not copied, so any later change the caller makes to a
        // passed list shows up through this bean's getters.
        this.weekStr = weekStr;
        this.riqiStr = riqiStr;
        this.weatherStrOne = weatherStrOne;
        this.weatherImgOme = weatherImgOme;
        this.tempOne = tempOne;
        this.tempTwo = tempTwo;
        this.weatherImgTwo = weatherImgTwo;
        this.weatherStrTwo = weatherStrTwo;
        this.windStr = windStr;
        this.windLeverStr = windLeverStr;
        this.airQualityColor = airQualityColor;
        this.airQuality = airQuality;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * Getters return the live lists, so a caller that adds or removes elements changes this bean's
     * state.
     */
    public List<String> getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(List<String> weekStr) {
        this.weekStr = weekStr;
    }

    public List<String> getRiqiStr() {
        return riqiStr;
    }

    public void setRiqiStr(List<String> riqiStr) {
        this.riqiStr = riqiStr;
    }

    public List<String> getWeatherStrOne() {
        return weatherStrOne;
    }

    public void setWeatherStrOne(List<String> weatherStrOne) {
        this.weatherStrOne = weatherStrOne;
    }

    public List<Bitmap> getWeatherImgOme() {
        return weatherImgOme;
    }

    public void setWeatherImgOme(List<Bitmap> weatherImgOme) {
        this.weatherImgOme = weatherImgOme;
    }

    public List<Integer> getTempOne() {
        return tempOne;
    }

    public void setTempOne(List<Integer> tempOne) {
        this.tempOne = tempOne;
    }

    public List<Integer> getTempTwo() {
        return tempTwo;
    }

    public void setTempTwo(List<Integer> tempTwo) {
        this.tempTwo = tempTwo;
    }

    public List<Bitmap> getWeatherImgTwo() {
        return weatherImgTwo;
    }

    public void setWeatherImgTwo(List<Bitmap> weatherImgTwo) {
        this.weatherImgTwo = weatherImgTwo;
    }

    public List<String> getWeatherStrTwo() {
        return weatherStrTwo;
    }

    public void setWeatherStrTwo(List<String> weatherStrTwo) {
        this.weatherStrTwo = weatherStrTwo;
    }

    public List<String> getWindStr() {
        return windStr;
    }

    public void setWindStr(List<String> windStr) {
        this.windStr = windStr;
    }

    public List<String> getWindLeverStr() {
        return windLeverStr;
    }

    public void setWindLeverStr(List<String> windLeverStr) {
        this.windLeverStr = windLeverStr;
    }

    public List<String> getAirQualityColor() {
        return airQualityColor;
    }

    public void setAirQualityColor(List<String> airQualityColor) {
        this.airQualityColor = airQualityColor;
    }

    public List<String> getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(List<String> airQuality) {
        this.airQuality = airQuality;
    }
}
