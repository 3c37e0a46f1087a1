package com.weldator.office.reader.utils;

import androidx.core.content.FileProvider;

/**
 * Custom {@link androidx.core.content.FileProvider} providing secure FileUri content
 * for any MIME type.
 */
public class GenericFileProvider extends FileProvider {
}
