package com.renvetor.miss.keeper.core.utils;

public class TemperatureConverter {

    /** Mode for Celsius to Fahrenheit; any other mode converts Fahrenheit to Celsius. */
    public static final int CELSIUS_TO_FAHRENHEIT = 1;

    public static int convert(int value, int mode) {
        if (mode == CELSIUS_TO_FAHRENHEIT) {
            return Math.round(value * 9 / 5f + 32);
        }
        return Math.round((value - 32) * 5 / 9f);
    }
}
