package com.renvetor.miss.keeper.core.model.event;

/**
 * Posted once the installed-app list is stored.
 */
public class PackageLoadCompleteEvent {
}
