package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which no registry here serves. The app only
 * hands a new instance to Fabric.with; it reports nothing.
 */
public class Crashlytics {
}
