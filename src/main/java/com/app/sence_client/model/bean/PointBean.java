/*
 * Immutable pair of float coordinates for a point on a curve; the constructor sets both values and
 * nothing else changes them.
 */
package com.app.sence_client.model.bean;

/**
 * 描述：曲线上的点</p>
 */
public class PointBean {

    private float dianX;
    private float dianY;

    public PointBean(float dianX, float dianY) {
        this.dianX = dianX;
        this.dianY = dianY;
    }

    public float getDianX() {
        return dianX;
    }

    public float getDianY() {
        return dianY;
    }
}
