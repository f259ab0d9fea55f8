package com.zenmetor.utils;

import java.util.Random;

public class Randomizer {

    /**
     * A random whole number from 0 to count - 1.
     */
    public static Integer ReturnRandomNumber(Integer count) {
        return new Random().nextInt(count);
    }
}
