package com.peltebex.halowarehouse.main.homepage.wiget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔的自定义TypeEvaluator
 * <p>
 * 二阶贝塞尔曲线只有一个控制点，也就是除了起点和终点外只需要设置一个中间的控制点就可以了，
 * 二阶贝塞尔曲线的表达式为B(t) = P0(1-t)² + P12t(1-t) + P2t²(t∈[0,1])，其中P0为起点，P2为终点，P1为控制点，
 */
public class BezierEvaluator implements TypeEvaluator {
    /**
     * 控制点。使用构造函数引入
     */
    PointF controlPoint;

    /**
     * 缓存变量Point
     */
    PointF tempPoint = new PointF();

    //构造函数
    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    /**
     * Both values must be PointF, or the cast throws ClassCastException.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    /**
     * 计算每个时间点处的坐标
     *
     * @param fraction 当前时间点
     * @param start    起始点
     * @param end      终点
     */
    public PointF interpolate(float fraction, PointF start, PointF end) {
        // t=0 gives start and t=1 gives end. Example: start (0,0), control (100,0), end (100,100)
        // at t=0.5 gives x=0.25*0+0.5*100+0.25*100=75 and y=0.25*100=25.
        return computeQuadratic(start, end, controlPoint, fraction);
    }

    /**
     * 二阶贝塞尔的坐标计算方法
     *
     * @param start   起始坐标
     * @param end     终点坐标
     * @param control 控制点坐标
     * @param t       当前时间点
     * @return 一个点的坐标
     */
    private PointF computeQuadratic(PointF start, PointF end, PointF control, float t) {
        //B(t) = P0(1-t)² + P12t(1-t) + P2t²(t∈[0,1])
        tempPoint.x = (1 - t) * (1 - t) * (start.x) + 2 * t * (1 - t) * (control.x) + t * t * end.x;
        tempPoint.y = (1 - t) * (1 - t) * (start.y) + 2 * t * (1 - t) * (control.y) + t * t * end.y;
        // Returns the shared tempPoint, so each call overwrites the previous result. Copy it if it
        // must be kept.
        return tempPoint;
    }
}
