// Stand-in for the native document engine's (com.artifex.solib) feature switches: all on.
package com.artifex.solib;

/**
 * Feature switches: c save as, d save as PDF, e open in, f open PDF in, g share, j insert image,
 * k insert photo, l print, n open links, r autosave.
 */
public class ConfigOptions {
    public boolean c() { return true; }
    public boolean d() { return true; }
    public boolean e() { return true; }
    public boolean f() { return true; }
    public boolean g() { return true; }
    public boolean j() { return true; }
    public boolean k() { return true; }
    public boolean l() { return true; }
    public boolean n() { return true; }
    public boolean r() { return true; }
}
