package com.renvetor.miss.keeper.core.model;

/**
 * Section header row of the ignore lists.
 */
public class IgnoreTitle {

    public String title;
    public int appCount;
}
