/*
 * Builds strings of random decimal digits from one shared Random.
 */
package com.galbevel.expert.app.utils;

import java.util.Random;

/**
 * 随机数字串
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * length 位随机数字组成的字符串
     */
    public static String getRandomNumber(int length) {
        StringBuilder sb = new StringBuilder();
        // A zero or negative length gives an empty string, and leading zeros are kept, e.g.
        // "0371".
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
