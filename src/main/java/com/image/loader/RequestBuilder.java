package com.image.loader;

/** The options of one ImageLoader request (nothing uses them yet). */
public interface RequestBuilder {
}
