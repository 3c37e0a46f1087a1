package com.image.loader;

/** Told about ImageLoader loads (nothing uses it yet). */
public interface ImageCallback {
}
