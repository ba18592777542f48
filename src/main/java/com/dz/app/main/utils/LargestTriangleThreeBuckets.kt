/*
 * Reduces a series of index/value points to a requested count with the Largest Triangle Three
 * Buckets method. lttb keeps the first and last points, and for each middle bucket it keeps the
 * point that forms the largest triangle with the previously kept point and the average of the next
 * bucket. SV is the concrete point type and StandardValue is what lttb reads. test feeds lttb a
 * random walk from generateRandomData and logs the result.
 */
package com.dz.app.main.utils

import com.velvono.util.LogUtils

/**
 * LTTB类实现了Largest Triangle Three Buckets算法，
 * 用于对时间序列数据进行可视化的降采样处理。
 * 该算法能够在保持数据趋势的同时减少数据点数量。
 */
class LargestTriangleThreeBuckets {

    /**
     * Random walk that starts at 100 and adds a step in [-1, 1) per point; the cast from SV to T
     * is unchecked, so it only holds when T is SV, as in test.
     */
    private fun <T : StandardValue> generateRandomData(numPoints: Int): List<T> {
        val data = ArrayList<T>()
        var currentValue = 100.0

        for (i in 0 until numPoints) {
            // 随机波动 ±1
            currentValue += (Math.random() - 0.5) * 2
            data.add(SV(i, currentValue) as T)
        }

        return data
    }

    /**
     * SV类用于表示二维空间中的一个点，包含索引位置和数值。
     * 实现了StandardValue接口，作为LTTB算法的基础数据结构。
     */
    class SV constructor(override val index: Int, override val value: Double) : StandardValue {
        override fun toString(): String {
            return "[${index}, ${value}]"
        }
    }

    /**
     * StandardValue是接口，定义了数据点的基本属性
     */
    interface StandardValue {

        // 点的数值
        val value: Double

        // 点在序列中的位置索引
        val index: Int
    }

    /**
     * 执行Largest Triangle Three Buckets降采样算法
     *
     * @param T 数据点类型，必须实现StandardValue接口
     * @param data 原始数据列表
     * @param threshold 目标采样点数量，应小于原始数据大小且大于2
     * @return 降采样后的数据列表
     */
    fun <T : StandardValue> lttb(data: List<T>, threshold: Int): List<T> {
        // Returns the input list itself rather than a copy when no reduction is possible or
        // needed.
        if (threshold >= data.size || threshold <= 2) {
            return data // 如果目标点数大于等于原数据或小于等于2，则返回原数据
        }

        val sampled = ArrayList<T>()
        // Bucket大小
        val bucketSize = (data.size - 2).toDouble() / (threshold - 2)
        var a = 0 // 初始A点
        var maxAreaPoint: T? = null
        var maxArea: Double
        // 添加第一个点
        sampled.add(data[a])

        // With 10 points and threshold 6, bucketSize is 2.0. At i = 0 it picks from indices 1-2
        // against the average of 3-4; at i = 3 it picks from 7-8 against index 9 alone. First
        // point + 4 picks + last point gives 6 points.
        for (i in 0 until threshold - 2) {
            // 计算下一个Bucket的平均点
            var avgX = 0
            var avgY = 0.0
            var avgRangeStart = Math.floor((i + 1) * bucketSize).toInt() + 1
            val avgRangeEnd = Math.min(Math.floor((i + 2) * bucketSize).toInt() + 1, data.size)
            val avgRangeLength = avgRangeEnd - avgRangeStart

            for (j in avgRangeStart until avgRangeEnd) {
                avgX += data[j].index
                avgY += data[j].value
            }
            avgX /= avgRangeLength
            avgY /= avgRangeLength

            // 在该Bucket内选择面积最大的点
            maxArea = -1.0
            val pointAX: Int
            val pointAY: Double

            // 寻找当前Bucket内的最佳点
            avgRangeStart = Math.floor(i * bucketSize).toInt() + 1
            val nextBucketEnd = Math.floor((i + 1) * bucketSize).toInt() + 1

            // A's coordinates are read once before the scan, so updating a inside the loop only
            // affects the next bucket.
            pointAX = data[a].index
            pointAY = data[a].value

            // Area is half the absolute cross product of the vectors from A to the average point
            // and from A to the candidate; because of the strict >, ties keep the earlier index.
            for (nextA in avgRangeStart until nextBucketEnd) {
                // 计算三角形面积
                val area = 0.5 * Math.abs(
                    (pointAX - avgX) * (data[nextA].value - pointAY) -
                            (pointAX - data[nextA].index) * (avgY - pointAY)
                )

                if (area > maxArea) {
                    maxArea = area
                    maxAreaPoint = data[nextA]
                    a = nextA // 更新A为选中的点位置
                }
            }
            // 添加最佳点到结果集
            if (maxAreaPoint != null) {
                sampled.add(maxAreaPoint)
                maxArea = -1.0// 重置最大面积，为下一个Bucket做准备
            }
        }
        // 添加最后一个点
        sampled.add(data[data.size - 1])
        return sampled
    }

    fun test() {
        // 1. 生成330个随机数据点
        val data: List<SV> = generateRandomData(330)
        // 2. 采样所有的数据
        val sampledAll = lttb(data, 50)

        LogUtils.DEBUG.i("LargestTriangleThreeBuckets", "采样结果：$sampledAll")
    }
}
